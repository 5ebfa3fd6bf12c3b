package com.milevia.rfid.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.Toast;

import com.milevia.rfid.model.CodeItem;
import com.milevia.rfid.model.SendSuccessListener;
import com.milevia.rfid.model.TagInfo;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

public class Tools {

    /**
     *  byte数组转16进制字符串
     * @param data
     * @param len
     * @return
     */
    public static String Bytes2HexString(byte[] data, int len) {
        String item = "";
        String ret = "";
        for (int i = 0; i < len; i++) {
            item = Integer.toHexString(data[i] & 0xff);
            if (item.length() == 1)
                ret += "0" + item.toUpperCase();
            else
                ret += item.toUpperCase();
        }
        return ret;
    }

    public static byte uniteBytes(byte src0, byte src1)
    {
        byte b0 = Byte.decode("0x" + new String(new byte[]{src0}))
                .byteValue();
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + new String(new byte[]{src1}))
                .byteValue();
        byte ret = (byte) (b0 ^ b1);
        return ret;
    }

    public static byte[] HexString2Bytes(String src)
    {
        byte[] ret = new byte[src.length() / 2];
        byte[] tmp = src.getBytes();
        for (int i = 0; i < src.length() / 2; i++) {
            ret[i] = uniteBytes(tmp[(i * 2)], tmp[(i * 2 + 1)]);
        }
        return ret;
    }

    public static int bytesToInt(byte[] b)
    {
        return b[0] & 0xFF | b[1] << 8 & 0xFF00 | b[2] << 16 & 0xFF0000 | b[3] << 24 & 0xFF000000;
    }

    public static byte[] intToByte(int i)
    {
        byte[] b = new byte[4];

        b[0] = (byte) (i & 0xFF);
        b[1] = (byte) ((i & 0xFF00) >> 8);
        b[2] = (byte) ((i & 0xFF0000) >> 16);
        b[3] = (byte) ((i & 0xFF000000) >> 24);
        return b;
    }


    public static String getmyTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * 弹出消息
     */
    public static void toastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }



    /**
     * 获取序列号
     * @return
     */
    public static String getSerialNumber() {
        String serialnumber = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialnumber = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialnumber;
    }

    /**
     * 十进制数字字符串转十六进制字符串
     */
    public static String GetHexCode(String code) {
        if (code == null || code.equals("")) {
            return "";
        }
        return new BigInteger(code).toString(16);
    }

    /**
     * @description:
     *字符串转换为十六进制
     */
    public static String StringToHex(String str) {
        //按字符逐个转换
        char[] bytes = str.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(Integer.toHexString(bytes[i]));
        }

        int ss = sb.length();
        for(int s = 0 ; s < 24-ss ; s++) {
            sb.append(0);
        }

        return sb.toString();
    }


    /**
     * 二进制字符串转十六进制字符串
     * @param bString
     * @return
     */
    public static String bin2Hex(String bString)
    {
        // 如果二进制字符串长度不是4的倍数，则在首位补'0'
        while (bString.length() % 4 != 0) {
            StringBuffer tmp = new StringBuffer(bString);
            tmp.insert(0, '0');
            bString = tmp.toString();
        }

        StringBuffer tmp = new StringBuffer();
        for (int i = 0; i <= bString.length() - 4; i += 4) {
            tmp.append(Integer.toHexString(Integer
                    .valueOf(bString.substring(i, i + 4), 2)));
        }

        //含特殊字符时返回空串
        if(isSpecialChar(tmp.toString())){
            return "";
        }

        return tmp.toString();
    }


    /**
     * 十六进制字符转整数值
     */

    private static int hexToInt(char ch)
    {
        if (('a' <= ch) && (ch <= 'f'))
            return ch - 'a' + 10;
        if (('A' <= ch) && (ch <= 'F'))
            return ch - 'A' + 10;
        if (('0' <= ch) && (ch <= '9'))
            return ch - '0';
        throw new IllegalArgumentException(String.valueOf(ch));
    }

    /**
     * 十六进制字符串按 utf-8 转文本
     */
    public static String hex2Bin(String hex)
    {
        if ((hex == null) || (hex == ""))
            return "";

        byte[] bts = new byte[hex.length() / 2];
        for (int i = 0; i < bts.length; i++)
            try {
                bts[i] = (byte) (Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16) & 0xFF);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        String text = hex;
        try {
            text = new String(bts, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(isSpecialChar(text.split("\\u0000")[0])){
            return "";
        }

        return text.split("\\u0000")[0];
    }


    /**
     * 验证结果
     * @return
     */
    public final  boolean ping(String strHost)
    {
        String result = null;
        int status = 0;
        boolean succe = false ;
        Process p = null;

        try {
            p = Runtime.getRuntime()
                    .exec("ping -c 1 -w 1 " + strHost);
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));

            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.i("TTT", "result content : " + stringBuffer.toString());
            // ping的状态
            status = p.waitFor();
            if (status == 0) {
                result = "successful~";
                succe = true;
            } else {
                result = "服务器连接不成功~";
            }
        } catch (IOException e) {
            result = "failed~ IOException";
        } catch (InterruptedException e) {
            result = "failed~ InterruptedException";
        } finally {
            if (p != null) p.destroy();
            Log.i("TTT", "result = " + result);
        }
        return succe;
    }

    public  static  boolean IsNotNull(Object obj){
        if(obj != null && obj.equals(null) == false){
            return true;
        }
        return false;
    }


    //根据指定内容 ， 从map数组中，查出下标
    public static Integer GetPositionFromMap(ArrayList<Map<String, String>> data ,String keyf ,  Object valf ){
        if(data == null){
            return -1;
        }
        for(Integer i = 0; i < data.size() ; i++){
            if(data.get(i).get(keyf).equals(valf)){
                return i;
            }
        }
        return -1;
    }


    public static boolean isSpecialChar(String str) {
        String regEx="[ `\ufffd_`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }


    public static String getGZipCompressed(String josn) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Deflater deflater = new Deflater(8, true);
        DeflaterOutputStream dos = new DeflaterOutputStream(bos, deflater);
        try {
            dos.write(josn.getBytes());
            dos.finish();
            bos.flush();
            byte[] bs = bos.toByteArray();
            return  new String(bs, StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                dos.close();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            deflater.end();
        }
        return null;
    }


    // 解压缩
    public static byte[] getGZipUncompress(byte[] compress) throws IOException {
        byte[] result = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(compress.length);

        // 创建解压缩器
        Inflater decompress = new Inflater();

        try {
            decompress.setInput(compress); // 设置需要解压缩的数据

            // 缓存数据
            byte[] buf = new byte[1024];

            // 如果解压缩没有完成，则一直循环
            while (decompress.finished() == false) {
                //Inflater.inflate(byte[]) ：使用指定的 byte 数组解压缩数据，将其存入此 byte 数组，并返回存入数组中的解压缩后的实际字节数。
                //Inflater.inflate(byte[],int,int) ：使用指定的 byte 数组解压缩数据，将其存入此 byte 数组，并返回解压缩后的实际字节数。
                //参数1： 存放用于存入压缩后的数据的 byte 数组
                //参数2：指定解压缩后的数据起始位置在数组b中的偏移量
                //参数3：指定可以将解压缩数据存入到数组b中的最大字节数
                /**
                 * 如果b指定的缓存区足够大，那么上述两个方法都可以一次性获取完整的解压缩数据；
                 * 否则，只能将解压缩后的数据填充到参数b中指定的缓存区，如果需要分多次填充，可以使用 Inflater.finished()
                 和Inflater.needsInput()方法来判断是否已经填充完了，或者是否还需要输入数组。
                 **/
                int count = decompress.inflate(buf);
                if (count == 0 && decompress.needsInput()) {
                    throw new EOFException("压缩数据不完整");
                }
                bos.write(buf, 0, count);
            }

            result = bos.toByteArray();
            bos.close();

        } catch (DataFormatException e) {
            throw new IOException(e);
        }finally {
            decompress.end(); //解压器不再使用时，调用end()方法，释放与解压器关联的资源
        }

        return result;

    }


    // 把对象的字段转成Map
    public static Map<String , Object> toMap(Object obj) {
        Map<String , Object> map = new HashMap<String , Object>();
        try {
            Class<?> cs = obj.getClass();
            Field[] fields = cs.getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                map.put(f.getName(), f.get(obj));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


    //计算方案
    public static ArrayList<CodeItem> CalculateCodeListData(String operation , ArrayList<CodeItem> codeListData , ArrayList<Map> caculate_data){
        //遍历数据list
        for(Integer i = 0 ; i < codeListData.size() ; i++){
            CodeItem codeItem = codeListData.get(i);
            codeItem.setOriginData(CalculateData(operation , codeItem.getOriginData() , caculate_data));
            codeListData.set(i , codeItem);
        }

        return codeListData;
    }


    //计算方案
    public static ArrayList<Map> CalculateData(String operation , ArrayList<Map> originData , ArrayList<Map> caculate_data){
        //遍历数据list
        ArrayList<Map> newData = new ArrayList<>();
        for(Integer i = 0 ; i < originData.size() ; i++){
            Map item = originData.get(i);
            newData.add(CalculateData( operation , item , caculate_data));
        }

        return newData;
    }

    /**
     * operation 执行操作
     * sub_fee 金额
     * weight 重量
     * **/
    //计算方案
    public static Map CalculateData(String operation ,Map originData , ArrayList<Map> caculate_data){
        Integer i = 0;
        for(i = 0 ; i < caculate_data.size(); i++){
            Map cdItem = caculate_data.get(i);

            if(cdItem.get("key") == null || cdItem.get("key").equals("")){
                continue;
            }

            if(originData.get(cdItem.get("key")) == null){
                originData.put(cdItem.get("key") ,  "");
            }

            //如果含有 change_key ，判断 change_key 是否包含指定值 , 不存在，不需要计算
            if( (cdItem.get("change_key") != null && !cdItem.get("change_key").equals(""))  && !cdItem.get("change_key").equals(operation)){
                continue;
            }
            //	如果change_not_key 包含 指定值 ， 不需要计算
            if( (cdItem.get("change_not_key") != null && !cdItem.get("change_not_key").equals("")) && cdItem.get("change_not_key").equals(operation)){
                continue;
            }

            //如果含有 where_key ， 判断是否符合 where 筛选
            if(cdItem.get("where_key") != null && !cdItem.get("where_key").equals("")){
                String[] where_key = cdItem.get("where_key").toString().split(",");
                String[] where_type = cdItem.get("where_type").toString().split(",");
                String[] where_value = cdItem.get("where_value").toString().split(",");
                int ib = 0;
                boolean next = true;
                for(ib = 0 ; ib < where_key.length; ib++){
                    /**
                     * 注意： where 条件， 字母要比较大小， 只能使用 left 字段
                     * right 字段只用来作为判断
                     * **/
                    Object left =  GetActualValue(originData, where_key[ib]);
                    Object right =  GetActualValue(originData, where_value[ib]);

                    if(CalculateDataByType(left.toString() , where_type[ib] , right.toString()).equals(false)){
                        next = false;
                        break;
                    }
                }
                if(next == false){
                    continue;
                }
            }

            originData.put(cdItem.get("key") , GetActualValue(originData , cdItem.get("value1").toString()));

            if(cdItem.get("type1") != null && !cdItem.get("type1").equals("")){
                originData.put(cdItem.get("key") , CalculateDataByType( originData.get(cdItem.get("key")).toString() , cdItem.get("type1").toString() , GetActualValue(originData , cdItem.get("value2").toString()).toString()) );
            }
            if(cdItem.get("type2") != null && !cdItem.get("type2").equals("")){
                originData.put(cdItem.get("key") , CalculateDataByType( originData.get(cdItem.get("key")).toString() , cdItem.get("type2").toString() , GetActualValue(originData , cdItem.get("value3").toString()).toString()) );
            }
            if(cdItem.get("type3") != null && !cdItem.get("type3").equals("")){
                originData.put(cdItem.get("key") , CalculateDataByType( originData.get(cdItem.get("key")).toString() , cdItem.get("type3").toString() , GetActualValue(originData , cdItem.get("value4").toString()).toString()) );
            }
            if(cdItem.get("type4") != null && !cdItem.get("type4").equals("")){
                originData.put(cdItem.get("key") , CalculateDataByType( originData.get(cdItem.get("key")).toString() , cdItem.get("type4").toString() , GetActualValue(originData , cdItem.get("value5").toString()).toString()) );
            }

            //按照最小小数点，四舍五入
            if(!(originData.get(cdItem.get("key")) == null || originData.get(cdItem.get("key")).equals("") || originData.get(cdItem.get("key")) == "" || (cdItem.get("least_decimal") == null || cdItem.get("least_decimal").toString().isEmpty()))){
                originData.put(cdItem.get("key") , FormatNumber(originData.get(cdItem.get("key").toString()).toString() , Integer.parseInt(cdItem.get("least_decimal").toString())) );
            }
        }

        return originData;
    }

    /**
     * 计算
     * **/
    public static Object CalculateDataByType(String lval , String type , String rval){
        if(type == null || type.equals("")){ //不填写 符号， 不执行任何操作
            return "";
        }
        switch (type){
            case "+" :
                return (lval != null && !lval.equals("") ? Float.parseFloat(lval) : 0) + (rval != null && !rval.equals("") ? Float.parseFloat(rval) : 0);
            case "-" :
                return  (lval != null && !lval.equals("") ? Float.parseFloat(lval) : 0) - (rval != null && !rval.equals("") ? Float.parseFloat(rval) : 0);
            case "*" :
                return  (lval != null && !lval.equals("") ? Float.parseFloat(lval) : 0) * (rval != null && !rval.equals("") ? Float.parseFloat(rval) : 0);
            case "/" :
                return  (lval != null && !lval.equals("") ? Float.parseFloat(lval) : 0) / (rval != null && !rval.equals("") ? Float.parseFloat(rval) : 0);
            case "=" :
                return  !((lval != null && !lval.equals("") ? Float.parseFloat(lval) : 0) != (rval != null && !rval.equals("") ? Float.parseFloat(rval) : 0));
            case "!=" :
                return  !((lval != null && !lval.equals("") ? Float.parseFloat(lval) : 0) == (rval != null && !rval.equals("") ? Float.parseFloat(rval) : 0));
            case ">" :
                return  lval.compareTo(rval) > 0;
            case "<" :
                return  rval.compareTo(lval) > 0;
            case "." :
                return  lval + rval;
        }
        return "";
    }

    /**
     * 获取真实计算值
     * **/
    public static Object GetActualValue(Map originData , String key){
        if(key.indexOf("@") != -1){
            Object r = originData.get(key.substring(1));
            return  r == null ? "" : r;
        }
        return key;
    }


    // 根据保留小数 scale , 对 num 进行四舍五入
    public static String FormatNumber(double num , Integer scale ){
        BigDecimal decimal = new BigDecimal(num);
        decimal = decimal.setScale(scale , RoundingMode.HALF_UP);
        return decimal.toString();
    }

    // 根据保留小数 scale , 对 num 进行四舍五入
    public static String FormatNumber(String num , Integer scale){
        BigDecimal decimal = new BigDecimal(num);
        decimal = decimal.setScale(scale , RoundingMode.HALF_UP);
        return decimal.toString();
    }



    // 计算当前的编码总金额
    public static double CodeListSumNeedPay(ArrayList<CodeItem>  tlistData ){
        Integer i = 0;
        double need_pay = 0;
        for(i = 0; i < tlistData.size() ; i++){
            if(tlistData.get(i).getNeed_pay() == null || tlistData.get(i).getNeed_pay().isEmpty()){

            }else{
                need_pay += Double.parseDouble(tlistData.get(i).getNeed_pay());
            }
        }
        return  need_pay;
    }



    //从CodeItem数组中生成对应的 编码数组
    public static ArrayList<String> GetCodeList(List<CodeItem> tags){
        ArrayList<String> codeList = new ArrayList<String>();
        for (int i = 0; i < tags.size(); i++) {
            codeList.add(tags.get(i).getCode());
        }
        return codeList;
    }

    //从TagItem数组中生成对应的 tid数组
    public static ArrayList<String> GetTagCodeList(List<CodeItem> taglist){
        ArrayList<String> code_tid = new ArrayList<String>();
        for(Integer i = 0 ; i < taglist.size() ; i++){
            code_tid.add(taglist.get(i).getTag_code());
        }

        return code_tid;
    }


    //从standTagItem数组中生产对应的 epc数组
    public static ArrayList<String> GetTagListCodeList(List<TagInfo> taglist){
        ArrayList<String> code_tid = new ArrayList<String>();
        for(Integer i = 0 ; i < taglist.size() ; i++){
            code_tid.add(taglist.get(i).getEpc());
        }

        return code_tid;
    }


    //从CodeItem数组中生成对应的 编码数组 ， 只生成放入 选中状态的 数据
    public static ArrayList<String> GetCheckedCodeList(List<CodeItem> tags){
        ArrayList<String> codeList = new ArrayList<String>();
        for (int i = 0; i < tags.size(); i++) {
            if(tags.get(i).isChecked() == true){
                codeList.add(tags.get(i).getCode());
            }
        }
        return codeList;
    }

    //从CodeItem数组中生成对应的 tid编码数组 ， 只放入 选中状态的数据
    public static ArrayList<String> GetCheckedTagCodeList(List<CodeItem> taglist){
        ArrayList<String> code_tid = new ArrayList<String>();
        for(Integer i = 0 ; i < taglist.size() ; i++){
            if(taglist.get(i).isChecked() == true){
                code_tid.add(taglist.get(i).getTag_code());
            }
        }

        return code_tid;
    }


    //从CodeItem 数组 ，删除状态为 选中的元素
    public static ArrayList<CodeItem> RemoveCheckedCodeList(ArrayList<CodeItem> data){
        for(int i = 0 ; i < data.size() ; i++){
            if(data.get(i).isChecked() == true){
                data.remove(i);
                i--;
            }
        }
        return  data;
    }


    //生成序号
    public static ArrayList<CodeItem> GeneratNo(ArrayList<CodeItem> codeList){
        for(Integer i = 0 ; i< codeList.size() ; i++){
            CodeItem codeItem = codeList.get(i);
            codeItem.setNo(i + 1);
            codeList.set(i , codeItem);
        }

        return codeList;
    }

    /**
     * 展示图片
     * @param img_link
     */
    public static void ShowImg(Activity con, TableLayout layout, String img_link){

        if(img_link == null ||img_link.isEmpty()  || img_link.equals("images/defaultimg.jpg")){
            img_link = "https://images.example/png/default.png";
        }

        ImageView iv = new ImageView(con);
        iv.setMinimumWidth(500);
        iv.setMinimumHeight(500);
        iv.setMaxWidth(500);
        iv.setMaxHeight(500);
        iv.setTop(10000);
        iv.setVisibility(View.VISIBLE);

        //显示图片
        if(img_link != null && img_link != ""){
            Picasso picasso = Picasso.get();
            picasso.load(img_link).into(iv);
        }

        //设定弹出框
        AlertDialog.Builder builder =  new AlertDialog.Builder(con)
                .setView(iv) .setTitle("预览")
                .setPositiveButton("确定",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick (DialogInterface dialog,int which){}
                });
        //显示弹出框
        builder.show();
    }


    /**
     * 加载图片
     * @param iv
     * @param img_link
     */
    public static void LoadImg(ImageView iv, String img_link){

        if(img_link == null ||img_link.isEmpty()  || img_link.equals("images/defaultimg.jpg")){
            img_link = "https://images.example/png/default.png";
        }
        //显示图片
        if(img_link != null && img_link != ""){
            Picasso picasso = Picasso.get();
            picasso.load(img_link).into(iv);
        }

    }


    /**
     * 把列表中尚不存在的新元素加入列表
     * @param list
     * @return
     */
    public static ArrayList<CodeItem> AddNewCodeItemList(ArrayList<CodeItem> list ,  ArrayList<CodeItem> newtaglist){
        /** 遍历新数组 newtaglist**/
        for(Integer i = 0 ; i < newtaglist.size(); i++){
            Integer indexoftag = FindObjectInList(GetTagCodeList(list), newtaglist.get(i).getTag_code());
            Integer indexofcode = FindObjectInList(GetCodeList(list), newtaglist.get(i).getCode());
            /**
             * 标签 不存在
             */
            //检查 标签 是否已经存在
            if(indexoftag < 0 ){//不存在
                //检查 编码是否已经存在
                if(indexofcode < 0){//后两个条件都满足，才执行添加数据操作。
                    list.add(newtaglist.get(i));
                }
            }
        }
        return  list;
    }


    /**
     * 检测元素是否在 数组中存在
     * @param tlits
     * @param val
     * @return
     */
    public static int FindObjectInList(ArrayList<String> tlits , String val){
        try {
            for (Integer i = 0; i < tlits.size() ; i++) {
                /**
                 * 避免了tlits[i] 为 null 时 ， 不会报错
                 */
                if (tlits.get(i) != null && tlits.get(i).equals(val) == true) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    //检测版本更新
    public static void CheckUpdate(final Activity con){
        Map<String, String> reqTag = new HashMap<String,String>();

        reqTag.put("from", "android_scanner");

        DataSendTask dataSendTask = new DataSendTask(con, reqTag,Config.check_update);
        dataSendTask.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map data) {
                con.runOnUiThread(new Runnable(){
                    public void run(){
                        try {
                            // 判断版本号 , 如果版本号更新了，提示更新
                            if( ((Map)data.get("data")).get("version") != null &&  Double.valueOf(((Map)data.get("data")).get("version").toString()) > Config.current_version){
                                AlertDialog.Builder builder=new AlertDialog.Builder(con);
                                builder.setTitle("版本更新提醒");//设置标题
                                builder.setMessage(((Map)data.get("data")).get("desc").toString());//设置内容
                                builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        OpenWebPage(con , ((Map)data.get("data")).get("url").toString());
                                    }
                                });
                                builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void Fail(Map err) {
                System.out.println("错误信息:"  +  err);
            }
        });

        dataSendTask.requestPost();
    }


    /**
     * 打开浏览器
     * @param activity
     * @param url
     */
    public static void OpenWebPage(Activity activity , String url){
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        if (it.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(it);
        }
    }

    public static ArrayList<TagInfo> ProcessReturnTagList(ArrayList<Map> tags){
        ArrayList<TagInfo> standTagsList = new ArrayList<>();
        for(int i = 0 ; i < tags.size() ; i++){
            TagInfo standTagItem = new TagInfo();
            standTagItem.setAnt(tags.get(i).get("ant").toString());
            standTagItem.setEpc(tags.get(i).get("epc").toString());
            standTagItem.setTid(tags.get(i).get("tid").toString());
            standTagItem.setRssi(tags.get(i).get("rssi").toString());
            standTagsList.add(standTagItem);
            //把所有的标签 加入到 盘点的缓存数组中
            if(Tools.FindObjectInList(Config.invented_data.get(Config.inventing_pid) , standTagItem.getEpcAndTid()) < 0){
                Config.invented_data.get(Config.inventing_pid).add(standTagItem.getEpcAndTid());
            }
        }
        return standTagsList;
    }


    /**
     * 从 编码列表里面提取出指定编码的 index 值
     * @param code_list 编码列表
     * @param val 编码值
     * @param exper_length 产品编码 16进制 截取长度
     * @return
     *
     *  * 1、标签存在是否在去已盘(或需盘集合)中存在
     *  * 标签不存在时是否去已盘(或需盘集合)中碰撞出来的编码 （exper_length 必填）
     */
    public static int GetIndexFromCodeList(ArrayList<String> code_list, String val , int exper_length){
        Integer index = -1;
        //尝试 条件一
        index = code_list.indexOf(val.toUpperCase());
        if(index == -1){
            index = code_list.indexOf(val.toLowerCase());
        }

        //尝试 条件二
        if(index == -1 && exper_length > 0){
            index = code_list.indexOf(val.toUpperCase().substring(0 , exper_length));
        }

        if(index == -1 && exper_length > 0){
            index = code_list.indexOf(val.toLowerCase().substring(0 , exper_length));
        }
        if(index == -1 && exper_length > 0){
            index = code_list.indexOf(String.valueOf(Long.parseLong(val.toUpperCase().substring(0 , exper_length), 16)));
        }
        if(index == -1 && exper_length > 0){
            index = code_list.indexOf(String.valueOf(Long.parseLong(val.toLowerCase().substring(0 , exper_length), 16)));
        }
        return index;
    }
}

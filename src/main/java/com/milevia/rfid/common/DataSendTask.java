/*
 * Sends a map of parameters to a URL as an asynchronous OkHttp POST and reports the result to a
 * SendSuccessListener on the UI thread. The body is either form fields or, in JSON mode, the
 * single string under the "data" key. The session cookie saved in shared preferences goes out as
 * the Cookie header, and each response's first Set-Cookie value replaces it through
 * parseNetworkResponse. Set the listener with setDataSendSuccess before the reply arrives;
 * otherwise the handler's listener calls throw and the exceptions are only printed.
 */
package com.milevia.rfid.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.milevia.rfid.home.ui.login.LoginActivity;
import com.milevia.rfid.model.SendSuccessListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts form or JSON data to the server and reports the result to the listener.
 */
public class DataSendTask {
    private static final String TAG = "DataExportTask";
    private static final String READ_TIME = "READ TIME:";
    private static final String SEPARATOR = ",";
    /**
     * Only "FORM" and "JSON" pick a body in requestPost; any other value leaves body unassigned.
     */
    String ParamType ="FORM";
    private final Activity send_context;
    private final Map<String, String> send_params;
    private final String send_url;
    private FileOutputStream fos;
    RequestBody body;
    private SendSuccessListener sl;
    /**
     * Holds either the failure message or the raw response body. It is written on OkHttp's
     * callback thread and read in the UI runnable.
     */
    private String result;
    
    public DataSendTask(Activity context, Map<String, String> args,String url) {
        send_params = args;
        send_context = context;
        send_url = url;
    }
    public DataSendTask(Activity context, Map<String, String> args,String url,String ParamType) {
        send_params = args;
        send_context = context;
        send_url = url;
        this.ParamType =ParamType;
    }
    public  void requestPost(){
        try {
            // A new client is built on every call, with a 600 s connect timeout, 60 s read and
            // write timeouts, and gzip interceptors on both directions.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(600, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new GzipRequestInterceptor())
                    .addInterceptor(new GzipResponseInterceptor())
                    .build();
            if(ParamType.equals("FORM")) {
                FormBody.Builder builder = new FormBody.Builder();
                //添加参数
                for (Map.Entry<String, String> entry : send_params.entrySet()) {
                    // Entries with a null key are skipped. Values are added raw because FormBody
                    // does its own encoding; the URLEncoder result is only printed.
                    if (entry.getKey() != null) {
                        try {
                            System.out.println(entry.getKey());
                            System.out.println(URLEncoder.encode(entry.getValue(), "utf-8"));
                            builder.add(entry.getKey(), entry.getValue());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                body = builder.build();
            }else if(ParamType.equals("JSON")){
                // In JSON mode the whole body is the "data" entry, and every other entry in the
                // map is ignored.
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), send_params.get("data"));
            }
            HttpUrl.Builder httpBuilder = HttpUrl.parse(send_url).newBuilder();
            // Defaults to an empty string when nothing has been saved. The stored value is the
            // cookie text before its first semicolon, as cut by parseNetworkResponse.
            String session_id = (String) SharePreferenceUtils.get(send_context, "session_id", "");
            Request request = new Request.Builder().url(httpBuilder.build()).post(body).addHeader("Cookie", session_id)
                    .header("Accept-Encoding","gzip, deflate, br")
                    .header("Content-Encoding", "gzip, deflate")
                    .build();
            try {

                // enqueue returns at once and runs the callbacks on a background thread, so each
                // Toast and listener call is posted through runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        result =  e.getMessage();
                        send_context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(send_context, "失败:"+result, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The cookie is read from the headers before the body, and the body can be
                        // consumed only once.
                        parseNetworkResponse(response);
                        result = response.body().string();
                        send_context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            Map<String,Object> map;
                            try{
                                // A bare "-1" reply is treated as a network failure before any
                                // JSON parsing.
                                if ("-1".equals(result)){
                                    Toast.makeText(send_context,"发送失败，请检查网络配置",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                try {
                                     map = GsonUtil.GsonToMaps(result);
                                    if (map ==null)return;
                                    // The code is compared with Double values such as 200.0, so a
                                    // 200 parsed as another number type would not match and would
                                    // fall through to Fail.
                                    if(map.get("code").equals(200.0) ){
                                        sl.Success(map);
                                    }else if (  map.get("code").equals(0.0) ) {
                                        Intent intent = new Intent(send_context, LoginActivity.class);
                                        send_context.startActivity(intent);
                                        Toast.makeText(send_context,"未登录:"+map.get("msg"),Toast.LENGTH_LONG).show();
                                    }else {
                                        sl.Fail(map);
                                        Toast.makeText(send_context,"失败:"+map.get("msg"),Toast.LENGTH_LONG).show();
                                    }
                                }catch (Exception e){
                                    try {
                                        Toast.makeText(send_context,"处理失败，请重试，如多次失败，请联系客服处理",Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                        sl.Fail(null);
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            }
                        });
                    }
                });
            }catch (Exception e){
                Toast.makeText(send_context,"服务器数据返回错误"+e.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 解析服务器返回的结果，获取session_id
     */
    public  void parseNetworkResponse(Response response) throws IOException {
        // Runs on the callback thread, so the Toast below is shown off the UI thread.
        try {
            Headers headers = response.headers();
            Log.e(TAG, "header " + headers.names());
            // OkHttp returns an empty list rather than null when the header is absent, so get(0)
            // throws and the catch leaves the saved session unchanged.
            List<String> cookie = headers.values("Set-Cookie");
            if (cookie == null){
                Toast.makeText(send_context,"获取登录信息失败",Toast.LENGTH_SHORT).show();
                return ;
            }
            String session = cookie.get(0);
            Log.e(TAG, "onResponse-size: " +cookie.size());
            // For example, "SID=ab12; Path=/" becomes "SID=ab12". A cookie with no semicolon makes
            // indexOf return -1, substring throws, and the catch handles it.
            String SESSION_ID = session.substring(0, session.indexOf(";"));
            if (SESSION_ID != null) {
                // The session is saved both in preferences, for later requestPost calls, and in
                // Config.session_id.
                SharePreferenceUtils.put(send_context,"session_id",SESSION_ID);
                Config.session_id= SESSION_ID;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Stores the single listener that onResponse calls. Calling it again replaces the previous
     * listener.
     */
    public void setDataSendSuccess(SendSuccessListener sl) {
        this.sl =sl;
    }
}

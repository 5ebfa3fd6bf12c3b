/*
 * Turns an even-length hex string into single-quoted printable ASCII, and gives back the input
 * unchanged when it can't be decoded; isDatainHex detects that quoted form.
 */
package com.milevia.rfid.common;

public class hextoascii {

    /**
     * 16进制转ascii
     */
    public static String convert(String hex){
        return hex2ascii(hex);
    }
   /*isDatainHex方法判断EPCdata是否需要转换，返回false表示数据已经显示成ASCII码，不需要转换为ASCII码；
    * 返回true表示数据需要转换为ASCII码；
    */
    public static boolean isDatainHex(String epcString) {
        // 因为数据格式要么16进制显示，要么以ASCII码显示（首尾带单引号），所以判断首尾字符就容易判断了。
        if (epcString.startsWith("'") && epcString.endsWith("'")) {
            return false;
        }
        return true;

    }
    /*hex2ascii方法是将EPCdata字符串由16进制转换为ASCII码*/
    private static String hex2ascii(String hex){
        if (hex == null || hex.equals("")) {
            return hex;
        }
        int n = hex.length();
        // An odd length can't be split into byte pairs, so the input comes back as is.
        if ((n % 2) > 0) {
            return hex;
        }
        StringBuilder sb = new StringBuilder(n/2);
        try{
            sb = new StringBuilder(n/2+2);
            sb.append("'");
            for (int i = 0; i < n; i = i + 2) {
                char a = hex.charAt(i);
                char b = hex.charAt(i+1);
                // Two digits make one character, e.g. "41" gives 4<<4|1 = 65, 'A', so "4142"
                // becomes 'AB'.
                char c = (char)((hexToInt(a) << 4) | hexToInt(b));
                // A high digit above 7 or a value below 32 is not printable text, so the whole
                // input is returned unconverted.
                if(hexToInt(a)> 0x7 ||  hexToInt(b)>0xf || c < 32 || c > 127){
                    return hex;
                }
                sb.append(c);
            }
        }catch (IllegalArgumentException e){
            // hexToInt throws on any non-hex digit, which also returns the input unchanged.
            return hex;
        }
        sb.append("'");
        return sb.toString();
    }
    private static int hexToInt(char ch){
        if('a' <= ch && ch <= 'f') { return ch - 'a' + 10;}
        if('A' <= ch && ch <= 'F') { return ch - 'A' + 10;}
        if('0' <= ch && ch <= '9') { return ch - '0';}
        throw new IllegalArgumentException(String.valueOf(ch));
    }
}

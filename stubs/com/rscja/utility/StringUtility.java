// Stand-in for the Chainway UHF SDK's StringUtility (hex and string helpers).
package com.rscja.utility;

public class StringUtility {
    public static final String TAG_PREFIX = "DeviceAPI_";

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isHexNumberRex(String str) {
        return str != null && str.matches("[0-9A-Fa-f]+");
    }

    public static String bytes2HexString(byte[] bytes) {
        return bytes == null ? "" : bytes2HexString2(bytes, bytes.length);
    }

    public static String bytes2HexString2(byte[] bytes, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len && i < bytes.length; i++) {
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String bytesHexString(byte[] bytes, int len) {
        return bytes2HexString2(bytes, len);
    }

    public static String bytesHexString(byte[] bytes) {
        return bytes2HexString(bytes);
    }

    public static String chars2HexString(char[] chars, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len && i < chars.length; i++) {
            sb.append(String.format("%02X", chars[i] & 0xFF));
        }
        return sb.toString();
    }

    /** 16进制字符串转字节数组，空格忽略；不是16进制或长度为奇数时返回null */
    public static byte[] hexString2Bytes(String hex) {
        if (hex == null) {
            return null;
        }
        hex = hex.replace(" ", "");
        if (hex.length() % 2 != 0 || (!hex.isEmpty() && !isHexNumberRex(hex))) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static byte[] hexStringToBytes(String hex) {
        return hexString2Bytes(hex);
    }

    /** 每个char存一个字节 */
    public static char[] hexString2Chars(String hex) {
        byte[] bytes = hexString2Bytes(hex);
        if (bytes == null) {
            return null;
        }
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = (char) (bytes[i] & 0xFF);
        }
        return chars;
    }
}

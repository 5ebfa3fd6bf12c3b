/*
 * Returns a string unchanged when it is null or when hextoascii.isDatainHex accepts it; otherwise
 * it strips the outer characters and hex-encodes the rest.
 */
package com.milevia.rfid.common;

public class asciitohex {

    public static String convert(String data) {
        String text = data;
       if (null != text) {
           if(hextoascii.isDatainHex(text)){
               return text;
           } else {
               // Drops the first and last characters; a one-character string makes substring
               // throw.
               text = text.substring(1,text.length()-1);
               byte[] bytes = text.getBytes();
               StringBuilder str = new StringBuilder();
               for (byte b : bytes) {
                   // Digits are not zero-padded, so byte 0x0A appends "a", not "0a".
                   str.append(Integer.toHexString(b & 0xff));
               }
               text =  str.toString();
           }
        }
        return text;
    }
}

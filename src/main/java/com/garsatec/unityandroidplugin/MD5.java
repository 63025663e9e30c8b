/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 uppercase hex characters. It
 * returns null if hashing fails, which includes a null input, because the exception is swallowed.
 */
package com.garsatec.unityandroidplugin;

import java.security.MessageDigest;

public class MD5 {
    public static String getMD5(String val) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String _md5 = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(val.getBytes());
            byte[] m = md5.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = m[i];
                // Each byte yields two hex digits, high nibble first: the byte 0xAB (-85) is
                // sign-extended to an int, shifted right by 4 and masked to 0xA, then masked
                // directly to 0xB, giving "ab", which becomes "AB" after uppercasing.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            _md5 = new String(str).toUpperCase();
        } catch (Exception e) {
        }
        return _md5;
    }
}

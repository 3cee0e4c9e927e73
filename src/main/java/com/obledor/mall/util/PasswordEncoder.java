/*
 * Encodes a password for sending, and the result decodes back to the original text. A null
 * password throws NullPointerException from getBytes.
 */
package com.obledor.mall.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class PasswordEncoder {

    /**
     * Base64 of the password's UTF-8 bytes, on one line, e.g. "abc123" gives "YWJjMTIz".
     */
    public static String encode(String password) {
        return Base64.encodeToString(password.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}

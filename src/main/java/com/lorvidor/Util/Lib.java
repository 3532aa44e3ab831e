/*
 * Decodes a byte range as UTF-8 text; malformed bytes become replacement characters.
 */
package com.lorvidor.Util;

import java.nio.charset.StandardCharsets;

public class Lib {

    // Bytes offset..offset+length as UTF-8 text
    public static String UTF8Decode(byte[] bytes, int offset, int length) {
        return new String(bytes, offset, length, StandardCharsets.UTF_8);
    }
}

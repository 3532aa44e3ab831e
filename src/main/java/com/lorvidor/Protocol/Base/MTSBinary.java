/*
 * Turns numbers and strings into big-endian byte arrays and appends them to one growing array, and
 * reads int and double values back from a byte array at an offset. Each encode overload sizes a
 * ByteBuffer with FormatType.getSizeType, writes the value and returns the backing array. Each
 * addBinary overload encodes its value and passes the bytes to addBinary(byte[]), which joins them
 * onto byteArr. The buff field is scratch space that every encode and decode call replaces.
 */
package com.lorvidor.Protocol.Base;

import java.nio.ByteBuffer;

/**
 * byte array to format type,  222220, 30.1  -> byte[] to format type
 * format type to byte array
 */
public class MTSBinary {
    private ByteBuffer buff;
    /**
     * Holds the bytes given to the constructor or built up by addBinary; starts null with the
     * no-argument constructor.
     */
    private byte[] byteArr;

    public MTSBinary() {
    }

    public MTSBinary(byte[] bytes) {
        this.byteArr = bytes;
    }

    /**
     * Four bytes, most significant first, because ByteBuffer is big-endian by default: 258 becomes
     * {0, 0, 1, 2}.
     */
    public byte[] encode(int param) {
        byte[] result = null;
        int size = FormatType.getSizeType(FormatType.FM_INT);
        buff = ByteBuffer.allocate(size);
        buff.putInt(param);
        result = buff.array();
        return result;
    }

    public byte[] encode(Double param) {
        byte[] result = null;
        int size = FormatType.getSizeType(FormatType.FM_DOUBLE);
        buff = ByteBuffer.allocate(size);
        buff.putDouble(param);
        result = buff.array();
        return result;
    }

    public byte[] encode(Long param) {
        byte[] result = null;
        int size = FormatType.getSizeType(FormatType.FM_LONG);
        buff = ByteBuffer.allocate(size);
        buff.putLong(param);
        result = buff.array();
        return result;

    }

    public byte[] encode(Float param) {
        byte[] result = null;
        int size = FormatType.getSizeType(FormatType.FM_FLOAT);
        buff = ByteBuffer.allocate(size);
        buff.putFloat(param);
        result = buff.array();
        return result;
    }

    public byte[] encode(Short param) {
        byte[] result = null;
        int size = FormatType.getSizeType(FormatType.FM_SHORT);
        buff = ByteBuffer.allocate(size);
        buff.putShort(param);
        result = buff.array();
        return result;
    }


    /**
     * Writes a two-byte length header and the text bytes, then sets the last two bytes to 0x00 and
     * 0x20. For "AB" the result has 6 bytes, and the header is the low two bytes of encode(4), so
     * the result is {0, 4, 'A', 'B', 0x00, 0x20}. Only the low 16 bits of the length reach the
     * header.
     */
    public byte[] encode(String param) {
        int sizeHead = 4;
        // getBytes() uses the platform default charset, so the byte count can exceed the character
        // count.
        byte[] paramBytes = param.getBytes();
        byte[] result = new byte[paramBytes.length + sizeHead];

        byte[] orghead = encode(paramBytes.length + (sizeHead / 2));
        System.arraycopy(orghead, sizeHead / 2, result, 0, (sizeHead / 2));

        buff = ByteBuffer.allocate(paramBytes.length);
        buff.put(paramBytes);
        System.arraycopy(buff.array(), 0, result, sizeHead / 2, buff.array().length);

        result[result.length - 2] = 0x0;
        result[result.length - 1] = 0x20;

        return result;

    }

    /**
     * The width is counted in characters, so the byte length equals len only when each character
     * encodes to one byte.
     */
    public byte[] encode(String param, int len) {
        byte[] result = null;
        String spaceStPram = spaceStringWithString(param, len);
        byte[] spaceBytes = spaceStPram.getBytes();
        buff = ByteBuffer.allocate(spaceBytes.length);
        buff.put(spaceBytes);
        result = buff.array();
        return result;


     }

    /**
     * Cuts the text to spaceBeforeLen when it is longer and the width is positive. Returns it
     * unchanged when it is longer and the width is zero or negative. Otherwise pads it with
     * spaces: ("AB", 5) gives "AB   " and ("ABCDEF", 3) gives "ABC".
     */
    private String spaceStringWithString(String value, int spaceBeforeLen) {
        String result;
        String sData = value;
        if (sData.length() > spaceBeforeLen && spaceBeforeLen > 0) {
            result = sData.substring(0, spaceBeforeLen);
            return result;
        } else if (sData.length() > spaceBeforeLen && spaceBeforeLen <= 0) {
            return sData;
        }
        int needLen = spaceBeforeLen - sData.length();
        StringBuffer buffer = new StringBuffer();
        buffer.append(sData);
        for (int i = 0; i < needLen; i++) {
            buffer.append(' ');
        }
        return buffer.toString();
    }

    public void addBinary(byte value) {
        byte[] arry = {value};
        addBinary(arry);
    }

    /**
     * The first call stores the given array reference itself. Later calls copy both arrays into a
     * new one of combined length, and a null param is ignored once data exists.
     */
    public void addBinary(byte[] param) {
        if (byteArr == null) {
            byteArr = param;
        } else {
            if (param == null) {
                return;
            }
            byte[] rbyte = new byte[byteArr.length + param.length];
            System.arraycopy(byteArr, 0, rbyte, 0, byteArr.length);
            System.arraycopy(param, 0, rbyte, byteArr.length, param.length);
            byteArr = rbyte;

        }
    }

    public void addBinary(int param) {
        byte[] paramByte = encode(param);
        addBinary(paramByte);
    }

    public void addBinary(Double param) {
        byte[] paramByte = encode(param);
        addBinary(paramByte);

    }

    public void addBinary(Long param) {
        byte[] paramByte = encode(param);
        addBinary(paramByte);

    }

    public void addBinary(Float param) {
        byte[] paramByte = encode(param);
        addBinary(paramByte);

    }

    public void addBinary(Short param) {
        byte[] paramByte = encode(param);
        addBinary(paramByte);

    }


    public void addBinary(String param) {
        byte[] paramByte = encode(param);
        addBinary(paramByte);
    }

    public void addBinary(String param, int len) {
        byte[] arry = encode(param, len);
        addBinary(arry);
    }

    /**
     * Reads four big-endian bytes from offset; ByteBuffer.wrap throws IndexOutOfBoundsException
     * when fewer than four bytes follow offset.
     */
    public int decodeInt(byte[] byteInput, int offset) {
        int result = 0;
        int size = FormatType.getSizeType(FormatType.FM_INT);
        buff = ByteBuffer.wrap(byteInput, offset, size);
        result = buff.getInt();
        return result;
    }

    public Double decodeDouble(byte[] byteInput, int offset) {
        Double result = 0.0;
        int size = FormatType.getSizeType(FormatType.FM_DOUBLE);
        buff = ByteBuffer.wrap(byteInput, offset, size);
        result = buff.getDouble();
        return result;
    }
}

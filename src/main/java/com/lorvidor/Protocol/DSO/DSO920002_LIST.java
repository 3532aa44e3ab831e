/*
 * Parses one record from a byte array, starting at a given offset. The record holds two
 * length-prefixed strings, stkcd then stknm, followed by qty and lmtqty as four-byte big-endian
 * ints. getPassByte gives the offset just past the record, where a caller can start reading the
 * next one.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO920002_LIST extends JPacket
{
    public static final int DOUBLE_SIZE = 8;
    public String stkcd;
    public String stknm;
    public int qty;
    public int lmtqty;
    /**
     * An absolute offset into array, not one relative to from; declaring it here hides any
     * inherited field of the same name within this class.
     */
    private long cursor = 0;

    public DSO920002_LIST(byte[] array, long from)
    {
        this.cursor = from;
        this.stkcd = this.readStringValue(array);
        this.stknm = this.readStringValue(array);
        this.qty = this.readIntValue(array);
        this.lmtqty = this.readIntValue(array);
    }

    /**
     * With a three-character stkcd and a five-character stknm read from offset 100, the record
     * takes 2+3+2+5+4+4 = 20 bytes and this returns 120.
     */
    public long getPassByte()
    {
        return cursor;
    }

    private int readIntValue(byte[] array)
    {
        byte[] value = ByteUtils.subbytes(array, (int) cursor, (int) (cursor + 4));
        cursor += 4;
        return ByteBuffer.wrap(value).getInt();
    }

    private String readStringValue(byte[] array)
    {
        byte[] sizeHolder = ByteUtils.subbytes(array, (int) cursor, (int) (cursor + 2));
        // The two-byte prefix is read unsigned and big-endian, so a string can be 0 to 65535 bytes
        // long.
        char stringSize = ByteBuffer.wrap(sizeHolder).getChar();
        cursor += 2;
        JNSNumber parameter = new JNSNumber(new byte[stringSize], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] _stringHolder = ByteUtils.subbytes(array, (int) cursor, (int) (cursor + stringSize));
        parameter.setJNSNumberWith(_stringHolder, JNSNumber.FORMAT.FM_FIXED_STRING);
        cursor += stringSize;
        return (String) parameter.getValue();
    }

}

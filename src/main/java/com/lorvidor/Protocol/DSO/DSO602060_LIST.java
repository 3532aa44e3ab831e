/*
 * Decodes one 602060 list record from a shared response buffer, starting at a caller-given offset
 * and reading fields strictly in wire order. Text fields are length-prefixed: an unsigned 16-bit
 * big-endian length followed by that many bytes, which are decoded with the platform default
 * charset. The three number fields are 4-byte big-endian ints with no prefix. The receiving packet
 * builds one instance per record and calls getPassByte() to learn where the next record begins, so
 * the field order here must match the sender exactly.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO602060_LIST extends JPacket {
    public String bnhcd;

    public String advorddt;
    public String advordtm;
    public int advordno;
    public String stkcd;
    public String sellbuytp;
    public String ordtp;
    public int ordqty;
    public int ordpri;
    public String usrid;
    public String mdmtp;
    public String status;
    /**
     * Absolute offset into the whole response, not into this record; it starts at preByte and ends
     * one past the last byte of status.
     */
    private long cursor = 0;

    public DSO602060_LIST(byte[] recieve, long preByte) {
        this.cursor = preByte;
        int size;
        // If any read throws, parsing stops and the constructor throws IllegalArgumentException
        // with the original cause, so a short record is not passed on as complete.
        try {
            // getChar reads two bytes big-endian as an unsigned value (0..65535), so a length can
            // never be negative. For example, bytes 0x00 0x03 give size 3, the next three bytes
            // become bnhcd, and the cursor moves 5 in total.
            size = Integer.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 2)).getChar());
            cursor += 2;
            byte[] buff = ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + size);
            bnhcd = new String(buff);
            cursor += size;

            size = Integer.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 2)).getChar());
            cursor += 2;
            buff = ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + size);
            advorddt = new String(buff);
            cursor += size;

            size = Integer.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 2)).getChar());
            cursor += 2;
            buff = ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + size);
            advordtm = new String(buff);
            cursor += size;

            // Ints have no length prefix: exactly four bytes, big-endian, signed.
            advordno = ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 4)).getInt();
            cursor += 4;

            size = Integer.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 2)).getChar());
            cursor += 2;
            buff = ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + size);
            stkcd = new String(buff);
            cursor += size;

            size = Integer.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 2)).getChar());
            cursor += 2;
            buff = ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + size);
            sellbuytp = new String(buff);
            cursor += size;

            size = Integer.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 2)).getChar());
            cursor += 2;
            buff = ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + size);
            ordtp = new String(buff);
            cursor += size;

            // ordqty and ordpri are read back to back with nothing between them, so swapping their
            // order would silently exchange the two values.
            ordqty = ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 4)).getInt();
            cursor += 4;

            ordpri = ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 4)).getInt();
            cursor += 4;

            size = Integer.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 2)).getChar());
            cursor += 2;
            buff = ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + size);
            usrid = new String(buff);
            cursor += size;

            size = Integer.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 2)).getChar());
            cursor += 2;
            buff = ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + size);
            mdmtp = new String(buff);
            cursor += size;

            size = Integer.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 2)).getChar());
            cursor += 2;
            buff = ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + size);
            status = new String(buff);
            cursor += size;

        } catch (Exception e) {
            throw new IllegalArgumentException("602060 record is shorter than its field lengths at offset " + cursor, e);
        }
    }

    /**
     * Offset just past this record, valid once the constructor has returned; the caller starts the
     * next record here.
     */
    public long getPassByte() {
        return cursor;
    }

}

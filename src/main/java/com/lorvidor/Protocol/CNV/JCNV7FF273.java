/*
 * Decodes a reply carrying one piece of a payload that may be split across packets: three 4-byte
 * counters held as longs, then the raw data to the end of the packet. Null or empty input returns
 * before any header decoding. Otherwise an error code of 0x7F turns the rest of the packet into
 * errorMessage. Any other code reads the counters in order, with cursor advancing by four after
 * each.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JCNV;

import java.io.UnsupportedEncodingException;

/**
 * Body layout:
 * 0 <Parameter key="JCNV7FF273_SeqNo"		type="long"	length="04" /> // Sequence number of the sent packet
 * 1 <Parameter key="JCNV7FF273_Count" 		type="long" length="04"	/> // Packet count in case of multiple packets
 * 2 <Parameter key="JCNV7FF273_Length"		type="long"	length="04" /> // Real packet size when the packet is divided
 * 3 <Parameter key="JCNV7FF273_Data"		type="stream" length="0"/> // Real packet data
 */
public class JCNV7FF273 extends JCNV {
    /**
     * The public values stay 0, and Data stays null, until a decoding succeeds.
     */
    public long SeqNo;
    private JNSNumber _SeqNo = new JNSNumber(0, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
    public long Count;
    private JNSNumber _Count = new JNSNumber(0, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
    public long Length;
    private JNSNumber _Length = new JNSNumber(0, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
    public byte[] Data;
    private JNSNumber _Data = new JNSNumber(0, JNSNumber.FORMAT.FM_BYTE_ARRAY);

    public JCNV7FF273() {
        addParameterWithName("JCNV7FF273_SeqNo", _SeqNo, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
        addParameterWithName("JCNV7FF273_Count", _Count, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
        addParameterWithName("JCNV7FF273_Length", _Length, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
        addParameterWithName("JCNV7FF273_Data", _Data, JNSNumber.FORMAT.FM_BYTE_ARRAY, 0);
    }

    @Override
    public void decoding(byte[] bytes) {
        // Returns before super.decoding, so nothing is read and every field keeps its value.
        if (bytes == null || bytes.length == 0) {
            return;
        }
        super.decoding(bytes);
        if ((Byte) errorCode.getValue() == (byte) 0x7F) {
            byte[] msgErrorBytes = ByteUtils.subbytes(bytes, (int) cursor, bytes.length);
            try {
                errorMessage = new String(msgErrorBytes, PacketStringEncoding);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            try {
                _SeqNo.setJNSNumberWith(ByteUtils.subbytes(bytes, (int) cursor, (int) cursor + 4), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
                // The cast to long unboxes getValue(), so it needs a Long at run time; anything
                // else throws ClassCastException, which the catch below handles.
                SeqNo = (long)_SeqNo.getValue();
                cursor += 4;

                _Count.setJNSNumberWith(ByteUtils.subbytes(bytes, (int) cursor, (int) cursor + 4), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
                Count = (long)_Count.getValue();
                cursor += 4;

                _Length.setJNSNumberWith(ByteUtils.subbytes(bytes, (int) cursor, (int) cursor + 4), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
                Length = (long)_Length.getValue();
                cursor += 4;

                // Data takes the rest of the packet; Count is not used here
                _Data.setJNSNumberWith(ByteUtils.subbytes(bytes, (int) cursor, bytes.length), JNSNumber.FORMAT.FM_BYTE_ARRAY);
                Data = (byte[])_Data.getValue();
                cursor += 4;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public byte[] build() {
        return null;
    }
}

/*
 * Decodes one record of the balance-list reply from a byte array, starting at a given offset and
 * reading ten fields in a fixed order into public fields. Each string is a 2-byte big-endian
 * unsigned length followed by that many bytes, decoded with the platform default charset. Each
 * number is a 4-byte big-endian signed int. The running offset lives in cursor, and getPassByte
 * reports where the record ended so a caller can start the next record there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

/**
 * 유상NS 신청 잔고 리스트 응답 시 받는 패킷
 */
public class DSO930010_LIST extends JPacket {

    public String stk_code; //1
    public String stk_name; //2
    public int seq_no; //3
    public String base_date; //4
    public String right_status; //5
    public String subpn_sdate; //6
    public String subpn_edate; //7
    public int right_price; //8
    public int subpn_avail_qty; //9
    public String desc; //10

    /**
     * This is an absolute offset into the source array: it starts at the constructor's position
     * and finishes just past the last field read.
     */
    private long cursor = 0;
    public long getPassByte(){
        return cursor;
    }
    public static final int DOUBLE_SIZE = 8;

    public DSO930010_LIST(byte[] sequence, long position) {
        cursor = position;
        {
            // getChar reads the two prefix bytes as an unsigned big-endian value, so a prefix of
            // 00 06 gives 6. Starting at position 0, the code then fills offsets 2 to 7 and cursor
            // ends at 8.
            char STRING_1_Size = ByteBuffer.wrap(ByteUtils.subbytes(sequence,(int)cursor,(int)cursor+2)).getChar(); //#bytes in STRING
            cursor +=2;
            stk_code = new String (ByteUtils.subbytes(sequence, (int)cursor,(int)cursor+STRING_1_Size));
            cursor += STRING_1_Size;
        }
        {
            char STRING_2_Size = ByteBuffer.wrap(ByteUtils.subbytes(sequence,(int)cursor,(int)cursor+2)).getChar(); //#bytes in STRING
            cursor +=2;
            stk_name = new String (ByteUtils.subbytes(sequence, (int)cursor,(int)cursor+STRING_2_Size));
            cursor += STRING_2_Size;
        }
        {
            //DWORD Object
            seq_no = ByteBuffer.wrap(ByteUtils.subbytes(sequence,(int)cursor,(int)cursor+4)).getInt();
            cursor += 4;
        }
        {
            char STRING_4_Size = ByteBuffer.wrap(ByteUtils.subbytes(sequence,(int)cursor,(int)cursor+2)).getChar(); //#bytes in STRING
            cursor +=2;
            base_date = new String (ByteUtils.subbytes(sequence, (int)cursor,(int)cursor+STRING_4_Size));
            cursor += STRING_4_Size;
        }
        {
            char STRING_5_Size = ByteBuffer.wrap(ByteUtils.subbytes(sequence,(int)cursor,(int)cursor+2)).getChar(); //#bytes in STRING
            cursor +=2;
            right_status = new String (ByteUtils.subbytes(sequence, (int)cursor,(int)cursor+STRING_5_Size));
            cursor += STRING_5_Size;
        }
        {
            char STRING_6_Size = ByteBuffer.wrap(ByteUtils.subbytes(sequence,(int)cursor,(int)cursor+2)).getChar(); //#bytes in STRING
            cursor +=2;
            subpn_sdate = new String (ByteUtils.subbytes(sequence, (int)cursor,(int)cursor+STRING_6_Size));
            cursor += STRING_6_Size;
        }
        {
            char STRING_7_Size = ByteBuffer.wrap(ByteUtils.subbytes(sequence,(int)cursor,(int)cursor+2)).getChar(); //#bytes in STRING
            cursor +=2;
            subpn_edate = new String (ByteUtils.subbytes(sequence, (int)cursor,(int)cursor+STRING_7_Size));
            cursor += STRING_7_Size;
        }
        {
            //DWORD Object
            right_price = ByteBuffer.wrap(ByteUtils.subbytes(sequence,(int)cursor,(int)cursor+4)).getInt ();
            cursor += 4;
        }
        {
            //DWORD Object
            subpn_avail_qty = ByteBuffer.wrap(ByteUtils.subbytes(sequence,(int)cursor,(int)cursor+4)).getInt ();
            cursor += 4;
        }
        {
            // desc is the last field, so after it cursor holds the value getPassByte returns. A
            // length prefix of 0 yields an empty string and moves cursor by 2 only.
            char STRING_10_Size = ByteBuffer.wrap(ByteUtils.subbytes(sequence,(int)cursor,(int)cursor+2)).getChar(); //#bytes in STRING
            cursor +=2;
            desc = new String (ByteUtils.subbytes(sequence, (int)cursor,(int)cursor+STRING_10_Size));
            cursor += STRING_10_Size;
        }

    }

}

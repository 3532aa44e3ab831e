/*
 * Decodes a reply carrying a single double. After the base decoding it skips four bytes and reads
 * the next eight as a big-endian double into ssrValue. It then moves the cursor past them.
 * Failures print a stack trace.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO690094_RECV extends JPacket {

    public static final int DOUBLE_SIZE = 8;

    /**
     * Stays 0 when decoding fails before the double is read.
     */
    public double ssrValue = 0;

    public DSO690094_RECV(){
        super();
        initPacketHeader();
    }
    @Override
    public void decoding(byte[] dataByte) {
        super.decoding(dataByte);
        try{

            cursor+=4;
            byte[] result = ByteUtils.subbytes(dataByte, (int)cursor, (int)(cursor+DOUBLE_SIZE));
            ssrValue = ByteBuffer.wrap(result).getDouble();
            cursor+=DOUBLE_SIZE;

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
}

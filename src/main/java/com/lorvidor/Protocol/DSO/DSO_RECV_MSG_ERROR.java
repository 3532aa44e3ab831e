/*
 * Checks the reply byte at index 18. Zero leaves isError false and msg untouched. Any other value
 * sets isError and reads msg with the inherited getString from offset 21. Exceptions are ignored,
 * so isError can be true while msg stays unset.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO_RECV_MSG_ERROR extends JPacket {

    private long cursor;

    public boolean isError = false;
    public String msg;

    @Override
        public void decoding(byte[] pBuffer) {

        try{
            if(pBuffer[18] == 0 ){
                //정상
            }else{
                //이지패스 에러
                isError = true;
                cursor = 21;
                setArrayByte(pBuffer,cursor);
                msg = getString();
            }

        } catch (Exception e) {

        }
    }
}

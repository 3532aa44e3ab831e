/*
 * Decodes a list packet: after a 20-byte prefix it reads count and the list length, parses that
 * many DSO601010_LIST records back to back, then reads a one-byte next flag.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.DSO;

import java.util.ArrayList;

public class DSO601010_RECV extends DSO {

    /**
     * 총 미체결 조회된 갯수
     */
    public int count;

    /**
     * 배열 수
     */
    public int listcnt;

    /**
     * 다음 조회 여부 (1이면 다음 데이터 있음)
     */
    public byte next;

    /**
     * 다음조회시 입력 Key 일자
     */
    public String nextdate;

    /**
     * 다음조회시 입력 Key
     */
    public String nextkey;

    /**
     * 주문 목록
     */
    public ArrayList<DSO601010_LIST> list = new ArrayList();


    @Override
    public void decoding(byte[] datas) {

        cursor = 16;

        // Any exception ends decoding silently, and records added before it stay in list.
        try {
            cursor += 4;
            setArrayByte(datas, cursor);

            count = getInt();

            /**
             * 목록 개수
             */
            int lenght = getLenght();

            cursor = this.getCursor();
            for(int i = 0 ; i < lenght ; i ++)
            {
                DSO601010_LIST dsoList = new DSO601010_LIST(datas, cursor);
                this.list.add(dsoList);
                cursor = dsoList.getPassByte();
            }

            // Each record was read through its own reader, so this one is moved to the end of the
            // last record before the trailer is read.
            setArrayByte(datas, cursor);
            next = getByte();
            // Only a flag of 1 is followed by nextdate, nextkey and listcnt; otherwise those
            // fields keep their earlier values.
            if(next == 1)
            {
                nextdate = getString();
                nextkey	= getString();
                listcnt = getInt();
            }
        }catch(Exception e)
        {

        }
    }

}

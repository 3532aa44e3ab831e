/*
 * Decodes the 910011 reply using the same frame as the 910010 reply. It starts at offset 16, skips
 * four bytes, reads a four-byte count and a two-byte record count, then chains DSO910011_LIST
 * records and reads one trailing byte. Exceptions are swallowed, leaving any records already
 * parsed. getTotalLoanAbleAmt sums the loanable amount across those records.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/***
 * 信用借款試算 結果
 */
public class DSO910011_RECV extends JPacket {

    public ArrayList<DSO910011_LIST> list = new ArrayList<>();

    public int count;

    private byte next;

    public DSO910011_RECV(){
        super();
    }

    @Override
    public void decoding(byte[] dataByte) {

        // The count sits at bytes 20 to 23, the record count at 24 and 25, and the first record
        // starts at 26.
        this.cursor = 16;

        try {
            this.cursor+=4;
            byte[] tmp = ByteUtils.subbytes(dataByte, (int)(this.cursor), (int)(this.cursor+4));
            // The count is stored, but the record loop below is driven by len.
            this.count = ByteBuffer.wrap(tmp).getInt();
            this.cursor+=4;

            tmp = ByteUtils.subbytes(dataByte, (int)(this.cursor), (int)(this.cursor+2));
            char len = ByteBuffer.wrap(tmp).getChar();
            this.cursor+=2;

            for(int i=0;i<len;i++){
                DSO910011_LIST sub = new DSO910011_LIST(dataByte, cursor);
                list.add(sub);
                cursor = sub.getPassByte();
            }

            this.next = dataByte[(int)(this.cursor)];
            this.cursor+=1;

        }catch (Exception ex){

        }
    }

    /*****
     * 為了處理多檔股票，所以將多檔的股票可借金額做加總
     * @return
     */
    public double getTotalLoanAbleAmt() {
        // Returns 0.0 for an empty list. For example, two records with 1000.0 and 2500.5 give
        // 3500.5.
        double returnAmt = 0.0;
        if(list != null && list.size() > 0) {
            for(int i = 0; i < list.size(); i++) {
                returnAmt = returnAmt + list.get(i).loanpsnlamt;
            }
        }

        return returnAmt;
    }
}

package com.lorvidor.Protocol.AUTO;

import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.TINT;

/**
 * One repeated bid/offer group of an AUTO12 message, parsed in the constructor from the given
 * offset.
 */
public class AUTO12_BO_LOOP extends JPacket {
    public int BidVol; //BidVol Long Int 매수우선Nf호가 잔량
    public int BidVolChange; //BidVolChange Long Int 매수우선Nf호가 잔량 증감
    public TINT Bid; //Bid Long TINT 매수우선Nf호가
    public String FILLER; //FILLER  char  char[2] 예비
    public int OfferVol; //OfferVol Long Int 매도우선Nf호가 잔량
    public int OfferVolChange; //OfferVolChange Long Int 매도우선Nf호가 잔량 증감
    public TINT Offer; //Offer TINT 매도우선Nf호가
    private int mCursor = 0;
    
    private static final int FILLER_SIZE= 2;
    
    /**
     * If parsing throws, the exception is printed and mCursor stays at the start offset, so
     * getPassByte() then reports no progress.
     */
    public AUTO12_BO_LOOP(byte[] conversion , int cursor){
        mCursor = cursor;
        
        try{
            setArrayByte(conversion,mCursor);
            Bid = getTINT();
            Offer = getTINT();
            FILLER = getFixedString(FILLER_SIZE);
            
            BidVol = getInt();
            OfferVol = getInt();
            BidVolChange = getInt();
            OfferVolChange = getInt();
            // byte 방식 byte 변환 방식이므로 mCursor 계산
            mCursor = getCursor();
            
            String log = "\n" + Integer.toString(Bid.getValue()) + "\n"
                    + Integer.toString(Offer.getValue()) +"\n"
                    + Integer.toString(BidVol) +"\n"
                    + Integer.toString(OfferVol) + "\n"
                    + Integer.toString(BidVolChange) + "\n"
                    + Integer.toString(OfferVolChange) + "\n";
        }
        catch ( Exception e){
            e.printStackTrace();
        }
      
    }   
    
    
    /**
     * Returns an absolute buffer position, just past this group, not a byte count.
     */
    public long getPassByte(){
        return this.mCursor;
    }
}

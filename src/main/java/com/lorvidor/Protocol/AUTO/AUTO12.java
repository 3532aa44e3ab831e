package com.lorvidor.Protocol.AUTO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.TINT;

import java.util.ArrayList;

/**
 * Description  : 
 *    동시호가시 종목매수/매도 호가 수량정보를 제공
 */
public class AUTO12 extends JPacket{
    public String ControlCode; //ControlCode Char Char[1] 제어코드
    
    public int Accumbidcnt; //Accumbidcnt Long Int 그룹 매수호가 매수건수
    public int Accumbidvol; //Accumbidvol Long Int 그룹 매수호가 매수량 합
    public int Accumoffercnt; //Accumoffercnt Long Int 그룹 매도호가 매도건수
    public int Accumoffervol; //Accumoffervol Long Int 그룹 매도호가 매도량 합
    public TINT Bid; //Bid Long TINT 매수우선 1호가
    public int BidVol; //BidVol Long Int 매수우선1호가 잔량
    public int DiffBidOffer; 
    public TINT Offer; //Offer Long TINT 매도우선 1호가
    public int OfferVol; //OfferVol Long Int 매도우선1호가 잔량
    public TINT ProjectOpen; //ProjectOpen Long TINT 임의연장시 제시가격
    public String ShortCode; //ShortCode Msg Char[12]0.종목코드
    public String Time; //Time Char Char[8] 호가 업데이트 시간
    public int TotBidVol; //TotBidVol Long  총매수잔량
    public int TotBidVolChange; //TotBidVolChange Long Int 총매수 호가건수
    public int TotOfferVol; //TotOfferVol Long Int 총매도잔량
    public int TotOfferVolChange; //TotOfferVolChange Long Int 총매도 호가건수
    public String FILLER2;
    public String FILLER3;
    

    
    /**
     * Created once in the constructor, so each decoding call on the same instance appends three
     * more groups.
     */
    public ArrayList<AUTO12_BO_LOOP>list;

    // Byte Length 
    private static final int SHORTCODE_SIZE = 12;
    private static final int TIME_SIZE = 8;
    private static final int FILLER_SIZE = 2;
    private static final int PROJECT_OPEN_SIZE = 5;
    private static final int CONTROL_CODE_SIZE = 1;
    private JNSNumber  _ShortCode = new JNSNumber(new byte[SHORTCODE_SIZE], FORMAT.FM_FIXED_STRING);
    private JNSNumber  _Time = new JNSNumber(new byte[TIME_SIZE], FORMAT.FM_FIXED_STRING);
    private JNSNumber  _FILLER2 = new JNSNumber(new byte[FILLER_SIZE], FORMAT.FM_FIXED_STRING);
    private JNSNumber  _ProjectOpen = new JNSNumber(new byte[PROJECT_OPEN_SIZE], FORMAT.FM_FIXED_STRING);
    private JNSNumber  _ControlCode = new JNSNumber(new byte[CONTROL_CODE_SIZE], FORMAT.FM_FIXED_STRING);
    private JNSNumber  _FILLER3 = new JNSNumber(new byte[FILLER_SIZE], FORMAT.FM_FIXED_STRING);

    public AUTO12() 
    {
        list               = new ArrayList<AUTO12_BO_LOOP>();
        
        initPacketHeader();
        
        addParameterWithName("ShortCode",_ShortCode,FORMAT.FM_FIXED_STRING, SHORTCODE_SIZE);
        addParameterWithName("Time",_Time,FORMAT.FM_FIXED_STRING,TIME_SIZE);
        addParameterWithName("FILLER2",_FILLER2,FORMAT.FM_FIXED_STRING,FILLER_SIZE); 
        addParameterWithName("ProjectOpen",_ProjectOpen,FORMAT.FM_FIXED_STRING,PROJECT_OPEN_SIZE);
        addParameterWithName("ControlCode",_ControlCode,FORMAT.FM_FIXED_STRING,CONTROL_CODE_SIZE); 
        addParameterWithName("FILLER3",_FILLER3,FORMAT.FM_FIXED_STRING,FILLER_SIZE);        

    }
    /**
     * Reads the body with the sequential getters from 34 bytes past cursor, so the calls must stay
     * in wire order: first the best bid and offer, then three repeated groups, then the totals.
     */
    @Override
    public void decoding(byte[] conversion) {
        // skip the packet header
        cursor += 34;
        setArrayByte(conversion,cursor);
        ShortCode = getString();
        Time = getString();
        Bid = getTINT();
        Offer = getTINT();
        FILLER2 = getFixedString(2);
        BidVol = getInt();
        OfferVol = getInt();
        
        // Always exactly three groups. Each one parses from the current cursor and hands back the
        // position just past itself, which becomes the next start.
        for (int i = 0 ; i < 3 ; i++){
            AUTO12_BO_LOOP AUTO12BOLOOP = new AUTO12_BO_LOOP(conversion, (int) cursor);
            list.add(AUTO12BOLOOP);
            cursor = (int) AUTO12BOLOOP.getPassByte();
        }
        
        // The totals follow the third group in this fixed order.
        TotBidVol = getInt();
        TotOfferVol = getInt();
        TotBidVolChange = getInt();
        TotOfferVolChange = getInt();
        DiffBidOffer = getInt();
        Accumbidvol = getInt();
        Accumbidcnt = getInt();
        Accumoffervol = getInt();
        Accumoffercnt = getInt();
        ProjectOpen = getTINT();
        ControlCode = getString();
        FILLER3 = getFixedString(2);
    }

}

package com.lorvidor.Protocol.AUTO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.TINT;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Description  : 
 *     동시호가시 종목매수/매도 호가, 평균가 등의 정보를 제공.
 */
public class AUTO11 extends JPacket{

    

    public int Accumbidcnt; //Accumbidcnt Long Int 그룹 매수호가 매수건수
    public int Accumbidvol; //Accumbidvol Long Int 그룹 매수호가 매수량 합
    public int Accumoffercnt; //Accumoffercnt Long Int 그룹 매도호가 매도건수
    public int Accumoffervol; //Accumoffervol Long Int 그룹 매도호가 매도량 합
    public TINT Avgprice; //Avgprice Long TINT 예상 평균가
    public TINT Bid; //Bid Long TINT 매수우선 1호가
    public int BidVol; //BidVol Long Int 매수우선1호가 잔량
    public TINT CeiLing; //Ceiling TINT 상한가
    public TINT Change; //Change Long TINT 예상등락
    public TINT Floor; //Floor Long TINT 하한가
    public int Forbuyvol; //Forbuyvol Long Int 관리종목 매도냉각 잔량
    public int Forcurroom; //Forcurroom Long Int 관리종목 한도개인 가능량
    public int Forsellvol; //Forsellvol Long Int 관리종목 매도가능 잔량
    public int Fortotroom; //Fortotroom Long Int 관리종목 한도기관 가능량
    public TINT High; //High Long TINT 예상 고가
    public String HighTime; //HighTime Char Char[8] 예상 고가 발생시간
    public TINT Last; //Last Long TINT 예상 체결가
    public TINT Low; //Low Long TINT 예상 저가
    public String LowTime; //LowTime Char Char[8]
    public TINT Matchvol; //Matchvol Long TINT 예상체결 가능 수량
    public TINT Offer; //Offer Long TINT 매도우선 1호가
    public int OfferVol; //OfferVol Long Int 매도우선1호가 잔량
    public TINT Open; //Open Long TINT 예상 시가
    public float Rate; //Rate Long Float 예상 등락율
    public int Refprice; //Refprice Long Int 기준가
    public String ShortCode; //ShortCode Msg Char[12]0.종목코드
    public String Time; //Time Char Char[8] 호가 업데이트 시간  
    public float Turnoverrate; //Turnoverrate Long Float 예상 회전율
    public int Value; //Value Long Int 예상 거래대금
    public int Volume; //Volume Long Int 예상 거래량 
    
    // Byte Length 
    private static final int SHORTCODE_SIZE = 12;
    private static final int TIME_SIZE = 8;
    private static final int HIGHTIME_SIZE = 8;
    private static final int LOWTIME_SIZE = 8;
    private static final int FILLER_SIZE= 2; 
    /**
     * Shared width of every 5-byte TINT read in decoding (Ceiling, Floor, Avgprice, Open, High,
     * Low, Last, Change, Matchvol, Bid, Offer), not only Avgprice.
     */
    private static final int AVGPRICE_SIZE = 5;
    private static final int OFFERVOL_SIZE = 4;
    private static final int OFFERORDERS_SIZE = 4;
    private static final int BIDVOL_SIZE = 4;
    private static final int BIDORDERS_SIZE = 4;
    private static final int VOLUME_SIZE = 4;
    private static final int MONEY_SIZE = 4;
    private static final int FILLER2_SIZE = 3;
    private static final int RATE_SIZE = 4;
    private static final int FORBUY_SIZE = 4;
    private static final int FORSELL_SIZE = 4;
    private static final int FILLER3_SIZE = 3;
    private static final int TOTOFFERVOLUME_SIZE = 4;  
    private static final int TOTBIDVOLUME_SIZE = 4 ;
    
    private JNSNumber  _ShortCode = new JNSNumber(new byte[SHORTCODE_SIZE], FORMAT.FM_FIXED_STRING);
    private JNSNumber  _Time = new JNSNumber(new byte[TIME_SIZE], FORMAT.FM_FIXED_STRING);
    private JNSNumber  _HighTime = new JNSNumber(new byte[HIGHTIME_SIZE], FORMAT.FM_FIXED_STRING);
    private JNSNumber  _LowTime = new JNSNumber(new byte[LOWTIME_SIZE], FORMAT.FM_FIXED_STRING);
    private JNSNumber  _FILLER = new JNSNumber(new byte[FILLER_SIZE], FORMAT.FM_BYTE);
    private JNSNumber  _FILLER1 = new JNSNumber(new byte[FILLER_SIZE], FORMAT.FM_BYTE);
    private JNSNumber  _FILLER2 = new JNSNumber(new byte[FILLER2_SIZE], FORMAT.FM_BYTE);
    private JNSNumber  _FILLER3 = new JNSNumber(new byte[FILLER_SIZE], FORMAT.FM_BYTE);
    public int FILLER; //FILLER Long Int 예비
    public int FILLER1; //FILLER Long Int 예비
    public int FILLER2; //FILLER Long Int 예비
    public int FILLER3; //FILLER Long Int 예비
    /**
     * decoding fills this with one AUTO11 per record and replaces the list on every call. The
     * plain fields of this object end up holding the last record's values.
     */
    public ArrayList<AUTO11> autoList;
    /**
     * decoding builds a fresh AUTO11 for each record, so this runs once per record. decoding does
     * not consult the parameters registered here; it walks the bytes by fixed offsets.
     */
    public AUTO11()
    {   
        initPacketHeader();

        addParameterWithName("ShortCode",_ShortCode,FORMAT.FM_FIXED_STRING,SHORTCODE_SIZE);
        addParameterWithName("Time",_Time,FORMAT.FM_FIXED_STRING,TIME_SIZE);
        addParameterWithName("HighTime",_HighTime,FORMAT.FM_FIXED_STRING,HIGHTIME_SIZE);
        addParameterWithName("LowTime",_LowTime,FORMAT.FM_FIXED_STRING,LOWTIME_SIZE);        
        addParameterWithName("FILLER",_FILLER,FORMAT.FM_LONG,FILLER_SIZE); 
        addParameterWithName("FILLER1",_FILLER1,FORMAT.FM_LONG,FILLER_SIZE); 
        addParameterWithName("FILLER2",_FILLER2,FORMAT.FM_LONG,FILLER2_SIZE);
        addParameterWithName("FILLER3",_FILLER3,FORMAT.FM_LONG,FILLER_SIZE); 
    }
    
    /**
     * Decodes a run of back-to-back records, each a 34-byte header, a 160-byte body, then one byte
     * skipped before the next. Field order and widths below must match the wire layout exactly.
     * Every read moves cursor by its width, so one wrong size shifts every later field. Multi-byte
     * numbers are read big-endian, the ByteBuffer default.
     */
    @Override
    public void decoding(byte[] conversion) {
        
        autoList = new ArrayList<AUTO11>();
        
      // tot_size sums each record's length. size holds the start position of the current record
      // until it is turned into that record's length.
      long tot_size = 0;
        long size = 0;
        

        for(;;)
        {       
            AUTO11 msg = new AUTO11();
            // skip the packet header
            cursor += 34;
            
            // ShortCode is zero-padded. Only the bytes before the first zero byte are taken, at
            // most 12, yet cursor still moves the full 12 bytes.
            int length = 0;
            for (int i = (int) cursor; i < cursor+SHORTCODE_SIZE; i++) {
                if (conversion[i] != 0) {
                    length++;
                } else {
                    break;
                }
            }
            _ShortCode.setJNSNumberWith(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + length)), FORMAT.FM_FIXED_STRING);
            ShortCode= (String) _ShortCode.getValue();
            cursor += SHORTCODE_SIZE;
            msg.ShortCode = ShortCode;
            
            _Time.setJNSNumberWith(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + TIME_SIZE)), FORMAT.FM_FIXED_STRING);
            Time = (String) _Time.getValue();
            cursor += TIME_SIZE;
            msg.Time = Time;
            
            _HighTime.setJNSNumberWith(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + HIGHTIME_SIZE)), FORMAT.FM_FIXED_STRING);
            HighTime = (String) _HighTime.getValue();
            cursor += HIGHTIME_SIZE;
            msg.HighTime = HighTime;
            
            _LowTime.setJNSNumberWith(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + LOWTIME_SIZE)), FORMAT.FM_FIXED_STRING);
            LowTime = (String) _LowTime.getValue();
            cursor += LOWTIME_SIZE;
            msg.LowTime = LowTime;
            
            CeiLing = new TINT(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + AVGPRICE_SIZE)));
            cursor += AVGPRICE_SIZE;
            msg.CeiLing = CeiLing;

            Floor = new TINT(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + AVGPRICE_SIZE)));
            cursor += AVGPRICE_SIZE;
            msg.Floor = Floor;
            
            // Two padding bytes sit between Floor and Refprice; they are skipped, not stored.
            cursor += FILLER_SIZE;
            
            // Refprice is a 4-byte big-endian int; RATE_SIZE only supplies that width.
            Refprice = ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + RATE_SIZE))).getInt();
            cursor += RATE_SIZE;
            msg.Refprice = Refprice;
            
            Avgprice = new TINT(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + AVGPRICE_SIZE)));
            cursor += AVGPRICE_SIZE;
            msg.Avgprice = Avgprice;

            Open = new TINT(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + AVGPRICE_SIZE)));
            cursor += AVGPRICE_SIZE;
            msg.Open = Open;
            
            High = new TINT(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + AVGPRICE_SIZE)));
            cursor += AVGPRICE_SIZE;
            msg.High = High;

            Low = new TINT(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + AVGPRICE_SIZE)));
            cursor += AVGPRICE_SIZE;
            msg.Low = Low;
            
            Last = new TINT(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + AVGPRICE_SIZE)));
            cursor += AVGPRICE_SIZE;
            msg.Last = Last;
            
            Change = new TINT(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + AVGPRICE_SIZE)));
            cursor += AVGPRICE_SIZE;
            msg.Change = Change;            
            
            cursor += FILLER_SIZE;
            
            // Rate and Turnoverrate are 4-byte big-endian IEEE floats, kept as read.
            Rate = ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + RATE_SIZE))).getFloat();
            cursor += RATE_SIZE;
            msg.Rate = Rate;

            Turnoverrate = ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + RATE_SIZE))).getFloat();
            cursor += RATE_SIZE;
            msg.Turnoverrate = Turnoverrate;
            
            Matchvol = new TINT(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + AVGPRICE_SIZE)));
            cursor += AVGPRICE_SIZE;
            msg.Matchvol = Matchvol;
            
            // Three padding bytes follow Matchvol.
            cursor += FILLER2_SIZE;
            
            // Reading a float and taking its raw bits gives the same 32-bit pattern as getInt() on
            // these bytes. floatToRawIntBits keeps NaN bit patterns as they are, where
            // floatToIntBits would merge them into one. The same holds for every count and volume
            // below that is read this way.
            Volume = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + VOLUME_SIZE))).getFloat());
            cursor += VOLUME_SIZE;
            msg.Volume = Volume;
                        
            Value = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + MONEY_SIZE))).getFloat());
            cursor += MONEY_SIZE;
            msg.Value = Value;

            Bid = new TINT(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + AVGPRICE_SIZE)));
            cursor += AVGPRICE_SIZE;
            msg.Bid = Bid;
                        
            Offer = new TINT(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + AVGPRICE_SIZE)));
            cursor += AVGPRICE_SIZE;
            msg.Offer = Offer;
            
            cursor += FILLER_SIZE;
            
            // BidVol and OfferVol are read straight as ints, which matches the float-bits route
            // used for the fields after them.
            BidVol = ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + BIDVOL_SIZE))).getInt();
            cursor += BIDVOL_SIZE;
            msg.BidVol = BidVol;
                        
            OfferVol = ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + OFFERVOL_SIZE))).getInt();
            cursor += OFFERVOL_SIZE;
            msg.OfferVol = OfferVol;
                        
            Accumbidvol = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + BIDVOL_SIZE))).getFloat());
            cursor += BIDVOL_SIZE;
            msg.Accumbidvol = Accumbidvol;
                        
            Accumbidcnt = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + BIDORDERS_SIZE))).getFloat());
            cursor += BIDORDERS_SIZE;
            msg.Accumbidcnt = Accumbidcnt;
                        
            Accumoffervol = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + OFFERVOL_SIZE))).getFloat());
            cursor += OFFERVOL_SIZE;
            msg.Accumoffervol = Accumoffervol;
               
            Accumoffercnt = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + OFFERORDERS_SIZE))).getFloat());
            cursor += OFFERORDERS_SIZE;
            msg.Accumoffercnt = Accumoffercnt;
                        
            Forbuyvol = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + FORBUY_SIZE))).getFloat());
            cursor += FORBUY_SIZE;
            msg.Forbuyvol = Forbuyvol;
                        
            Forsellvol = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + FORSELL_SIZE))).getFloat());
            cursor += FORSELL_SIZE;
            msg.Forsellvol = Forsellvol;
                        
            // TOTBIDVOLUME_SIZE only supplies the 4-byte width for Fortotroom and Forcurroom.
            Fortotroom = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + TOTBIDVOLUME_SIZE))).getFloat());
            cursor += TOTBIDVOLUME_SIZE;
            msg.Fortotroom = Fortotroom;
                        
            Forcurroom = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) (cursor + TOTBIDVOLUME_SIZE))).getFloat());
            cursor += TOTBIDVOLUME_SIZE;
            msg.Forcurroom = Forcurroom;
             
            autoList.add(msg);
            
            // Length of this record. When cursor starts at 0, the first pass gives 194 (34 + 160).
            // Later passes measure from the byte after the separator, which again gives 194.
            size = cursor - size;
            
            tot_size = tot_size + size;
                        
            // This is the loop's only exit. It stops when another record of the same length,
            // placed after its one-byte separator, would run past the end of the buffer. The
            // separator bytes are not counted in tot_size, so the check uses cursor. Example with
            // cursor starting at 0 and a 600-byte buffer: pass one checks 194 + 1 + 194 = 389 and
            // goes on, pass two checks 389 + 1 + 194 = 584 and goes on, pass three checks
            // 584 + 1 + 194 = 779 and stops after three records.
            if (cursor + 1 + size > conversion.length) {
                                
                break;
            }
            
            // Skips the one byte between records before the next header.
            cursor+=1;
            size = cursor;
            
        }
    
        
    
    }

    public void logging() {

    }

}

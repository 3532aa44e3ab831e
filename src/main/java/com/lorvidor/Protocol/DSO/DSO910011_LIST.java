/*
 * Decodes one record of the 910011 reply by hand from a byte array at a given offset. Each string
 * field is a two-byte big-endian unsigned length followed by that many bytes, converted through a
 * fixed-string JNSNumber. The quantity and five amounts are read big-endian with ByteBuffer. The
 * cursor advances by each field's size, and getPassByte reports where the next record begins.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO910011_LIST extends JPacket {

    public static final int DOUBLE_SIZE = 8;

    /**
     * This private field hides the inherited cursor. Unlike the other list records, this class
     * never calls setArrayByte and tracks the offset itself.
     */
    private long cursor = 0;
    public String selldate;
    public String stldate;
    public String shortcode;
    public int sellqtty;
    public double sellamt;
    public double trdcommision;
    public double tax;
    public double adjustamt;
    public double loanpsnlamt;
    public String bankcode;
    public String bankname;
    public String ordertype;

    public DSO910011_LIST(byte[] data, long cursor) {
        super();
        this.cursor=cursor;

        //selldate
        byte[] tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) (this.cursor + 2));
        // The length is unsigned, from 0 to 65535. For example, bytes 00 08 give 8, so this field
        // spans 10 bytes: the length word plus the text.
        char len = ByteBuffer.wrap(tmp).getChar();
        this.cursor += 2;
        // The byte array is sized to the length just read. The value is then taken from exactly
        // that many bytes at the cursor.
        JNSNumber temp = new JNSNumber(new byte[len], JNSNumber.FORMAT.FM_FIXED_STRING);
        temp.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + len), JNSNumber.FORMAT.FM_FIXED_STRING);
        selldate = (String)temp.getValue();
        // The cursor moves past the text only after it is decoded, so the next length word is read
        // from the right place.
        this.cursor += len;

        //stldate
        tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) (this.cursor + 2));
        len = ByteBuffer.wrap(tmp).getChar();
        this.cursor += 2;
        temp = new JNSNumber(new byte[len], JNSNumber.FORMAT.FM_FIXED_STRING);
        temp.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + len), JNSNumber.FORMAT.FM_FIXED_STRING);
        stldate = (String)temp.getValue();
        this.cursor += len;

        //股票代號
        tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) (this.cursor + 2));
        len = ByteBuffer.wrap(tmp).getChar();
        this.cursor += 2;
        temp = new JNSNumber(new byte[len], JNSNumber.FORMAT.FM_FIXED_STRING);
        temp.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + len), JNSNumber.FORMAT.FM_FIXED_STRING);
        shortcode = (String)temp.getValue();
        this.cursor += len;

        //委賣數量
        tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) (this.cursor + 4));
        // A four-byte signed big-endian int; the cursor then moves 4.
        sellqtty = ByteBuffer.wrap(tmp).getInt();
        this.cursor += 4;

        //委賣金額
        tmp = ByteUtils.subbytes(data, (int) this.cursor, (int)(this.cursor + DOUBLE_SIZE));
        // Each amount is eight bytes read as a big-endian IEEE 754 double, so the five amounts
        // take 40 bytes.
        sellamt = ByteBuffer.wrap(tmp).getDouble();
        this.cursor += DOUBLE_SIZE;

        //手續費
        tmp = ByteUtils.subbytes(data, (int) this.cursor, (int)(this.cursor + DOUBLE_SIZE));
        trdcommision = ByteBuffer.wrap(tmp).getDouble();
        this.cursor += DOUBLE_SIZE;

        //稅
        tmp = ByteUtils.subbytes(data, (int) this.cursor, (int)(this.cursor + DOUBLE_SIZE));
        tax = ByteBuffer.wrap(tmp).getDouble();
        this.cursor += DOUBLE_SIZE;

        //交割款
        tmp = ByteUtils.subbytes(data, (int) this.cursor, (int)(this.cursor + DOUBLE_SIZE));
        adjustamt = ByteBuffer.wrap(tmp).getDouble();
        this.cursor += DOUBLE_SIZE;

        //可貸款金額
        tmp = ByteUtils.subbytes(data, (int) this.cursor, (int)(this.cursor + DOUBLE_SIZE));
        // This value is what DSO910011_RECV sums in getTotalLoanAbleAmt.
        loanpsnlamt = ByteBuffer.wrap(tmp).getDouble();
        this.cursor += DOUBLE_SIZE;

        //bankcode
        tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) (this.cursor + 2));
        len = ByteBuffer.wrap(tmp).getChar();
        this.cursor += 2;
        temp = new JNSNumber(new byte[len], JNSNumber.FORMAT.FM_FIXED_STRING);
        temp.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + len), JNSNumber.FORMAT.FM_FIXED_STRING);
        bankcode = (String)temp.getValue();
        this.cursor += len;

        //bankname
        tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) (this.cursor + 2));
        len = ByteBuffer.wrap(tmp).getChar();
        this.cursor += 2;
        temp = new JNSNumber(new byte[len], JNSNumber.FORMAT.FM_FIXED_STRING);
        temp.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + len), JNSNumber.FORMAT.FM_FIXED_STRING);
        bankname = (String)temp.getValue();
        this.cursor += len;

        //ordertype
        tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) (this.cursor + 2));
        len = ByteBuffer.wrap(tmp).getChar();
        this.cursor += 2;
        temp = new JNSNumber(new byte[len], JNSNumber.FORMAT.FM_FIXED_STRING);
        temp.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + len), JNSNumber.FORMAT.FM_FIXED_STRING);
        ordertype = (String)temp.getValue();
        // The last field. A record with 8-byte dates, a 4-character code, a 3-byte bank code, a
        // 10-byte bank name and a 1-byte order type spans 12 + 34 + 4 + 40 = 90 bytes.
        this.cursor += len;
    }

    public long getPassByte(){
        return this.cursor;
    }
}

/*
 * Decodes one fixed-order record from a shared response buffer. The constructor points the
 * inherited reader at the given offset and reads 27 fields in sequence: 15 strings, 10 ints and 2
 * doubles. It then records where reading stopped. The caller takes that end offset from
 * getPassByte and starts the next record or the trailer there, so the record's length is whatever
 * these reads consume.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * Uses the inherited readers of JPacket; no header is initialised here.
 */
public class DSO601010_LIST extends JPacket {

    public static final int	DOUBLE_SIZE = 8;

    /**
     * 일련번호
     */
    public String no;

    /**
     * 주문일자
     */
    public String orddt;

    /**
     * 주문시각
     */
    public String ordtm;

    /**
     * 종목번호
     */
    public String stkcd;

    /**
     * 매도매수구분
     */
    public String sellbuytp;

    /**
     * 주문구분
     */
    public String ordtp;

    /**
     * 주문수량
     */
    public int ordqty;

    /**
     * 상한가주문잔량
     */
    public int topqty;

    /**
     * 주문단가
     */
    public int ordpri;

    /**
     * 주문금액
     */
    public double ordamt;

    /**
     * 스톱지정가
     */
    public int stoppri;

    /**
     * 체결수량
     */
    public int mthqty;

    /**
     * 체결가격
     */
    public int mthpri;

    /**
     * 체결금액
     */
    public double mthamt;

    /**
     * 미체결수량
     */
    public int unmthqty;

    /**
     * 정정취소유형
     */
    public String modcantp;

    /**
     * 정정취소수량
     */
    public int modcanqty;

    /**
     * 주문상태
     */
    public String ordstat;

    /**
     * 주문 확인 시간
     */
    public String ordtmcon;

    /**
     * 계좌번호
     */
    public String acntno;

    /**
     * 부계좌번호
     */
    public String subno;

    /**
     * 주문번호
     */
    public int ordno;

    /**
     * 원주문번호
     */
    public int orgordno;

    /**
     * 사용자 ID
     */
    public String usrid;

    /**
     * 사용자 고유번호
     */
    public String usridno;

    /**
     * 고객 분류 구분, 모의매매구분
     */
    public String mdmtp;

    /**
     * 이유
     */
    public String reason;


    /**
     * Hides the inherited cursor; it holds the record's start offset until the constructor ends,
     * then the offset just past the record.
     */
    private long cursor = 0;

    /**
     * Reading happens entirely in the constructor, so any exception from the readers reaches
     * whoever creates the record.
     */
    public DSO601010_LIST(byte[] datas, long cursor) {
        super();

        this.cursor = cursor;
        // The reads below must keep this exact order and these types, because each one advances
        // the reader; swapping two lines or one getter shifts every later field.
        this.setArrayByte(datas, cursor);

        /**
         * 일련번호
         */
        no = getString();

        /**
         * 주문일자
         */
        orddt = getString();

        /**
         * 주문시각
         */
        ordtm = getString();

        /**
         * 종목번호
         */
        stkcd = getString();

        /**
         * 매도매수구분
         */
        sellbuytp = getString();

        /**
         * 주문구분
         */
        ordtp = getString();

        /**
         * 주문수량
         */
        ordqty = getInt();

        /**
         * 상한가주문잔량
         */
        topqty = getInt();

        /**
         * 주문단가
         */
        ordpri = getInt();

        /**
         * 주문금액
         */
        ordamt = getDouble();

        /**
         * 스톱지정가
         */
        stoppri = getInt();

        /**
         * 체결수량
         */
        mthqty = getInt();

        /**
         * 체결가격
         */
        mthpri = getInt();

        /**
         * 체결금액
         */
        mthamt = getDouble();

        /**
         * 미체결수량
         */
        unmthqty = getInt();

        /**
         * 정정취소유형
         */
        modcantp = getString();

        /**
         * 정정취소수량
         */
        modcanqty = getInt();

        /**
         * 주문상태
         */
        ordstat = getString();

        /**
         * 주문 확인 시간
         */
        ordtmcon = getString();

        /**
         * 계좌번호
         */
        acntno = getString();

        /**
         * 부계좌번호
         */
        subno = getString();

        /**
         * 주문번호
         */
        ordno= getInt();

        /**
         * 원주문번호
         */
        orgordno = getInt();

        /**
         * 사용자 ID
         */
        usrid = getString();

        /**
         * 사용자 고유번호
         */
        usridno = getString();

        /**
         * 고객 분류 구분, 모의매매구분
         */
        mdmtp = getString();

        /**
         * 이유
         */
        reason = getString();

        // Saves where reading stopped: for a record that starts at offset 100 and spans 180 bytes
        // this stores 280. Without it, getPassByte would return 100 and the caller would decode
        // the same record again.
        this.cursor = this.getCursor();
    }

    /**
     * Offset in datas at which the next record or the trailer begins.
     */
    public long getPassByte()
    {
        return cursor;
    }
}

/*
 * Builds the outgoing request for process 930, service 11, sent when an account is chosen for the
 * application. The constructor fixes the header IDs. Each field setter except setSubno keeps its
 * argument in a public field and adds named parameters. base_date puts its length plus 2 into
 * warningFlags and then adds the string and a word of 32. stk_code, act_no, kind, bank_cd and
 * bank_no each add a length word, the fixed string and a word of 32. seq_no is sent as a 4-byte
 * number parsed from text, and subno goes through the inherited setString.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/**
 * 유상NS 신청 계좌 선택 시 보내는 패킷
 */
public class DSO930011_SEND extends DSO {

    public String base_date;
    public String stk_code;
    public String act_no;
    public String kind;
    public String seq_no;
    public String bank_cd;
    public String bank_no;

    private static final int
            PROCESS_ID_SIZE = 930,
            SERVICE_ID_SIZE = 11,
            CONTROL_INDEX_SIZE = 0,
            WINDOW_ID_SIZE = 5181,
            REQUEST_KEY_SIZE = 56;

    public static final int DOUBLE_SIZE = 8;

    /**
     * These are the parameter objects last built by each setter; each call replaces its one with a
     * newly created object.
     */
    public JNSNumber _base_date, _stk_code, _act_no, _kind, _seq_no, _bank_cd, _bank_no;

    /**
     * Header defaults are processID 930 and serviceID 11 as unsigned words, windowID 5181, and
     * controlIndex 0 as an unsigned byte; the constructor does not set requestKey.
     */
    public DSO930011_SEND() {
        /*
		 * JPacketBase Init
		 */
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

    }

    public String getBase_date() {
        return base_date;
    }

    public void setBase_date(String base_date) {
        // Within this class only base_date puts its length plus 2 into warningFlags instead of a
        // separate size word, so an 8-character date gives 10.
        warningFlags.setJNSNumberWith(2+base_date.length(), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        {
            _base_date = new JNSNumber(new byte[base_date.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
            addParameterWithName("base_date", _base_date, JNSNumber.FORMAT.FM_FIXED_STRING, base_date.length());
            this.base_date = base_date;
            _base_date.setJNSNumberWith(this.base_date,JNSNumber.FORMAT.FM_FIXED_STRING);
        }
        {
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            num.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("base_dateSuffix", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
    }

    public String getStk_code() {
        return stk_code;
    }

    public void setStk_code(String stk_code) {
        {
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            // The size word counts the text plus 2, so a 6-character code writes 8, then the 6
            // code bytes, then the word 32.
            num.setJNSNumberWith(2+stk_code.length(), JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("stk_codeSize", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
        {
            // The buffer and the registered length both come from the argument, so this field's
            // width varies with the input.
            _stk_code = new JNSNumber(new byte[stk_code.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
            addParameterWithName("stk_code", _stk_code, JNSNumber.FORMAT.FM_FIXED_STRING, stk_code.length());
            this.stk_code = stk_code;
            _stk_code.setJNSNumberWith(this.stk_code,JNSNumber.FORMAT.FM_FIXED_STRING);
        }
        {
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            num.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("stk_codeSuffix", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
    }

    public String getAct_no() {
        return act_no;
    }

    public void setAct_no(String act_no) {
        {
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            // A null account number throws NullPointerException here, before any of the three
            // parameters is added.
            num.setJNSNumberWith(2+act_no.length(), JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("act_noSize", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
        {
            _act_no = new JNSNumber(new byte[act_no.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
            addParameterWithName("act_no", _act_no, JNSNumber.FORMAT.FM_FIXED_STRING, act_no.length());
            this.act_no = act_no;
            _act_no.setJNSNumberWith(this.act_no,JNSNumber.FORMAT.FM_FIXED_STRING);
        }
        {
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            num.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("act_noSuffix", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
    }

    /**
     * subno 설정
     */
    public void setSubno(String subno) { setString(subno, "subno");
    }

    public String getKind() {
        return kind;
    }

    /**
     * Kind는 그 길이 바이트가 들어있지 않으므로 별도로 길이바이트(kindSize)를 넣어준다.
     * @param Kind 패킷에 전달할 Kind
     */
    public void setKind(String Kind) {
        {
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            num.setJNSNumberWith(2+Kind.length(), JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("kindSize", num, JNSNumber.FORMAT.FM_WORD, 2);
        }

        {
            _kind = new JNSNumber(new byte[Kind.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
            addParameterWithName("kind", _kind, JNSNumber.FORMAT.FM_FIXED_STRING, Kind.length());
            this.kind = Kind;
            _kind.setJNSNumberWith(this.kind,JNSNumber.FORMAT.FM_FIXED_STRING);
        }
        {
            // Like the other length-prefixed fields, kind ends with a word holding 32.
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            num.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("kindSuffix", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
    }
    public String getSeq_no() {
        return seq_no;
    }

    /**
     * 회차번호 설정
     */
    public void setSeq_no(String seq_no) {
        {
            // The 4-byte FM_LONG field is filled from the parsed text, so "3" becomes 3. A
            // non-numeric or null value makes Integer.parseInt throw only after the parameter has
            // been added and the field assigned.
            _seq_no = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
            addParameterWithName("seq_no", _seq_no, JNSNumber.FORMAT.FM_LONG, 4);
            this.seq_no = seq_no;
            _seq_no.setJNSNumberWith(Integer.parseInt(this.seq_no),JNSNumber.FORMAT.FM_LONG);
        }
    }

    public String getBank_cd() {
        return bank_cd;
    }

    public void setBank_cd(String bank_cd) {
        {
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            // bank_cd uses the same size, string and suffix sequence, so a 3-character code writes
            // 5, the 3 bytes, then 32.
            num.setJNSNumberWith(2+bank_cd.length(), JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("bank_cdSize", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
        {
            _bank_cd = new JNSNumber(new byte[bank_cd.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
            addParameterWithName("bank_cd", _bank_cd, JNSNumber.FORMAT.FM_FIXED_STRING, bank_cd.length());
            this.bank_cd = bank_cd;
            _bank_cd.setJNSNumberWith(this.bank_cd,JNSNumber.FORMAT.FM_FIXED_STRING);
        }
        {
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            num.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("bank_cdSuffix", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        {
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            // bank_no repeats the sequence, so a 12-character number writes a size word of 14.
            num.setJNSNumberWith(2+bank_no.length(), JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("bank_noSize", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
        {
            _bank_no = new JNSNumber(new byte[bank_no.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
            addParameterWithName("bank_no", _bank_no, JNSNumber.FORMAT.FM_FIXED_STRING, bank_no.length());
            this.bank_no = bank_no;
            _bank_no.setJNSNumberWith(this.bank_no,JNSNumber.FORMAT.FM_FIXED_STRING);
        }
        {
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            num.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("bank_noSuffix", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
    }

    public void setRequestKey(int RequestKey) {
        this.header.requestKey.setJNSNumberWith(RequestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }
    /**
     * This replaces the 5181 window ID set in the constructor, while requestKey is set only
     * through setRequestKey.
     */
    public void setWindowID(int WindowID) {
        this.header.windowID.setJNSNumberWith(WindowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }
}

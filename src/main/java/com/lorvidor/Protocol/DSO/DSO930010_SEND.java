/*
 * Builds the outgoing request for process 930, service 10, the balance-list query. The constructor
 * fixes the header IDs, and the field setters then add named parameters. setType writes
 * warningFlags, a fixed string and a word of 32. setAct_no writes an explicit length word, the
 * string and another word of 32, and setIreadcount writes a 4-byte value. setStatusPacket carries
 * listcnt and nextkey from an earlier reply into this request.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/**
 * 유상NS 신청 잔고 요청 시 보내는 패킷
 */
public class DSO930010_SEND extends DSO {

    public String type;
    public String act_no;
    public int ireadcount;

    /**
     * These hold the parameter objects most recently built by setType and setAct_no.
     */
    public JNSNumber _type, _act_no, _ireadcount;

    private static final int
            PROCESS_ID_SIZE = 930,
            SERVICE_ID_SIZE = 10,
            CONTROL_INDEX_SIZE = 0,
            WINDOW_ID_SIZE = 5181,
            REQUEST_KEY_SIZE = 56;

    public DSO930010_SEND() {
        /*
		 * JPacketBase Init
		 */
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        // The type length plus 2 goes into warningFlags, so "1" gives 3; a null type throws here,
        // before any parameter is added.
        warningFlags.setJNSNumberWith(2+type.length(), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        {
            _type = new JNSNumber(new byte[type.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
            addParameterWithName("type", _type, JNSNumber.FORMAT.FM_FIXED_STRING, type.length());
            this.type = type;
            _type.setJNSNumberWith(this.type,JNSNumber.FORMAT.FM_FIXED_STRING);
        }
        {
            // Each type value is followed by a 2-byte word holding 32, registered as "typeSuffix".
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            num.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("typeSuffix", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
    }

    public String getAct_no() {
        return act_no;
    }

    public void setAct_no(String act_no) {
        {
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            // The length word is act_no's length plus 2, so a 10-character account writes 12, then
            // 10 bytes of text, then a word of 32.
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
            addParameterWithName("act_noSizeSuffix", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
    }

    /**
     * subno 설정
     */
    public void setSub_no(String sub_no) { setString(sub_no, "subno");
    }

    public int getIreadcount() {
        return ireadcount;
    }

    /**
     * ireadcount 설정
     */
    public void setIreadcount(int ireadcount) {
        this.ireadcount = ireadcount;
        {
            // The count is written as a 4-byte FM_LONG parameter, matching the four bytes
            // allocated for it.
            JNSNumber num = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
            num.setJNSNumberWith(ireadcount, JNSNumber.FORMAT.FM_LONG);
            addParameterWithName("ireadcount", num, JNSNumber.FORMAT.FM_LONG, 4);
        }
    }

    /**
     * Asks for the page after the one whose reply carried status: functionID 1, then its listcnt
     * and nextkey.
     */
    public void setStatusPacket(DSO920035_STATUS status) {
        setFunctionId(1);
        setInt(status.listcnt, "listcnt");
        setString(status.nextkey, "nextkey");
    }

    public void setRequestKey(int RequestKey) {
        this.header.requestKey.setJNSNumberWith(RequestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }
    /**
     * This overwrites the 5181 default that the constructor put in windowID.
     */
    public void setWindowID(int WindowID) {
        this.header.windowID.setJNSNumberWith(WindowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }
}

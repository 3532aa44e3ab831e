/*
 * Builds the request for a user's watch-list groups. The constructor sets the header ids on top of
 * the four one-byte fields that DSO adds. setRequestKey writes only the header. setHtsid appends
 * the body string and also writes DSO's warningFlags. DSO100011_SEND reuses this setup and changes
 * only the service id.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/**
 * Request for the watch-list groups of an HTS user (process 100, service 10).
 */
public class DSO100010_SEND extends DSO {
    private static final int PROCESS_ID_SIZE	= 100;
    private static final int SERVICE_ID_SIZE	= 10;
    private static final int WINDOW_ID_SIZE		= 5181;
    private static final int CONTROL_INDEX_SIZE	= 0;

    public DSO100010_SEND() {
        super();
        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public void setRequestKey(int requestKey) {
        this.header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    /**
     * The first string: its length plus 2 goes in warningFlags, then the text and a word of 32.
     */
    public void setHtsid(String htsid) {
        // warningFlags is byte 19, and together with errorCode at byte 18 it forms the string's
        // length word. For example, htsid "abc" stores 3+2 = 5. A null htsid throws
        // NullPointerException here, before anything is appended.
        this.warningFlags.setJNSNumberWith(htsid.length() + 2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        JNSNumber _htsid = new JNSNumber(new byte[htsid.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("htsid", _htsid, JNSNumber.FORMAT.FM_FIXED_STRING, htsid.length());
        _htsid.setJNSNumberWith(htsid, JNSNumber.FORMAT.FM_FIXED_STRING);

        // The trailing word of 32 is a separate 2-byte parameter added after the text.
        JNSNumber htsidSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        htsidSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("htsidSuffix", htsidSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }
}

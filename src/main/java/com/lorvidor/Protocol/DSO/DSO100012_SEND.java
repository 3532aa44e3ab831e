/*
 * Builds a quote request for a list of codes. The constructor sets the header ids on top of DSO's
 * one-byte fields. setCodelist and setIdatakey then append the body. Call setCodelist before
 * setIdatakey so the data key lands after the suffix word, as the class comment's layout requires.
 * setRequestKey touches only the header.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import java.util.ArrayList;

/**
 * Request for the quotes of a group's codes (process 100, service 12). The body starts after the
 * 4-byte sub-header: code count, a size word, the codes as 12-byte fields, a word of 32, then
 * the data key.
 */
public class DSO100012_SEND extends DSO {
    private static final int PROCESS_ID_SIZE	= 100;
    private static final int SERVICE_ID_SIZE	= 12;
    private static final int WINDOW_ID_SIZE		= 5181;
    private static final int CONTROL_INDEX_SIZE	= 0;

    public DSO100012_SEND() {
        super();
        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public void setRequestKey(int requestKey) {
        this.header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setCodelist(ArrayList<String> codelist) {
        // The count goes out as an int, ahead of the size word.
        setInt(codelist.size(), "codecnt");
        JNSNumber listSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // The size counts the 12-byte code fields plus the 2-byte suffix word. For example, 3
        // codes give 3*12+2 = 38. An empty list gives 2.
        listSize.setJNSNumberWith(codelist.size() * 12 + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("codelistSize", listSize, JNSNumber.FORMAT.FM_WORD, 2);
        for (int i = 0; i < codelist.size(); i++) {
            // Each code gets a 12-byte field, the same 12 per code that the size word above
            // counts.
            setFixedString(codelist.get(i), "code " + i, 12);
        }
        JNSNumber listSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // This suffix word is the +2 included in codelistSize.
        listSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("codelistSuffix", listSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public void setIdatakey(int idatakey) {
        setInt(idatakey, "idatakey");
    }
}

package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

import java.util.ArrayList;

/**
 * Saves every watch-list group of an HTS user (process 100, service 11): the htsid as in
 * DSO100010, a 4-byte group count, then each group's DSO100011_LIST bytes.
 */
public class DSO100011_SEND extends DSO100010_SEND {
    private static final int SERVICE_ID_SIZE	= 11;

    public DSO100011_SEND() {
        super();
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setWindowID(int windowID) {
        this.header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setDSO100011_LIST(ArrayList<DSO100011_LIST> list) {
        setInt(list.size(), "grpcnt");
        for (int i = 0; i < list.size(); i++) {
            byte[] group = list.get(i).getDecodeSendByte();
            JNSNumber _group = new JNSNumber(group, JNSNumber.FORMAT.FM_BYTE_ARRAY);
            this.addParameterWithName("group " + i, _group, JNSNumber.FORMAT.FM_BYTE_ARRAY, group.length);
        }
    }
}

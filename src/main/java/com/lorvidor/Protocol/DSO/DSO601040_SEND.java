package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

/**
 * Request for process 601, service 40 (deposit and margin figures of an account and its bank):
 * the same body as DSO601031_SEND, under the setter names its caller uses.
 */
public class DSO601040_SEND extends DSO601031_SEND {

    private static final int SERVICE_ID_SIZE	= 40;

    public DSO601040_SEND(){
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setSubno(String subNo)
    {
        setSubNo(subNo);
    }

    public void setBankcd(String val) {
        setBankCode(val);
    }

    public void setBankacntno(String val) {
        setBankAccount(val);
    }
}

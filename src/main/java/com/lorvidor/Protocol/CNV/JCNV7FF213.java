/*
 * Decodes a reply body of three one-byte text fields and then one text field that runs to the end
 * of the packet, starting where JCNV's decoding left cursor. Each raw slice goes through its
 * JNSNumber as a fixed string, and the matching public String takes the result.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JCNV;

/**
 * Body layout:
 * 0 reset (1 byte)
 * 1 processSeparator (1 byte)
 * 2 dataSeparator (1 byte)
 * 3 errorCount (rest of the packet, trimmed)
 */
public class JCNV7FF213 extends JCNV {
    private JNSNumber _reset = new JNSNumber();
    public String reset;
    private JNSNumber _processSeparator = new JNSNumber();
    public String processSeparator;
    private JNSNumber _dataSeparator = new JNSNumber();
    public String dataSeparator;
    private JNSNumber _errorCount = new JNSNumber();
    public String errorCount;


    public JCNV7FF213() {
        addParameterWithName("JCNV7FF213_RECV_reset", _reset, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
        addParameterWithName("JCNV7FF213_RECV_processSeparator", _processSeparator, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
        addParameterWithName("JCNV7FF213_RECV_dataSeparator", _dataSeparator, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
        addParameterWithName("JCNV7FF213_RECV_errorCount", _errorCount, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
    }
    @Override
    public void decoding(byte[] bytes) {
        super.decoding(bytes);
        // cursor++ reads the byte at cursor and then advances, so the three single-byte reads must
        // stay in this order.
        byte[] arry1 = {bytes[(int)cursor++]};
        _reset.setJNSNumberWith(arry1, JNSNumber.FORMAT.FM_FIXED_STRING);
        reset = (String)_reset.getValue();

        byte[] arry2 = {bytes[(int)cursor++]};
        _processSeparator.setJNSNumberWith(arry2, JNSNumber.FORMAT.FM_FIXED_STRING);
        processSeparator = (String)_processSeparator.getValue();

        byte[] arry3 = {bytes[(int)cursor++]};
        _dataSeparator.setJNSNumberWith(arry3, JNSNumber.FORMAT.FM_FIXED_STRING);
        dataSeparator = (String)_dataSeparator.getValue();

        // Takes every byte from cursor onward, and cursor is not advanced afterwards; the text is
        // trimmed of surrounding whitespace.
        byte[]  arry4 = ByteUtils.subbytes(bytes, (int)cursor);
        _errorCount.setJNSNumberWith(arry4, JNSNumber.FORMAT.FM_FIXED_STRING);
        errorCount = ((String)_errorCount.getValue()).trim();
    }
}

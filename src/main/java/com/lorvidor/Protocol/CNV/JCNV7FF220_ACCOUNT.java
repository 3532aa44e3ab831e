/*
 * Decodes one account record, a 228-byte block of thirteen fixed-width text fields, into trimmed
 * public strings. The constructor registers the same thirteen names and widths with JPacket, in
 * the order decoding reads them. decoding reads each slice at a fixed offset within the record
 * rather than through a cursor. Each slice passes through its JNSNumber as a fixed string, and the
 * trimmed copy goes to the matching public field; log renders those public fields as text.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class JCNV7FF220_ACCOUNT extends JPacket {
    /**
     * One holder per field, in the same order as the public strings below; each keeps the
     * untrimmed value from the last decoding.
     */
    private JNSNumber _AT_Number    = new JNSNumber();
    private JNSNumber _AT_Pass      = new JNSNumber();
    private JNSNumber _AT_Owner     = new JNSNumber();
    private JNSNumber _AT_Name      = new JNSNumber();
    private JNSNumber _BankCode1    = new JNSNumber();
    private JNSNumber _BankName1    = new JNSNumber();
    private JNSNumber _BankAccount1 = new JNSNumber();
    private JNSNumber _BankCode2    = new JNSNumber();
    private JNSNumber _BankName2    = new JNSNumber();
    private JNSNumber _BankAccount2 = new JNSNumber();
    private JNSNumber _BankCode3    = new JNSNumber();
    private JNSNumber _BankName3    = new JNSNumber();
    private JNSNumber _BankAccount3 = new JNSNumber();


    public String AT_Number,    AT_Pass,    AT_Owner, AT_Name,
        BankCode1,BankName1,    BankAccount1,
        BankCode2,BankName2,    BankAccount2,
        BankCode3,BankName3,    BankAccount3;

    /**
     * The widths add up to 228: 12 + 13 + 1 + 40 = 66 for the account part, then three bank groups
     * of 4 + 10 + 40 = 54 each. A width changed here must also be changed in the offsets used by
     * decoding.
     */
    public JCNV7FF220_ACCOUNT(){
        this.addParameterWithName("AT_Number", _AT_Number, JNSNumber.FORMAT.FM_FIXED_STRING, 12);
        this.addParameterWithName("AT_Pass", _AT_Pass, JNSNumber.FORMAT.FM_FIXED_STRING, 13);
        this.addParameterWithName("AT_Owner", _AT_Owner, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
        this.addParameterWithName("AT_Name", _AT_Name, JNSNumber.FORMAT.FM_FIXED_STRING, 40);
        this.addParameterWithName("BankCode1", _BankCode1, JNSNumber.FORMAT.FM_FIXED_STRING, 4);
        this.addParameterWithName("BankName1", _BankName1, JNSNumber.FORMAT.FM_FIXED_STRING, 10);
        this.addParameterWithName("BankAccount1", _BankAccount1, JNSNumber.FORMAT.FM_FIXED_STRING, 40);
        this.addParameterWithName("BankCode2", _BankCode2, JNSNumber.FORMAT.FM_FIXED_STRING, 4);
        this.addParameterWithName("BankName2", _BankName2, JNSNumber.FORMAT.FM_FIXED_STRING, 10);
        this.addParameterWithName("BankAccount2", _BankAccount2, JNSNumber.FORMAT.FM_FIXED_STRING, 40);
        this.addParameterWithName("BankCode3", _BankCode3, JNSNumber.FORMAT.FM_FIXED_STRING, 4);
        this.addParameterWithName("BankName3", _BankName3, JNSNumber.FORMAT.FM_FIXED_STRING, 10);
        this.addParameterWithName("BankAccount3", _BankAccount3, JNSNumber.FORMAT.FM_FIXED_STRING, 40);
    }

    @Override
    public void decoding(byte[] bytes) {
        // Offsets are relative to the record slice passed in, and each end index is the next
        // field's start: AT_Pass spans 12 to 25, which is 13 bytes.
        byte[] AT_Number_Bytes = ByteUtils.subbytes(bytes, 0, 12);
        _AT_Number.setJNSNumberWith(AT_Number_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        AT_Number = ((String)_AT_Number.getValue()).trim();

        byte[] AT_Pass_Bytes = ByteUtils.subbytes(bytes, 12, 25);
        _AT_Pass.setJNSNumberWith(AT_Pass_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        AT_Pass = ((String)_AT_Pass.getValue()).trim();

        byte[] AT_Owner_Bytes = ByteUtils.subbytes(bytes, 25, 26);
        _AT_Owner.setJNSNumberWith(AT_Owner_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        AT_Owner = ((String)_AT_Owner.getValue()).trim();

        byte[] AT_Name_Bytes = ByteUtils.subbytes(bytes, 26, 66);
        _AT_Name.setJNSNumberWith(AT_Name_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        AT_Name = ((String)_AT_Name.getValue()).trim();

        // The bank groups start at 66, 120 and 174, each 54 bytes after the previous one. Within a
        // group, the code, name and account sit at +0, +4 and +14.
        byte[] BankCode1_Bytes = ByteUtils.subbytes(bytes, 66, 70);
        _BankCode1.setJNSNumberWith(BankCode1_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        BankCode1 = ((String)_BankCode1.getValue()).trim();

        byte[] BankName1_Bytes = ByteUtils.subbytes(bytes, 70, 80);
        _BankName1.setJNSNumberWith(BankName1_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        BankName1 = ((String)_BankName1.getValue()).trim();

        byte[] BankAccount1_Bytes = ByteUtils.subbytes(bytes, 80, 120);
        _BankAccount1.setJNSNumberWith(BankAccount1_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        BankAccount1 = ((String)_BankAccount1.getValue()).trim();

        byte[] BankCode2_Bytes = ByteUtils.subbytes(bytes, 120, 124);
        _BankCode2.setJNSNumberWith(BankCode2_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        BankCode2 = ((String)_BankCode2.getValue()).trim();

        byte[] BankName2_Bytes = ByteUtils.subbytes(bytes, 124, 134);
        _BankName2.setJNSNumberWith(BankName2_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        BankName2 = ((String)_BankName2.getValue()).trim();

        byte[] BankAccount2_Bytes = ByteUtils.subbytes(bytes, 134, 174);
        _BankAccount2.setJNSNumberWith(BankAccount2_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        BankAccount2 = ((String)_BankAccount2.getValue()).trim();

        byte[] BankCode3_Bytes = ByteUtils.subbytes(bytes, 174, 178);
        _BankCode3.setJNSNumberWith(BankCode3_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        BankCode3 = ((String)_BankCode3.getValue()).trim();

        byte[] BankName3_Bytes = ByteUtils.subbytes(bytes, 178, 188);
        _BankName3.setJNSNumberWith(BankName3_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        BankName3 = ((String)_BankName3.getValue()).trim();

        // The last field ends at 228, the full record width.
        byte[] BankAccount3_Bytes = ByteUtils.subbytes(bytes, 188, 228);
        _BankAccount3.setJNSNumberWith(BankAccount3_Bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
        BankAccount3 = ((String)_BankAccount3.getValue()).trim();
    }

    /**
     * Gives one "label: value" line per field with no trailing newline; fields not yet decoded
     * print as null.
     */
    public String log(){
        return  "AT_Number: " + AT_Number + "\n" +
                "AT_Pass : " + AT_Pass + "\n" +
                "AT_Owner : " + AT_Owner + "\n" +
                "AT_Name : " + AT_Name + "\n" +
                "BankCode1: " + BankCode1 + "\n" +
                "BankName1 : " + BankName1 + "\n" +
                "BankAccount1 : " + BankAccount1 + "\n" +
                "BankCode2 : " + BankCode2 + "\n" +
                "BankName2 : " + BankName2 + "\n" +
                "BankAccount2 : " + BankAccount2 + "\n" +
                "BankCode3 : " + BankCode3 + "\n" +
                "BankName3: " + BankName3 + "\n" +
                "BankAccount3: " + BankAccount3;
    }
}

/*
 * Decodes a reply whose body is either an error message or a run of fixed-width fields followed by
 * a counted list of account records. JCNV's decoding runs first and leaves cursor and errorCode
 * set. An error code of 0x7F means every remaining byte is message text. Otherwise each field is
 * sliced from cursor, decoded with PacketStringEncoding and trimmed, and cursor then moves by the
 * same width, so the slices must stay in wire order. The four-character AccountCounter sets how
 * many records follow, and each record's bytes are decoded by its own JCNV7FF220_ACCOUNT.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JCNV;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * <Parameter key="JCNV7FF220_RECV_MAIN_IP" type="ascii" length="015"/> <!-- Main Server IP -->
 * <Parameter key="JCNV7FF220_RECV_BACKUP_IP" type="ascii" length="015"/> <!-- Backup Server IP -->
 * <Parameter key="JCNV7FF220_RECV_ConMode" type="ascii" length="003"/>
 * <Parameter key="JCNV7FF220_RECV_NetPort" type="int" length="00004"/> <!-- Network Port -->
 * <Parameter key="JCNV7FF220_RECV_AutoPort" type="int" length="00004"/> <!-- Auto Port -->
 * <Parameter key="JCNV7FF220_RECV_DateTime" type="ascii" length="014"/> <!-- Server Date Time -->
 * <Parameter key="JCNV7FF220_RECV_UserType" type="ascii" length="001"/>
 * <Parameter key="JCNV7FF220_RECV_SocialSecurityNumber" type="ascii" length="020"/>
 * <Parameter key="JCNV7FF220_RECV_HTS_Name" type="ascii" length="040"/>
 * <Parameter key="JCNV7FF220_RECV_HTS_Password" type="ascii" length="026"/>
 * <Parameter key="JCNV7FF220_RECV_UserLevel" type="ascii" length="002"/>
 * <Parameter key="JCNV7FF220_RECV_AttachingBranch" type="ascii" length="003"/>
 * <Parameter key="JCNV7FF220_RECV_Branch" type="ascii" length="002"/>
 * <Parameter key="JCNV7FF220_RECV_MyNeyLastConnectTime" type="ascii" length="019"/>
 * <Parameter key="JCNV7FF220_RECV_MaximumConnection" type="ascii" length="004"/>
 * <Parameter key="JCNV7FF220_RECV_CurrentConnection" type="ascii" length="004"/>
 * <Parameter key="JCNV7FF220_RECV_AgencyNumber" type="ascii" length="003"/>
 * <Parameter key="JCNV7FF220_RECV_DepartmentNumber" type="ascii" length="003"/>
 * <Parameter key="JCNV7FF220_RECV_OTPStatus" type="ascii" length="001"/>
 * <Parameter key="JCNV7FF220_RECV_OTPIndex" type="ascii" length="002"/>
 * <Parameter key="JCNV7FF220_RECV_OTPPassword" type="ascii" length="013"/>
 * <Parameter key="JCNV7FF220_RECV_LastVersion" type="ascii" length="010"/> <!-- Last Version -->
 * <Parameter key="JCNV7FF220_RECV_AcceptedVersion" type="ascii" length="010"/> <!-- Support Version -->
 *
 * <Parameter key="JCNV7FF220_RECV_AccountCounter" type="ascii" length="004"/>
 *
 * <Parameter key="JCNV7FF220_RECV_ACCOUNT" type="N/A" loop="AccountCounter" length="0">
 * <Process>
 * <LoopParameter key="JCNV7FF220_RECV_AT_Number" type="ascii" length="012"/> <!-- Account Number -->
 * <LoopParameter key="JCNV7FF220_RECV_AT_Pass" type="ascii" length="013"/> <!-- Account Password -->
 * <LoopParameter key="JCNV7FF220_RECV_AT_Owner" type="ascii" length="001"/> <!-- AT_Owner -->
 * <LoopParameter key="JCNV7FF220_RECV_AT_Name" type="ascii" length="040"/> <!-- AT_Name -->
 * <LoopParameter key="JCNV7FF220_RECV_BankCode1" type="ascii" length="004"/>
 * <LoopParameter key="JCNV7FF220_RECV_BankName1" type="ascii" length="010"/>
 * <LoopParameter key="JCNV7FF220_RECV_BankAccount1" type="ascii" length="040"/>
 * <LoopParameter key="JCNV7FF220_RECV_BankCode2" type="ascii" length="004"/>
 * <LoopParameter key="JCNV7FF220_RECV_BankName2" type="ascii" length="010"/>
 * <LoopParameter key="JCNV7FF220_RECV_BankAccount2" type="ascii" length="040"/>
 * <LoopParameter key="JCNV7FF220_RECV_BankCode3" type="ascii" length="004"/>
 * <LoopParameter key="JCNV7FF220_RECV_BankName3" type="ascii" length="010"/>
 * <LoopParameter key="JCNV7FF220_RECV_BankAccount3" type="ascii" length="040"/>
 * </Process>
 * </Parameter>
 */
public class JCNV7FF220 extends JCNV {
    /**
     * Set only by decoding; each holds trimmed text, and the two ports hold decimal strings.
     */
    public String MAIN_IP, BACKUP_IP, ConMode, NetPort, AutoPort, DateTime,
        UserType, SocialSecurityNumber, HTS_Name, HTS_Password, UserLevel, AttachingBranch,
        Branch, MyNeyLastConnectTime, MaximumConnection, CurrentConnection, AgencyNumber;
    public String DepartmentNumber, OTPStatus,OTPIndex, OTPPassword, LastVersion,AcceptedVersion,AccountCounter;
    /**
     * decoding appends to this list and never clears it, so decoding twice on one instance keeps
     * the records from both calls.
     */
    public ArrayList<JCNV7FF220_ACCOUNT> accountList = new ArrayList<>();

    @Override
    public void decoding(byte[] bytes) {
        // Runs first so that errorCode and cursor, read right after, come from this packet.
        super.decoding(bytes);

        // errorCode holds a Byte, which is unboxed here and compared with 127.
        if ((Byte)errorCode.getValue() == 0x7F) {
            byte[] msgErrorBytes = ByteUtils.subbytes(bytes, (int)cursor, bytes.length);
            try {
                // If the charset name is not supported, the stack trace is printed and
                // errorMessage keeps its previous value.
                errorMessage = new String(msgErrorBytes, PacketStringEncoding);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                // Body offsets from here are MAIN_IP 0–15, BACKUP_IP 15–30, ConMode 30–33, NetPort
                // 33–37, AutoPort 37–41, DateTime 41–55, and so on up to AccountCounter at
                // 218–222. The fixed part therefore takes 222 bytes before the records. Each slice
                // ends at cursor plus the width that cursor advances by right after it.
                byte[] MAIN_IP_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 15);
                MAIN_IP = new String(MAIN_IP_Bytes, PacketStringEncoding).trim();
                cursor += 15;

                byte[] BACKUP_IP_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 15);
                BACKUP_IP = new String(BACKUP_IP_Bytes, PacketStringEncoding).trim();
                cursor += 15;


                byte[] ConMode_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 3);
                ConMode = new String(ConMode_Bytes, PacketStringEncoding).trim();
                cursor += 3;

                byte[] NetPort_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 4);
                // The four bytes are read as a big-endian signed int and written in decimal: 00 00
                // 1F 90 becomes "8080". NetPort and AutoPort are the only fields not decoded as
                // text.
                NetPort = ByteBuffer.wrap(NetPort_Bytes).getInt()+"";
                cursor += 4;

                byte[] AutoPort_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 4);
                AutoPort = ByteBuffer.wrap(AutoPort_Bytes).getInt()+"";
                cursor += 4;

                byte[] DateTime_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 14);
                DateTime = new String(DateTime_Bytes, PacketStringEncoding).trim();
                cursor += 14;

                byte[] UserType_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 1);
                UserType = new String(UserType_Bytes, PacketStringEncoding).trim();
                cursor += 1;

                byte[] SocialSecurityNumber_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 20);
                SocialSecurityNumber = new String(SocialSecurityNumber_Bytes, PacketStringEncoding).trim();
                cursor += 20;

                byte[] HTS_Name_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 40);
                HTS_Name = new String(HTS_Name_Bytes, PacketStringEncoding).trim();
                cursor += 40;

                byte[] HTS_Password_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 26);
                HTS_Password = new String(HTS_Password_Bytes, PacketStringEncoding).trim();
                cursor += 26;

                byte[] UserLevel_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 2);
                UserLevel = new String(UserLevel_Bytes, PacketStringEncoding).trim();
                cursor += 2;

                byte[] AttachingBranch_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 3);
                AttachingBranch = new String(AttachingBranch_Bytes, PacketStringEncoding).trim();
                cursor += 3;

                byte[] Branch_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 2);
                Branch = new String(Branch_Bytes, PacketStringEncoding).trim();
                cursor += 2;

                byte[] MyNeyLastConnectTime_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 19);
                MyNeyLastConnectTime = new String(MyNeyLastConnectTime_Bytes, PacketStringEncoding).trim();
                cursor += 19;

                byte[] MaximumConnection_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 4);
                MaximumConnection = new String(MaximumConnection_Bytes, PacketStringEncoding).trim();
                cursor += 4;

                byte[] CurrentConnection_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 4);
                CurrentConnection = new String(CurrentConnection_Bytes, PacketStringEncoding).trim();
                cursor += 4;

                byte[] AgencyNumber_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 3);
                AgencyNumber = new String(AgencyNumber_Bytes, PacketStringEncoding).trim();
                cursor += 3;

                byte[] DepartmentNumber_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 3);
                DepartmentNumber = new String(DepartmentNumber_Bytes, PacketStringEncoding).trim();
                cursor += 3;

                byte[] OTPStatus_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 1);
                OTPStatus = new String(OTPStatus_Bytes, PacketStringEncoding).trim();
                cursor += 1;

                byte[] OTPIndex_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 2);
                OTPIndex = new String(OTPIndex_Bytes, PacketStringEncoding).trim();
                cursor += 2;

                byte[] OTPPassword_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 13);
                OTPPassword = new String(OTPPassword_Bytes, PacketStringEncoding).trim();
                cursor += 13;

                byte[] LastVersion_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 10);
                LastVersion = new String(LastVersion_Bytes, PacketStringEncoding).trim();
                cursor += 10;

                byte[] AcceptedVersion_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 10);
                AcceptedVersion = new String(AcceptedVersion_Bytes, PacketStringEncoding).trim();
                cursor += 10;

                byte[] AccountCounter_Bytes      = ByteUtils.subbytes(bytes, (int)cursor, (int)cursor + 4);
                AccountCounter = new String(AccountCounter_Bytes, PacketStringEncoding).trim();
                cursor += 4;

                // The count is read as decimal text, so "0003" gives 3. Blank or non-numeric text
                // throws NumberFormatException. The UnsupportedEncodingException catch below does
                // not handle it, so it reaches the caller.
                int counter = Integer.parseInt(AccountCounter);
                // cursor stays at the start of the record block throughout the loop; each record's
                // position comes from i times the record size.
                for (int i = 0; i < counter; i++) {
                    JCNV7FF220_ACCOUNT account = new JCNV7FF220_ACCOUNT();
                    // Stops at the first record that would run past the packet and keeps the
                    // records already read. Example with a record size of 228 and cursor at 250: i
                    // = 0 needs 478 bytes and i = 1 needs 706, so a 600-byte packet yields one
                    // record.
                    if (bytes.length < cursor + (i+1)*account.accumulateSize) {
                        break;
                    }

                    // Record i covers cursor + i*size up to cursor + (i+1)*size, so
                    // JCNV7FF220_ACCOUNT sees its own offsets starting at 0.
                    account.decoding(ByteUtils.subbytes(bytes,
                            (int)cursor+(i*(int)account.accumulateSize),
                            (int)cursor+(i+1)*(int)account.accumulateSize));
                    accountList.add(account);
                }

            } catch (UnsupportedEncodingException e){
                // On an encoding failure, decoding stops at that field; fields and records set
                // before it keep their values.
                e.printStackTrace();
            }
        }
    }

    @Override
    public byte[] build() {
        return null;
    }
}

/*
 * Reads a reply whose payload after the inherited decoding is either error text or a 4-byte
 * unsigned sequence number stored in SeqNo. The constructor registers that 4-byte field, with an
 * empty name, for building.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JCNV;

import java.io.UnsupportedEncodingException;

public class JCNV7FF279 extends JCNV {
	public long SeqNo;

	private JNSNumber _SeqNo = new JNSNumber();

	public JCNV7FF279() {
		super();
     
		addParameterWithName("", _SeqNo, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
        
	}

	@Override
	public void decoding(byte[] arrbuf) {
		if (arrbuf == null || arrbuf.length == 0)
			return;

		super.decoding(arrbuf);
		// An error code of 0x7F means every byte from the cursor to the end is message text,
		// decoded with PacketStringEncoding.
		if ((Byte)errorCode.getValue() == (byte)0x7F) {
			byte[] data = ByteUtils.subbytes(arrbuf, (int)this.cursor, arrbuf.length);
			try {
				this.errorMessage = new String(data, PacketStringEncoding);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			try {
				byte[] data = ByteUtils.subbytes(arrbuf, (int)this.cursor,
						(int)this.cursor + 4);
				// Otherwise the next 4 bytes are read as an unsigned long, and the cursor moves
				// past them.
				_SeqNo.setJNSNumberWith(data,JNSNumber.FORMAT.FM_UNSIGNED_LONG);
				SeqNo = (Long)_SeqNo.getValue();
				this.cursor += 4;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

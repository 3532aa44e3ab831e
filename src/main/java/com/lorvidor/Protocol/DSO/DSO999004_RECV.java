/*
 * Decodes a list response after the 16-byte header. It skips 4 bytes, reads a 4-byte big-endian
 * count, then reads a 2-byte value that sets how many DSO999004_LIST entries are parsed, each
 * starting at the previous entry's end. Exceptions are swallowed silently, so a short buffer
 * leaves a partial list and whatever count was read.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO999004_RECV extends JPacket {
	public int count;	
	public ArrayList<DSO999004_LIST> list = new ArrayList<DSO999004_LIST>();
	
	public DSO999004_RECV() {
		super();
	}

	@Override
	public void decoding(byte[] pBuffer) {
		
		this.cursor = 16; 
		
		try {
            /********************************************
             * 무작위번호 4 byte
             ********************************************/
           this.cursor = this.cursor + 4;
           
            /********************************************
             * 이체대상수 - Numeric
             ********************************************/
        	this.count = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int)this.cursor , (int)this.cursor+ 4)).getInt();
            this.cursor = this.cursor + 4;
            
            /********************************************
             * 본문길이 2 byte
             ********************************************/
            char length = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int)this.cursor , (int)this.cursor+ 2)).getChar();
            this.cursor = this.cursor + 2;
	
            /********************************************
             * 리스트
             ********************************************/		
			for ( int i = 0; i < length; i++ ) {
				DSO999004_LIST res_list = new DSO999004_LIST(pBuffer, this.cursor);
				this.list.add(res_list);				
				this.cursor = res_list.getPassByte();
			}
			
		} catch (Exception e) {
		}
	}
}

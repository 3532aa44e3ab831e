/*
 * Decodes the holdings reply body. It skips a 16-byte header and 4 more bytes, reads the
 * cumulative count at byte 20 and a 2-byte row count at byte 24, then builds that many
 * DSO602020_LIST rows. Each row starts where the previous one ended. A one-byte flag follows; 0x01
 * means a status block whose next date and list count getNextDate and getListCnt expose.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO602020_RECV extends JPacket {
	public int oreadcount;
	private byte next;
	public DSO602020_STATUS dso_status;
	public ArrayList<DSO602020_LIST> list = new ArrayList<DSO602020_LIST>();

	private static final int O_READ_COUNT_SIZE = 4;
	private static final int LIST_COUNT_SIZE = 4;
	private static final int NEXT_DATE_SIZE = 11;
	private static final int NEXT_SIZE = 1;

	public void decoding(byte[] body) {

		// cursor is assigned rather than added to, so each call restarts at the header. list is
		// not cleared, so a second call appends rows.
		cursor = 16; // Header
		
		// Every exception is swallowed. Rows already parsed stay in list, and dso_status may stay
		// null, which the getters below turn into "" and 0.
		try {
			cursor += 4;
			// O_READ_COUNT_SIZE - 조회 누적건수 4
			cursor += o_read_count(body);
			// 리스트 카운트 2
			int listCount = list_count(body);
			// LIST
			for (int i = 0; i < listCount; i++) {
				DSO602020_LIST dsoList = new DSO602020_LIST(body, cursor);
				list.add(dsoList);
				cursor = dsoList.getPassByte();
			}

			// NEXTYN
			next = body[(int) cursor];
			cursor += NEXT_SIZE;
			
			// NEXT BODY EXIST
			if (next == 0x01) {
				dso_status = new DSO602020_STATUS(body, cursor);
			} else {
				// This constructor leaves nextdate null, so when the flag is not 0x01, getNextDate
				// returns null rather than "".
				dso_status = new DSO602020_STATUS();
			}
		}catch (Exception e) {
			
		}
	}

	public byte getNext(){
		return next;
	}
	
	public String getNextDate(){
		String nextDate = "";
		if(dso_status != null){
			nextDate = dso_status.nextdate;
		}
		return nextDate;
	}
	
	
	public int getListCnt(){
		int count = 0;
		if(dso_status != null){
			count = dso_status.listcnt;
		}
		return count;
	}
	
	
	
	/**
	 * 보유종목조회 장내
	 * 
	 * @param body
	 * @return 조회누적건수
	 */
	private int o_read_count(byte[] body) {
		oreadcount = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + O_READ_COUNT_SIZE))).getInt();
		return O_READ_COUNT_SIZE;
	}
	
	/**
	 * 보유종목조회 장내
	 * 
	 * @param body
	 */
	private int list_count(byte[] body) {
		char listCnt=ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 2))).getChar();
		cursor +=2;
		return listCnt;
	}

	public ArrayList<DSO602020_LIST> getListDSO602020(){
		return list;
	}
	
}

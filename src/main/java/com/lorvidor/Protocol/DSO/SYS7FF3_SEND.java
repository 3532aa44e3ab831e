/*
 * Builds a request whose header has fixed process, service and request-key values. The body starts
 * with a one-byte command, a one-byte type and a four-byte item count, followed by one fixed-width
 * string parameter per item. setItems adds items at once, while addItems queues them in listItems
 * and build adds them just before serialising. setStringNumByte changes the item width shared by
 * all instances, so it must run before items are added.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SYS7FF3_SEND extends JPacket{
	private static final int PROCESS_ID_SIZE = 32755;
	private static final int SERVICE_ID_SIZE = 0;
	private static final int REQUEST_KEY_SIZE = 45;

	private static final int COMMAND_SIZE = 1;
	private static final int TYPE_SIZE = 1;
	/**
	 * Not final: setStringNumByte changes it, and the new width applies to every instance of the
	 * class.
	 */
	private static int ITEM_CODE_SIZE = 4;
	private static final int NUM_ITEM_SIZE = 4;
	
	private static final String PARAM_TYPE = "type";
	private static final String PARAM_COMMAND = "command";
	private static final String PARAM_ITEMS = "items";
	private static final String PARAM_ITEMS_SIZE = "sizeItems";


	
	/**
	 * These three objects are registered as body parameters in the constructor, so later setters
	 * change the bytes that build serialises.
	 */
	private JNSNumber _size;
	private JNSNumber _type;
	private JNSNumber _command;
	private int size;

	private ArrayList<String> items = null;
	private byte type;
	private byte command;
	
	private ArrayList<String> listItems;
	
	public SYS7FF3_SEND(){
		super();
		this.initPacketHeader();
		
		//Set header
		this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.requestKey.setJNSNumberWith(REQUEST_KEY_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		
		//param
		this._command = new JNSNumber(new byte[COMMAND_SIZE], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		this._type = new JNSNumber(new byte[TYPE_SIZE], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		this._size = new JNSNumber(new byte[NUM_ITEM_SIZE], JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	
		
		this.items = new ArrayList<String>();
		
		this.addParameterWithName(PARAM_COMMAND, this._command, JNSNumber.FORMAT.FM_UNSIGNED_BYTE,COMMAND_SIZE);
		this.addParameterWithName(PARAM_TYPE, this._type, JNSNumber.FORMAT.FM_UNSIGNED_BYTE,TYPE_SIZE);
		this.addParameterWithName(PARAM_ITEMS_SIZE, this._size, JNSNumber.FORMAT.FM_UNSIGNED_LONG, NUM_ITEM_SIZE);
		this.listItems = new ArrayList<String>();
	}
	
	@Override
	public byte[] build() throws UnsupportedEncodingException {
		// Queued items are copied in only when at least one exists. With none queued, the count
		// parameter and the items from setItems are left as they are.
		if(this.listItems != null && this.listItems.size()>0) {
			this.items = this.listItems;
			this.size = this.items.size();
			this._size.setJNSNumberWith(this.size, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
			 //Items
			for(int i = 0; i<this.items.size();i++) {
				JNSNumber item = new JNSNumber(new byte[SYS7FF3_SEND.ITEM_CODE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
				item.setJNSNumberWith(this.items.get(i), JNSNumber.FORMAT.FM_FIXED_STRING);
				this.addParameterWithName(SYS7FF3_SEND.PARAM_ITEMS + i, item, JNSNumber.FORMAT.FM_FIXED_STRING, SYS7FF3_SEND.ITEM_CODE_SIZE);
			}
		}
		
		
		return super.build();
	}


	
	public byte getCommand() {
		return command;
	}

	/**
	 * Keeps the plain field and the one-byte parameter in step, so getCommand reports what is
	 * sent.
	 */
	public void setCommand(byte command) {
		this.command = command;
		this._command.setJNSNumberWith(command, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}

	public byte getType() {
		return type;
	}

	/**
	 * Like setCommand, this updates both the field and the serialised byte.
	 */
	public void setType(byte type) {
		this.type = type;
		this._type.setJNSNumberWith(type, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}
	
	/**
	 * Affects only items created after the call, in every instance; items already added keep their
	 * width.
	 */
	public void setStringNumByte(int num) {
		SYS7FF3_SEND.ITEM_CODE_SIZE = num;
	}

	public ArrayList<String> getItems() {
		return items;
	}

	/**
	 * Replaces items, sets the count to the list size and adds one parameter per element; a null
	 * list throws on size(). If addItems was also used, build later overwrites items and the count
	 * with listItems.
	 */
	public void setItems(ArrayList<String> items) {
		this.items = items;
		this.size = this.items.size();
		this._size.setJNSNumberWith(this.size, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		 //Items
		for(int i = 0; i<items.size();i++) {
			JNSNumber item = new JNSNumber(new byte[SYS7FF3_SEND.ITEM_CODE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
			item.setJNSNumberWith(this.items.get(i), JNSNumber.FORMAT.FM_FIXED_STRING);
			this.addParameterWithName(SYS7FF3_SEND.PARAM_ITEMS + i, item, JNSNumber.FORMAT.FM_FIXED_STRING, SYS7FF3_SEND.ITEM_CODE_SIZE);
		}
	}
	/**
	 * The queued item reaches the body only when build runs.
	 */
	public void addItems(String item) {
		if(this.listItems!=null) {
			this.listItems.add(item);
		}
	}


	/**
	 * Replaces the request key that the constructor set.
	 */
	public void setRequestKey(int key)
	{
		this.header.requestKey.setJNSNumberWith(key, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

}

/*
 * A background thread, started by its own constructor, writes byte arrays to one DataOutputStream:
 * send stores the array and wakes the thread, which writes, flushes and clears it. Because run
 * holds the monitor except while inside wait, send blocks until the previous array has been
 * written, so no array is overwritten.
 */
package com.lorvidor.Protocol.Socket;

import java.io.DataOutputStream;

public class SenderMessage extends Thread {
	private long lastTimeMessageSent = 0;
	private DataOutputStream outputStream;
	private byte[] message;

	public SenderMessage(DataOutputStream outputStream) {
		this.outputStream = outputStream;
		start();
	}

	public synchronized boolean send(byte[] message) {
		this.message = message;
		notify();
		return true;
	}

	@Override
	public synchronized void run() {
		while (true) {
			if (message == null)
				try {
					wait();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			if (message != null) {
				try {
					outputStream.write(message);
					outputStream.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
				message = null;
			}
		}
	}
}

/*
 * Holds a process-wide connection manager. getInstance keeps one instance built on the application
 * context, doConnect and doReConnect create a fresh SocketConnection and start a ReaderMessage
 * thread, and sendMessage and sendMessageWithDelay write through that connection. The reader polls
 * every 50 ms, splits received bytes into packets using a 4-byte length prefix, carries trailing
 * partial bytes in byterecv, and hands whole packets to the current MessageListener. Removing the
 * last handler closes the connection, and closeConnection clears the singleton so the next
 * getInstance builds a new manager.
 */
package com.lorvidor.Protocol.Socket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Util.Constant;

import java.nio.ByteBuffer;
import java.util.Vector;

public class SocketManager {

	private static SocketManager mInstance;
	/**
	 * Only one listener is held, and each send with a non-null listener replaces it, so replies go
	 * to the latest caller.
	 */
	private MessageListener messListener; // listener send message to listener
	/**
	 * Each reader loops only while it is the current value here, so assigning a new reader retires
	 * the old ones.
	 */
	private volatile ReaderMessage readerMess; // receiver message from server
	private SocketConnection socketConnection; // socket connection client socket
	public boolean isConnected = false;
	private boolean isRun = false;
	private Thread mainThread; // Thread receiver message from socket
	private static final Object mLock = new Object();
	private Context context;
	/**
	 * New handlers go to the front, and a handler already present, by equals, is not added again.
	 */
	public Vector<Handler> handleMessages = new Vector<>();
	/**
	 * Arrays compare by identity, so contains and remove only find the very same int[] instance
	 * that was added.
	 */
	private Vector<int[]> cmdIdLists = new Vector<>();
	int size;
	byte[] msgSystem = new byte[1];
	/**
	 * Holds the bytes of an incomplete packet, or a short tail, until the next read is appended to
	 * it.
	 */
	byte[] byterecv = null;
	/**
	 * Stays false while one pass is parsing, so the poll loop does not start another parse on the
	 * same data.
	 */
	boolean isdone = true;

	public SocketManager(Context context) {
		this.context = context;
	}

	/**
	 * Creation is guarded by mLock, and the application context is stored rather than the caller's
	 * context.
	 */
	public static SocketManager getInstance(Context context) {
		synchronized (mLock) {
			if (mInstance == null)
				mInstance = new SocketManager(context.getApplicationContext());
			return mInstance;
		}
	}

	public void addHandelMessage(Handler handlerMess) {
		if (!handleMessages.contains(handlerMess)) {
			handleMessages.add(0, handlerMess);
		}
	}

	/**
	 * When the last handler is removed, the connection is closed and the singleton is dropped.
	 */
	public void removeHandelMessage(Handler handlerMess) {
		if (handleMessages.contains(handlerMess)) {
			handleMessages.remove(handlerMess);
		}
		if (handleMessages.size() <= 0) {
			closeConnection();
		}
	}

	public void addCommandIdList(int[] commadIdList) {
		if (!cmdIdLists.contains(commadIdList)) {
			cmdIdLists.add(0, commadIdList);
		}
	}

	public void removeCommandIdList(int[] commadIdList) {
		if (cmdIdLists.contains(commadIdList)) {
			cmdIdLists.remove(commadIdList);
		}
	}

	/**
	 * Does not reconnect. Without a connection it reports "Connection error" to the stored
	 * listener, and the 300 ms pause happens only when no new listener is given.
	 */
	public void sendMessageWithDelay(byte[] mess, MessageListener messListener) {
		if (messListener != null) {
			this.messListener = messListener;
		} else { // sleep 300ms before send message
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (socketConnection == null || !socketConnection.isConnected()) {
			this.messListener.onMessage(false, "Connection error", null);
		} else {
			boolean isSend = socketConnection.send(mess);
			if (!isSend) { // if error send message
				this.messListener.onMessage(false, "Send error", null);
				return;
			}
		}
	}

	/**
	 * When not connected, it reconnects first and sends from the callback, which runs on the
	 * connect task's thread; if the reconnect fails, nothing is sent and no listener is called
	 * here.
	 */
	public void sendMessage(final byte[] mess, MessageListener messListener) {
		if (messListener != null) {
			this.messListener = messListener;
		}
		if (socketConnection == null || !socketConnection.isConnected()) {
			doReConnect(new CheckSocketConnectListenner() {
				@Override
				public void done(boolean isSuccess) {
					if (isSuccess) {
						boolean isSend = socketConnection.send(mess);
						if (!isSend) { // if error send message
							SocketManager.this.messListener.onMessage(false, "Send error", null);
							return;
						}
					}
				}
			});
		} else {
			boolean isSend = socketConnection.send(mess);
			if (!isSend) { // if error send message
				this.messListener.onMessage(false, "Send error", null);
				return;
			}
		}
	}

	public void doConnect(final String ipServer, final int port, int checkNewPort, CheckSocketConnectListenner listenner) {
		// ipServer and port are stored in the SocketConnection, but checkNewPort decides which
		// port the socket actually opens.
		if (isConnected && socketConnection != null && socketConnection.isConnected()) {
			return;
		}
		if (socketConnection != null) {
			socketConnection.close();
			socketConnection = null;
		}
		socketConnection = new SocketConnection(ipServer, port);
		socketConnection.checkConnect(checkNewPort, listenner);
		// The reader starts at once, before the asynchronous connect has finished.
		readerMess = new ReaderMessage();
		mainThread = new Thread(readerMess);
		// The thread is kept in mainThread so that closeConnection can interrupt it.
		mainThread.setPriority(Thread.MAX_PRIORITY);
		isRun = true;
		mainThread.start();
	}

	/**
	 * Reuses the url, port and mode of the current connection; without one it reports failure. This
	 * reader thread is not kept in mainThread and stops through isRun or when a newer reader
	 * replaces it.
	 */
	public void doReConnect(CheckSocketConnectListenner listenner) {
		if (socketConnection == null) {
			if (listenner != null) {
				listenner.done(false);
			}
			return;
		}
		String ipServer = socketConnection.url;
		int port = socketConnection.port;
		int checkNewPort = socketConnection.checkNewPort;
		if (socketConnection != null) {
			socketConnection.close();
			socketConnection = null;
		}
		socketConnection = new SocketConnection(ipServer, port);
		socketConnection.checkConnect(checkNewPort, listenner);
		// Replacing readerMess makes any earlier reader leave its loop.
		readerMess = new ReaderMessage();
		Thread t = new Thread(readerMess);
		t.setPriority(Thread.MAX_PRIORITY);
		isRun = true;
		t.start();
	}

	public void closeConnection() {
		// isRun is cleared first so that reader loops exit, and mInstance is nulled so getInstance
		// creates a new manager.
		isRun = false;
		if (socketConnection != null) {
			socketConnection.close();
		}
		if (mainThread != null) {
			mainThread.interrupt();
			mainThread = null;
		}
		mInstance = null;
		if (readerMess != null) {
			readerMess = null;
		}
		messListener = null;
		socketConnection = null;
		System.gc();
	}

	private class ReaderMessage implements Runnable {
		@Override
		public void run() {
			// One pass reads only when bytes are waiting; otherwise it sleeps 50 ms.
			while (isRun && readerMess == this) {
				try {
					if (socketConnection != null) {
						if (!socketConnection.isConnected()) {
							if (messListener != null) {
								messListener.onMessage(false, "Connection error", null);
							}
						} else if (socketConnection.getSocketInstance().getInputStream().available() > 0) {
							if (isdone == true) {
								synchronized (msgSystem) {
									isdone = false;
									// On the main port each read is delivered whole; on other
									// ports the data is split by the length prefix.
									if (socketConnection.getSocketInstance().getPort() == Constant.SOCKET_PORT) {
										msgSystem = socketConnection.received();
										// Reads of 16 bytes or fewer, or of exactly 21 bytes, are
										// dropped.
										if (msgSystem != null && msgSystem.length > 16 && msgSystem.length != 21) {
											try {
												if (messListener != null)
													messListener.onMessage(true, null, msgSystem);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									} else {
										msgSystem = socketConnection.received();
										if (byterecv == null) {
											do {
												if (msgSystem != null && msgSystem.length > 16 && msgSystem.length != 21) {
													// The first 4 bytes give the packet length, and a
													// non-positive value ends the pass, dropping the
													// data.
													size = getSizePacket(msgSystem);
													if (size <= 0) {
														size = 0;
														break;
													}
													// Example: a length of 40 with 40 bytes read
													// delivers the array as it is.
													if (size == msgSystem.length) {
														try {
															JPacketHeader jPacketHeader = new JPacketHeader(msgSystem);
															// A packet whose header processID is 32755 is not
															// delivered and ends this pass; a header that fails
															// to parse still lets the packet through.
															if (Integer.parseInt(jPacketHeader.processID.getValue().toString()) == 32755) {
																break;
															}
														} catch (Exception e) {
															// unreadable header: deliver the packet anyway
														}
														try {
															if (messListener != null) {
																messListener.onMessage(true, null, msgSystem);
																size = 0;
																break;
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
														size = 0;
														break;
													} else if (size < msgSystem.length) {
														try {
															JPacketHeader jPacketHeader = new JPacketHeader(msgSystem);
															if (Integer.parseInt(jPacketHeader.processID.getValue().toString()) == 32755) {
																break;
															}
														} catch (Exception e) {
															// unreadable header: deliver the packet anyway
														}
														try {
															if (messListener != null) {
																messListener.onMessage(true, null, ByteUtils.subbytes(msgSystem, 0, size));
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
														msgSystem = ByteUtils.subbytes(msgSystem, size);
														if (msgSystem.length <= 16) {
															byterecv = msgSystem.clone();
															size = 0;
															break;
														}
													} else if (size > msgSystem.length) {
														byterecv = msgSystem.clone();
														size = 0;
														break;
													}
												} else {
													break;
												}
												Thread.sleep(50);
											} while (size > 0);
										} else {
											// The leftover is prepended to the new bytes, for
											// example 10 carried and 50 new give 60. Packets on
											// this path are not checked for processID 32755.
											if (msgSystem != null) {
												byte[] msgSystemTemp = new byte[byterecv.length + msgSystem.length];
												System.arraycopy(byterecv, 0, msgSystemTemp, 0, byterecv.length);
												System.arraycopy(msgSystem, 0, msgSystemTemp, byterecv.length, msgSystem.length);
												msgSystem = msgSystemTemp;
												byterecv = null;
											}
											do {
												if (msgSystem != null && msgSystem.length > 16 && msgSystem.length != 21) {
													size = getSizePacket(msgSystem);
													if (size <= 0) {
														size = 0;
														break;
													}
													if (size == msgSystem.length) {
														try {
															if (messListener != null) {
																messListener.onMessage(true, null, msgSystem);
																size = 0;
																break;
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
														size = 0;
														break;
													} else if (size < msgSystem.length) {
														try {
															if (messListener != null) {
																messListener.onMessage(true, null, ByteUtils.subbytes(msgSystem, 0, size));
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
														msgSystem = ByteUtils.subbytes(msgSystem, size);
														if (msgSystem.length <= 16) {
															byterecv = msgSystem.clone();
															size = 0;
															break;
														}
													} else if (size > msgSystem.length) {
														byterecv = msgSystem.clone();
														size = 0;
														break;
													}
												} else {
													break;
												}
												Thread.sleep(50);
											} while (size > 0);
										}
									}
								}
								isdone = true;
								Thread.sleep(50);
							} else {
								Thread.sleep(50);
							}
						} else {
							Thread.sleep(50);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (messListener != null) {
						messListener.onMessage(false, "Connection error: " + e, null);
					}
				}
			}
		}
	}

	private void processGlobalMessage(boolean isSuccess, String messString) {
	}

	private Object processMessages(String cmdId, Message paramMessage) {
		return null;
	}

	// determine the connection
	public boolean isSockerConnect() {
		if (socketConnection != null) {
			return socketConnection.isConnected();
		}
		return false;
	}

	/**
	 * Returns 0 for null or for fewer than 4 bytes. Otherwise floatToRawIntBits turns the float
	 * read from the first 4 bytes back into the same bits, which is the big-endian int, for
	 * example 00 00 00 28 gives 40.
	 */
	private int getSizePacket(byte[] data) {
		if (data == null) {
			return 0;
		}
		if (data.length < 4)
			return 0;
		if (data.length == 4) {
			return Float.floatToRawIntBits(ByteBuffer.wrap(data).getFloat());
		} else
			return Float.floatToRawIntBits(ByteBuffer.wrap(data, 0, 4).getFloat());
	}
}

/*
 * Wraps one TCP socket. checkConnect runs a blocking connect on an AsyncTask, which opens the
 * socket to the constructor's url on a port chosen by the checkNewPort mode and reports the
 * outcome through a CheckSocketConnectListenner. Once connected, send writes and flushes whole
 * arrays, and received drains the bytes already available without blocking. The isConnected flag
 * set by connect gates both send and received, and close releases the socket and streams so a
 * later connect opens new ones.
 */
package com.lorvidor.Protocol.Socket;

import android.os.AsyncTask;

import com.lorvidor.Util.Constant;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketConnection {
	public int port;
	public String url;
	public Socket sc;
	private boolean isConnected = false;
	private DataInputStream inputStream;
	private DataOutputStream outputStream;
	private ByteArrayOutputStream byteArrayOutputStream;
	public CheckSocketConnectListenner checkConnectListenner;
	boolean isFirstCompress = true;
	int checkNewPort = 0; // 0: normal port; 1: new port; 2: auto port

	public SocketConnection(String url, int port) {
		this.port = port;
		this.url = url;
		this.byteArrayOutputStream = new ByteArrayOutputStream();
	}

	/**
	 * When sc is null the call throws, and the catch turns that into false, so this is safe to ask
	 * before any connect.
	 */
	public boolean isConnected() {
		try {
			isConnected = sc.isConnected();
		} catch (Exception e) {
			return false;
		}
		return sc.isConnected();
	}

	public Socket getSocketInstance() {
		return sc;
	}

	/**
	 * Reads the remote port from the live socket, which needs a non-null sc; it can differ from
	 * the port field because connect opens the port it is passed.
	 */
	public int getPort() {
		return sc.getPort();
	}

	public void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	/**
	 * The mode is stored so that doReConnect can repeat it, and the listener is called on the
	 * AsyncTask's background thread, not on the caller's thread.
	 */
	public void checkConnect(int checkNewPort, CheckSocketConnectListenner checkConnectListenner) {
		this.checkConnectListenner = checkConnectListenner;
		this.checkNewPort = checkNewPort;
		new checkConnect().execute();
	}

	// blocking socket connection; always connects to the url given in the constructor
	public void connect(String url, int port, final CheckSocketConnectListenner checkConnectListenner) {
		// An existing socket and its streams are reused, so a second call after a success only
		// reports success again without reconnecting.
		try {
			if (sc == null) {
				sc = new Socket(this.url, port);
				// A timeout of zero lets reads block without limit, and keep-alive is switched on
				// for the idle connection.
				sc.setSoTimeout(0);
				sc.setKeepAlive(true);
			}
			if (inputStream == null) {
				InputStream inputStream = sc.getInputStream();
				this.inputStream = new DataInputStream(inputStream);
			}
			if (outputStream == null) {
				OutputStream outputStream = sc.getOutputStream();
				this.outputStream = new DataOutputStream(outputStream);
			}
			isConnected = true;
			if (checkConnectListenner != null) {
				checkConnectListenner.done(true);
			}
		} catch (IOException e) {
			isConnected = false;
			if (checkConnectListenner != null) {
				checkConnectListenner.done(false);
			}
		} catch (Exception e) {
			isConnected = false;
			if (checkConnectListenner != null) {
				checkConnectListenner.done(false);
			}
		}
	}

	/**
	 * Returns null when not connected or when there is no stream, and an empty array when nothing
	 * is waiting. Example: if available reports 30 and then 0, the result holds those 30 bytes;
	 * read may return fewer than requested, so count decides how much is kept.
	 */
	public byte[] received() {
		if (this.isConnected && inputStream != null) {
			// The buffer is shared across calls, so the reset makes each result hold only the
			// bytes of this call.
			byteArrayOutputStream.reset();
			try {
				while (inputStream.available() > 0) {
					byte[] sreceive = new byte[inputStream.available()];
					int count = inputStream.read(sreceive);
					byteArrayOutputStream.write(sreceive, 0, count);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return byteArrayOutputStream.toByteArray();
		}
		return null;
	}

	/**
	 * Returns false when the cached flag is false or when the write fails, instead of throwing.
	 */
	public boolean send(final byte[] mess) {
		try {
			if (!this.isConnected) {
				return false;
			}
			return sendMess(mess);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Both directions are shut down before the close, and the fields are nulled so connect builds
	 * fresh ones. An exception at any step skips the remaining steps without any report.
	 */
	public void close() {
		try {
			if (sc != null) {
				sc.shutdownInput();
				sc.shutdownOutput();
				sc.close();
				sc = null;
			}
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
			System.gc();
		} catch (Exception e) {
		}
	}

	private boolean sendMess(byte[] mess) {
		try {
			if (outputStream != null) {
				outputStream.write(mess);
				outputStream.flush();
				return true;
			}
		} catch (Exception e) {
			// send errors are ignored
		}
		return false;
	}

	/**
	 * Mode 1 closes and clears the socket and streams first, so connect opens a new socket on the
	 * new port. Modes 0 and 2 keep any existing socket, and the ip constant is ignored because
	 * connect uses the stored url.
	 */
	private class checkConnect extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			if (checkNewPort == 1) {
				if (SocketConnection.this.sc != null) {
					try {
						SocketConnection.this.sc.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				SocketConnection.this.sc = null;
				SocketConnection.this.inputStream = null;
				SocketConnection.this.outputStream = null;
				SocketConnection.this.connect(Constant.SOCKET_IP, Constant.SOCKET_NEW_PORT, checkConnectListenner);
			} else if (checkNewPort == 2) {
				SocketConnection.this.connect(Constant.SOCKET_IP, Constant.SOCKET_AUTO_PORT, checkConnectListenner);
			} else {
				SocketConnection.this.connect(Constant.SOCKET_IP, Constant.SOCKET_PORT, checkConnectListenner);
			}
			return 0;
		}
	}
}

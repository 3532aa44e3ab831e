package com.lorvidor.Protocol.Socket;

/**
 * Called on the reader thread: (true, null, packet) for each packet, (false, message, null) on a
 * connection or send error.
 */
public interface MessageListener {
	public void onMessage(boolean isSuccess, String errorMessage, byte[] data);
}

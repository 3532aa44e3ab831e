package com.lorvidor.Protocol.Socket;

/**
 * Result of a connect attempt, called on the connecting background thread.
 */
public interface CheckSocketConnectListenner {
	public void done(boolean isSuccess);
}

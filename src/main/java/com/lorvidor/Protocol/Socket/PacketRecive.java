/*
 * Declares a single callback, onRecive, which is handed one JPacket at a time.
 */
package com.lorvidor.Protocol.Socket;

import com.lorvidor.Protocol.Core.JPacket;

public interface PacketRecive {
	public void onRecive(JPacket packet);
}

/*
 * Runs SocketManager and SocketManagerAuto against a loopback ServerSocket that plays the server,
 * then writes packets from it in chunks that do not line up with packet ends. connect points the
 * static Constant.SOCKET_NEW_PORT at that server, so each test saves the port first and restores
 * it in finally. Packets arrive through the callback given to sendMessage into a queue; each poll
 * waits at most five seconds, and a missing packet makes the compare fail against null.
 */
package com.lorvidor.Protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvidor.Protocol.DSO.DSO110010_SEND;
import com.lorvidor.Protocol.Socket.CheckSocketConnectListenner;
import com.lorvidor.Protocol.Socket.SocketManager;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

/**
 * SocketManager splits one read holding two packets by their length prefix, and joins a packet split
 * across reads; so does SocketManagerAuto for pushes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketManagerTest {

	@Test
	public void twoPacketsInOneReadAreDeliveredApart() throws Exception {
		int savedPort = Constant.SOCKET_NEW_PORT;
		SocketManager manager = new SocketManager(RuntimeEnvironment.getApplication());
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The lambda reads SOCKET_NEW_PORT when connect calls it, after connect has set it to
			// the server's port.
			Socket peer = connect(server, (ip, done) -> manager.doConnect(ip, Constant.SOCKET_NEW_PORT,
					Constant.NEW_SOCKET_PORT, done));
			BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
			byte[] request = new DSO110010_SEND().build();
			manager.sendMessage(request, (ok, error, data) -> {
				if (ok)
					received.add(data);
			});
			// Consumes exactly the request's bytes, so what the server writes next is the answer
			// to it.
			new DataInputStream(peer.getInputStream()).readFully(new byte[request.length]);

			byte[] both = new byte[FIRST.length + SECOND.length];
			System.arraycopy(FIRST, 0, both, 0, FIRST.length);
			System.arraycopy(SECOND, 0, both, FIRST.length, SECOND.length);
			// Both packets go in a single write, so the manager must split them by their size
			// fields.
			peer.getOutputStream().write(both);
			peer.getOutputStream().flush();

			assertArrayEquals(FIRST, received.poll(5, TimeUnit.SECONDS));
			assertArrayEquals(SECOND, received.poll(5, TimeUnit.SECONDS));
			// The same connection then gets a packet cut in the middle of its header.
			splitTenBytesIntoTheSecond(peer, received);
		} finally {
			manager.closeConnection();
			Constant.SOCKET_NEW_PORT = savedPort;
		}
	}

	@Test
	public void pushReadEndingJustIntoTheNextPacketKeepsItsStart() throws Exception {
		int savedPort = Constant.SOCKET_NEW_PORT;
		SocketManagerAuto manager = new SocketManagerAuto(RuntimeEnvironment.getApplication());
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Socket peer = connect(server, (ip, done) -> manager.doConnect(ip, Constant.SOCKET_NEW_PORT,
					Constant.NEW_SOCKET_PORT, done));
			BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
			// A null message: here the server only writes and the callback collects what arrives.
			manager.sendMessage(null, (ok, error, data) -> {
				if (ok)
					received.add(data);
			});
			splitTenBytesIntoTheSecond(peer, received);
		} finally {
			manager.closeConnection();
			Constant.SOCKET_NEW_PORT = savedPort;
		}
	}

	/**
	 * By packet's sizes FIRST is 24 bytes and SECOND 40 (16 header, 4 prefix, 20 body).
	 */
	private static final byte[] FIRST, SECOND;

	static {
		try {
			FIRST = ProtocolTest.packet(601, 30, 4, out -> out.writeInt(1));
			SECOND = ProtocolTest.packet(602, 21, 4, out -> out.write(new byte[20]));
		} catch (IOException e) {
			// A static initializer cannot throw the checked IOException, so it is rethrown as an
			// error.
			throw new AssertionError(e);
		}
	}

	/** Points the new port at server, lets connector connect to it and returns the server's end. */
	private static Socket connect(ServerSocket server, BiConsumer<String, CheckSocketConnectListenner> connector)
			throws Exception {
		// accept gives up after five seconds instead of blocking the test.
		server.setSoTimeout(5000);
		Constant.SOCKET_NEW_PORT = server.getLocalPort();
		CountDownLatch connected = new CountDownLatch(1);
		// The manager connects to the server's own loopback address.
		connector.accept(server.getInetAddress().getHostAddress(), ok -> connected.countDown());
		Socket peer = server.accept();
		// The connect callback must also run before the socket is used.
		assertTrue(connected.await(5, TimeUnit.SECONDS));
		return peer;
	}

	/**
	 * A read that ends ten bytes into the second packet: the first comes at once, and those bytes
	 * wait for the next read to complete the second.
	 */
	private static void splitTenBytesIntoTheSecond(Socket peer, BlockingQueue<byte[]> received) throws Exception {
		// Ten bytes of SECOND are fewer than its 16-byte header, so the size has arrived but the
		// rest of the packet has not.
		byte[] split = new byte[FIRST.length + 10];
		System.arraycopy(FIRST, 0, split, 0, FIRST.length);
		System.arraycopy(SECOND, 0, split, FIRST.length, 10);
		peer.getOutputStream().write(split);
		peer.getOutputStream().flush();
		assertArrayEquals(FIRST, received.poll(5, TimeUnit.SECONDS));
		// The last 30 bytes complete SECOND; it must come out whole, with the ten bytes kept from
		// the first read.
		peer.getOutputStream().write(SECOND, 10, SECOND.length - 10);
		peer.getOutputStream().flush();
		assertArrayEquals(SECOND, received.poll(5, TimeUnit.SECONDS));
	}
}

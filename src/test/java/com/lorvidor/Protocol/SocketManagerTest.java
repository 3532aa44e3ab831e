package com.lorvidor.Protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvidor.Protocol.DSO.DSO110010_SEND;
import com.lorvidor.Protocol.Socket.SocketManager;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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
			server.setSoTimeout(5000);
			Constant.SOCKET_NEW_PORT = server.getLocalPort();
			CountDownLatch connected = new CountDownLatch(1);
			manager.doConnect(server.getInetAddress().getHostAddress(), Constant.SOCKET_NEW_PORT,
					Constant.NEW_SOCKET_PORT, ok -> connected.countDown());
			Socket peer = server.accept();
			assertTrue(connected.await(5, TimeUnit.SECONDS));

			BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
			byte[] request = new DSO110010_SEND().build();
			manager.sendMessage(request, (ok, error, data) -> {
				if (ok)
					received.add(data);
			});
			new DataInputStream(peer.getInputStream()).readFully(new byte[request.length]);

			byte[] first = ProtocolTest.packet(601, 30, 4, out -> out.writeInt(1));
			byte[] second = ProtocolTest.packet(602, 21, 4, out -> out.write(new byte[20]));
			byte[] both = new byte[first.length + second.length];
			System.arraycopy(first, 0, both, 0, first.length);
			System.arraycopy(second, 0, both, first.length, second.length);
			peer.getOutputStream().write(both);
			peer.getOutputStream().flush();

			assertArrayEquals(first, received.poll(5, TimeUnit.SECONDS));
			assertArrayEquals(second, received.poll(5, TimeUnit.SECONDS));

			// a read that ends ten bytes into the next packet keeps those bytes for the next read
			byte[] split = new byte[first.length + 10];
			System.arraycopy(first, 0, split, 0, first.length);
			System.arraycopy(second, 0, split, first.length, 10);
			peer.getOutputStream().write(split);
			peer.getOutputStream().flush();
			assertArrayEquals(first, received.poll(5, TimeUnit.SECONDS));
			peer.getOutputStream().write(second, 10, second.length - 10);
			peer.getOutputStream().flush();
			assertArrayEquals(second, received.poll(5, TimeUnit.SECONDS));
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
			server.setSoTimeout(5000);
			Constant.SOCKET_NEW_PORT = server.getLocalPort();
			CountDownLatch connected = new CountDownLatch(1);
			manager.doConnect(server.getInetAddress().getHostAddress(), Constant.SOCKET_NEW_PORT,
					Constant.NEW_SOCKET_PORT, ok -> connected.countDown());
			Socket peer = server.accept();
			assertTrue(connected.await(5, TimeUnit.SECONDS));
			BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
			manager.sendMessage(null, (ok, error, data) -> {
				if (ok)
					received.add(data);
			});

			byte[] first = ProtocolTest.packet(601, 30, 4, out -> out.writeInt(1));
			byte[] second = ProtocolTest.packet(602, 21, 4, out -> out.write(new byte[20]));
			byte[] split = new byte[first.length + 10];
			System.arraycopy(first, 0, split, 0, first.length);
			System.arraycopy(second, 0, split, first.length, 10);
			peer.getOutputStream().write(split);
			peer.getOutputStream().flush();
			assertArrayEquals(first, received.poll(5, TimeUnit.SECONDS));
			peer.getOutputStream().write(second, 10, second.length - 10);
			peer.getOutputStream().flush();
			assertArrayEquals(second, received.poll(5, TimeUnit.SECONDS));
		} finally {
			manager.closeConnection();
			Constant.SOCKET_NEW_PORT = savedPort;
		}
	}
}

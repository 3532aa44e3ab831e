/*
 * Keeps one shared socket client for the app and turns the raw bytes it reads into messages for a
 * single listener. getInstance creates the instance lazily under a lock. doConnect or doReConnect
 * opens a SocketConnection and starts a ReaderMessage thread. That thread checks the socket about
 * every 50 ms, cuts what it reads into packets using a 4-byte length header, and hands each packet
 * to messListener. The send methods write through the same connection, and sendMessage first
 * reconnects to the last address if the link is down. closeConnection stops every reader and
 * clears the shared state, including the singleton, so the next getInstance builds a fresh object.
 */
package com.lorvidor.Protocol.Socket;

import android.content.Context;
import android.os.Handler;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Util.Constant;

import java.nio.ByteBuffer;
import java.util.Vector;

public class SocketManagerAuto {
    /**
     * Guards the check-and-create in getInstance, so concurrent first calls still produce one
     * instance.
     */
    private static final Object mLock = new Object();
    private static SocketManagerAuto mInstance;
    private Context context;

    private SocketConnection socketConnection;
    public boolean isConnected = false;
    /**
     * Loop flag for every reader thread: set true just before a reader starts, false in
     * closeConnection, which ends all readers at their next check.
     */
    private boolean isRun = false;

    /**
     * Marks which reader is current: a reader loops only while this still points to it, so
     * assigning a new ReaderMessage retires the old thread. Volatile so the old thread sees the
     * change.
     */
    private volatile ReaderMessage readerMess;
    private Thread mainThread;

    /**
     * The single receiver of every packet and error. Each send with a non-null listener replaces
     * it, so the latest caller also gets replies meant for earlier ones.
     */
    private MessageListener messListener;

    /**
     * Held newest first, and only used here to decide when to close: removing the last Handler
     * shuts the connection.
     */
    public Vector<Handler> handleMessages = new Vector<Handler>();
    /**
     * contains and remove compare arrays by identity, so only the same array object is
     * deduplicated or removed, not one with equal contents.
     */
    private Vector<int[]> cmdIdLists = new Vector<int[]>();


    /**
     * Total length of the packet being cut, read from its header. It is reset to 0 after each
     * decision, which is what ends the splitting loops.
     */
    int size;
    byte[] msgSystem = new byte[1];
    /**
     * Leftover bytes of an incomplete packet carried between reads; null means there are none and
     * the next read is split on its own.
     */
    byte[] byterecv = null;
    /**
     * False while a read is being processed; the exception handler also sets it back to true so a
     * failed read does not block later ones.
     */
    boolean isdone = true;

    /**
     * Stores the application context rather than the caller's, so the long-lived singleton does
     * not keep an Activity alive.
     */
    public static SocketManagerAuto getInstance(final Context context) {
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new SocketManagerAuto(context
                        .getApplicationContext());
            }
            return mInstance;
        }
    }

    /**
     * Public, so an instance built here is separate from the one getInstance shares and has its
     * own connection state.
     */
    public SocketManagerAuto(Context context) {
        this.context = context;
    }

    public void addHandelMessage(Handler h) {
        if (!handleMessages.contains(h)) {
            handleMessages.add(0, h);
        }
    }

    /**
     * Closing also happens when h was never registered but the list is already empty.
     */
    public void removeHandelMessage(Handler h) {
        if (handleMessages.contains(h)) {
            handleMessages.remove(h);
        }
        if (handleMessages.size() <= 0) {
            this.closeConnection();
        }
    }

    public void addCommandIdList(int[] cmdIds) {
        if (!cmdIdLists.contains(cmdIds)) {
            cmdIdLists.add(0, cmdIds);
        }
    }

    public void removeCommandIdList(int[] cmdIds) {
        if (cmdIdLists.contains(cmdIds)) {
            cmdIdLists.remove(cmdIds);
        }
    }

    /**
     * Sends the message without reconnecting; waits 300 ms first when no listener is given.
     * @param mess
     * @param mess_listener
     */
    public void sendMessageWithDelay(byte[] mess, MessageListener mess_listener){
        // A null listener keeps the previously stored one and blocks the calling thread for 300 ms
        // before sending.
        if (mess_listener != null) {
            messListener = mess_listener;
        } else {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Never reconnects: with no live connection it only reports an error, and does nothing
        // when no listener is stored.
        if (socketConnection != null && socketConnection.isConnected()) {
            if (!socketConnection.send(mess)) {
                messListener.onMessage(false, "Send error", null);
            }
        } else if (messListener != null) {
            messListener.onMessage(false, "Connection error", null);
        }
    }

    /**
     * ham gui mess di, cho phep reconnect khi mat ket noi
     * @param mess
     * @param mess_listener
     */
    public void sendMessage(final byte[] mess, final MessageListener mess_listener) {
        // The listener is stored before the null check, so a call with a null message still
        // redirects later replies.
        if (mess_listener != null) messListener = mess_listener;
        if (mess == null) return;
        if (socketConnection != null && socketConnection.isConnected()) {
            if (!socketConnection.send(mess)) {
                messListener.onMessage(false, "Send error", null);
            }
        } else {
            // Reuses the stored address. If doReConnect reports false, or there was never a
            // connection, the message is dropped and no error reaches the listener.
            doReConnect(new CheckSocketConnectListenner() {
                @Override
                public void done(boolean isOK) {
                    if (isOK) {
                        if (!socketConnection.send(mess)) {
                            messListener.onMessage(false, "Send error", null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns early only when isConnected is true and the socket is live. Otherwise it closes any
     * old socket, opens a new one, and starts a reader at once. Until the connection reports
     * connected, that reader sends "Connection error" to the listener about every 50 ms.
     */
    public void doConnect(String socketIp, int socketPort, int newPort,
            CheckSocketConnectListenner listenner) {
        if (isConnected == true
                && socketConnection != null
                && socketConnection.isConnected()) {

            return;
        }
        if (socketConnection != null) {
            socketConnection.close();
            socketConnection = null;
        }
        socketConnection = new SocketConnection(socketIp, socketPort);
        socketConnection.checkConnect(newPort, listenner);

        // The new reader replaces the old one, so any earlier reader thread exits and only one
        // reads the socket.
        readerMess = new ReaderMessage();
        mainThread = new Thread(readerMess);

        mainThread.setPriority(Thread.MAX_PRIORITY);
        // Set before start so the new thread's first loop check passes.
        isRun = true;
        mainThread.start();
    }
    /**
     * ham reconnect rieng khi bi mat ket noi
     */
    public void doReConnect(CheckSocketConnectListenner listenner) {
        // With no earlier connection there is no stored address to reuse, so the listener is told
        // false at once.
        if (socketConnection == null) {
            if (listenner != null) listenner.done(false);
            return;
        }
        // The address is copied out first because the old connection is closed and set to null
        // below.
        String socketIp = socketConnection.url;
        int socketPort = socketConnection.port;
        int newPort = socketConnection.checkNewPort;
        if (socketConnection != null) {
            socketConnection.close();
            socketConnection = null;
        }
        socketConnection = new SocketConnection(socketIp, socketPort);
        socketConnection.checkConnect(newPort, listenner);
        readerMess = new ReaderMessage();
        // This thread is not kept in mainThread, so closeConnection stops it by clearing isRun
        // and readerMess.
        Thread thread = new Thread(readerMess);
        thread.setPriority(Thread.MAX_PRIORITY);
        isRun = true;
        thread.start();
    }

    /**
     * Clears isRun first so every reader loop stops, whichever thread it runs on. It also clears
     * mInstance, so callers holding this object keep a reset instance that is no longer the one
     * getInstance returns.
     */
    public void closeConnection() {
        isRun = false;
        if (socketConnection != null) {
            socketConnection.close();
        }
        if (mainThread != null) {
            // Wakes the main reader out of Thread.sleep so it sees the cleared flags without
            // waiting out the delay.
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

    /**
     * Polling loop run by each reader thread. It ends when isRun is cleared or another reader
     * replaces it in readerMess.
     */
    private class ReaderMessage implements Runnable {

        @Override
        public void run() {
            while (isRun && readerMess == this) {
                try {

                    if (socketConnection == null) {
                        Thread.sleep(50);
                        continue;
                    }
                    if (!socketConnection.isConnected()) {
                        if (messListener != null) {
                            messListener.onMessage(false, "Connection error",
                                    null);
                        }
                        Thread.sleep(50);
                        continue;
                    }

                    // Reads only when bytes are waiting instead of blocking, so the loop keeps
                    // checking isRun and readerMess between reads.
                    if (socketConnection.getSocketInstance().getInputStream()
                            .available() > 0) {
                        if (isdone) {
                            synchronized (msgSystem) {
                                isdone = false;
                                // The framing depends on the port: connections on
                                // Constant.SOCKET_PORT deliver each read whole, and all other
                                // ports are split into packets by their length headers.
                                if (socketConnection.getSocketInstance()
                                        .getPort() != Constant.SOCKET_PORT) {
                                    // A buffer of exactly this many bytes is never delivered as a
                                    // packet.
                                    final int BYTE_MIN = 21;
                                    msgSystem = socketConnection.received();
                                    if (byterecv == null) {// rec lan dau tien
                                        do {
                                            // With no leftovers, a read of 16 bytes or fewer, or
                                            // of exactly BYTE_MIN bytes, is discarded because
                                            // byterecv stays null.
                                            if (msgSystem == null
                                                    || msgSystem.length <= 16
                                                    || msgSystem.length == BYTE_MIN) {
                                                break;
                                            }
                                            // The first 4 bytes give the packet's total length,
                                            // header included. For example, bytes 00 00 00 28 give
                                            // 40.
                                            size = getSizePacket(msgSystem);// size
                                            // tin
                                            if (size <= 0) {
                                                size = 0;
                                                break;
                                            }
                                            if (size == msgSystem.length) {
                                                try {
                                                    if (messListener != null) {
                                                        messListener
                                                                .onMessage(true,
                                                                        null,
                                                                        msgSystem);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                size = 0;
                                                break;
                                            } else if (size < msgSystem.length) {
                                                try {
                                                    if (messListener != null) {
                                                        messListener
                                                                .onMessage(true,
                                                                        null,
                                                                        ByteUtils
                                                                                .subbytes(
                                                                                        msgSystem,
                                                                                        0,
                                                                                        size));
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                msgSystem = ByteUtils.subbytes(
                                                        msgSystem, size);
                                                // A rest too short for a header is the start
                                                // of the next packet: it waits for the next read.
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

                                            // Pauses between packets cut from the same read before
                                            // looping again.
                                            Thread.sleep(50);
                                        } while (size > 0);
                                    } else {
                                        // Appends the new read after the stored leftovers, so a
                                        // packet split across reads is cut as one buffer.
                                        if (msgSystem != null) {// gop mang msgSystem va byterecv
                                            byte[] byteTMP = new byte[byterecv.length
                                                    + msgSystem.length];
                                            System.arraycopy(byterecv, 0,
                                                    byteTMP, 0, byterecv.length);
                                            System.arraycopy(msgSystem, 0,
                                                    byteTMP, byterecv.length,
                                                    msgSystem.length);
                                            msgSystem = byteTMP;
                                            byterecv = null;
                                        }
                                        // Same splitting as the first-read branch, applied to the
                                        // joined buffer.
                                        do {
                                            if (msgSystem == null
                                                    || msgSystem.length <= 16
                                                    || msgSystem.length == BYTE_MIN) {
                                                break;
                                            }
                                            size = getSizePacket(msgSystem);// size
                                            // tin
                                            if (size <= 0) {
                                                size = 0;
                                                break;
                                            }
                                            if (size == msgSystem.length) {
                                                try {
                                                    if (messListener != null) {
                                                        messListener
                                                                .onMessage(true,
                                                                        null,
                                                                        msgSystem);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                size = 0;
                                                break;
                                            } else if (size < msgSystem.length) {
                                                try {
                                                    if (messListener != null) {
                                                        messListener
                                                                .onMessage(true,
                                                                        null,
                                                                        ByteUtils
                                                                                .subbytes(
                                                                                        msgSystem,
                                                                                        0,
                                                                                        size));
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                msgSystem = ByteUtils.subbytes(
                                                        msgSystem, size);
                                                // A rest too short for a header is the start
                                                // of the next packet: it waits for the next read.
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

                                            Thread.sleep(50);
                                        } while (size > 0);
                                    }

                                } else {
                                    // On SOCKET_PORT there is no splitting: one read is one
                                    // message, delivered only if it is longer than 16 bytes and
                                    // not exactly 21.
                                    msgSystem = socketConnection.received();
                                    if (msgSystem != null
                                            && msgSystem.length > 16
                                            && msgSystem.length != 21) {
                                        try {
                                            if (messListener != null) {
                                                messListener.onMessage(true, null,
                                                        msgSystem);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            isdone = true;
                        }
                    }
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                    isdone = true;
                    if (messListener != null) {
                        messListener.onMessage(false, "Connection error: " + e,
                                null);
                    }
                }
            }
        }
    }

    /**
     * Reading the bytes as a float and taking its raw bits returns the same bits, so this is the
     * first 4 bytes as a big-endian int. Fewer than 4 bytes give 0.
     */
    private int getSizePacket(byte[] data) {
        if (data == null || data.length < 4) {
            return 0;
        }
        if (data.length == 4) {
            return (int) Float.floatToRawIntBits(ByteBuffer.wrap(data)
                    .getFloat());
        } else {
            return (int) Float.floatToRawIntBits(ByteBuffer.wrap(data, 0, 4)
                    .getFloat());
        }
    }

    /**
     * Unlike doConnect, this checks only the live socket and ignores isConnected.
     */
    public boolean isSockerConnect()
    {
        if(socketConnection != null && socketConnection.isConnected())
        {
            return true;
        }
        return false;
    }
}

package com.lorvidor.activity;

import android.app.Activity;
import android.content.Context;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.Socket.CheckSocketConnectListenner;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManager;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.LocaleManager;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.Utils;

import org.stockchart.StockChartView;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the screens hosted in a tab group. Requests go out on SocketManager's connection, pushes
 * (AUTO11, AUTO12, AUTO19) arrive on SocketManagerAuto's, and every packet decoded for this screen
 * reaches recivePacket on the UI thread.
 */
public class LorviDorActivity extends Activity {

    private static final String TAG = LorviDorActivity.class.getSimpleName();

    /**
     * One thread connects and writes, in call order, so no socket work runs on the UI thread.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    protected NumberFormat numberFormat = NumberFormat.getInstance();

    private StockChartView mStockChartView;
    private final ArrayList<String> mAutoItems11 = new ArrayList<>();
    private final ArrayList<String> mAutoItems12 = new ArrayList<>();
    private final ArrayList<String> mAutoItems19 = new ArrayList<>();

    /**
     * Requests sent with a listener and not yet answered, oldest first. The server answers the
     * requests of one connection in order, each with a packet of the request's transaction.
     */
    private static final LinkedList<Pending> PENDING = new LinkedList<>();
    private static Pending sLast;
    private static Pending sRestOwner;
    private static int sRest;
    private static byte[] sHead;

    /**
     * The request connection's one listener: it hands each reply to the screen that asked for it.
     * Errors go to the newest sender; the reader also reports one while the connection is still
     * being made, which is dropped once the connection is up.
     */
    private static final MessageListener ROUTER = new MessageListener() {
        @Override
        public void onMessage(boolean isSuccess, String message, byte[] data) {
            if (isSuccess && data != null) {
                route(data);
                return;
            }
            Pending last = sLast;
            if (last != null && last.screen.isAlive() && !SocketManager.getInstance(last.screen).isSockerConnect()) {
                last.listener.onMessage(false, message, null);
            }
        }
    };

    private static final class Pending {
        final int transaction;
        final MessageListener listener;
        final LorviDorActivity screen;

        Pending(int transaction, MessageListener listener, LorviDorActivity screen) {
            this.transaction = transaction;
            this.listener = listener;
            this.screen = screen;
        }
    }

    private final MessageListener mPacketListener = new MessageListener() {
        private byte[] part;

        @Override
        public void onMessage(boolean isSuccess, String message, byte[] data) {
            if (isSuccess && data != null) {
                if (part != null) {
                    data = ByteUtils.combinedTwoByteArray(part, data);
                    part = null;
                }
                if (data.length >= 4 && ByteBuffer.wrap(data).getInt() > data.length) {
                    part = data;
                    return;
                }
                dispatch(data);
            }
        }
    };

    private final MessageListener mAutoListener = new MessageListener() {
        @Override
        public void onMessage(boolean isSuccess, String message, byte[] data) {
            if (isSuccess && data != null) {
                dispatch(data);
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language chosen in the settings, as MainActivity has it.
        super.attachBaseContext(LocaleManager.updateBaseContextLocale(newBase));
    }

    /**
     * Sends raw bytes on the request connection, connecting it first when it is not up. The
     * listener gets the reply on the socket reader thread; with null, a reply goes to the newest
     * sender's listener.
     */
    protected void sendMessage(final byte[] data, final MessageListener listener) {
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                if (!isAlive()) {
                    return;
                }
                if (SocketManager.getInstance(LorviDorActivity.this).isSockerConnect() || connect(false)) {
                    if (listener != null) {
                        Pending pending = new Pending(transaction(data, 0), listener, LorviDorActivity.this);
                        synchronized (PENDING) {
                            PENDING.add(pending);
                            sLast = pending;
                        }
                    }
                    SocketManager.getInstance(LorviDorActivity.this).sendMessage(data, ROUTER);
                } else if (listener != null) {
                    listener.onMessage(false, "Connection error", null);
                }
            }
        });
    }

    /**
     * Connects the push and then the request connection, in that order on the sender thread, as
     * the first request of a login would.
     */
    protected void connectAll() {
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                if (!SocketManagerAuto.getInstance(LorviDorActivity.this).isSockerConnect()) {
                    connect(true);
                }
                if (!SocketManager.getInstance(LorviDorActivity.this).isSockerConnect()) {
                    connect(false);
                }
            }
        });
    }

    /**
     * False once this screen has finished or was replaced in its tab: it then neither sends nor
     * gets replies and pushes.
     */
    private boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * processID * 1000 + serviceID of the packet at pos, as in the packet class names.
     */
    private static int transaction(byte[] data, int pos) {
        ByteBuffer header = ByteBuffer.wrap(data);
        return (header.getShort(pos + 4) & 0xFFFF) * 1000 + (header.getShort(pos + 6) & 0xFFFF);
    }

    /**
     * Splits a read into its packets and hands each to the oldest pending request of its
     * transaction; a packet that answers none goes to the newest sender, as before. A packet that
     * the read holds only in part goes on in the next read to the same sender.
     */
    private static void route(byte[] data) {
        synchronized (PENDING) {
            if (sHead != null) {
                data = ByteUtils.combinedTwoByteArray(sHead, data);
                sHead = null;
            }
        }
        int pos = 0;
        while (pos < data.length) {
            Pending owner = sLast;
            int length = data.length - pos;
            int size = length >= JPacketHeader.HEADER_SIZE ? ByteBuffer.wrap(data).getInt(pos) : 0;
            synchronized (PENDING) {
                if (sRest > 0) {
                    owner = sRestOwner;
                    length = Math.min(sRest, length);
                    sRest -= length;
                } else if (length < JPacketHeader.HEADER_SIZE) {
                    sHead = Utils.getSubByteArray(data, pos, length);
                    break;
                } else if (size >= JPacketHeader.HEADER_SIZE) {
                    int transaction = transaction(data, pos);
                    for (Pending each : PENDING) {
                        if (each.transaction == transaction) {
                            owner = each;
                            PENDING.remove(each);
                            break;
                        }
                    }
                    sRest = Math.max(size - length, 0);
                    sRestOwner = owner;
                    length = Math.min(size, length);
                }
            }
            if (owner != null && owner.screen.isAlive()) {
                owner.listener.onMessage(true, null, Utils.getSubByteArray(data, pos, length));
            }
            pos += length;
        }
    }

    /**
     * The reply comes back decoded through recivePacket.
     */
    protected void sendMessage(JPacket packet) {
        try {
            sendMessage(packet.build(), mPacketListener);
        } catch (UnsupportedEncodingException e) {
            LogUtils.logError(TAG, "build: " + e);
        }
    }

    /**
     * Gets, on the UI thread, each decoded reply of sendMessage(JPacket) and each push registered
     * through registerAuto11/12/19.
     */
    protected void recivePacket(JPacket packet) {
    }

    /**
     * Called on the UI thread after this screen had to connect the request connection.
     */
    public void onInitSocketSuccessful(boolean isSuccessful) {
    }

    protected void addAutoItem11(String code) {
        addAutoItem(mAutoItems11, code);
    }

    protected void addAutoItem12(String code) {
        addAutoItem(mAutoItems12, code);
    }

    protected void addAutoItem19(String code) {
        addAutoItem(mAutoItems19, code);
    }

    protected void registerAuto11() {
        sendAuto(0x03, 0x11, mAutoItems11);
    }

    protected void registerAuto12() {
        sendAuto(0x03, 0x12, mAutoItems12);
    }

    protected void registerAuto19() {
        sendAuto(0x03, 0x19, mAutoItems19);
    }

    /**
     * Unregisters the queued codes; the queue itself stays until clearAutoItem11.
     */
    protected void removeAuto11() {
        sendAuto(0x04, 0x11, mAutoItems11);
    }

    protected void removeAuto12() {
        sendAuto(0x04, 0x12, mAutoItems12);
    }

    protected void removeAuto19() {
        sendAuto(0x04, 0x19, mAutoItems19);
    }

    protected void clearAutoItem11() {
        mAutoItems11.clear();
    }

    protected void clearAutoItem12() {
        mAutoItems12.clear();
    }

    protected void clearAutoItem19() {
        mAutoItems19.clear();
    }

    protected void setStockChartView(StockChartView view) {
        mStockChartView = view;
    }

    protected StockChartView getStockChartView() {
        return mStockChartView;
    }

    /**
     * Hook: a screen with a chart adds its areas and series here, after setStockChartView.
     */
    protected void initChart() {
    }

    /**
     * Hook: a screen with a chart binds its series fields again from the chart view, by name.
     */
    protected void restoreChart() {
    }

    private static void addAutoItem(ArrayList<String> items, String code) {
        if (!items.contains(code)) {
            items.add(code);
        }
    }

    /**
     * SYS7FF3 on the push connection: command 0x03 registers the codes for a push type, 0x04
     * removes them. Registering makes this screen the receiver of the pushes; removing keeps the
     * current receiver, which may already be the next screen.
     */
    private void sendAuto(int command, int type, ArrayList<String> codes) {
        if (codes.isEmpty()) {
            return;
        }
        SYS7FF3_SEND packet = new SYS7FF3_SEND();
        packet.setCommand((byte) command);
        packet.setType((byte) type);
        packet.setStringNumByte(4);
        packet.setItems(new ArrayList<>(codes));
        final byte[] data;
        try {
            data = packet.build();
        } catch (UnsupportedEncodingException e) {
            LogUtils.logError(TAG, "build: " + e);
            return;
        }
        final MessageListener listener = command == 0x03 ? mAutoListener : null;
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                if (SocketManagerAuto.getInstance(LorviDorActivity.this).isSockerConnect() || connect(true)) {
                    SocketManagerAuto.getInstance(LorviDorActivity.this).sendMessage(data, listener);
                }
            }
        });
    }

    /**
     * Connects the request (auto false) or push (auto true) connection on the sender thread and
     * waits for the result. A failed connection is closed, which stops its reader thread, so the
     * next send tries again.
     */
    private boolean connect(final boolean auto) {
        final CountDownLatch latch = new CountDownLatch(1);
        final boolean[] result = new boolean[1];
        CheckSocketConnectListenner listener = new CheckSocketConnectListenner() {
            @Override
            public void done(boolean isSuccess) {
                result[0] = isSuccess;
                latch.countDown();
            }
        };
        if (auto) {
            SocketManagerAuto.getInstance(this).doConnect(Constant.SOCKET_IP, Constant.SOCKET_AUTO_PORT, Constant.AUTO_SOCKET_PORT, listener);
        } else {
            SocketManager.getInstance(this).doConnect(Constant.SOCKET_IP, Constant.SOCKET_PORT, Constant.DEFAULT_SOCKET_PORT, listener);
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        final boolean isSuccess = result[0];
        if (auto) {
            if (!isSuccess) {
                SocketManagerAuto.getInstance(this).closeConnection();
            }
            return isSuccess;
        }
        if (!isSuccess) {
            SocketManager.getInstance(this).closeConnection();
        }
        // Requests of an earlier connection get no reply on this one.
        synchronized (PENDING) {
            PENDING.clear();
            sRest = 0;
            sHead = null;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onInitSocketSuccessful(isSuccess);
            }
        });
        return isSuccess;
    }

    /**
     * A read may hold several packets back to back; each header starts with the packet's total
     * size.
     */
    private void dispatch(byte[] data) {
        int pos = 0;
        while (data.length - pos > 16) {
            int size = ByteBuffer.wrap(data, pos, 4).getInt();
            if (size <= 16 || pos + size > data.length) {
                break;
            }
            final JPacket packet = decode(Utils.getSubByteArray(data, pos, size));
            if (packet != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAlive()) {
                            recivePacket(packet);
                        }
                    }
                });
            }
            pos += size;
        }
    }

    /**
     * Decodes into the class named after Utils.getNamePacket: "DSO301010" into DSO301010_RECV,
     * "Auto11" into AUTO11. Null when no such class exists or decoding fails.
     */
    private static JPacket decode(byte[] data) {
        String className = null;
        try {
            String name = Utils.getNamePacket(data, null, "");
            if (name.startsWith("DSO")) {
                className = "com.lorvidor.Protocol.DSO." + name + "_RECV";
            } else if (name.startsWith("Auto")) {
                className = "com.lorvidor.Protocol.AUTO.AUTO" + name.substring(4);
            } else {
                return null;
            }
            JPacket packet = (JPacket) Class.forName(className).getDeclaredConstructor().newInstance();
            packet.decoding(data);
            // Decoders that start past the header leave it unread; the request key is read there.
            if (packet.header == null) {
                packet.header = new JPacketHeader(data);
            }
            return packet;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            LogUtils.logError(TAG, className + ": " + e);
            return null;
        }
    }
}

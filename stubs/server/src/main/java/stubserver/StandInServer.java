// Stand-in for the brokerage's trading server: listens, frames and dispatches requests, sends pushes.
package stubserver;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on the client's three ports (Constant.SOCKET_PORT, SOCKET_NEW_PORT, SOCKET_AUTO_PORT) on
 * the loopback address and answers every request the same on each. Each packet starts with its
 * total length (the header's size field). Handlers are keyed by processID*1000+serviceID and run
 * one at a time; state is loaded from the data dir (system property stub.data, default
 * stubs/server/data).
 */
public final class StandInServer {
    static final int[] PORTS = {8000, 21001, 22003};
    /** Pushes go only to connections on this port (SocketManagerAuto). */
    static final int AUTO_PORT = 22003;
    static final int CNV_PROCESS_ID = 0x7FF2;
    /** Port 8000 reads are unframed and some screens reassemble replies themselves: space replies. */
    private static final long REPLY_GAP_MS = 100;
    private static final int MAX_PACKET = 1 << 20;

    interface Handler {
        /** The reply packet, or null for none. */
        byte[] handle(Request r) throws Exception;
    }

    private static StandInServer instance;

    private final Map<Integer, Handler> handlers = new HashMap<>();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    /** Push registrations per client host: auto type to codes. */
    private final Map<String, Map<Integer, Set<String>>> registrations = new HashMap<>();
    Market market;
    Users users;
    /** When a packet was last read or written on any connection. */
    private volatile long lastTraffic;

    private StandInServer() throws IOException {
        reset();
        LoginService.register(this);
        SysService.register(this);
        MarketService.register(this);
        MarketListService.register(this);
        StockService.register(this);
        TradeService.register(this);
        AccountService.register(this);
        TransferService.register(this);
        AdvanceOrderService.register(this);
        MortgageService.register(this);
    }

    public static void main(String[] args) throws Exception {
        startOnce();
        System.out.println("Stand-in trading server listening on ports 8000, 21001, 22003 (data: "
                + dataDir().toAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM (tests) and returns it. */
    public static synchronized StandInServer startOnce() throws IOException {
        if (instance == null) {
            StandInServer s = new StandInServer();
            for (int port : PORTS) s.listen(port);
            instance = s;
        }
        return instance;
    }

    /** Reloads market and users from the data dir and forgets push registrations. */
    public synchronized void reset() throws IOException {
        Path dir = dataDir();
        market = Market.load(dir);
        users = Users.load(dir);
        registrations.clear();
    }

    void on(int trId, Handler h) {
        handlers.put(trId, h);
    }

    /** Adds or removes push codes of an auto type for the connection's client; removing none removes all. */
    synchronized void register(Conn c, int autoType, List<String> codes, boolean add) {
        Set<String> set = registrations.computeIfAbsent(c.host, h -> new HashMap<>())
                .computeIfAbsent(autoType, t -> new HashSet<>());
        if (add) set.addAll(codes);
        else if (codes.isEmpty()) set.clear();
        else set.removeAll(codes);
    }

    /** Sends a push packet to the auto connections of every client that registered the code for the type. */
    synchronized void push(int autoType, String code, byte[] packet) {
        for (Conn c : conns) {
            Set<String> codes = registrations.getOrDefault(c.host, Map.of()).get(autoType);
            if (c.port != AUTO_PORT || codes == null || !codes.contains(code)) continue;
            try {
                c.send(packet);
            } catch (IOException e) {
                conns.remove(c);
            }
        }
    }

    /** Milliseconds since a packet was last read or written on any connection. */
    public long quietMillis() {
        return System.currentTimeMillis() - lastTraffic;
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data"));
    }

    /** Rows of a TSV file: the first line that is not blank or a # comment names the columns. */
    static List<Map<String, String>> rows(Path dir, String file) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] head = null;
        for (String line : Files.readAllLines(dir.resolve(file))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            if (head == null) {
                head = f;
                continue;
            }
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i].trim(), i < f.length ? f[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    private void listen(int port) throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        daemon(() -> {
            while (true) {
                try {
                    Conn c = new Conn(ss.accept());
                    conns.add(c);
                    daemon(c);
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in server");
        t.setDaemon(true);
        t.start();
    }

    private byte[] dispatch(Request r) {
        Handler h = handlers.get(r.trId());
        if (h == null) {
            System.err.println("stand-in server: transaction " + r.trId() + " not supported");
            return error(r, "not supported");
        }
        try {
            synchronized (this) {
                byte[] reply = h.handle(r);
                AdvanceOrderService.triggerStops(this);
                MarketService.pushMovedIndices(this);
                return reply;
            }
        } catch (Exception e) {
            System.err.println("stand-in server: transaction " + r.trId() + " failed");
            e.printStackTrace();
            return error(r, "server error: " + e);
        }
    }

    private static byte[] error(Request r, String text) {
        return r.processID == CNV_PROCESS_ID ? Reply.cnvError(r, text) : Reply.msg(r, text);
    }

    /** One client connection, served by its own thread. */
    final class Conn implements Runnable {
        final Socket socket;
        final int port;
        final String host;
        private long lastWrite;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            socket.setTcpNoDelay(true);
            port = socket.getLocalPort();
            host = socket.getInetAddress().getHostAddress();
        }

        @Override
        public void run() {
            try (Socket s = socket) {
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                while (true) {
                    int size = in.readInt();
                    if (size < 16 || size > MAX_PACKET) break;
                    byte[] p = new byte[size];
                    ByteBuffer.wrap(p).putInt(size);
                    in.readFully(p, 4, size - 4);
                    lastTraffic = System.currentTimeMillis();
                    byte[] reply = dispatch(new Request(p, this));
                    if (reply != null) send(reply);
                }
            } catch (IOException e) {
                // closed by the client
            } finally {
                conns.remove(this);
            }
        }

        /** Writes one whole packet. */
        synchronized void send(byte[] packet) throws IOException {
            long wait = lastWrite + REPLY_GAP_MS - System.currentTimeMillis();
            if (port != AUTO_PORT && wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            OutputStream out = socket.getOutputStream();
            out.write(packet);
            out.flush();
            lastWrite = lastTraffic = System.currentTimeMillis();
        }
    }
}

// Stand-in for the brokerage's trading server: builds reply and push packets in the client's layouts.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Big-endian packet builder. DSO replies: header (ids echoed), 4 zero bytes (serial, functionID,
 * errorCode, warningFlags), body from 20. JCNV replies: header, errorCode byte at 16 (0x7F = the
 * rest is a message text), body from 17. Pushes: header with processID 0x7FF3, an 18-byte auto
 * prefix with the auto type at bytes 17 and 21, body from 34.
 */
final class Reply {
    static final int CNV_ERROR = 0x7F;
    static final int PUSH_PROCESS_ID = 0x7FF3;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private Reply(int processID, int serviceID, int windowID, int requestKey, int controlIndex) {
        put(0, 4).put(processID, 2).put(serviceID, 2).put(windowID, 2).put(requestKey, 2)
                .put(controlIndex, 1).put(0, 1).put(0x2020, 2);
    }

    private static Reply echo(Request r) {
        return new Reply(r.processID, r.serviceID, r.windowID, r.requestKey, r.controlIndex);
    }

    /** A DSO reply: body follows from offset 20. */
    static Reply dso(Request r) {
        return echo(r).put(0, 4);
    }

    /** A JCNV reply: errorCode byte at 16, body from 17. */
    static Reply cnv(Request r, int errorCode) {
        return echo(r).u8(errorCode);
    }

    /** A push packet of the given auto type (0x11, 0x12, 0x19): body follows from offset 34. */
    static Reply push(int type) {
        Reply p = new Reply(PUSH_PROCESS_ID, 0, 0, 0, 0);
        for (int i = 16; i < 34; i++) p.u8(i == 17 || i == 21 ? type : 0);
        return p;
    }

    /** Message-only reply (bytes 16..19 zero, text at 20) as DSO_RECV_MSG and the msg decoders read. */
    static byte[] msg(Request r, String text) {
        return dso(r).str(text).build();
    }

    /** JCNV error: errorCode 0x7F, the message text runs to the end of the packet. */
    static byte[] cnvError(Request r, String text) {
        return cnv(r, CNV_ERROR).raw(text.getBytes(StandardCharsets.UTF_8)).build();
    }

    private Reply put(long v, int n) {
        for (int i = n - 1; i >= 0; i--) out.write((int) (v >>> (8 * i)));
        return this;
    }

    Reply u8(int v) { return put(v, 1); }
    Reply u16(int v) { return put(v, 2); }
    Reply i32(int v) { return put(v, 4); }
    Reply f32(float v) { return put(Float.floatToIntBits(v), 4); }
    Reply f64(double v) { return put(Double.doubleToLongBits(v), 8); }
    Reply zeros(int n) { return put(0, n); }

    Reply raw(byte[] bytes) {
        out.writeBytes(bytes);
        return this;
    }

    /** Reply string: u16 length, then the bytes (no suffix, no padding). */
    Reply str(String s) {
        byte[] t = s.getBytes(StandardCharsets.UTF_8);
        return u16(t.length).raw(t);
    }

    /** Fixed-width ASCII, right-padded with spaces (cut if longer). */
    Reply fixed(String s, int width) {
        return pad(s, width, ' ');
    }

    /** Fixed-width ASCII, right-padded with NULs (AUTO11/AUTO19 codes). */
    Reply zfixed(String s, int width) {
        return pad(s, width, '\0');
    }

    private Reply pad(String s, int width, char fill) {
        StringBuilder t = new StringBuilder(s.length() > width ? s.substring(0, width) : s);
        while (t.length() < width) t.append(fill);
        return raw(t.toString().getBytes(StandardCharsets.US_ASCII));
    }

    /** A DSO list reply: count, row count, the rows, next 0. */
    static <T> byte[] list(Request r, List<T> items, BiConsumer<Reply, T> row) {
        Reply p = dso(r).i32(items.size()).u16(items.size());
        for (T t : items) row.accept(p, t);
        return p.u8(0).build();
    }

    /** TINT: state index (1 ceiling, 2 rise, 3 steady, 4 floor, 5 fall, 8 none), then an int value. */
    Reply tint(int index, int value) {
        return u8(index).i32(value);
    }

    /** TFLOAT: state index, then a float value. */
    Reply tfloat(int index, float value) {
        return u8(index).f32(value);
    }

    /** Sets the size field; a 21-byte packet (dropped by the client) gets one pad byte. */
    byte[] build() {
        if (out.size() == 21) out.write(0);
        byte[] p = out.toByteArray();
        int n = p.length;
        p[0] = (byte) (n >>> 24);
        p[1] = (byte) (n >>> 16);
        p[2] = (byte) (n >>> 8);
        p[3] = (byte) n;
        return p;
    }
}

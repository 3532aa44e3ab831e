// Stand-in for the brokerage's trading server: one request packet as the client's JPacket builds it.
package stubserver;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Header (16 bytes, big-endian): size, processID, serviceID, windowID, requestKey, controlIndex,
 * auxiliaryFlags, reserved. Request bodies of DSO packets start at 18 (serial @16, functionID @17,
 * then the first string's length word), so the read position starts there.
 */
final class Request {
    final byte[] b;
    final StandInServer.Conn conn;
    final int processID, serviceID, windowID, requestKey, controlIndex;
    int pos = 18;

    Request(byte[] b, StandInServer.Conn conn) {
        this.b = b;
        this.conn = conn;
        ByteBuffer h = ByteBuffer.wrap(b);
        processID = h.getChar(4);
        serviceID = h.getChar(6);
        windowID = h.getChar(8);
        requestKey = h.getChar(10);
        controlIndex = b[12] & 0xFF;
    }

    int trId() {
        return processID * 1000 + serviceID;
    }

    /** 0 = first page, 1 = continuation. */
    int functionID() {
        return b[17] & 0xFF;
    }

    int remaining() {
        return b.length - pos;
    }

    int u8() {
        return b[pos++] & 0xFF;
    }

    int i32() {
        int v = ByteBuffer.wrap(b, pos, 4).getInt();
        pos += 4;
        return v;
    }

    double f64() {
        double v = ByteBuffer.wrap(b, pos, 8).getDouble();
        pos += 8;
        return v;
    }

    /** True if a client string [u16 n+2][n ASCII][00 20] starts at the read position. */
    boolean isStr() {
        if (remaining() < 4) return false;
        int len = ByteBuffer.wrap(b, pos, 2).getChar();
        int end = pos + len;
        return len >= 2 && end + 2 <= b.length && b[end] == 0 && b[end + 1] == 0x20;
    }

    /** A client string [u16 n+2][n ASCII][00 20], trimmed; a missing suffix at the end is accepted. */
    String str() {
        int len = ByteBuffer.wrap(b, pos, 2).getChar();
        int from = pos + 2, to = Math.min(pos + len, b.length);
        pos = Math.min(pos + len + 2, b.length);
        return to > from ? trim(new String(b, from, to - from, StandardCharsets.US_ASCII)) : "";
    }

    /** Fixed-width text, trimmed of spaces and NULs. */
    String fixed(int n) {
        String s = new String(b, pos, Math.min(n, remaining()), StandardCharsets.US_ASCII);
        pos += n;
        return trim(s);
    }

    private static String trim(String s) {
        return s.replace('\0', ' ').trim();
    }
}

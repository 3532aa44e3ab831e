// Stand-in for the brokerage's trading server: push registrations (SYS 0x7FF3) and push packets.
package stubserver;

import java.nio.ByteBuffer;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * SYS7FF3_SEND: header, command (3 register, 4 remove) @16, auto type @17, u32 item count @18,
 * then the codes as fixed-width space-padded items (width 4 or 12) from 22. No reply. Registered
 * codes get AUTO11 / AUTO12 / AUTO19 pushed when they change (TradeService, MarketService).
 */
final class SysService {
    static final int SYS = Reply.PUSH_PROCESS_ID * 1000;
    static final int AUTO11 = 0x11, AUTO12 = 0x12, AUTO19 = 0x19;
    private static final int REGISTER = 3;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    static void register(StandInServer s) {
        s.on(SYS, r -> registration(s, r));
    }

    private static byte[] registration(StandInServer s, Request r) {
        int command = r.b[16], type = r.b[17] & 0xFF;
        int n = ByteBuffer.wrap(r.b, 18, 4).getInt();
        List<String> codes = new ArrayList<>();
        int items = r.b.length - 22;
        if (n > 0 && items % n == 0) {
            r.pos = 22;
            for (int i = 0; i < n; i++) codes.add(r.fixed(items / n));
        } else if (n > 0) {
            // an item longer than the width was cut by one byte: split on spaces instead
            r.pos = 22;
            for (String c : r.fixed(items).split(" +")) codes.add(c);
        }
        codes.removeIf(String::isEmpty);
        s.register(r.conn, type, codes, command == REGISTER);
        return null;
    }

    /** AUTO11 (stock trade, 194 bytes, fixed offsets); matchVol is the volume of this trade. */
    static byte[] auto11(Market.Stock s, int matchVol) {
        String now = LocalTime.now().format(TIME);
        int avg = s.avg();
        return Reply.push(AUTO11).zfixed(s.code, 12).fixed(now, 8).fixed(now, 8).fixed(now, 8)
                .tint(1, s.ceiling).tint(4, s.floor).zeros(2).i32(s.ref)
                .tint(s.state(avg), avg).tint(s.state(s.open), s.open).tint(s.state(s.high), s.high)
                .tint(s.state(s.low), s.low).tint(s.state(s.last), s.last)
                .tint(s.state(s.last), s.last - s.ref).zeros(2).f32(s.rate()).f32(turnover(s))
                .tint(s.state(s.last), matchVol).zeros(3).i32(s.volume).i32(s.valueMil)
                .tint(s.state(s.bid[0]), s.bid[0]).tint(s.state(s.offer[0]), s.offer[0]).zeros(2)
                .i32(s.bidVol[0]).i32(s.offerVol[0])
                .i32(sum(s.bidVol)).i32(count(s.bidVol)).i32(sum(s.offerVol)).i32(count(s.offerVol))
                .i32(s.forBuy).i32(s.forSell).i32(s.forRoom).i32(s.forRoom).build();
    }

    /** AUTO12 (bid/offer, sequential): best level, exactly three levels, totals, project open. */
    static byte[] auto12(Market.Stock s) {
        Reply p = Reply.push(AUTO12).str(s.code).str(LocalTime.now().format(TIME))
                .tint(s.state(s.bid[0]), s.bid[0]).tint(s.state(s.offer[0]), s.offer[0]).zeros(2)
                .i32(s.bidVol[0]).i32(s.offerVol[0]);
        for (int i = 0; i < 3; i++)
            p.tint(s.state(s.bid[i]), s.bid[i]).tint(s.state(s.offer[i]), s.offer[i]).zeros(2)
                    .i32(s.bidVol[i]).i32(s.offerVol[i]).i32(0).i32(0);
        int bids = sum(s.bidVol), offers = sum(s.offerVol);
        return p.i32(bids).i32(offers).i32(0).i32(0).i32(bids - offers)
                .i32(bids).i32(count(s.bidVol)).i32(offers).i32(count(s.offerVol))
                .tint(s.state(s.last), s.last).str("O").zeros(2).build();
    }

    /** AUTO19 (index): code char[12], time char[8], TFLOAT last, 1 pad, f32 change, f32 rate, i32 volume, i32 value. */
    static byte[] auto19(Market.Index x) {
        return Reply.push(AUTO19).zfixed(x.code, 12).fixed(LocalTime.now().format(TIME), 8)
                .tfloat(x.state(), (float) x.value).zeros(1).f32((float) x.change).f32(x.rate())
                .i32(x.volume).i32(x.valueMil).build();
    }

    private static float turnover(Market.Stock s) {
        return s.listed == 0 ? 0 : s.volume * 100f / s.listed;
    }

    static int sum(int[] v) {
        int t = 0;
        for (int x : v) t += x;
        return t;
    }

    static int count(int[] v) {
        int t = 0;
        for (int x : v) if (x > 0) t++;
        return t;
    }
}

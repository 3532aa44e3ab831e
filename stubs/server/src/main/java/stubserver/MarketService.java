// Stand-in for the brokerage's trading server: market indices, price board, index history and rankings.
package stubserver;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToDoubleFunction;

/**
 * 380010 index quote, 380020 index daily history, 110010 price board (pages of BOARD_PAGE rows,
 * next key = first row of the next page), 310060 turnover-ratio ranking and 320020 foreigner
 * buy/sell ranking (pages of the requested size, status = first row of the next page). Replies are
 * computed from the market state; a trade moves its market's indices, pushed as AUTO19.
 */
final class MarketService {
    static final int INDEX = 380_010, INDEX_HISTORY = 380_020, BOARD = 110_010;
    static final int TURNOVER_RANK = 310_060, FOREIGNER_RANK = 320_020;
    static final int BOARD_PAGE = 20;
    /** 380010 error: byte 18 flags it, the word at 18 is the code, the message follows at 20. */
    private static final int INDEX_ERROR = 0x0101;
    /** 310060 day types 0..5. */
    private static final int[] DAYS = {1, 2, 3, 5, 10, 20};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    static void register(StandInServer s) {
        s.on(INDEX, r -> index(s, r));
        s.on(INDEX_HISTORY, r -> indexHistory(s, r));
        s.on(BOARD, r -> board(s, r));
        s.on(TURNOVER_RANK, r -> turnoverRank(s, r));
        s.on(FOREIGNER_RANK, r -> foreignerRank(s, r));
    }

    /** The code sits at 20 in a fixed field with no suffix (bytes 18-19: errorCode, warningFlags). */
    private static byte[] index(StandInServer s, Request r) {
        r.pos = 20;
        String code = r.fixed(r.remaining()).split("[^0-9A-Za-z]")[0];
        Market.Index x = s.market.indices.get(code);
        if (x == null)
            return Reply.cnv(r, 0).u8(0).u16(INDEX_ERROR).str("Unknown index " + code).build();
        double prev = x.value - x.change;
        List<Market.Day> h = x.history;
        long prior = h.isEmpty() ? 0 : h.get(h.size() - 1).volume;
        return Reply.dso(r).tfloat(x.state(), (float) x.value).f32((float) x.change).f32(x.rate())
                .i32(x.volume).i32((int) prior).i32(x.valueMil)
                .tfloat(state(x.open, prev), (float) x.open).tfloat(state(x.high, prev), (float) x.high)
                .tfloat(state(x.low, prev), (float) x.low)
                .i32(x.ceilingCount).i32(x.up).i32(x.steady).i32(x.down).i32(x.floorCount)
                // sessions 1..3 (last, change, rate, volume, value): not kept
                .zeros(3 * 21)
                .str(LocalDate.now().format(DATE)).str(LocalTime.now().format(TIME)).build();
    }

    /**
     * Index code and read count; the reply (DSO38002x_RECV) holds the 250-day high and low, then
     * today and the stored days newest first, each with its change from the day before.
     */
    private static byte[] indexHistory(StandInServer s, Request r) {
        String code = r.str();
        int count = r.i32();
        Market.Index x = s.market.indices.get(code);
        if (x == null) return Reply.dso(r).i32(0).str("").i32(0).str("").u16(0).u8(0).i32(0).build();
        List<Market.Day> days = new ArrayList<>(x.history);
        Market.Day today = new Market.Day();
        today.date = LocalDate.now().format(DATE);
        today.open = x.open;
        today.high = x.high;
        today.low = x.low;
        today.close = x.value;
        today.volume = x.volume;
        days.add(today);
        Market.Day high = Collections.max(days, Comparator.comparingDouble(d -> d.high));
        Market.Day low = Collections.min(days, Comparator.comparingDouble(d -> d.low));
        int n = Math.max(0, Math.min(count, days.size() - 1));
        Reply p = Reply.dso(r).i32((int) Math.round(high.high)).str(high.date)
                .i32((int) Math.round(low.low)).str(low.date).u16(n);
        for (int i = days.size() - 1; i >= days.size() - n; i--) {
            Market.Day d = days.get(i);
            double prev = days.get(i - 1).close, change = d.close - prev;
            p.fixed(d.date, 8).tfloat(state(d.close, prev), (float) d.close).f32((float) change)
                    .f32((float) (change * 100 / prev)).i32((int) d.volume).i32(0)
                    .tfloat(state(d.open, prev), (float) d.open).tfloat(state(d.high, prev), (float) d.high)
                    .tfloat(state(d.low, prev), (float) d.low);
        }
        return p.u8(0).i32(0).build();
    }

    /** Market type (1 HOSE, 2 HNX, 4 UPCOM), language, index code, then on a next page the key. */
    private static byte[] board(StandInServer s, Request r) {
        int type = r.i32();
        r.str();
        r.str();
        int from = r.functionID() == 1 && r.isStr() ? Integer.parseInt(r.str()) : 0;
        String market = type == 1 ? "HOSE" : type == 2 ? "HNX" : type == 4 ? "UPCOM" : null;
        List<Market.Stock> list = new ArrayList<>();
        for (Market.Stock st : s.market.stocks.values())
            if (market == null || st.market.equals(market)) list.add(st);
        int to = Math.min(list.size(), from + BOARD_PAGE);
        Reply p = Reply.dso(r).u16(Math.max(0, to - from));
        for (Market.Stock st : list.subList(Math.min(from, to), to)) {
            int avg = st.avg();
            p.str(st.code).tint(1, st.ceiling).tint(4, st.floor).i32(st.ref).tint(st.state(avg), avg)
                    .tint(st.state(st.open), st.open).tint(st.state(st.high), st.high)
                    .tint(st.state(st.low), st.low).tint(st.state(st.last), st.last)
                    .tint(st.state(st.last), st.last - st.ref).f32(st.rate())
                    .i32(0).i32(st.volume).i32(0).i32(st.volume);
            for (int i = 0; i < 3; i++)
                p.tint(st.state(st.bid[i]), st.bid[i]).i32(st.bidVol[i])
                        .tint(st.state(st.offer[i]), st.offer[i]).i32(st.offerVol[i]);
            p.i32(SysService.sum(st.bidVol)).i32(SysService.count(st.bidVol))
                    .i32(SysService.sum(st.offerVol)).i32(SysService.count(st.offerVol))
                    .tint(st.state(st.last), st.last).str("").i32(st.forBuy).i32(st.forSell)
                    .f64(0).f64(0).zeros(8);
        }
        boolean more = to < list.size();
        return p.i32(more ? 1 : 0).str(more ? Integer.toString(to) : "").build();
    }

    /** Turnover ratio = volume over the day span (today and the stored days before it) / listed shares. */
    private static byte[] turnoverRank(StandInServer s, Request r) {
        int market = r.i32(), days = DAYS[Math.min(Math.max(r.i32(), 0), DAYS.length - 1)];
        List<Market.Stock> list = ranked(s, market, st -> (double) spanVolume(st, days) / st.listed);
        int[] page = range(r, list.size());
        Reply p = Reply.dso(r).u16(page[1] - page[0]);
        for (int i = page[0]; i < page[1]; i++) {
            Market.Stock st = list.get(i);
            long volume = spanVolume(st, days), money = st.valueMil;
            for (Market.Day d : span(st, days)) money += Math.round(d.close * d.volume / 1_000_000);
            p.str(st.code).i32(i + 1).tint(st.state(st.last), st.last)
                    .tint(st.state(st.last), st.last - st.ref).f32(st.rate()).i32((int) volume)
                    .i32((int) money).f32(volume * 100f / st.listed);
        }
        return page(p, page[1], list.size());
    }

    /** Ranked by the foreigners' bought (bstype 0) or sold (1) volume today. */
    private static byte[] foreignerRank(StandInServer s, Request r) {
        int market = r.i32(), sell = r.i32();
        List<Market.Stock> list = ranked(s, market, st -> sell == 1 ? st.forSell : st.forBuy);
        int[] page = range(r, list.size());
        Reply p = Reply.dso(r).u16(page[1] - page[0]);
        for (Market.Stock st : list.subList(page[0], page[1]))
            p.str(st.code).tint(st.state(st.last), st.last).tint(st.state(st.last), st.last - st.ref)
                    .i32(st.forBuy - st.forSell).i32(st.forBuy).i32(st.forSell).i32(st.volume)
                    .i32(st.forRoom);
        return page(p, page[1], list.size());
    }

    /**
     * A trade of the stock at price (its last still the previous price) moves the indices of its
     * market by its share of the market's capitalisation.
     */
    static void moveIndices(Market m, Market.Stock st, int price, int qty) {
        long cap = 0;
        for (Market.Stock o : m.stocks.values())
            if (o.market.equals(st.market)) cap += o.listed * o.last;
        double move = cap == 0 ? 0 : (double) st.listed * (price - st.last) / cap;
        int separater = st.market.equals("HOSE") ? 9 : st.market.equals("HNX") ? 19 : 39;
        for (Market.Index x : m.indices.values()) {
            if (x.separater != separater) continue;
            // value and change kept at two decimals, as the data has them
            double value = Math.round(x.value * (1 + move) * 100) / 100.0;
            x.change = Math.round((x.change + value - x.value) * 100) / 100.0;
            x.value = value;
            x.high = Math.max(x.high, x.value);
            x.low = Math.min(x.low, x.value);
            x.volume += qty;
            x.valueMil += (int) ((long) qty * price / 1_000_000);
            x.moved = true;
        }
    }

    /** After each request: AUTO19 of every index a trade moved goes to the clients that registered it. */
    static void pushMovedIndices(StandInServer s) {
        for (Market.Index x : s.market.indices.values()) {
            if (!x.moved) continue;
            x.moved = false;
            s.push(SysService.AUTO19, x.code, SysService.auto19(x));
        }
    }

    /** Market 0 HOSE, 1 HNX, 2 UPCOM, 3 all; highest key first. */
    static List<Market.Stock> ranked(StandInServer s, int market, ToDoubleFunction<Market.Stock> key) {
        String name = market == 0 ? "HOSE" : market == 1 ? "HNX" : market == 2 ? "UPCOM" : null;
        List<Market.Stock> list = new ArrayList<>();
        for (Market.Stock st : s.market.stocks.values())
            if (name == null || st.market.equals(name)) list.add(st);
        list.sort(Comparator.comparingDouble(key).reversed());
        return list;
    }

    /** The stored days of a span of days ending today (today itself is not stored). */
    private static List<Market.Day> span(Market.Stock st, int days) {
        return st.history.subList(Math.max(0, st.history.size() - days + 1), st.history.size());
    }

    private static long spanVolume(Market.Stock st, int days) {
        long v = st.volume;
        for (Market.Day d : span(st, days)) v += d.volume;
        return v;
    }

    /** The rows [from, to) asked for: read count, then on a next page the status (first row). */
    static int[] range(Request r, int size) {
        int count = r.i32(), from = r.functionID() == 1 ? r.i32() : 0;
        return new int[] {Math.min(from, size), Math.min(size, from + count)};
    }

    /** Paged list tail: next 1 and the first row of the next page, or next 0. */
    static byte[] page(Reply p, int to, int size) {
        return to < size ? p.u8(1).i32(to).build() : p.u8(0).build();
    }

    /** TFLOAT state of a level against the previous close: 2 up, 5 down, 3 unchanged. */
    private static int state(double v, double prev) {
        return v > prev ? 2 : v < prev ? 5 : 3;
    }
}

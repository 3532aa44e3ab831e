// Stand-in for the brokerage's trading server: one stock's quote, ticks, history, chart, foreign
// trading, and the users' watch-list groups.
package stubserver;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Requests start at 18 with the stock code as a client string, except DSO100012 (codes from 20)
 * and the DSO41000x charts (class, then code). Lists come newest first; ticks and foreign rows
 * page by offset: a continuation (functionID 1) ends with the i32 status of the previous reply.
 */
final class StockService {
    static final int QUOTE = 301010, TICKS = 301020, DAILY = 302030, WEEKLY = 302031, FOREIGN = 320010;
    static final int CHART_DAY = 410001, CHART_WEEK = 410002, CHART_MONTH = 410003;
    static final int GROUPS = 100010, SAVE_GROUPS = 100011, GROUP_QUOTES = 100012;
    private static final DateTimeFormatter DATE = DateTimeFormatter.BASIC_ISO_DATE;

    static void register(StandInServer s) {
        s.on(QUOTE, r -> quote(stock(s, r.str()), r));
        s.on(TICKS, r -> ticks(stock(s, r.str()), r));
        s.on(DAILY, r -> history(stock(s, r.str()), r, false));
        s.on(WEEKLY, r -> history(stock(s, r.str()), r, true));
        s.on(FOREIGN, r -> foreign(stock(s, r.str()), r));
        s.on(CHART_DAY, r -> chart(s, r, d -> d));
        s.on(CHART_WEEK, r -> chart(s, r, StockService::week));
        s.on(CHART_MONTH, r -> chart(s, r, d -> d.substring(0, 6) + "01"));
        s.on(GROUPS, r -> groups(s, r));
        s.on(SAVE_GROUPS, r -> saveGroups(s, r));
        s.on(GROUP_QUOTES, r -> groupQuotes(s, r));
    }

    /** The stock, or an empty one (no name, no prices) for an unknown code. */
    private static Market.Stock stock(StandInServer s, String code) {
        Market.Stock st = s.market.stocks.get(code);
        if (st != null) return st;
        st = new Market.Stock();
        st.code = code;
        st.name = "";
        st.market = "";
        return st;
    }

    /** DSO301010_RECV: header data, 52-week and yearly high/low, three bid/offer levels, totals. */
    private static byte[] quote(Market.Stock s, Request r) {
        int avg = s.avg();
        List<Market.Day> h = s.history;
        int prior = h.isEmpty() ? 0 : (int) h.get(h.size() - 1).volume;
        Reply p = Reply.dso(r).str(s.code).str(s.name).str(lastTime(s))
                .tint(1, s.ceiling).tint(4, s.floor).i32(s.ref).tint(s.state(avg), avg)
                .tint(s.state(s.open), s.open).tint(s.state(s.high), s.high).str(timeOf(s, s.high))
                .tint(s.state(s.low), s.low).str(timeOf(s, s.low))
                .tint(s.state(s.last), s.last).tint(s.state(s.last), s.last == 0 ? 0 : s.last - s.ref)
                .f32(s.last == 0 ? 0 : s.rate()).i32(s.volume).i32(0).i32(s.volume).i32(prior)
                .f32(s.listed == 0 ? 0 : s.volume * 100f / s.listed).i32(s.valueMil).i32(0).i32(s.valueMil)
                .u16(10).i32((int) s.listed).zeros(4).i32(s.forBuy).i32(s.forSell).i32(s.forRoom).i32(s.forRoom)
                .tint(s.state(s.last), s.last).str("O").i32(s.high52).i32(s.low52).u16(s.years.size());
        for (Market.Year y : s.years) p.i32(y.high).str(y.highDay).i32(y.low).str(y.lowDay);
        p.tint(s.state(s.bid[0]), s.bid[0]).tint(s.state(s.offer[0]), s.offer[0]).u16(3);
        for (int i = 0; i < 3; i++)
            p.tint(s.state(s.bid[i]), s.bid[i]).i32(s.bidVol[i]).i32(0)
                    .tint(s.state(s.offer[i]), s.offer[i]).i32(s.offerVol[i]).i32(0);
        int bids = SysService.sum(s.bidVol), offers = SysService.sum(s.offerVol);
        return p.i32(bids).i32(offers).i32(0).i32(0).i32(offers - bids)
                .i32(bids).i32(SysService.count(s.bidVol)).i32(offers).i32(SysService.count(s.offerVol))
                .str(s.market).str("").str("").build();
    }

    private static String lastTime(Market.Stock s) {
        return s.ticks.isEmpty() ? LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
                : s.ticks.get(s.ticks.size() - 1).time;
    }

    /** Time of the first trade at the price, "" when none. */
    private static String timeOf(Market.Stock s, int price) {
        for (Market.Tick t : s.ticks) if (t.price == price) return t.time;
        return "";
    }

    /** DSO301020_RECV: u16 n, n ticks newest first (time, price, change, rate, volume, accumulated volume, open/high/low so far), u8 next, i32 status. */
    private static byte[] ticks(Market.Stock s, Request r) {
        int n = s.ticks.size();
        int[] page = MarketService.range(r, n);
        int[] acc = new int[n], high = new int[n], low = new int[n];
        for (int i = 0; i < n; i++) {
            int price = s.ticks.get(i).price;
            acc[i] = (i == 0 ? 0 : acc[i - 1]) + s.ticks.get(i).volume;
            high[i] = i == 0 ? price : Math.max(high[i - 1], price);
            low[i] = i == 0 ? price : Math.min(low[i - 1], price);
        }
        Reply p = Reply.dso(r).u16(page[1] - page[0]);
        for (int k = page[0]; k < page[1]; k++) {
            int i = n - 1 - k;
            Market.Tick t = s.ticks.get(i);
            int open = s.ticks.get(0).price, state = s.state(t.price);
            p.str(t.time).tint(state, t.price).tint(state, t.price - s.ref).f32(rate(t.price - s.ref, s.ref))
                    .tint(state, t.volume).i32(acc[i]).tint(s.state(open), open)
                    .tint(s.state(high[i]), high[i]).tint(s.state(low[i]), low[i]);
        }
        return MarketService.page(p, page[1], n);
    }

    /** DSO302030_RECV / DSO302031_RECV: 250-day high/low head, daily or weekly rows, next 0. */
    private static byte[] history(Market.Stock s, Request r, boolean weekly) {
        r.str();
        r.i32();
        List<Bar> bars = bars(s, weekly ? StockService::week : d -> d);
        int count = Math.min(r.i32(), bars.size());
        Reply p = Reply.dso(r).i32(s.high52).str("").i32(s.low52).str("").u16(count);
        for (int i = bars.size() - 1; i >= bars.size() - count; i--) {
            Market.Day d = bars.get(i).day;
            int close = (int) d.close, change = i == 0 ? 0 : close - (int) bars.get(i - 1).day.close;
            int state = change > 0 ? 2 : change < 0 ? 5 : 3;
            if (!weekly) p.str("");
            p.str(d.date);
            if (weekly) p.i32(bars.get(i).days);
            p.tint(state, close).tint(state, change).f32(rate(change, close - change)).i32((int) d.volume)
                    .i32((int) (d.volume * close / 1_000_000)).tint(3, (int) d.open).tint(3, (int) d.high)
                    .tint(3, (int) d.low).tint(state, close);
        }
        return p.u8(0).build();
    }

    /** DSO41000x_RECV: u16 n, n bars newest first {date, open, high, low, last, volume}, u8 next 0. */
    private static byte[] chart(StandInServer s, Request r, Function<String, String> period) {
        r.str();
        Market.Stock st = stock(s, r.str());
        r.i32();
        r.i32();
        List<Bar> bars = bars(st, period);
        int count = Math.min(r.i32(), bars.size());
        Reply p = Reply.dso(r).u16(count);
        for (int i = bars.size() - 1; i >= bars.size() - count; i--) {
            Market.Day d = bars.get(i).day;
            p.str(d.date).i32((int) d.open).i32((int) d.high).i32((int) d.low).i32((int) d.close).i32((int) d.volume);
        }
        return p.u8(0).build();
    }

    /** A bar of one or more days. */
    private static final class Bar {
        final Market.Day day = new Market.Day();
        int days;
    }

    /** The days merged per period key, oldest first; a bar is dated by its first day. */
    private static List<Bar> bars(Market.Stock s, Function<String, String> period) {
        Map<String, Bar> bars = new LinkedHashMap<>();
        for (Market.Day d : days(s)) {
            Bar b = bars.get(period.apply(d.date));
            if (b == null) {
                b = new Bar();
                b.day.date = d.date;
                b.day.open = d.open;
                b.day.high = d.high;
                b.day.low = d.low;
                bars.put(period.apply(d.date), b);
            }
            b.day.high = Math.max(b.day.high, d.high);
            b.day.low = Math.min(b.day.low, d.low);
            b.day.close = d.close;
            b.day.volume += d.volume;
            b.days++;
        }
        return new ArrayList<>(bars.values());
    }

    /** The history, then today's bar from the quote when the stock traded today. */
    private static List<Market.Day> days(Market.Stock s) {
        List<Market.Day> days = new ArrayList<>(s.history);
        if (s.volume == 0) return days;
        Market.Day d = new Market.Day();
        d.date = LocalDate.now().format(DATE);
        d.open = s.open;
        d.high = s.high;
        d.low = s.low;
        d.close = s.last;
        d.volume = s.volume;
        d.forBuy = s.forBuy;
        d.forSell = s.forSell;
        days.add(d);
        return days;
    }

    /** Monday of the date's week, yyyyMMdd. */
    private static String week(String date) {
        LocalDate d = LocalDate.parse(date, DATE);
        return d.minusDays(d.getDayOfWeek().getValue() - 1).format(DATE);
    }

    private static float rate(int change, int base) {
        return base == 0 ? 0 : change * 100f / base;
    }

    /**
     * DSO320010_RECV: u16 n, n days newest first {date, net foreign volume, room rate, room,
     * total room, close, change, rate, volume, foreign buy, foreign sell}, u8 next, i32 status.
     * The room of an earlier day is the later room plus that later day's net buying.
     */
    private static byte[] foreign(Market.Stock s, Request r) {
        r.i32();
        List<Market.Day> days = days(s);
        int n = days.size(), room = s.forRoom;
        int[] page = MarketService.range(r, n);
        long total = s.listed * 49 / 100;
        Reply p = Reply.dso(r).u16(page[1] - page[0]);
        for (int k = 0; k < page[1]; k++) {
            int i = n - 1 - k;
            Market.Day d = days.get(i);
            int close = (int) d.close, change = i == 0 ? 0 : close - (int) days.get(i - 1).close;
            int state = change > 0 ? 2 : change < 0 ? 5 : 3, net = d.forBuy - d.forSell;
            if (k >= page[0])
                p.str(d.date).i32(net).f32(total == 0 ? 0 : room * 100f / total).i32(room).i32((int) total)
                        .tint(state, close).tint(state, change).f32(rate(change, close - change))
                        .i32((int) d.volume).i32(d.forBuy).i32(d.forSell);
            room += net;
        }
        return MarketService.page(p, page[1], n);
    }

    /** DSO100010_RECV: i32 count, u16 n, n groups {grpno, grpnm, i32 stkcnt, u16 12*stkcnt+2, codes as 12-byte fields}. */
    private static byte[] groups(StandInServer s, Request r) {
        List<Users.Group> groups = groupsOf(s, r.str());
        Reply p = Reply.dso(r).i32(groups.size()).u16(groups.size());
        for (Users.Group g : groups) {
            p.str(g.no).str(g.name).i32(g.codes.size()).u16(g.codes.size() * 12 + 2);
            for (String code : g.codes) p.fixed(code, 12);
        }
        return p.build();
    }

    private static List<Users.Group> groupsOf(StandInServer s, String htsId) {
        Users.User u = s.users.users.get(htsId);
        return u == null ? new ArrayList<>() : u.groups;
    }

    /**
     * DSO100011: htsid, i32 group count, then per group proc byte, grpno, grpnm, i32 stkcnt,
     * u16 size, stkcnt 12-byte codes, 00 20. Replaces the user's groups; the reply is a message.
     */
    private static byte[] saveGroups(StandInServer s, Request r) {
        Users.User u = s.users.users.get(r.str());
        if (u == null) return Reply.msg(r, "Unknown user");
        List<Users.Group> groups = new ArrayList<>();
        for (int n = r.i32(); n > 0; n--) {
            r.u8();
            Users.Group g = new Users.Group();
            g.no = r.str();
            g.name = r.str();
            int count = r.i32();
            r.pos += 2;
            for (int i = 0; i < count; i++) g.codes.add(r.fixed(12));
            r.pos += 2;
            groups.add(g);
        }
        u.groups.clear();
        u.groups.addAll(groups);
        return Reply.msg(r, "Saved");
    }

    /** DSO100012_RECV: i32 count, u16 n, one 131-byte quote row per requested code ("" name for an unknown code). */
    private static byte[] groupQuotes(StandInServer s, Request r) {
        r.pos = 20;
        int n = r.i32();
        r.pos += 2;
        Reply p = Reply.dso(r).i32(n).u16(n);
        for (int i = 0; i < n; i++) {
            Market.Stock st = stock(s, r.fixed(12));
            int state = st.state(st.last);
            p.str(st.name.isEmpty() ? "" : st.code).tint(state, st.last)
                    .tint(state, st.last == 0 ? 0 : st.last - st.ref).f32(st.last == 0 ? 0 : st.rate())
                    .i32(st.volume).i32(st.valueMil).i32(st.bid[0]).i32(st.bidVol[0]).i32(st.offer[0]).i32(st.offerVol[0])
                    .tint(st.state(st.open), st.open).tint(st.state(st.high), st.high).tint(st.state(st.low), st.low)
                    .i32(st.forBuy).i32(st.forSell).i32(SysService.sum(st.offerVol)).i32(SysService.sum(st.bidVol))
                    .i32(0).i32(0);
            for (int k = 0; k < 3; k++)
                p.tint(st.state(st.bid[k]), st.bid[k]).i32(st.bidVol[k]).tint(st.state(st.offer[k]), st.offer[k]).i32(st.offerVol[k]);
        }
        return p.build();
    }
}

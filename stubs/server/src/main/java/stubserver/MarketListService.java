// Stand-in for the brokerage's trading server: the lists of the market "Stocks" menu.
package stubserver;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

/**
 * Stock lists (body: market 0 HOSE, 1 HNX, 2 UPCOM, 3 all; read count; status on a next page; rows
 * as DSO310010_LIST reads them): 310010 top movers, 310020 most active, 310030 consecutive ceiling
 * closes, 310040 last at the 52-week high or low, 310050 sudden volume change, 330010 new listings.
 * Tables (body: read count, status on a next page): 330030 rights (kind 1) or stock increases
 * (kind 2), 340010 announcements, 340020 put-through deals. 380030 (no body) counts each market's
 * stocks by the state of their last price. Pages: status = first row of the next page.
 */
final class MarketListService {
    static final int TOP_MOVER = 310_010, MOST_ACTIVE = 310_020, CEILING_DAYS = 310_030, HIGH_LOW = 310_040,
            SUDDEN_VOLUME = 310_050, NEW_LISTED = 330_010, CORPORATE_ACTIONS = 330_030,
            ANNOUNCEMENTS = 340_010, PUT_THROUGH = 340_020, RISE_FALL = 380_030;
    /** A volume this many percent or more above or below the stored days' average is sudden. */
    static final int SUDDEN_PERCENT = 50;
    private static final String[] MARKETS = {"HOSE", "HNX", "UPCOM"};

    static void register(StandInServer s) {
        s.on(TOP_MOVER, r -> stocks(s, r, st -> Math.abs(st.rate()), st -> true, st -> number(st.valueMil)));
        s.on(MOST_ACTIVE, r -> stocks(s, r, st -> st.volume, st -> true, st -> number(st.valueMil)));
        s.on(CEILING_DAYS, r -> stocks(s, r, MarketListService::ceilingDays, st -> ceilingDays(st) >= 2,
                st -> Integer.toString(ceilingDays(st))));
        s.on(HIGH_LOW, r -> stocks(s, r, st -> st.last >= st.high52 ? 1 : 0,
                st -> st.last >= st.high52 || st.last <= st.low52, st -> st.last >= st.high52 ? "High" : "Low"));
        s.on(SUDDEN_VOLUME, r -> stocks(s, r, MarketListService::volumeChange,
                st -> Math.abs(volumeChange(st)) >= SUDDEN_PERCENT,
                st -> String.format(Locale.US, "%+d%%", volumeChange(st))));
        s.on(NEW_LISTED, r -> stocks(s, r, st -> Double.parseDouble(st.listDate), st -> true,
                st -> st.listDate.replaceFirst("(\\d{4})(\\d{2})(\\d{2})", "$1/$2/$3")));
        s.on(CORPORATE_ACTIONS, r -> corporateActions(s, r));
        s.on(ANNOUNCEMENTS, MarketListService::announcements);
        s.on(PUT_THROUGH, r -> putThrough(s, r));
        s.on(RISE_FALL, r -> riseFall(s, r));
    }

    /** The stocks of the market that pass filter, highest key first, each with its info text. */
    private static byte[] stocks(StandInServer s, Request r, ToDoubleFunction<Market.Stock> key,
            Predicate<Market.Stock> filter, Function<Market.Stock, String> info) {
        List<Market.Stock> list = MarketService.ranked(s, r.i32(), key);
        list.removeIf(filter.negate());
        int[] page = MarketService.range(r, list.size());
        Reply p = Reply.dso(r).u16(page[1] - page[0]);
        for (int i = page[0]; i < page[1]; i++) {
            Market.Stock st = list.get(i);
            p.str(st.code).i32(i + 1).tint(st.state(st.last), st.last)
                    .tint(st.state(st.last), st.last - st.ref).f32(st.rate()).i32(st.volume).str(info.apply(st));
        }
        return MarketService.page(p, page[1], list.size());
    }

    /** Kind 1 rights issues, 2 stock increases, latest record date first (DSO330030_LIST rows). */
    private static byte[] corporateActions(StandInServer s, Request r) throws IOException {
        String kind = Integer.toString(r.i32());
        List<Map<String, String>> list = table("market_corporate_actions.tsv", "base_date");
        list.removeIf(a -> !a.get("kind").equals(kind));
        int[] page = MarketService.range(r, list.size());
        Reply p = Reply.dso(r).u16(page[1] - page[0]);
        for (Map<String, String> a : list.subList(page[0], page[1])) {
            Market.Stock st = s.market.stocks.get(a.get("code"));
            int issuePrice = Integer.parseInt(a.get("issue_price"));
            p.str(st.code).str(st.name).tint(st.state(st.last), st.last)
                    .tint(st.state(st.last), st.last - st.ref).str(a.get("issue"))
                    .tint(st.state(issuePrice), issuePrice).str(a.get("base_date"))
                    .f32(Float.parseFloat(a.get("rate"))).str(a.get("from_date")).str(a.get("to_date"))
                    .str(a.get("list_date"));
        }
        return MarketService.page(p, page[1], list.size());
    }

    /** Newest first: date, code, title. */
    private static byte[] announcements(Request r) throws IOException {
        List<Map<String, String>> list = table("market_announcements.tsv", "date");
        int[] page = MarketService.range(r, list.size());
        Reply p = Reply.dso(r).u16(page[1] - page[0]);
        for (Map<String, String> a : list.subList(page[0], page[1]))
            p.str(a.get("date")).str(a.get("code")).str(a.get("title"));
        return MarketService.page(p, page[1], list.size());
    }

    /** Latest first, as DSO340020_LIST reads them; the board is the stock's market. */
    private static byte[] putThrough(StandInServer s, Request r) throws IOException {
        List<Map<String, String>> list = table("market_putthrough.tsv", "time");
        int[] page = MarketService.range(r, list.size());
        Reply p = Reply.dso(r).u16(page[1] - page[0]);
        for (Map<String, String> d : list.subList(page[0], page[1])) {
            Market.Stock st = s.market.stocks.get(d.get("code"));
            // confirmno: a float in an 8-byte field
            p.str(d.get("time")).str(st.code).str(st.name).f32(Float.parseFloat(d.get("confirm_no"))).zeros(4)
                    .i32(Integer.parseInt(d.get("volume"))).i32(Integer.parseInt(d.get("price")))
                    .str(st.market).str("");
        }
        return MarketService.page(p, page[1], list.size());
    }

    /** Per market: stocks at the ceiling, up, steady, down, at the floor. */
    private static byte[] riseFall(StandInServer s, Request r) {
        Reply p = Reply.dso(r).u16(MARKETS.length);
        for (String market : MARKETS) {
            // by Stock.state: 1 ceiling, 2 rise, 3 reference, 4 floor, 5 fall
            int[] count = new int[9];
            for (Market.Stock st : s.market.stocks.values())
                if (st.market.equals(market)) count[st.state(st.last)]++;
            p.str(market).i32(count[1]).i32(count[2]).i32(count[3]).i32(count[5]).i32(count[4]);
        }
        return p.build();
    }

    /**
     * Ceiling closes in a row up to the latest: each stored day whose close is at the ceiling over
     * the day before's close, and today when the last is at the ceiling.
     */
    static int ceilingDays(Market.Stock st) {
        int days = st.last >= st.ceiling ? 1 : 0;
        List<Market.Day> h = st.history;
        for (int i = h.size() - 1; i > 0 && h.get(i).close >= ceiling(st.market, (int) h.get(i - 1).close); i--)
            days++;
        return days;
    }

    /** The ceiling over a reference price: +7% HOSE, +10% HNX, +15% UPCOM, down to the price step. */
    static int ceiling(String market, int ref) {
        int limit = ref * (market.equals("HOSE") ? 107 : market.equals("HNX") ? 110 : 115) / 100;
        int step = !market.equals("HOSE") ? 100 : limit < 10000 ? 10 : limit < 50000 ? 50 : 100;
        return limit - limit % step;
    }

    /** Today's volume against the stored days' average, in percent above (+) or below (-) it. */
    static int volumeChange(Market.Stock st) {
        long sum = 0;
        for (Market.Day d : st.history) sum += d.volume;
        return sum == 0 ? 0 : (int) Math.round(st.volume * 100.0 * st.history.size() / sum - 100);
    }

    /** A data table's rows, the highest value of column first (ties keep the file's order). */
    private static List<Map<String, String>> table(String file, String column) throws IOException {
        List<Map<String, String>> rows = StandInServer.rows(StandInServer.dataDir(), file);
        rows.sort(Comparator.comparing((Map<String, String> m) -> m.get(column)).reversed());
        return rows;
    }

    private static String number(long value) {
        return String.format(Locale.US, "%,d", value);
    }
}

// Stand-in for the brokerage's trading server: market state (stocks and indices) from the data dir.
package stubserver;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * stocks.tsv, indices.tsv and history.tsv. Prices are VND integers as the client shows them; traded
 * values are in million VND (they must fit an i32).
 */
final class Market {
    final Map<String, Stock> stocks = new LinkedHashMap<>();
    final Map<String, Index> indices = new LinkedHashMap<>();
    /** Resting orders per stock code, oldest first (TradeService). */
    final Map<String, List<Users.Order>> books = new LinkedHashMap<>();

    static final class Stock {
        String code, name, market, listDate;
        int ref, ceiling, floor, last, open, high, low, volume, valueMil;
        final int[] bid = new int[3], bidVol = new int[3], offer = new int[3], offerVol = new int[3];
        int forBuy, forSell, forRoom, high52, low52;
        long listed;
        final List<Day> history = new ArrayList<>();
        /** Today's trades, oldest first. */
        final List<Tick> ticks = new ArrayList<>();
        /** Yearly high and low, newest year first (stock_highlow.tsv). */
        final List<Year> years = new ArrayList<>();

        /** The client's market id (issues' SEPERATOR): 1 HOSE, 11 HNX, 31 UPCOM. */
        int marketId() {
            return market.equals("HOSE") ? 1 : market.equals("HNX") ? 11 : 31;
        }

        /** TINT state index of a price: 1 ceiling, 4 floor, 2 rise, 5 fall, 3 reference, 8 none. */
        int state(int price) {
            if (price <= 0) return 8;
            if (price >= ceiling) return 1;
            if (price <= floor) return 4;
            return price > ref ? 2 : price < ref ? 5 : 3;
        }

        float rate() {
            return ref == 0 ? 0 : (last - ref) * 100f / ref;
        }

        /** Today's average matched price; the last price before any volume. */
        int avg() {
            return volume == 0 ? last : (int) (valueMil * 1_000_000L / volume);
        }
    }

    static final class Index {
        String code, name;
        /** The client's separater: 9 HOSE, 19 HNX, 39 UPCOM, 81 industry. */
        int separater;
        double value, change, open, high, low;
        int volume, valueMil, ceilingCount, up, steady, down, floorCount;
        /** Moved by a trade since its last AUTO19 push. */
        boolean moved;
        final List<Day> history = new ArrayList<>();

        /** TFLOAT state index from the sign of the change. */
        int state() {
            return change > 0 ? 2 : change < 0 ? 5 : 3;
        }

        float rate() {
            double prev = value - change;
            return prev == 0 ? 0 : (float) (change * 100 / prev);
        }
    }

    /** One matched trade of today: time HH:mm:ss, price, volume. */
    static final class Tick {
        String time;
        int price, volume;

        Tick(String time, int price, int volume) {
            this.time = time;
            this.price = price;
            this.volume = volume;
        }
    }

    /**
     * A matched trade (TradeService calls this when an order matches, then pushes
     * SysService.auto11(stock, volume) to registered clients): sets last, open/high/low, adds to
     * volume and value, appends a tick, moves its market's indices. Returns the stock, null for an
     * unknown code.
     */
    Stock recordTrade(String code, int price, int volume) {
        Stock s = stocks.get(code);
        if (s == null) return null;
        if (s.open == 0) s.open = price;
        s.high = Math.max(s.high, price);
        s.low = s.low == 0 ? price : Math.min(s.low, price);
        MarketService.moveIndices(this, s, price, volume);
        s.last = price;
        s.volume += volume;
        s.valueMil += (int) ((long) price * volume / 1_000_000);
        s.ticks.add(new Tick(LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")), price, volume));
        return s;
    }

    /** The day so far as four trades at open, high, low and last, the volume split between them. */
    private static void seedTicks(Stock s) {
        if (s.volume == 0) return;
        int[] prices = {s.open, s.high, s.low, s.last};
        String[] times = {"09:15:00", "10:05:00", "10:50:00", "11:25:00"};
        int part = s.volume / 400 * 100;
        for (int i = 0; i < 4; i++) s.ticks.add(new Tick(times[i], prices[i], i < 3 ? part : s.volume - 3 * part));
    }

    /** One daily bar, oldest first in the lists; foreign buy/sell volume from stock_foreign.tsv. */
    static final class Day {
        String date;
        double open, high, low, close;
        long volume;
        int forBuy, forSell;
    }

    static final class Year {
        int high, low;
        String highDay, lowDay;
    }

    static Market load(Path dir) throws IOException {
        Market m = new Market();
        for (Map<String, String> r : StandInServer.rows(dir, "stocks.tsv")) {
            Stock s = new Stock();
            s.code = r.get("code");
            s.name = r.get("name");
            s.market = r.get("market");
            s.ref = num(r, "ref");
            s.ceiling = num(r, "ceiling");
            s.floor = num(r, "floor");
            s.last = num(r, "last");
            s.open = num(r, "open");
            s.high = num(r, "high");
            s.low = num(r, "low");
            for (int i = 0; i < 3; i++) {
                s.bid[i] = num(r, "bid" + (i + 1));
                s.bidVol[i] = num(r, "bidvol" + (i + 1));
                s.offer[i] = num(r, "offer" + (i + 1));
                s.offerVol[i] = num(r, "offervol" + (i + 1));
            }
            s.volume = num(r, "volume");
            s.valueMil = num(r, "value_mil");
            s.forBuy = num(r, "forbuy");
            s.forSell = num(r, "forsell");
            s.forRoom = num(r, "forroom");
            s.listed = Long.parseLong(r.get("listed"));
            s.listDate = r.get("listdate");
            s.high52 = num(r, "high52");
            s.low52 = num(r, "low52");
            seedTicks(s);
            m.stocks.put(s.code, s);
        }
        for (Map<String, String> r : StandInServer.rows(dir, "indices.tsv")) {
            Index x = new Index();
            x.code = r.get("code");
            x.name = r.get("name");
            x.separater = num(r, "separater");
            x.value = Double.parseDouble(r.get("value"));
            x.change = Double.parseDouble(r.get("change"));
            x.open = Double.parseDouble(r.get("open"));
            x.high = Double.parseDouble(r.get("high"));
            x.low = Double.parseDouble(r.get("low"));
            x.volume = num(r, "volume");
            x.valueMil = num(r, "value_mil");
            x.ceilingCount = num(r, "ceiling");
            x.up = num(r, "up");
            x.steady = num(r, "steady");
            x.down = num(r, "down");
            x.floorCount = num(r, "floor");
            m.indices.put(x.code, x);
        }
        for (Map<String, String> r : StandInServer.rows(dir, "history.tsv")) {
            Day d = new Day();
            d.date = r.get("date");
            d.open = Double.parseDouble(r.get("open"));
            d.high = Double.parseDouble(r.get("high"));
            d.low = Double.parseDouble(r.get("low"));
            d.close = Double.parseDouble(r.get("close"));
            d.volume = Long.parseLong(r.get("volume"));
            String code = r.get("code");
            (m.stocks.containsKey(code) ? m.stocks.get(code).history : m.indices.get(code).history).add(d);
        }
        for (Map<String, String> r : StandInServer.rows(dir, "stock_foreign.tsv"))
            for (Day d : m.stocks.get(r.get("code")).history)
                if (d.date.equals(r.get("date"))) {
                    d.forBuy = num(r, "forbuy");
                    d.forSell = num(r, "forsell");
                }
        for (Map<String, String> r : StandInServer.rows(dir, "stock_highlow.tsv")) {
            Year y = new Year();
            y.high = num(r, "high");
            y.highDay = r.get("highday");
            y.low = num(r, "low");
            y.lowDay = r.get("lowday");
            m.stocks.get(r.get("code")).years.add(y);
        }
        return m;
    }

    private static int num(Map<String, String> r, String key) {
        return Integer.parseInt(r.get(key));
    }
}

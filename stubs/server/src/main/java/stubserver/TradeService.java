// Stand-in for the brokerage's trading server: normal orders (501010), buying power (602010),
// sellable holdings (602020), open orders (602040) and the symbol's margin rate (690094).
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Orders live in their account's list (Users.Order). Market.books holds each stock's resting
 * orders: the data's bid/offer levels as market-maker orders (no account), then the users' open
 * orders. A new or amended order matches the opposite side from the best price, oldest first, at
 * the resting price, while the prices cross (never against its own account); the rest rests. The
 * stock's three bid/offer levels are then rebuilt from the book and AUTO11/AUTO12 pushed. Cash
 * and holdings settle at once. Order types other than LO take the ceiling (buy) or floor (sell) as
 * their limit. Business errors are plain message replies; success texts contain "successfully",
 * which the order screens look for.
 */
final class TradeService {
    static final int ORDER = 501010, BUYING_POWER = 602010, HOLDINGS = 602020, OPEN_ORDERS = 602040,
            MARGIN_RATE = 690094;
    private static final int BUY = 0, SELL = 1, AMEND = 2;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd"),
            TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    static void register(StandInServer s) {
        s.on(ORDER, r -> order(s, r));
        s.on(BUYING_POWER, r -> buyingPower(s, r));
        s.on(HOLDINGS, r -> holdings(s, r));
        s.on(OPEN_ORDERS, r -> openOrders(s, r));
        // the stand-in lends no margin: every symbol's rate is 0 %
        s.on(MARGIN_RATE, r -> Reply.dso(r).f64(0).build());
    }

    /**
     * tabflag; account, subno, passwd, stkcode, ordertp; qty, price; stktp, bankcd, bankacntno,
     * bnhcd; ordno; ... Tabflag 3 cancels, or, with another price than the order's, moves the order
     * there (the quick order's correction).
     */
    private static byte[] order(StandInServer s, Request r) {
        int flag = r.i32();
        Users.Account a = AdvanceOrderService.account(s, r);
        String code = r.str(), type = r.str();
        int qty = r.i32(), price = r.i32();
        for (int i = 0; i < 4; i++) r.str();
        int ordno = r.i32();
        if (a == null) return Reply.msg(r, "Wrong account or order password");
        Market.Stock st = s.market.stocks.get(code);
        if (st == null) return Reply.msg(r, "Unknown stock " + code);
        if (flag > SELL) return change(s, r, a, st, flag, ordno, qty, price);
        if (!type.equals("01")) price = flag == BUY ? st.ceiling : st.floor;
        return Reply.msg(r, place(s, a, st, flag == BUY, type, qty, price));
    }

    /**
     * Checks and places a normal order of the account and matches it; returns the answer text
     * (an order was placed if s.users.lastOrderNo moved). AdvanceOrderService places triggered
     * stop orders through this.
     */
    static String place(StandInServer s, Users.Account a, Market.Stock st, boolean buy, String type, int qty, int price) {
        String refusal = refusal(a, st, buy, qty, price, 0);
        if (refusal != null) return refusal;

        Users.Order o = new Users.Order();
        LocalDateTime now = LocalDateTime.now();
        o.account = a;
        o.no = ++s.users.lastOrderNo;
        o.code = st.code;
        o.buy = buy;
        o.type = type;
        o.price = price;
        o.volume = qty;
        o.date = now.format(DATE);
        o.time = now.format(TIME);
        a.orders.add(o);
        int matched = match(s, st, o);
        return (o.buy ? "Buy" : "Sell") + " order No. " + o.no + " placed successfully"
                + (matched > 0 ? "; matched " + String.format("%,d", matched) : "");
    }

    /** Amend (qty = the new unmatched volume, price) or cancel an open order of the account. */
    private static byte[] change(StandInServer s, Request r, Users.Account a, Market.Stock st, int flag,
            int ordno, int qty, int price) {
        Users.Order o = null;
        for (Users.Order x : a.orders) if (x.no == ordno && x.code.equals(st.code)) o = x;
        if (o == null || o.unmatched() == 0) return Reply.msg(r, "Order No. " + ordno + " is not open");
        List<Users.Order> book = book(s.market, st);
        if (flag != AMEND && (price == 0 || price == o.price)) {
            o.cancelled = true;
            book.remove(o);
            levels(s, st, book, 0);
            return Reply.msg(r, "Order No. " + ordno + " cancelled successfully");
        }
        String refusal = refusal(a, st, o.buy, qty, price, o.buy ? (long) o.unmatched() * o.price : o.unmatched());
        if (refusal != null) return Reply.msg(r, refusal);
        book.remove(o);
        o.volume = o.matched + qty;
        o.price = price;
        match(s, st, o);
        return Reply.msg(r, "Order No. " + ordno + " amended successfully");
    }

    /** Why the account cannot place the order, or null; freed is what the order being amended holds. */
    private static String refusal(Users.Account a, Market.Stock st, boolean buy, int qty, int price, long freed) {
        if (qty <= 0) return "Please enter a volume";
        if (price < st.floor || price > st.ceiling)
            return String.format("The price must be between %,d and %,d", st.floor, st.ceiling);
        if (buy && (long) qty * price > buyingPower(a) + freed)
            return String.format("Not enough cash: the order needs %,d, the buying power is %,d",
                    (long) qty * price, buyingPower(a) + freed);
        if (!buy && qty > sellable(a, st.code) + freed)
            return String.format("Not enough shares: %,d %s can be sold", sellable(a, st.code) + freed, st.code);
        return null;
    }

    /** Fills o against the book while the prices cross, rests the rest; returns the volume matched. */
    private static int match(StandInServer s, Market.Stock st, Users.Order o) {
        List<Users.Order> book = book(s.market, st);
        int matched = 0;
        while (o.unmatched() > 0) {
            Users.Order best = null;
            for (Users.Order x : book) {
                if (x.buy == o.buy || (x.account != null && x.account == o.account)) continue;
                if (o.buy ? x.price > o.price : x.price < o.price) continue;
                if (best == null || (o.buy ? x.price < best.price : x.price > best.price)) best = x;
            }
            if (best == null) break;
            int q = Math.min(o.unmatched(), best.unmatched());
            fill(o, q, best.price);
            fill(best, q, best.price);
            if (best.unmatched() == 0) book.remove(best);
            s.market.recordTrade(st.code, best.price, q);
            matched += q;
        }
        if (o.unmatched() > 0) book.add(o);
        levels(s, st, book, matched);
        return matched;
    }

    /** Records a fill on the order and settles it with its account at once. */
    private static void fill(Users.Order o, int q, int price) {
        o.matched += q;
        o.matchedValue += (long) q * price;
        Users.Account a = o.account;
        if (a == null) return;
        Users.Holding h = a.holdings.get(o.code);
        if (h == null) {
            h = new Users.Holding();
            h.code = o.code;
            a.holdings.put(o.code, h);
        }
        if (o.buy) {
            h.avgPrice = (int) (((long) h.avgPrice * h.qty + (long) q * price) / (h.qty + q));
            h.qty += q;
            a.moveCash("Buy", o.code, q, price, -(long) q * price);
        } else {
            h.qty -= q;
            a.moveCash("Sell", o.code, q, price, (long) q * price);
            if (h.qty == 0) a.holdings.remove(o.code);
        }
    }

    /** The stock's resting orders, oldest first; made from the data's levels on first use. */
    private static List<Users.Order> book(Market m, Market.Stock st) {
        return m.books.computeIfAbsent(st.code, code -> {
            List<Users.Order> book = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                book.add(maker(code, true, st.bid[i], st.bidVol[i]));
                book.add(maker(code, false, st.offer[i], st.offerVol[i]));
            }
            book.removeIf(o -> o.volume <= 0);
            return book;
        });
    }

    private static Users.Order maker(String code, boolean buy, int price, int volume) {
        Users.Order o = new Users.Order();
        o.code = code;
        o.buy = buy;
        o.type = "01";
        o.price = price;
        o.volume = volume;
        return o;
    }

    /** Rebuilds the stock's top three levels from the book and pushes the trade and the book. */
    private static void levels(StandInServer s, Market.Stock st, List<Users.Order> book, int matched) {
        Map<Integer, Integer> bids = new TreeMap<>(Comparator.reverseOrder()), offers = new TreeMap<>();
        for (Users.Order o : book) (o.buy ? bids : offers).merge(o.price, o.unmatched(), Integer::sum);
        top(bids, st.bid, st.bidVol);
        top(offers, st.offer, st.offerVol);
        if (matched > 0) s.push(SysService.AUTO11, st.code, SysService.auto11(st, matched));
        s.push(SysService.AUTO12, st.code, SysService.auto12(st));
    }

    private static void top(Map<Integer, Integer> side, int[] price, int[] volume) {
        Arrays.fill(price, 0);
        Arrays.fill(volume, 0);
        int i = 0;
        for (Map.Entry<Integer, Integer> e : side.entrySet()) {
            if (i == price.length) break;
            price[i] = e.getKey();
            volume[i++] = e.getValue();
        }
    }

    /** Cash less what the account's open buy orders hold. */
    static long buyingPower(Users.Account a) {
        long power = a.cash;
        for (Users.Order o : a.orders) if (o.buy) power -= (long) o.unmatched() * o.price;
        return power;
    }

    /** Held quantity less what the account's open sell orders hold. */
    static int sellable(Users.Account a, String code) {
        Users.Holding h = a.holdings.get(code);
        int q = h == null ? 0 : h.qty;
        for (Users.Order o : a.orders) if (!o.buy && o.code.equals(code)) q -= o.unmatched();
        return q;
    }

    /**
     * acntno, subno, bankcd, stkcode, stktype, mkttype, [qty, price], margintp. Reply: deposit,
     * buying power, piaamt (below 0 by what the order exceeds the buying power), piafee, buyable
     * quantity in whole lots (HOSE 10, else 100) at the price (the ceiling when none is given).
     */
    private static byte[] buyingPower(StandInServer s, Request r) {
        String no = r.str(), sub = r.str();
        r.str();
        Market.Stock st = s.market.stocks.get(r.str());
        r.str();
        r.str();
        int qty = 0, price = 0;
        if (!r.isStr() && r.remaining() >= 8) {
            qty = r.i32();
            price = r.i32();
        }
        Users.Account a = s.users.account(no, sub);
        if (a == null || st == null) return Reply.dso(r).zeros(32).i32(0).build();
        if (price <= 0) price = st.ceiling;
        long power = buyingPower(a);
        int lot = AdvanceOrderService.lot(st);
        double over = Math.min(0, power - (double) qty * price);
        return Reply.dso(r).f64(a.cash).f64(power).f64(over).f64(0)
                .i32((int) (power / price / lot * lot)).build();
    }

    /** acntno, subno, passwd, date, count: every holding with its sellable quantity on one page. */
    private static byte[] holdings(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        List<Users.Holding> list = a == null ? List.of() : new ArrayList<>(a.holdings.values());
        // balqty, sellable, pppsell, pppbuy, ppsell, ppbuy, psell, pbuy, tsell, tbuy (average price), torder
        return Reply.list(r, list, (p, h) ->
                p.str(h.code).i32(h.qty).i32(sellable(a, h.code)).zeros(28).i32(h.avgPrice).i32(0));
    }

    /** account, subno, passwd, date, stkcode, ...: the account's open orders of the stock on one page. */
    private static byte[] openOrders(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        r.str();
        r.str();
        String code = r.str();
        List<Users.Order> open = new ArrayList<>();
        if (a != null) for (Users.Order o : a.orders) if (o.unmatched() > 0 && o.code.equals(code)) open.add(o);
        return Reply.list(r, open, (p, o) -> p.i32(o.no).str(o.code).str(o.buy ? "B}}Buy" : "S}}Sell").str(o.type)
                .i32(o.volume).i32(o.price).i32(o.unmatched()).str(""));
    }
}

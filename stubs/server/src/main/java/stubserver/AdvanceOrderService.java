// Stand-in for the brokerage's trading server: advance (next-session), stop and odd-lot orders
// (502010, 502011, 502060) and their lists (602060, 602062, 602061), odd-lot sellable holdings
// (602023), the estimated next-session price band (301003) and the phone-order number (690091).
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The orders live in Users.advanceOrders, numbered in one sequence across the three kinds. Advance
 * and odd-lot orders wait (the stand-in runs no next session and no odd-lot matching) until
 * cancelled. A stop order in effect (from its date to its to-date) becomes a normal order through
 * TradeService.place once the stock's last price reaches its price: at or above it for a buy, at
 * or below for a sell. Lists hold every order of the account on one page, oldest first.
 */
final class AdvanceOrderService {
    static final int ESTIMATED_BAND = 301003, ADVANCE = 502010, STOP = 502011, ODD_LOT = 502060,
            ODD_LOT_SELLABLE = 602023, ADVANCE_LIST = 602060, ODD_LOT_LIST = 602061, STOP_LIST = 602062,
            MOBILE = 690091;
    static final String WAITING = "Waiting", CANCELLED = "Cancelled", TRIGGERED = "Triggered", REJECTED = "Rejected";
    private static final int BUY = 0, SELL = 1;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd"),
            TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    /**
     * One order; kind is ADVANCE, STOP or ODD_LOT. date is the advance order's session or the stop
     * order's first day, toDate the stop order's last (yyyyMMdd); branch is what the client sent
     * as bnhcd; reason the normal order a stop order became, or why it could not.
     */
    static final class Order {
        Users.Account account;
        int kind, no, qty, price;
        boolean buy;
        String code, type, date, toDate = "", time, branch = "", status = WAITING, reason = "";
    }

    static void register(StandInServer s) {
        s.on(ESTIMATED_BAND, r -> estimatedBand(s, r));
        s.on(MOBILE, r -> mobile(s, r));
        s.on(ADVANCE, r -> advance(s, r));
        s.on(STOP, r -> stop(s, r));
        s.on(ODD_LOT, r -> oddLot(s, r));
        s.on(ODD_LOT_SELLABLE, r -> oddLotSellable(s, r));
        s.on(ADVANCE_LIST, r -> advanceList(s, r));
        s.on(ODD_LOT_LIST, r -> oddLotList(s, r));
        s.on(STOP_LIST, r -> stopList(s, r));
    }

    /**
     * Places the waiting stop orders in effect today whose price the last price has reached as
     * normal orders (StandInServer calls this after every request). A placed order can move the
     * price again, so this repeats until none triggers.
     */
    static void triggerStops(StandInServer s) {
        String today = LocalDateTime.now().format(DATE);
        boolean again = true;
        while (again) {
            again = false;
            for (Order o : s.users.advanceOrders) {
                Market.Stock st = s.market.stocks.get(o.code);
                if (o.kind != STOP || !o.status.equals(WAITING) || today.compareTo(o.date) < 0
                        || today.compareTo(o.toDate) > 0 || st.last <= 0 || (o.buy ? st.last < o.price : st.last > o.price))
                    continue;
                int before = s.users.lastOrderNo;
                String answer = TradeService.place(s, o.account, st, o.buy, o.type, o.qty, o.price);
                o.status = s.users.lastOrderNo > before ? TRIGGERED : REJECTED;
                o.reason = s.users.lastOrderNo > before ? "Order No. " + s.users.lastOrderNo : answer;
                again = true;
            }
        }
    }

    /** stkcode: the estimated ceiling and floor of the next session. */
    private static byte[] estimatedBand(StandInServer s, Request r) {
        Market.Stock st = s.market.stocks.get(r.str());
        if (st == null) return Reply.dso(r).tint(8, 0).tint(8, 0).build();
        int[] band = band(st);
        return Reply.dso(r).tint(1, band[0]).tint(4, band[1]).build();
    }

    /** The next session's {ceiling, floor}: today's band moved to today's last price. */
    private static int[] band(Market.Stock st) {
        int ref = st.last > 0 ? st.last : st.ref;
        return new int[] {ref + st.ceiling - st.ref, ref - (st.ref - st.floor)};
    }

    /** acntno: the mobile number of the account's owner. */
    private static byte[] mobile(StandInServer s, Request r) {
        Users.User u = owner(s, r.str());
        return Reply.dso(r).str(u == null ? "" : u.mobile).build();
    }

    /** The user holding account number no, or null. */
    static Users.User owner(StandInServer s, String no) {
        for (Users.User u : s.users.users.values())
            for (Users.Account a : u.accounts)
                if (a.no.equals(no)) return u;
        return null;
    }

    /**
     * tabflag (0 buy, 1 sell, 3 cancel); account, subno, passwd, stkcode, ordertype; qty, price;
     * stktype, phone, bankcd, bankacntno, loantp, loandt, mrtgdt, advorddt; advordno; phnordtp.
     * Accepted orders answer with code 0350, which the screen looks for to send the next lot.
     */
    private static byte[] advance(StandInServer s, Request r) {
        int flag = r.i32();
        Users.Account a = account(s, r);
        String code = r.str(), type = r.str();
        int qty = r.i32(), price = r.i32();
        for (int i = 0; i < 7; i++) r.str();
        String date = r.str();
        int no = r.i32();
        Market.Stock st = s.market.stocks.get(code);
        if (a == null) return Reply.msg(r, "Wrong account or order password");
        if (st == null) return Reply.msg(r, "Unknown stock " + code);
        if (flag > SELL) return cancel(s, r, a, ADVANCE, no, "Advance order");
        int ceiling = band(st)[0], floor = band(st)[1];
        if (!type.equals("01")) price = flag == BUY ? ceiling : floor;
        if (qty <= 0) return Reply.msg(r, "Please enter a volume");
        if (price < floor || price > ceiling)
            return Reply.msg(r, String.format("The price must be between %,d and %,d", floor, ceiling));
        if (date.compareTo(LocalDateTime.now().format(DATE)) < 0) return Reply.msg(r, "The order date has passed");
        if (flag == BUY && (long) qty * price > TradeService.buyingPower(a))
            return Reply.msg(r, String.format("Not enough cash: the order needs %,d, the buying power is %,d",
                    (long) qty * price, TradeService.buyingPower(a)));
        if (flag == SELL && qty > TradeService.sellable(a, code))
            return Reply.msg(r, String.format("Not enough shares: %,d %s can be sold", TradeService.sellable(a, code), code));
        Order o = add(s, a, ADVANCE, flag == BUY, code, type, qty, price);
        o.date = date;
        return Reply.msg(r, "0350 Advance " + (o.buy ? "buy" : "sell") + " order No. " + o.no + " placed successfully");
    }

    /**
     * flag (0 buy, 1 sell, 3 cancel); account, subno, pass, stkcode, ordertype; qty, price;
     * stktype, phonenumber, bankcode, bankaccountnum, loantype, loandt, mrtgdt, advorddt (from);
     * advordno; phnordtp, todate.
     */
    private static byte[] stop(StandInServer s, Request r) {
        int flag = r.i32();
        Users.Account a = account(s, r);
        String code = r.str(), type = r.str();
        int qty = r.i32(), price = r.i32();
        for (int i = 0; i < 7; i++) r.str();
        String from = r.str();
        int no = r.i32();
        r.str();
        String to = r.str();
        if (a == null) return Reply.msg(r, "Wrong account or order password");
        if (!s.market.stocks.containsKey(code)) return Reply.msg(r, "Unknown stock " + code);
        if (flag > SELL) return cancel(s, r, a, STOP, no, "Stop order");
        if (qty <= 0) return Reply.msg(r, "Please enter a volume");
        if (price <= 0) return Reply.msg(r, "Please enter a price");
        if (to.compareTo(from) < 0 || to.compareTo(LocalDateTime.now().format(DATE)) < 0)
            return Reply.msg(r, "The stop order's dates are not valid");
        Order o = add(s, a, STOP, flag == BUY, code, type, qty, price);
        o.date = from;
        o.toDate = to;
        return Reply.msg(r, "Stop " + (o.buy ? "buy" : "sell") + " order No. " + o.no + " placed successfully");
    }

    /**
     * tabflag (0 sell, 1 cancel); account, subno, passwd, stkcd, ordtp; ordqty, ordpri, ordno;
     * stktp, bnkcd, bnhcd, bnkaccount, phnordtp. Only fewer shares than one lot, out of the
     * holding's odd part.
     */
    private static byte[] oddLot(StandInServer s, Request r) {
        int flag = r.i32();
        Users.Account a = account(s, r);
        String code = r.str(), type = r.str();
        int qty = r.i32(), price = r.i32(), no = r.i32();
        r.str();
        r.str();
        String branch = r.str();
        Market.Stock st = s.market.stocks.get(code);
        if (a == null) return Reply.msg(r, "Wrong account or order password");
        if (st == null) return Reply.msg(r, "Unknown stock " + code);
        if (flag == 1) return cancel(s, r, a, ODD_LOT, no, "Odd-lot order");
        int lot = lot(st);
        if (qty <= 0 || qty >= lot)
            return Reply.msg(r, String.format("An odd-lot order is for 1 to %,d shares", lot - 1));
        if (qty > oddSellable(s, a, st))
            return Reply.msg(r, String.format("Not enough odd-lot shares: %,d %s can be sold", oddSellable(s, a, st), code));
        if (price < st.floor || price > st.ceiling)
            return Reply.msg(r, String.format("The price must be between %,d and %,d", st.floor, st.ceiling));
        Order o = add(s, a, ODD_LOT, false, code, type, qty, price);
        o.date = LocalDateTime.now().format(DATE);
        o.branch = branch;
        return Reply.msg(r, "Odd-lot sell order No. " + o.no + " placed successfully");
    }

    /** account, subno, ireadcount: the holdings with an odd part and what of it can still be sold. */
    private static byte[] oddLotSellable(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        List<Users.Holding> odd = new ArrayList<>();
        if (a != null)
            for (Users.Holding h : a.holdings.values())
                if (h.qty % lot(s.market.stocks.get(h.code)) > 0) odd.add(h);
        return Reply.list(r, odd, (p, h) -> {
            Market.Stock st = s.market.stocks.get(h.code);
            p.str(st.market).str(st.code).str(st.name).i32(oddSellable(s, a, st)).i32(h.qty);
        });
    }

    /** account, subno, stkcode ("%" all), mkttp, sellbuytype; statype (1 waiting only, 0 all), ireadcount. */
    private static byte[] advanceList(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        String code = r.str();
        r.str();
        r.str();
        boolean waiting = r.i32() == 1;
        List<Order> list = list(s, a, ADVANCE);
        list.removeIf(o -> !code.equals("%") && !o.code.equals(code) || waiting && !o.status.equals(WAITING));
        return Reply.list(r, list, (p, o) -> p.str(o.branch).str(o.date).str(o.time).i32(o.no).str(o.code)
                .str(side(o)).str(type(o)).i32(o.qty).i32(o.price).str(owner(s, a.no).id).str("Mobile").str(o.status));
    }

    /** account, subno, ireadcount: the odd-lot orders; check is "Y" for the ones that can be cancelled. */
    private static byte[] oddLotList(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        List<Order> list = list(s, a, ODD_LOT);
        return Reply.list(r, list, (p, o) -> p.str(o.status.equals(WAITING) ? "Y" : "N").i32(o.no).str(o.branch)
                .str(o.code).str(side(o)).i32(o.qty).i32(o.price).str(o.status).str(o.branch));
    }

    /** account, subno, stkcode ("%" all), mkttype, sellbuytype, type, ireadcount: the stop orders. */
    private static byte[] stopList(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        String code = r.str();
        List<Order> list = list(s, a, STOP);
        list.removeIf(o -> !code.equals("%") && !o.code.equals(code));
        return Reply.list(r, list, (p, o) -> p.str(Integer.toString(list.indexOf(o) + 1)).str(o.branch).str(o.date)
                .str(o.toDate).i32(o.no).str(o.code).str(side(o)).str(type(o)).i32(o.qty).i32(o.price)
                .f64((double) o.qty * o.price).str(o.time).str(owner(s, a.no).id).str("Mobile").str(o.status)
                .str(o.reason));
    }

    /** Reads account, subno and password; the account if the password is its order password. */
    static Users.Account account(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        String password = r.str();
        return a != null && a.password.equals(password) ? a : null;
    }

    private static Order add(StandInServer s, Users.Account a, int kind, boolean buy, String code, String type, int qty,
            int price) {
        Order o = new Order();
        o.account = a;
        o.kind = kind;
        o.no = s.users.advanceOrders.size() + 1;
        o.buy = buy;
        o.code = code;
        o.type = type;
        o.qty = qty;
        o.price = price;
        o.time = LocalDateTime.now().format(TIME);
        s.users.advanceOrders.add(o);
        return o;
    }

    /** Cancels the account's waiting order of the kind with number no. */
    private static byte[] cancel(StandInServer s, Request r, Users.Account a, int kind, int no, String name) {
        for (Order o : list(s, a, kind))
            if (o.no == no && o.status.equals(WAITING)) {
                o.status = CANCELLED;
                return Reply.msg(r, name + " No. " + no + " cancelled successfully");
            }
        return Reply.msg(r, name + " No. " + no + " is not waiting");
    }

    /** The account's orders of the kind, oldest first (a copy). */
    private static List<Order> list(StandInServer s, Users.Account a, int kind) {
        List<Order> list = new ArrayList<>();
        for (Order o : s.users.advanceOrders) if (o.account == a && o.kind == kind) list.add(o);
        return list;
    }

    /** The client's side text: the part after "}}" is shown. */
    private static String side(Order o) {
        return o.buy ? "1}}Buy" : "2}}Sell";
    }

    /** The type's name that the screens read ("LO" …) for the code the client sent ("01" …). */
    private static String type(Order o) {
        return AccountService.ORDER_TYPES.getOrDefault(o.type, o.type);
    }

    /** Shares in one lot: 10 on HOSE, 100 elsewhere (TradeService's buyable quantity too). */
    static int lot(Market.Stock st) {
        return st.marketId() == 1 ? 10 : 100;
    }

    /** The odd part of the holding less what waiting odd-lot orders sell. */
    private static int oddSellable(StandInServer s, Users.Account a, Market.Stock st) {
        Users.Holding h = a.holdings.get(st.code);
        int q = h == null ? 0 : h.qty % lot(st);
        for (Order o : list(s, a, ODD_LOT)) if (o.code.equals(st.code) && o.status.equals(WAITING)) q -= o.qty;
        return q;
    }
}

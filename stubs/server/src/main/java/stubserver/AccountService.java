// Stand-in for the brokerage's trading server: account queries (balance 601030, order history
// 601010, deposit/margin 601040 and 610020, cash history 601050, rights 620010) and banking
// (asset summary 601031, bank list 999001).
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Everything is read from Users: cash, holdings (valued at the stock's last price, else its
 * reference), the orders TradeService records (they settle at once), the unsettled sells and the
 * loans on them (TransferService), Account.cashMoves and Account.rights. The T+1..T+3 receivables
 * are the unsettled sells' net proceeds by days to settlement; the loans are the account's debt.
 * The stand-in lends no margin, so margin loan and ratio figures are 0. Paged lists (601030,
 * 601010) take ireadcount rows a page; the next key is the index of the next row.
 */
final class AccountService {
    static final int ORDER_HISTORY = 601010, BALANCE = 601030, ASSETS = 601031, DEPOSIT = 601040,
            CASH_HISTORY = 601050, MARGIN_RATIO = 610020, RIGHTS = 620010, BANKS = 999001;
    /** DSO601050 type: 1 cash in/out (4, margin, has no rows here). */
    private static final int CASH_IN_OUT = 1;
    static final Map<String, String> ORDER_TYPES = Map.of("01", "LO", "02", "MP", "03", "ATO",
            "04", "ATC", "07", "MOK", "08", "MAK", "09", "MTL");

    static void register(StandInServer s) {
        s.on(BALANCE, r -> balance(s, r));
        s.on(ORDER_HISTORY, r -> orderHistory(s, r));
        s.on(DEPOSIT, r -> deposit(s, r));
        s.on(MARGIN_RATIO, r -> marginRatio(r));
        s.on(CASH_HISTORY, r -> cashHistory(s, r));
        s.on(RIGHTS, r -> rights(s, r));
        s.on(ASSETS, r -> assets(s, r));
        s.on(BANKS, r -> banks(s, r));
    }

    /** One stock of the account: quantity, today's buys, recent sells, average and current price. */
    private static final class Position {
        String code;
        int qty, todayBuy, avgPrice, price;
        /** Sold today, 1, 2 and 3 days ago. */
        final int[] sold = new int[4];

        long cost() {
            return (long) qty * avgPrice;
        }

        long value() {
            return (long) qty * price;
        }
    }

    /** The account's holdings, then the stocks it traded in the last days and no longer holds. */
    private static List<Position> positions(StandInServer s, Users.Account a) {
        Map<String, Position> map = new LinkedHashMap<>();
        for (Users.Holding h : a.holdings.values()) {
            Position p = position(s, map, h.code);
            p.qty = h.qty;
            p.avgPrice = h.avgPrice;
        }
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        for (Users.Order o : a.orders) {
            if (o.matched == 0 || !o.date.equals(today)) continue;
            Position p = position(s, map, o.code);
            if (o.buy) p.todayBuy += o.matched;
            else p.sold[0] += o.matched;
        }
        for (TransferService.Sale x : s.users.sales) {
            long days = ChronoUnit.DAYS.between(x.sold, LocalDate.now());
            if (x.account == a && days < 4) position(s, map, x.code).sold[(int) days] += x.qty;
        }
        return new ArrayList<>(map.values());
    }

    /** Net proceeds of the account's unsettled sells settling in 1, 2 and 3 days (index 0 to 2). */
    private static long[] receivables(StandInServer s, Users.Account a) {
        long[] t = new long[3];
        for (TransferService.Sale x : s.users.sales) {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), x.settles);
            if (x.account == a && days >= 1 && days <= 3) t[(int) days - 1] += x.net();
        }
        return t;
    }

    /** What the account owes on loans against its sells. */
    private static long loans(StandInServer s, Users.Account a) {
        long sum = 0;
        for (TransferService.Loan l : s.users.loans) if (!l.cancelled && l.sale.account == a) sum += l.amount;
        return sum;
    }

    private static Position position(StandInServer s, Map<String, Position> map, String code) {
        return map.computeIfAbsent(code, c -> {
            Position p = new Position();
            p.code = c;
            Market.Stock st = s.market.stocks.get(c);
            p.price = st == null ? 0 : st.last > 0 ? st.last : st.ref;
            return p;
        });
    }

    private static float rate(long profit, long cost) {
        return cost == 0 ? 0 : profit * 100f / cost;
    }

    /** account, subno, bankcd, stkcode ("%" all), ireadcount; continuation: nextkey. */
    private static byte[] balance(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        r.str();
        String code = r.str();
        int count = r.i32();
        int from = r.functionID() == 1 ? Integer.parseInt(r.str()) : 0;
        List<Position> list = new ArrayList<>();
        long cost = 0, value = 0;
        if (a != null) for (Position p : positions(s, a)) {
            if (!code.equals("%") && !code.equals(p.code)) continue;
            list.add(p);
            cost += p.cost();
            value += p.value();
        }
        long cash = a == null ? 0 : a.cash;
        long[] t = a == null ? new long[3] : receivables(s, a);
        long due = t[0] + t[1] + t[2], debt = a == null ? 0 : loans(s, a);
        Reply p = Reply.dso(r).f64(t[0]).f64(t[1]).f64(t[2]).f64(cash).f64(cost)
                .f64(a == null ? 0 : TradeService.buyingPower(a) + due).f64(value).f64(value - cost)
                .f32(rate(value - cost, cost)).f64(cash + value + due - debt);
        int to = Math.min(list.size(), from + count);
        p.u16(Math.max(0, to - from));
        for (Position x : list.subList(Math.min(from, to), to))
            p.str(x.code).i32(x.qty).i32(x.sold[3]).i32(0).i32(x.sold[2]).i32(0).i32(x.sold[1]).i32(0)
                    .i32(x.sold[0]).i32(x.todayBuy).i32(x.avgPrice).i32(x.price)
                    .f64(x.value()).f64(x.value() - x.cost()).f32(rate(x.value() - x.cost(), x.cost()));
        return to < list.size() ? p.u8(1).str(Integer.toString(to)).build() : p.u8(0).build();
    }

    /**
     * account, subno, passwd, fromdate, todate, sellbuytype (0 all, 1 sell, 2 buy), stkcode, mthtype
     * (0 all, 1 matched, 2 unmatched), srttype (0 newest first, 1 oldest first), markettype,
     * mediatype, ireadcount; continuation: nextdate, nextkey, listcnt.
     */
    private static byte[] orderHistory(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        r.str();
        String fromDate = r.str(), toDate = r.str();
        int side = r.i32();
        String code = r.str();
        int match = r.i32(), sort = r.i32();
        r.i32();
        r.i32();
        int count = r.i32();
        int from = 0;
        if (r.functionID() == 1) {
            r.str();
            from = Integer.parseInt(r.str());
        }
        List<Users.Order> list = new ArrayList<>();
        if (a != null) for (Users.Order o : a.orders) {
            if (o.date.compareTo(fromDate) < 0 || o.date.compareTo(toDate) > 0) continue;
            if ((side == 1 && o.buy) || (side == 2 && !o.buy) || (!code.isEmpty() && !code.equals(o.code))) continue;
            if ((match == 1 && o.matched == 0) || (match == 2 && o.unmatched() == 0)) continue;
            if (sort == 0) list.add(0, o);
            else list.add(o);
        }
        int to = Math.min(list.size(), from + count);
        Reply p = Reply.dso(r).i32(list.size()).u16(Math.max(0, to - from));
        for (int i = from; i < to; i++) {
            Users.Order o = list.get(i);
            int cancelled = o.cancelled ? o.volume - o.matched : 0;
            p.str(Integer.toString(i + 1)).str(o.date).str(o.time).str(o.code).str(o.buy ? "Buy" : "Sell")
                    .str(ORDER_TYPES.getOrDefault(o.type, o.type)).i32(o.volume).i32(0).i32(o.price)
                    .f64((double) o.volume * o.price).i32(0).i32(o.matched)
                    .i32(o.matched == 0 ? 0 : (int) (o.matchedValue / o.matched)).f64(o.matchedValue)
                    .i32(o.unmatched()).str(o.cancelled ? "Cancel" : "").i32(cancelled).str(o.status())
                    .str(o.time).str(a.no).str(a.sub).i32(o.no).i32(0).str("").str("").str("").str("");
        }
        if (to == list.size()) return p.u8(0).build();
        return p.u8(1).str(list.get(to).date).str(Integer.toString(to)).i32(to).build();
    }

    /** account, subno, bankcd, bankacntno: deposit, what open buys block, withdrawable, loans. */
    private static byte[] deposit(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        long cash = a == null ? 0 : a.cash, free = a == null ? 0 : TradeService.buyingPower(a);
        // deposit, normsbstamt, virtualdpo, usedvirtualdpo, exploanamt, mgnloanamt, mgnshrtamt,
        // blkamtfrnormord, withdrawableamt, pialoanamt, actualcash
        return Reply.dso(r).f64(cash).zeros(48).f64(cash - free).f64(free).f64(a == null ? 0 : loans(s, a))
                .f64(cash).build();
    }

    /** account, subno: the margin ratios and loan figures, all 0 (no margin lending). */
    private static byte[] marginRatio(Request r) {
        // mrgLevel; CER, CRR, CMR, MMR, LMR, FMR; loanprd; ILL, usedloanamt, usedloanint, RLL, intrt,
        // dailyrt; autorepay; ten substitution/reuse/shortage amounts
        return Reply.dso(r).str("").zeros(48).i32(0).zeros(48).str("N").zeros(80).build();
    }

    /** account, subno, fromsdate, tosdate (yyyyMMdd ints), type, ireadcount: the cash movements. */
    private static byte[] cashHistory(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        int from = r.i32(), to = r.i32(), type = r.i32();
        List<Users.CashMove> list = new ArrayList<>();
        if (a != null && type == CASH_IN_OUT) for (Users.CashMove m : a.cashMoves) {
            int date = Integer.parseInt(m.date);
            if (date >= from && date <= to) list.add(m);
        }
        return Reply.list(r, list, (p, m) -> p.str(m.date).str(m.name).str(m.code == null ? "" : m.code).i32(0)
                .i32(m.qty).i32(m.price).f64(Math.abs(m.amount)).f64(0).f64(0).f64(m.amount).f64(m.before)
                .f64(m.before + m.amount).str(a.no).str(a.sub).str("N").str("").str(m.date).str(""));
    }

    /** account, subno (a continuation is never needed: one page). */
    private static byte[] rights(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        List<Map<String, String>> list = a == null ? List.of() : a.rights;
        return Reply.list(r, list, (p, x) -> p.str(x.get("code")).str(x.get("kind"))
                .i32(Integer.parseInt(x.get("qty"))).f64(Double.parseDouble(x.get("unit_value")))
                .f64(Double.parseDouble(x.get("amount"))).str("").str(x.get("base_date")).str(x.get("income_date"))
                .str(x.get("unit_in_date")).str(x.get("divid_date")));
    }

    /** account, subno, bankcode, bankaccount: assets (receivables included), cash, debt and profit. */
    private static byte[] assets(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        long cost = 0, value = 0, due = 0, debt = 0, cash = a == null ? 0 : a.cash;
        long free = a == null ? 0 : TradeService.buyingPower(a);
        if (a != null) {
            for (Position p : positions(s, a)) {
                cost += p.cost();
                value += p.value();
            }
            for (long t : receivables(s, a)) due += t;
            debt = loans(s, a);
        }
        long total = cash + value + due;
        // netasset, ablecash, unablecash, unablecashvance, undividend, totalasset, valuofshare,
        // valuofunpaid, totalbuy; totprofitlossrt; margloan, mortloan, loaninter, unbuyingamnt,
        // totaldebt, totprofitlosamnt, depofee
        return Reply.dso(r).f64(total - debt).f64(free).f64(cash - free).f64(0).f64(0).f64(total)
                .f64(value).f64(0).f64(cost).f32(rate(value - cost, cost)).zeros(32).f64(debt).f64(value - cost)
                .f64(0).build();
    }

    /** The banks the accounts are linked to (code 9999, no bank, left out), by code. */
    private static byte[] banks(StandInServer s, Request r) {
        Map<String, String> banks = new TreeMap<>();
        for (Users.User u : s.users.users.values())
            for (Users.Account a : u.accounts)
                for (Users.Bank b : a.banks) if (!b.code.equals("9999")) banks.put(b.code, b.name);
        Reply p = Reply.dso(r).i32(banks.size()).u16(banks.size());
        banks.forEach((code, name) -> p.str(code).str(name));
        return p.build();
    }
}

// Stand-in for the brokerage's trading server: transfers between own accounts (cash 920001/920026/
// 920020/920023 with receiving accounts 999003, stocks 920002/920036/920035), secured loans on sale
// proceeds (910010-910014, 911013) and subscriptions (930010-930014).
package stubserver;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * State lives in Users (cashTransfers, stockTransfers, sales, loans, offers) and every change of
 * cash goes through Account.moveCash. Withdrawable cash and transferable shares leave out what
 * open orders hold (TradeService). A loan advances cash on sold-not-settled sells
 * (transfer_sales.tsv) and stays in the history until cancelled; a subscription takes its amount
 * from cash and waits for approval (the stand-in never approves) until cancelled. Requests start
 * at byte 18; errors are message replies.
 */
final class TransferService {
    static final int BALANCE = 920001, BANK_ACCOUNTS = 999003, CASH_TRANSFER = 920026,
            CASH_HISTORY = 920020, CASH_CANCEL = 920023, STOCKS = 920002, STOCK_TRANSFER = 920036,
            STOCK_HISTORY = 920035, LOANABLE = 910010, LOANABLE_SALES = 910011, LOANS = 910012,
            LOAN_SPLIT = 910013, LOAN = 911013, LOAN_CANCEL = 910014, OFFERS = 930010, OFFER = 930011,
            SUBSCRIBE = 930012, SUBSCRIPTION_CANCEL = 930014;
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;
    /** Sell commission and tax, as fractions of the sell amount; loan fee in percent a day. */
    private static final double COMMISSION = 0.0015, TAX = 0.001, FEE_RATE = 0.03;
    /** Bank code of cash kept at the brokerage, which also lends on sale proceeds. */
    private static final String NO_BANK = "9999";

    static final class CashTransfer {
        int seq;
        LocalDate date;
        Users.Account from, to;
        long amount;
        boolean cancelled;
    }

    static final class StockTransfer {
        int seq, qty;
        LocalDate date;
        Users.Account from, to;
        String code, remarks;
    }

    /** A matched sell whose proceeds settle later. */
    static final class Sale {
        Users.Account account;
        String code;
        int qty;
        long amount;
        LocalDate sold, settles;

        long commission() {
            return Math.round(amount * COMMISSION);
        }

        long tax() {
            return Math.round(amount * TAX);
        }

        /** Proceeds after commission and tax. */
        long net() {
            return amount - commission() - tax();
        }

        long days() {
            return Math.max(1, ChronoUnit.DAYS.between(LocalDate.now(), settles));
        }

        long fee() {
            return Math.round(net() * FEE_RATE / 100 * days());
        }
    }

    static final class Loan {
        int seq;
        LocalDate date;
        Sale sale;
        long amount;
        boolean cancelled;
    }

    /** A subscription offer to one account (transfer_subscriptions.tsv) and what it registered. */
    static final class Offer {
        Users.Account account;
        String type, code, name, kind, baseDate, start, end, desc;
        int seq, price, stdQty, availQty, waiting, tradeNo;
    }

    /** Fills the Users lists from transfer_sales.tsv and transfer_subscriptions.tsv. */
    static void load(Users us, Path dir) throws IOException {
        for (Map<String, String> r : StandInServer.rows(dir, "transfer_sales.tsv")) {
            Sale x = new Sale();
            x.account = us.account(r.get("account_no"), r.get("sub_no"));
            x.code = r.get("code");
            x.qty = Integer.parseInt(r.get("qty"));
            x.amount = (long) x.qty * Integer.parseInt(r.get("price"));
            x.sold = LocalDate.now().minusDays(Integer.parseInt(r.get("sold")));
            x.settles = LocalDate.now().plusDays(Integer.parseInt(r.get("settles")));
            us.sales.add(x);
        }
        for (Map<String, String> r : StandInServer.rows(dir, "transfer_subscriptions.tsv")) {
            Offer o = new Offer();
            o.account = us.account(r.get("account_no"), r.get("sub_no"));
            o.type = r.get("type");
            o.code = r.get("code");
            o.name = r.get("name");
            o.kind = r.get("kind");
            o.seq = Integer.parseInt(r.get("seq_no"));
            o.baseDate = r.get("base_date");
            o.price = Integer.parseInt(r.get("price"));
            o.stdQty = Integer.parseInt(r.get("std_qty"));
            o.availQty = Integer.parseInt(r.get("avail_qty"));
            o.start = r.get("start_date");
            o.end = r.get("end_date");
            o.desc = r.get("desc");
            us.offers.add(o);
        }
    }

    static void register(StandInServer s) {
        s.on(BALANCE, r -> balance(s, r));
        s.on(BANK_ACCOUNTS, r -> bankAccounts(s, r));
        s.on(CASH_TRANSFER, r -> transferCash(s, r));
        s.on(CASH_HISTORY, r -> cashHistory(s, r));
        s.on(CASH_CANCEL, r -> cancelCash(s, r));
        s.on(STOCKS, r -> stocks(s, r));
        s.on(STOCK_TRANSFER, r -> transferStock(s, r));
        s.on(STOCK_HISTORY, r -> stockHistory(s, r));
        s.on(LOANABLE, r -> loanable(s, r));
        s.on(LOANABLE_SALES, r -> loanableSales(s, r));
        s.on(LOANS, r -> loans(s, r));
        s.on(LOAN_SPLIT, r -> lendSplit(s, r));
        s.on(LOAN, r -> lend(s, r));
        s.on(LOAN_CANCEL, r -> cancelLoan(s, r));
        s.on(OFFERS, r -> offers(s, r));
        s.on(OFFER, r -> offer(s, r));
        s.on(SUBSCRIBE, r -> subscribe(s, r));
        s.on(SUBSCRIPTION_CANCEL, r -> cancelSubscription(s, r));
    }

    private static String name(Users.Account a) {
        return a.no + "-" + a.sub;
    }

    /** A date as yyyyMMdd or dd/MM/yyyy. */
    private static LocalDate date(String s) {
        return LocalDate.parse(s, s.contains("/") ? DMY : YMD);
    }

    // --- cash ---

    /** account, subno: deposit (cash) and withdrawable (cash less open buy orders). */
    private static byte[] balance(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        if (a == null) return Reply.dso(r).f64(0).f64(0).build();
        return Reply.dso(r).f64(a.cash).f64(TradeService.buyingPower(a)).build();
    }

    /**
     * account, subno: the accounts a cash transfer may go to, the user's other sub-accounts (bank
     * code 9999), as "no-sub" in the order the screen lists them; it shows the first as receiver.
     */
    private static byte[] bankAccounts(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        List<Users.Account> others = new ArrayList<>();
        for (Users.User u : s.users.users.values())
            if (u.accounts.contains(a)) for (Users.Account o : u.accounts) if (o != a) others.add(o);
        return Reply.list(r, others, (p, o) -> p.str(NO_BANK).str("").str(name(o)).str(o.name));
    }

    /** sndaccno, sndsubno, rcvaccno, rcvsubno, f64 amount, remarks. */
    private static byte[] transferCash(StandInServer s, Request r) {
        Users.Account from = s.users.account(r.str(), r.str()), to = s.users.account(r.str(), r.str());
        long amount = (long) r.f64();
        if (from == null || to == null || from == to) return Reply.msg(r, "Unknown receiving account");
        if (amount <= 0) return Reply.msg(r, "Enter an amount");
        if (amount > TradeService.buyingPower(from))
            return Reply.msg(r, String.format("Not enough cash: %,d can be withdrawn", TradeService.buyingPower(from)));
        CashTransfer t = new CashTransfer();
        t.seq = s.users.cashTransfers.size() + 1;
        t.date = LocalDate.now();
        t.from = from;
        t.to = to;
        t.amount = amount;
        s.users.cashTransfers.add(t);
        from.moveCash("Transfer to " + name(to), "", 0, 0, -amount);
        to.moveCash("Transfer from " + name(from), "", 0, 0, amount);
        return Reply.msg(r, String.format("Transferred %,d to %s", amount, name(to)));
    }

    /**
     * svctype, account, subno, fromtrddate, totrddate, ireadcount: the account's transfers in the
     * dates, newest first. Rows: trddate, trdseqno, sndseqno, rcvaccno, rcvsubno, rcvaccname,
     * rcvseqno, trfseqno, f64 amount, cancelyn; the sequence numbers are the transfer's number.
     */
    private static byte[] cashHistory(StandInServer s, Request r) {
        r.str();
        Users.Account a = s.users.account(r.str(), r.str());
        LocalDate from = date(r.str()), to = date(r.str());
        int max = r.i32();
        List<CashTransfer> list = new ArrayList<>();
        for (int i = s.users.cashTransfers.size() - 1; i >= 0 && list.size() < max; i--) {
            CashTransfer t = s.users.cashTransfers.get(i);
            if (t.from == a && !t.date.isBefore(from) && !t.date.isAfter(to)) list.add(t);
        }
        return Reply.list(r, list, (p, t) -> p.str(t.date.format(DMY)).i32(t.seq).i32(t.seq).str(t.to.no).str(t.to.sub)
                .str(t.to.name).i32(t.seq).i32(t.seq).f64(t.amount).str(t.cancelled ? "Y" : "N"));
    }

    /** account, subno, tradetp, sndseqno, f64 amount, rcvaccount, rcvsubno, rcvseqno, trfseqno, remarks. */
    private static byte[] cancelCash(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        r.str();
        r.i32();
        r.f64();
        r.str();
        r.str();
        r.i32();
        int seq = r.i32();
        CashTransfer t = seq >= 1 && seq <= s.users.cashTransfers.size() ? s.users.cashTransfers.get(seq - 1) : null;
        if (t == null || t.from != a || t.cancelled) return Reply.msg(r, "No such transfer to cancel");
        if (t.amount > TradeService.buyingPower(t.to)) return Reply.msg(r, "The receiving account no longer holds the amount");
        t.cancelled = true;
        t.to.moveCash("Transfer cancelled", "", 0, 0, -t.amount);
        t.from.moveCash("Transfer cancelled", "", 0, 0, t.amount);
        return Reply.msg(r, String.format("Transfer %d cancelled", seq));
    }

    // --- stocks ---

    /** account, subno, ireadcount: holdings with the quantity open sell orders leave free. Rows: stkcd, stknm, qty, lmtqty. */
    private static byte[] stocks(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        List<Users.Holding> list = a == null ? List.of() : new ArrayList<>(a.holdings.values());
        return Reply.list(r, list, (p, h) -> p.str(h.code)
                .str(s.market.stocks.containsKey(h.code) ? s.market.stocks.get(h.code).name : h.code)
                .i32(TradeService.sellable(a, h.code)).i32(0));
    }

    /** account, subno, rcvaccount, rcvsubno, stkcd, qty, lmtqty, remarks. */
    private static byte[] transferStock(StandInServer s, Request r) {
        Users.Account from = s.users.account(r.str(), r.str()), to = s.users.account(r.str(), r.str());
        String code = r.str();
        int qty = r.i32();
        r.i32();
        String remarks = r.str();
        if (from == null || to == null || from == to) return Reply.msg(r, "Unknown receiving account");
        if (qty <= 0 || qty > TradeService.sellable(from, code))
            return Reply.msg(r, String.format("Not enough shares: %,d %s can be transferred", TradeService.sellable(from, code), code));
        Users.Holding h = from.holdings.get(code), g = to.holdings.get(code);
        if (g == null) {
            g = new Users.Holding();
            g.code = code;
            to.holdings.put(code, g);
        }
        g.avgPrice = (int) (((long) g.qty * g.avgPrice + (long) qty * h.avgPrice) / (g.qty + qty));
        g.qty += qty;
        h.qty -= qty;
        if (h.qty == 0) from.holdings.remove(code);
        StockTransfer t = new StockTransfer();
        t.seq = s.users.stockTransfers.size() + 1;
        t.date = LocalDate.now();
        t.from = from;
        t.to = to;
        t.code = code;
        t.qty = qty;
        t.remarks = remarks;
        s.users.stockTransfers.add(t);
        return Reply.msg(r, String.format("Transferred %,d %s to %s", qty, code, name(to)));
    }

    /**
     * account, subno, rcvsubno ("%" = any), stkcode ("" = any), fromprocdate, toprocdate,
     * ireadcount: transfers sent from the account number, newest first. Rows: seqno, procdt
     * yyyyMMdd, acntno, rcvacntno, stkcd, qty, mdmtp, remarks.
     */
    private static byte[] stockHistory(StandInServer s, Request r) {
        String no = r.str(), sub = r.str(), rcvSub = r.str(), code = r.str();
        LocalDate from = date(r.str()), to = date(r.str());
        int max = r.i32();
        List<StockTransfer> list = new ArrayList<>();
        for (int i = s.users.stockTransfers.size() - 1; i >= 0 && list.size() < max; i--) {
            StockTransfer t = s.users.stockTransfers.get(i);
            if (t.from.no.equals(no) && (sub.equals("%") || t.from.sub.equals(sub))
                    && (rcvSub.equals("%") || t.to.sub.equals(rcvSub)) && (code.isEmpty() || t.code.equals(code))
                    && !t.date.isBefore(from) && !t.date.isAfter(to)) list.add(t);
        }
        return Reply.list(r, list, (p, t) -> p.i32(t.seq).str(t.date.format(YMD)).str(name(t.from)).str(name(t.to))
                .str(t.code).i32(t.qty).str("Transfer").str(t.remarks));
    }

    // --- secured loans ---

    private static long lent(StandInServer s, Sale x) {
        long sum = 0;
        for (Loan l : s.users.loans) if (l.sale == x && !l.cancelled) sum += l.amount;
        return sum;
    }

    /** What the sale can still lend: its net proceeds less the loan fee and what it lent. */
    private static long possible(StandInServer s, Sale x) {
        return Math.max(0, x.net() - x.fee() - lent(s, x));
    }

    /** The account's sales of one sell and settle date (any when sold is null), oldest first. */
    private static List<Sale> sales(StandInServer s, Users.Account a, LocalDate sold, LocalDate settles) {
        List<Sale> list = new ArrayList<>();
        for (Sale x : s.users.sales)
            if (x.account == a && (sold == null || x.sold.equals(sold) && x.settles.equals(settles))) list.add(x);
        return list;
    }

    private static String bankName(Users.Account a, String code) {
        for (Users.Bank b : a.banks) if (b.code.equals(code)) return b.name;
        return code;
    }

    /**
     * account, subno, passwd, bnkcd, ireadcount: one row per sell and settle date (dd/MM/yyyy):
     * selldate, stldate, f64 contractamt, trdcommision, tax, adjustamt, i32 loanperiod, f64
     * feerate, estimatedfee, loanpsnlamt, bankcode, bankname, ordertype, ordername, loancntrno.
     */
    private static byte[] loanable(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        r.str();
        String bank = r.str();
        List<Sale> firsts = new ArrayList<>();
        if (a != null) for (Sale x : sales(s, a, null, null))
            if (sales(s, a, x.sold, x.settles).get(0) == x) firsts.add(x);
        return Reply.list(r, firsts, (p, first) -> {
            long amount = 0, commission = 0, tax = 0, net = 0, fee = 0, possible = 0;
            for (Sale x : sales(s, a, first.sold, first.settles)) {
                amount += x.amount;
                commission += x.commission();
                tax += x.tax();
                net += x.net();
                fee += x.fee();
                possible += possible(s, x);
            }
            p.str(first.sold.format(DMY)).str(first.settles.format(DMY)).f64(amount).f64(commission).f64(tax)
                    .f64(net).i32((int) first.days()).f64(FEE_RATE).f64(fee).f64(possible).str(bank)
                    .str(bankName(a, bank)).str("01").str("Sale proceeds").str("");
        });
    }

    /**
     * account, subno, passwd, loanbnkcd, bnkcd, selldate, stldate (yyyyMMdd), ordertype, ireadcount:
     * the sales of that date. Rows: selldate, stldate (dd/MM/yyyy), shortcode, i32 sellqtty, f64
     * sellamt, trdcommision, tax, adjustamt, loanpsnlamt, bankcode, bankname, ordertype.
     */
    private static byte[] loanableSales(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        r.str();
        r.str();
        String bank = r.str();
        LocalDate sold = date(r.str()), settles = date(r.str());
        String type = r.str();
        return Reply.list(r, a == null ? List.<Sale>of() : sales(s, a, sold, settles), (p, x) ->
                p.str(x.sold.format(DMY)).str(x.settles.format(DMY)).str(x.code).i32(x.qty).f64(x.amount)
                        .f64(x.commission()).f64(x.tax()).f64(x.net()).f64(possible(s, x)).str(bank)
                        .str(bankName(a, bank)).str(type));
    }

    /** Lends amount on the sales in order, each up to what it can still lend, and pays it into cash. */
    private static void advance(StandInServer s, List<Sale> sales, long amount) {
        for (Sale x : sales) {
            long part = Math.min(amount, possible(s, x));
            if (part == 0) continue;
            Loan l = new Loan();
            l.seq = s.users.loans.size() + 1;
            l.date = LocalDate.now();
            l.sale = x;
            l.amount = part;
            s.users.loans.add(l);
            x.account.moveCash("Secured loan", x.code, x.qty, 0, part);
            amount -= part;
        }
    }

    /** proctype, account, subno, passwd, lnd_bank_cd, setl_bank_cd, mth_dt, setl_dt, cdt_tp, cntr_no, f64 amount. */
    private static byte[] lend(StandInServer s, Request r) {
        r.str();
        Users.Account a = AdvanceOrderService.account(s, r);
        r.str();
        r.str();
        LocalDate sold = date(r.str()), settles = date(r.str());
        r.str();
        r.str();
        long amount = (long) r.f64();
        if (a == null) return Reply.msg(r, "Wrong account password");
        List<Sale> sales = sales(s, a, sold, settles);
        long possible = 0;
        for (Sale x : sales) possible += possible(s, x);
        if (amount <= 0) return Reply.msg(r, "Enter an amount");
        if (amount > possible) return Reply.msg(r, String.format("At most %,d can be lent on these sales", possible));
        advance(s, sales, amount);
        return Reply.msg(r, String.format("Loan of %,d paid into %s", amount, name(a)));
    }

    /**
     * u16 length, i32 list_size, then DSO910013_INPUT rows of 197 fixed-width bytes: account(10),
     * subno(2), passwd(13), loanbankcd(4), bankcd(4), selldate(8), stldate(8), shortcode(20), eight
     * numbers of 12 (the sixth the row's loan amount), loantype(2), loancntrno(15), orgloanamt(15).
     */
    private static byte[] lendSplit(StandInServer s, Request r) {
        r.pos += 2;
        int n = r.i32();
        long total = 0;
        for (int i = 0; i < n; i++) {
            Users.Account a = s.users.account(r.fixed(10), r.fixed(2));
            String password = r.fixed(13);
            r.fixed(8);
            LocalDate sold = date(r.fixed(8)), settles = date(r.fixed(8));
            String code = r.fixed(20);
            r.fixed(60);
            long amount = (long) Double.parseDouble(r.fixed(12));
            r.fixed(56);
            if (a == null || !a.password.equals(password)) return Reply.msg(r, "Wrong account password");
            List<Sale> sales = sales(s, a, sold, settles);
            sales.removeIf(x -> !x.code.equals(code));
            if (sales.isEmpty() || amount <= 0 || amount > possible(s, sales.get(0)))
                return Reply.msg(r, "The loan amount of " + code + " is not available");
            advance(s, sales, amount);
            total += amount;
        }
        return Reply.msg(r, String.format("Loan of %,d paid in", total));
    }

    /**
     * account, subno, passwd, bnkcd, ireadcount: the loans not cancelled, newest first. Rows:
     * loandate, selldate, shortcode, i32 sellqtty, f64 adjustamt, loanamt, repaymentamt,
     * nonredemptionamt, status, bankcode, bankname, exprdt (the settle date), seqno.
     */
    private static byte[] loans(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        r.str();
        String bank = r.str();
        int max = r.i32();
        List<Loan> list = new ArrayList<>();
        for (int i = s.users.loans.size() - 1; i >= 0 && list.size() < max; i--) {
            Loan l = s.users.loans.get(i);
            if (l.sale.account == a && !l.cancelled) list.add(l);
        }
        return Reply.list(r, list, (p, l) -> p.str(l.date.format(DMY)).str(l.sale.sold.format(DMY)).str(l.sale.code)
                .i32(l.sale.qty).f64(l.sale.net()).f64(l.amount).f64(0).f64(l.amount).str("Lent").str(bank)
                .str(bankName(a, bank)).str(l.sale.settles.format(DMY)).str(Integer.toString(l.seq)));
    }

    /** proctype, account, subno, mthdt, exprdt, stkcd, loanbnkcd, seqno: repays the loan from cash. */
    private static byte[] cancelLoan(StandInServer s, Request r) {
        r.str();
        Users.Account a = s.users.account(r.str(), r.str());
        r.str();
        r.str();
        r.str();
        r.str();
        int seq = Integer.parseInt(r.str());
        Loan l = seq >= 1 && seq <= s.users.loans.size() ? s.users.loans.get(seq - 1) : null;
        if (l == null || l.sale.account != a || l.cancelled) return Reply.msg(r, "No such loan to cancel");
        if (l.amount > TradeService.buyingPower(a)) return Reply.msg(r, "Not enough cash to repay the loan");
        l.cancelled = true;
        a.moveCash("Secured loan repaid", l.sale.code, l.sale.qty, 0, -l.amount);
        return Reply.msg(r, String.format("Loan %d of %,d cancelled", seq, l.amount));
    }

    // --- subscriptions ---

    private static Offer offer(StandInServer s, Users.Account a, String code, int seq) {
        for (Offer o : s.users.offers) if (o.account == a && o.code.equals(code) && o.seq == seq) return o;
        return null;
    }

    private static String status(Offer o) {
        return o.waiting > 0 ? "Registered" : "Open";
    }

    /**
     * type ("1" paid-in, "4" bond), act_no, subno, ireadcount, and on later pages (functionID 1)
     * listcnt, nextkey (the index of the next row). Rows: stk_code, stk_name, i32 seq_no,
     * base_date, right_status, subpn_sdate, subpn_edate, i32 right_price, i32 subpn_avail_qty,
     * desc; next 1 is followed by listcnt and nextkey.
     */
    private static byte[] offers(StandInServer s, Request r) {
        String type = r.str();
        Users.Account a = s.users.account(r.str(), r.str());
        int max = r.i32(), start = 0;
        if (r.functionID() == 1) {
            r.i32();
            start = Integer.parseInt(r.str());
        }
        List<Offer> all = new ArrayList<>();
        for (Offer o : s.users.offers) if (o.account == a && o.type.equals(type)) all.add(o);
        int end = Math.min(all.size(), start + Math.max(1, max));
        Reply p = Reply.dso(r).i32(end).u16(end - start);
        for (Offer o : all.subList(start, end))
            p.str(o.code).str(o.name).i32(o.seq).str(o.baseDate).str(status(o)).str(o.start).str(o.end)
                    .i32(o.price).i32(o.availQty - o.waiting).str(o.desc);
        if (end == all.size()) return p.u8(0).build();
        return p.u8(1).i32(end).str(Integer.toString(end)).build();
    }

    /**
     * base_date, stk_code, act_no, subno, kind, seq_no, bank_cd, bank_no: i32 sbsttrdno, rgttp,
     * rgtprocstatcd, rgtprocstatnm, sbststdate, sbstenddate, f64 rgtisspri, i32 rgtstdqty,
     * sbstavailqty, sbstqty (approved: always 0), f64 sbstamt, sbstavailamt, i32 apprwaitqty,
     * bnkapprwaitqty, bnkcnclwaitqty.
     */
    private static byte[] offer(StandInServer s, Request r) {
        r.str();
        String code = r.str();
        Users.Account a = s.users.account(r.str(), r.str());
        r.str();
        Offer o = offer(s, a, code, r.i32());
        if (o == null) return Reply.msg(r, "No such subscription");
        return Reply.dso(r).i32(o.tradeNo).str(o.kind).str(o.waiting > 0 ? "2" : "1").str(status(o)).str(o.start)
                .str(o.end).f64(o.price).i32(o.stdQty).i32(o.availQty - o.waiting).i32(0)
                .f64((double) o.waiting * o.price).f64(TradeService.buyingPower(a)).i32(o.waiting).i32(0).i32(0)
                .build();
    }

    /**
     * kind ("I" registers, else cancels), base_date, stk_code, acnt_no, subno, subpn_qty, f64
     * subpn_amt, subpn_tr_no, seq_no, bank_cd, bank_no, right_kind.
     */
    private static byte[] subscribe(StandInServer s, Request r) {
        String kind = r.str();
        r.str();
        String code = r.str();
        Users.Account a = s.users.account(r.str(), r.str());
        int qty = r.i32();
        r.f64();
        r.i32();
        Offer o = offer(s, a, code, r.i32());
        if (o == null) return Reply.msg(r, "No such subscription");
        if (!kind.equals("I")) return cancel(s, r, o);
        long amount = (long) qty * o.price;
        if (qty <= 0 || qty > o.availQty - o.waiting)
            return Reply.msg(r, String.format("At most %,d can be subscribed", o.availQty - o.waiting));
        if (amount > TradeService.buyingPower(a))
            return Reply.msg(r, String.format("Not enough cash: %,d needed", amount));
        o.waiting += qty;
        o.tradeNo = s.users.offers.indexOf(o) + 1;
        a.moveCash("Subscription", code, qty, o.price, -amount);
        return Reply.msg(r, String.format("Subscription of %,d %s registered", qty, code));
    }

    /** proctype, rgttype, basedate, stkcode, seqno, account, subno, jobtype, procseqno. */
    private static byte[] cancelSubscription(StandInServer s, Request r) {
        r.str();
        r.str();
        r.str();
        String code = r.str();
        int seq = r.i32();
        Offer o = offer(s, s.users.account(r.str(), r.str()), code, seq);
        return o == null ? Reply.msg(r, "No such subscription") : cancel(s, r, o);
    }

    /** Gives the waiting subscription's amount back to cash. */
    private static byte[] cancel(StandInServer s, Request r, Offer o) {
        if (o.waiting == 0) return Reply.msg(r, "Nothing registered to cancel");
        o.account.moveCash("Subscription cancelled", o.code, o.waiting, o.price, (long) o.waiting * o.price);
        o.waiting = 0;
        o.tradeNo = 0;
        return Reply.msg(r, "Subscription of " + o.code + " cancelled");
    }
}

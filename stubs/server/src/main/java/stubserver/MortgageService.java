// Stand-in for the brokerage's trading server: mortgage loans (506002), advance mortgage orders
// (503004) and the order on a loan (503010).
package stubserver;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loans come from mortgage_loans.tsv (Users.mortgageLoans). A sell order on a loan (503010 tab 0)
 * waits as an advance mortgage order (Users.mortgageOrders) and holds its shares: a loan's possible
 * quantity is its mortgaged quantity less its waiting orders. Tab 2 cancels a waiting order, which
 * gives the shares back. Lists hold everything on one page.
 */
final class MortgageService {
    static final int LOANS = 506002, ORDERS = 503004, ORDER = 503010;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd"),
            TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    static final class Loan {
        Users.Account account;
        String code, type, name, loanDate, mrtgDate, bankCode, bankName;
        int qty;
        double amount;
    }

    /** A waiting or cancelled mortgage sell order on a loan. */
    static final class Order {
        Loan loan;
        int no, qty, price;
        String type, date, time;
        boolean cancelled;
    }

    static void register(StandInServer s) {
        s.on(LOANS, r -> loans(s, r));
        s.on(ORDERS, r -> orders(s, r));
        s.on(ORDER, r -> order(s, r));
    }

    static void load(Users us, Path dir) throws IOException {
        for (Map<String, String> r : StandInServer.rows(dir, "mortgage_loans.tsv")) {
            Loan l = new Loan();
            l.account = us.account(r.get("account_no"), r.get("sub_no"));
            l.code = r.get("code");
            l.type = r.get("loan_type");
            l.name = r.get("loan_name");
            l.loanDate = r.get("loan_date");
            l.mrtgDate = r.get("mrtg_date");
            l.bankCode = r.get("bank_code");
            l.bankName = r.get("bank_name");
            l.qty = Integer.parseInt(r.get("qty"));
            l.amount = Double.parseDouble(r.get("amount"));
            us.mortgageLoans.add(l);
        }
    }

    /** account, subno, passwd, ireadcount: the account's loans (none for a wrong password). */
    private static byte[] loans(StandInServer s, Request r) {
        Users.Account a = AdvanceOrderService.account(s, r);
        List<Loan> list = new ArrayList<>();
        for (Loan l : s.users.mortgageLoans) if (a != null && l.account == a) list.add(l);
        return Reply.list(r, list, (p, l) -> p.str(l.code).str(l.loanDate).str(l.mrtgDate).str(l.type).str(l.name)
                .str(l.bankCode).str(l.bankName).i32(l.qty).f64(l.amount).i32(possible(s, l)));
    }

    /** account, subno, stkcode ("%" all), mkttp, sellbuytp, loanordtp; ireadcount: the waiting orders. */
    private static byte[] orders(StandInServer s, Request r) {
        Users.Account a = s.users.account(r.str(), r.str());
        String code = r.str();
        List<Order> list = new ArrayList<>();
        for (Order o : s.users.mortgageOrders)
            if (!o.cancelled && o.loan.account == a && (code.equals("%") || o.loan.code.equals(code))) list.add(o);
        return Reply.list(r, list, (p, o) -> p.str("").str(o.date).str(o.time).i32(o.no).str(o.loan.code).str("2}}Sell")
                .str(o.type).i32(o.qty).i32(o.price).str(AdvanceOrderService.owner(s, a.no).id).str("Mobile")
                .str("Waiting"));
    }

    /**
     * tabflag (0 sell on a loan, 2 cancel); account, subno, passwd, loanbankcd, stkcode, ordertp;
     * orderqtty, orderprice; loantp, loandate, mrtgdate, bankcd; ordno; phnordtp. The loan is the
     * account's one with that stock code, type and dates.
     */
    private static byte[] order(StandInServer s, Request r) {
        int flag = r.i32();
        Users.Account a = AdvanceOrderService.account(s, r);
        r.str();
        String code = r.str(), type = r.str();
        int qty = r.i32(), price = r.i32();
        String loanType = r.str(), loanDate = r.str(), mrtgDate = r.str();
        r.str();
        int no = r.i32();
        if (a == null) return Reply.msg(r, "Wrong account or order password");
        if (flag == 2) {
            for (Order o : s.users.mortgageOrders)
                if (o.no == no && o.loan.account == a && !o.cancelled) {
                    o.cancelled = true;
                    return Reply.msg(r, "Mortgage order No. " + no + " cancelled successfully");
                }
            return Reply.msg(r, "Mortgage order No. " + no + " is not waiting");
        }
        if (flag != 0) return Reply.msg(r, "Not supported");
        Loan loan = null;
        for (Loan l : s.users.mortgageLoans)
            if (l.account == a && l.code.equals(code) && l.type.equals(loanType) && l.loanDate.equals(loanDate)
                    && l.mrtgDate.equals(mrtgDate)) loan = l;
        Market.Stock st = s.market.stocks.get(code);
        if (loan == null || st == null) return Reply.msg(r, "No such mortgage loan");
        if (qty <= 0 || qty > possible(s, loan))
            return Reply.msg(r, String.format("The quantity must be between 1 and %,d", possible(s, loan)));
        if (price < st.floor || price > st.ceiling)
            return Reply.msg(r, String.format("The price must be between %,d and %,d", st.floor, st.ceiling));
        Order o = new Order();
        o.loan = loan;
        o.no = s.users.mortgageOrders.size() + 1;
        o.qty = qty;
        o.price = price;
        o.type = type;
        o.date = LocalDateTime.now().format(DATE);
        o.time = LocalDateTime.now().format(TIME);
        s.users.mortgageOrders.add(o);
        return Reply.msg(r, "Mortgage sell order No. " + o.no + " placed successfully");
    }

    /** The loan's mortgaged quantity less its waiting orders. */
    private static int possible(StandInServer s, Loan l) {
        int q = l.qty;
        for (Order o : s.users.mortgageOrders) if (o.loan == l && !o.cancelled) q -= o.qty;
        return q;
    }
}

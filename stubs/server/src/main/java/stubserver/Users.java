// Stand-in for the brokerage's trading server: users, their accounts, cash, holdings and banks.
package stubserver;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** users.tsv, accounts.tsv, banks.tsv, holdings.tsv and account_rights.tsv. */
final class Users {
    final Map<String, User> users = new LinkedHashMap<>();
    /** The number of the last order placed (orders are numbered from 1 across accounts). */
    int lastOrderNo;

    // Transfers, secured loans and subscriptions (TransferService, transfer_*.tsv)
    final List<TransferService.CashTransfer> cashTransfers = new ArrayList<>();
    final List<TransferService.StockTransfer> stockTransfers = new ArrayList<>();
    final List<TransferService.Sale> sales = new ArrayList<>();
    final List<TransferService.Loan> loans = new ArrayList<>();
    final List<TransferService.Offer> offers = new ArrayList<>();
    /** Advance, stop and odd-lot orders of every account, oldest first (AdvanceOrderService). */
    final List<AdvanceOrderService.Order> advanceOrders = new ArrayList<>();
    /** Mortgage loans (mortgage_loans.tsv) and the sell orders on them (MortgageService). */
    final List<MortgageService.Loan> mortgageLoans = new ArrayList<>();
    final List<MortgageService.Order> mortgageOrders = new ArrayList<>();

    static final class User {
        String id, password, name;
        /** The number phone orders are placed from (DSO690091). */
        String mobile;
        final List<Account> accounts = new ArrayList<>();
        /** Watch-list groups (stock_groups.tsv), replaced as a whole by DSO100011. */
        final List<Group> groups = new ArrayList<>();
    }

    static final class Group {
        String no, name;
        final List<String> codes = new ArrayList<>();
    }

    /** One sub-account: 10-character account number plus 2-character sub number. */
    static final class Account {
        String no, sub, name, password;
        long cash;
        /** Up to three; code "9999" means no bank (cash kept at the brokerage). */
        final List<Bank> banks = new ArrayList<>();
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        /** Cash movements, oldest first: every change of cash goes through moveCash (DSO601050 lists them). */
        final List<CashMove> cashMoves = new ArrayList<>();
        /** Normal orders (DSO501010) in the order placed, open or not. */
        final List<Order> orders = new ArrayList<>();
        /** Rows of account_rights.tsv for this account (DSO620010). */
        final List<Map<String, String>> rights = new ArrayList<>();

        /** Adds amount to cash (negative takes) and records the movement, dated today. */
        void moveCash(String name, String code, int qty, int price, long amount) {
            CashMove m = new CashMove();
            m.date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            m.name = name;
            m.code = code;
            m.qty = qty;
            m.price = price;
            m.amount = amount;
            m.before = cash;
            cash += amount;
            cashMoves.add(m);
        }
    }

    /**
     * One cash movement: date yyyyMMdd, what moved it (stock code, quantity and price for trades),
     * the amount and the cash before.
     */
    static final class CashMove {
        String date, name, code;
        int qty, price;
        long amount, before;
    }

    /**
     * One normal order. TradeService keeps the open ones in Market.books as well; an order with no
     * account is a market maker's (the data's bid/offer levels). type "01" LO, "02" MP, "03" ATO,
     * "04" ATC, "07" MOK, "08" MAK, "09" MTL (others get the ceiling or floor as price). volume is
     * the ordered quantity (an amendment sets it to matched + the new unmatched quantity), matched
     * the filled part and matchedValue its money; date yyyyMMdd, time HH:mm:ss.
     */
    static final class Order {
        Account account;
        int no, price, volume, matched;
        long matchedValue;
        String code, type, date, time;
        boolean buy, cancelled;

        int unmatched() {
            return cancelled ? 0 : volume - matched;
        }

        String status() {
            return cancelled ? "Cancelled" : matched == volume ? "Matched" : matched > 0 ? "Partly matched" : "Open";
        }
    }

    static final class Bank {
        String code, name, account;
    }

    static final class Holding {
        String code;
        int qty, avgPrice;
    }

    Account account(String no, String sub) {
        for (User u : users.values())
            for (Account a : u.accounts)
                if (a.no.equals(no) && a.sub.equals(sub)) return a;
        return null;
    }

    static Users load(Path dir) throws IOException {
        Users us = new Users();
        for (Map<String, String> r : StandInServer.rows(dir, "users.tsv")) {
            User u = new User();
            u.id = r.get("user_id");
            u.password = r.get("password");
            u.name = r.get("name");
            u.mobile = r.get("mobile");
            us.users.put(u.id, u);
        }
        for (Map<String, String> r : StandInServer.rows(dir, "accounts.tsv")) {
            Account a = new Account();
            a.no = r.get("account_no");
            a.sub = r.get("sub_no");
            a.name = r.get("name");
            a.password = r.get("order_password");
            a.cash = Long.parseLong(r.get("cash"));
            us.users.get(r.get("user_id")).accounts.add(a);
        }
        for (Map<String, String> r : StandInServer.rows(dir, "banks.tsv")) {
            Bank b = new Bank();
            b.code = r.get("bank_code");
            b.name = r.get("bank_name");
            b.account = r.get("bank_account");
            us.account(r.get("account_no"), r.get("sub_no")).banks.add(b);
        }
        for (Map<String, String> r : StandInServer.rows(dir, "holdings.tsv")) {
            Holding h = new Holding();
            h.code = r.get("code");
            h.qty = Integer.parseInt(r.get("qty"));
            h.avgPrice = Integer.parseInt(r.get("avg_price"));
            us.account(r.get("account_no"), r.get("sub_no")).holdings.put(h.code, h);
        }
        for (Map<String, String> r : StandInServer.rows(dir, "account_rights.tsv"))
            us.account(r.get("account_no"), r.get("sub_no")).rights.add(r);
        for (Map<String, String> r : StandInServer.rows(dir, "stock_groups.tsv")) {
            Group g = new Group();
            g.no = r.get("grpno");
            g.name = r.get("grpnm");
            g.codes.addAll(java.util.Arrays.asList(r.get("codes").split(" ")));
            us.users.get(r.get("user_id")).groups.add(g);
        }
        TransferService.load(us, dir);
        MortgageService.load(us, dir);
        return us;
    }
}

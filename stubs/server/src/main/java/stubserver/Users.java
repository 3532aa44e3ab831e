// Stand-in for the brokerage's trading server: users, their accounts, cash, holdings and banks.
package stubserver;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** users.tsv, accounts.tsv, banks.tsv and holdings.tsv. */
final class Users {
    final Map<String, User> users = new LinkedHashMap<>();

    static final class User {
        String id, password, name;
        final List<Account> accounts = new ArrayList<>();
    }

    /** One sub-account: 10-character account number plus 2-character sub number. */
    static final class Account {
        String no, sub, name, password;
        long cash;
        /** Up to three; code "9999" means no bank (cash kept at the brokerage). */
        final List<Bank> banks = new ArrayList<>();
        final Map<String, Holding> holdings = new LinkedHashMap<>();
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
        return us;
    }
}

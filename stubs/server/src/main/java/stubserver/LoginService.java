// Stand-in for the brokerage's trading server: the login (CNV 0x7FF2 / 0x20).
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Request: header, then user id, password, company code, media type as client strings
 * [u16 n+2][n ASCII][00 20] from 16. Reply: JCNV7FF220 (222-byte fixed part, then one 228-byte
 * JCNV7FF220_ACCOUNT record per account), or errorCode 0x7F with the message.
 */
final class LoginService {
    static final int LOGIN = StandInServer.CNV_PROCESS_ID * 1000 + 0x20;

    static void register(StandInServer s) {
        s.on(LOGIN, r -> login(s, r));
    }

    private static byte[] login(StandInServer s, Request r) {
        r.pos = 16;
        String id = r.isStr() ? r.str() : "", password = r.isStr() ? r.str() : "";
        if (id.isEmpty() || password.isEmpty()) return Reply.cnvError(r, "Please enter user ID and password");
        Users.User u = s.users.users.get(id);
        if (u == null) return Reply.cnvError(r, "Unknown user ID");
        if (!u.password.equals(password)) return Reply.cnvError(r, "Wrong password");

        LocalDateTime now = LocalDateTime.now();
        Reply p = Reply.cnv(r, 0)
                .fixed("server.example", 15).fixed("server.example", 15).fixed("0", 3)
                .i32(StandInServer.PORTS[1]).i32(StandInServer.AUTO_PORT)
                .fixed(now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")), 14)
                .fixed("1", 1).fixed("", 20).fixed(u.name, 40).fixed("", 26).fixed("01", 2)
                .fixed("001", 3).fixed("01", 2)
                .fixed(now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), 19)
                .fixed("1", 4).fixed("1", 4).fixed("", 3).fixed("", 3)
                .fixed("0", 1).fixed("", 2).fixed("", 13).fixed("1.0", 10).fixed("1.0", 10)
                .fixed(Integer.toString(u.accounts.size()), 4);
        for (Users.Account a : u.accounts) {
            p.fixed(a.no + a.sub, 12).fixed(a.password, 13).fixed("Y", 1).fixed(a.name, 40);
            for (int i = 0; i < 3; i++) {
                Users.Bank b = i < a.banks.size() ? a.banks.get(i) : null;
                p.fixed(b == null ? "" : b.code, 4).fixed(b == null ? "" : b.name, 10)
                        .fixed(b == null ? "" : b.account, 40);
            }
        }
        return p.build();
    }
}

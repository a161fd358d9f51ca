// Stand-in for the app's HTTP backend: the in-memory state it keeps.
package backend;

import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Users, their tokens and balances, and the verification codes issued for mobile numbers. The
 * parts of the backend for each area keep their own records beside these.
 */
public class Store {

    /** One account: the profile the app shows plus what only the server knows. */
    public static class Account {
        public final UserInfo info = new UserInfo();
        /** Diamonds come only through payment; a new account starts with none. */
        public int diamonds;
    }

    /** The version record the app reads at start; an operator would change it on release. */
    public final VersionData version = new VersionData();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codesByMobile = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;

    public Store() {
        version.setIsRankOpen(1);
        version.setDeleteRelationBlockHours(24);
        version.setRegisterGivingTalkCardCount("20");
        version.setBucketName("clubprogram");
    }

    /** Issues a new 4-digit code for the number and returns it (the SMS text a phone would get). */
    public String issueCode(String mobile) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codesByMobile.put(mobile, code);
        return code;
    }

    /** The code last issued for the number, or null. */
    public String codeFor(String mobile) {
        return codesByMobile.get(mobile);
    }

    /** Refuses unless the code is the one issued for the number; a used code is spent. */
    public void checkCode(String mobile, String code) {
        String issued = codesByMobile.get(mobile);
        if (issued == null || !issued.equals(code)) throw new BackendServer.Refusal("验证码错误");
        codesByMobile.remove(mobile);
    }

    public Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (mobile != null && mobile.equals(account.info.getMobile())) return account;
        }
        return null;
    }

    public Account byInviteCode(String inviteCode) {
        for (Account account : accounts.values()) {
            if (inviteCode != null && inviteCode.equalsIgnoreCase(account.info.getInviteCode())) return account;
        }
        return null;
    }

    /** Creates an account with a fresh id, token and invite code. */
    public Account create(String mobile, int sex) {
        Account account = new Account();
        String id = String.valueOf(nextUserId++);
        account.info.setUserId(id);
        account.info.setUniqueCode(id);
        account.info.setMobile(mobile);
        account.info.setSex(sex);
        account.info.setType(1);
        account.info.setNickname("用户" + id);
        // six characters: the length at which the registration screen looks the inviter up
        account.info.setInviteCode(Integer.toString(Integer.parseInt(id) * 7 + 60466176, 36).toUpperCase());
        if (sex == 2) {
            // a woman's call price until she sets one: the base step the settings' price options start from
            account.info.setVoicePrice("10");
        }
        account.info.setAssetDiamond("0");
        // The registration time ("yyyy-MM-dd HH:mm:ss") the first-charge offer counts from.
        account.info.setGmtCreate(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        newToken(account);
        accounts.put(id, account);
        return account;
    }

    public void newToken(Account account) {
        account.info.setToken(UUID.randomUUID().toString().replace("-", ""));
    }

    /** The account the request's userId and token belong to; refuses otherwise. */
    public Account auth(BackendServer.Request request) {
        Account account = accounts.get(request.get("userId"));
        String token = request.get("token");
        if (account == null || token == null || !token.equals(account.info.getToken())) {
            throw new BackendServer.Refusal(-1, "登录已失效，请重新登录");
        }
        return account;
    }

    public Account account(String userId) {
        Account account = accounts.get(userId);
        if (account == null) throw new BackendServer.Refusal("用户不存在");
        return account;
    }
}

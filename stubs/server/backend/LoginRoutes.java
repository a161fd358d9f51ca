// Stand-in for the app's HTTP backend: install events, login with a verification code, registration and invite codes, cards.
package backend;

import com.google.gson.JsonObject;
import com.norviza.clubprogram.entiy.SimpleUserData;
import com.norviza.clubprogram.entiy.login.CheckData;
import com.norviza.clubprogram.entiy.summon.CardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoginRoutes {

    /** Card kinds a new account is given, with the version record's count for each. */
    private static final int CHAT_CARD = 1;
    private static final int WORD_SUMMON_CARD = 2;
    private static final int VOICE_SUMMON_CARD = 5;

    /** Cards per user id. */
    final Map<String, List<CardBean>> cards = new HashMap<>();
    private int nextCardId = 1;

    private LoginRoutes() {
    }

    static void register(BackendServer backend) {
        LoginRoutes login = new LoginRoutes();
        Store store = backend.store;
        MyRoutes my = MyRoutes.of(backend);
        store.version.setRegisterGivingChatOrderCardCount("1");
        store.version.setRegisterGivingVoiceChatOrderCardCount("1");

        // Install events are accepted; nothing reads them.
        backend.route("POST", "event/active", request -> null);

        // verifyMobile: a right code logs an existing user in with a new token; for an unknown number
        // the code stays valid for the registration that follows.
        backend.route("POST", "verfications", request -> {
            String mobile = request.require("mobile");
            String code = request.require("vercode");
            Store.Account account = store.byMobile(mobile);
            if (account == null) {
                if (!code.equals(store.codeFor(mobile))) throw new BackendServer.Refusal("验证码错误");
                JsonObject data = new JsonObject();
                data.addProperty("isUserExist", "0");
                return data;
            }
            store.checkCode(mobile, code);
            store.newToken(account);
            JsonObject data = my.userData(account, account);
            data.addProperty("isUserExist", "1");
            return data;
        });

        backend.route("GET", "users/verifyInviteCode", request -> {
            CheckData check = new CheckData();
            String code = request.get("inviteCode");
            check.setIsExist(code == null || code.isEmpty() || store.byInviteCode(code) != null ? 1 : 0);
            return check;
        });

        backend.route("GET", "invites/byInviteCode", request -> {
            Store.Account inviter = store.byInviteCode(request.require("inviteCode"));
            if (inviter == null) throw new BackendServer.Refusal("邀请码不存在");
            SimpleUserData data = new SimpleUserData();
            data.setNickname(inviter.info.getNickname());
            return data;
        });

        backend.route("POST", "users/register/v3", request -> {
            String mobile = request.require("mobile");
            if (store.byMobile(mobile) != null) throw new BackendServer.Refusal("该手机号已注册");
            String sex = request.require("sex");
            if (!sex.equals("1") && !sex.equals("2")) throw new BackendServer.Refusal("请选择性别");
            String inviteCode = request.get("inviteCode");
            Store.Account inviter = null;
            if (inviteCode != null && !inviteCode.isEmpty()) {
                inviter = store.byInviteCode(inviteCode);
                if (inviter == null) throw new BackendServer.Refusal("邀请码有误，请重填或不填");
            }
            store.checkCode(mobile, request.require("vercode"));
            Store.Account account = store.create(mobile, Integer.parseInt(sex));
            String nickname = request.get("nickname");
            if (nickname != null && !nickname.isEmpty()) account.info.setNickname(nickname);
            String avatar = request.get("avatar");
            if (avatar != null && !avatar.isEmpty()) account.info.setAvatar(avatar);
            int talkCards = Integer.parseInt(store.version.getRegisterGivingTalkCardCount());
            account.info.setFreeTalkCardCount(talkCards);
            login.give(account, CHAT_CARD, talkCards);
            login.give(account, WORD_SUMMON_CARD, Integer.parseInt(store.version.getRegisterGivingChatOrderCardCount()));
            login.give(account, VOICE_SUMMON_CARD, Integer.parseInt(store.version.getRegisterGivingVoiceChatOrderCardCount()));
            if (inviter != null) my.recordInvite(inviter.info.getUserId(), account.info.getUserId());
            JsonObject data = my.userData(account, account);
            data.addProperty("isUserExist", "1");
            if (inviter != null) data.addProperty("usedInviteCode", inviteCode);
            return data;
        });

        backend.route("GET", "cards/vaild", request -> login.cardsOf(store.auth(request)));
        // The men's daily check-in: answers the cards still valid; the app stores the time itself.
        backend.route("GET", "cards/vip", request -> login.cardsOf(store.auth(request)).size());

        // Orders paid with a card use it up.
        MicrophoneRoutes.of(store).cards = (account, cardId, orderType) -> {
            List<CardBean> own = login.cardsOf(account);
            for (CardBean card : own) {
                if (card.getCardId().equals(cardId)) {
                    own.remove(card);
                    return true;
                }
            }
            return false;
        };
    }

    private List<CardBean> cardsOf(Store.Account account) {
        return cards.computeIfAbsent(account.info.getUserId(), id -> new ArrayList<>());
    }

    private void give(Store.Account account, int type, int count) {
        for (int i = 0; i < count; i++) {
            CardBean card = new CardBean();
            card.setCardId("card" + nextCardId++);
            card.setType(type);
            cardsOf(account).add(card);
        }
    }
}

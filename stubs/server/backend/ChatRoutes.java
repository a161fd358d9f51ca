// Stand-in for the app's HTTP backend: chat relations (pm charges, talk relations, intimacy, remarks, removal), pub chats and their open invitations, friend list, reports, the heart blind box, the heart voice search and the voice-call orders.
package backend;

import com.google.gson.JsonObject;
import com.norviza.clubprogram.entiy.BlinkBoxResultBean;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.FriendListData;
import com.norviza.clubprogram.entiy.IntimacyConfig;
import com.norviza.clubprogram.entiy.MessageResultBean;
import com.norviza.clubprogram.entiy.PubUserInfoBean;
import com.norviza.clubprogram.entiy.VoiceSearchUserBean;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.ReportTemlateData;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * What the chat screens rely on, kept per backend. Private messages themselves are stored by
 * MicrophoneRoutes (pms/pmAndEasemob), which runs the chat checks set here as its messageCheck
 * before it stores one: no messages between users of the same sex or while a removed relation
 * is blocked, and a man pays each message with a chat card or PM_PRICE diamonds, which also
 * adds to the pair's intimacy. A talk relation exists once both users wrote to each other since
 * it was last removed. Pub chats run under pub ids (PUB_ID_BASE + user id) until both sides
 * agree to open their identities.
 */
public final class ChatRoutes {

    static final int PM_PRICE = 2;
    static final int BLIND_BOX_PRICE = 2;
    static final int FREE_BLIND_BOX_DRAWS = 3;
    static final long PUB_ID_BASE = 18900000000L;
    private static final int VOICE_SEARCH_SIZE = 20;

    /** One message of a pub chat, between the real user ids. */
    static final class PubMessage {
        String from;
        String to;
        String content;
        long time;
    }

    /** The invitation to open identities in a pub chat. */
    static final class Invite {
        String from;
        int status;  // 1 waiting, 3 accepted, 4 refused
    }

    /** A report a user made. */
    public static final class Report {
        public String reporter;
        public String target;
        public int templateId;
        public String photo;
        public String remark;
        public String targetId;
        public int type;
        long time;
    }

    private static final Map<Store, ChatRoutes> BY_STORE = new WeakHashMap<>();

    private final Store store;
    private final MicrophoneRoutes.State messages;
    /** When the relation of a pair was removed (pair key). */
    public final Map<String, Long> removedAt = new HashMap<>();
    /** Remarks by "viewer>target" (user ids, or pub ids for pub chats). */
    public final Map<String, String> remarks = new HashMap<>();
    private final List<PubMessage> pubMessages = new ArrayList<>();
    private final Map<String, Invite> invites = new HashMap<>();
    /** Pairs whose pub chat one side quit. */
    private final Set<String> pubQuit = new HashSet<>();
    /** Blind box draws per "userId|day". */
    private final Map<String, Integer> blindBoxDraws = new HashMap<>();
    private final List<ReportTemlateData> reportTemplates = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    private final Random random = new Random();

    private ChatRoutes(Store store) {
        this.store = store;
        this.messages = MicrophoneRoutes.of(store);
        String[] reasons = {"色情低俗", "政治敏感", "诈骗广告", "辱骂骚扰", "其他"};
        for (int i = 0; i < reasons.length; i++) {
            ReportTemlateData template = new ReportTemlateData();
            template.setReportTemplateId(i + 1);
            template.setName(reasons[i]);
            reportTemplates.add(template);
        }
    }

    public static ChatRoutes of(BackendServer backend) {
        return of(backend.store);
    }

    static synchronized ChatRoutes of(Store store) {
        ChatRoutes chat = BY_STORE.get(store);
        if (chat == null) {
            chat = new ChatRoutes(store);
            BY_STORE.put(store, chat);
        }
        return chat;
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        ChatRoutes chat = of(store);
        // Operator settings the chat page reads from the version record.
        if (store.version.getIntimacyConfig() == null) {
            IntimacyConfig config = new IntimacyConfig();
            config.setVoiceMsgUnlockValue(10);
            config.setImageMsgUnlockValue(20);
            config.setVideoMsgUnlockValue(30);
            config.setBecomeFriendValue(50);
            config.setBecomeCloseFriendValue(300);
            config.setOverrideMinVip(3);
            store.version.setIntimacyConfig(config);
        }
        if (store.version.getSystemNotificationBarContent() == null) {
            store.version.setSystemNotificationBarContent("{\"isPmSystemNotificationOpen\":0}");
        }

        // pmAndEasemob (MicrophoneRoutes): once its own checks pass, the chat checks and the man's
        // payment; it then stores the message and counts accosts.
        chat.messages.messageCheck = (me, target, r) -> {
            chat.checkCanTalk(me, target);
            chat.pay(backend, me, target, r.get("cardId"), "私聊消息");
        };

        // sendSkillTemplate: an interaction in a private chat (skill 5 dice, 7 finger-guessing),
        // checked and paid like a message; answers the pair's intimacy.
        backend.route("POST", "skillTemplates/v4", r -> {
            Store.Account me = store.auth(r);
            Store.Account target = store.account(r.require("targetUserId"));
            String skill = r.require("skillTemplateId");
            if (!"5".equals(skill) && !"7".equals(skill)) throw new BackendServer.Refusal("互动不存在");
            if (target == me) throw new BackendServer.Refusal("不能和自己互动");
            chat.checkCanTalk(me, target);
            chat.pay(backend, me, target, null, "5".equals(skill) ? "掷骰子" : "猜拳");
            MessageResultBean result = new MessageResultBean();
            result.setIntimacy(String.valueOf(chat.messages.intimacy.getOrDefault(MicrophoneRoutes.pair(id(me), id(target)), 0)));
            return result;
        });

        // deleteTalk: ends the talk relation; the pair's intimacy goes back to 0 and neither may
        // write to the other for the block hours of the version record.
        backend.route("DELETE", "talks", r -> {
            Store.Account me = store.auth(r);
            Store.Account target = store.account(r.require("targetUserId"));
            if (!chat.related(id(me), id(target))) throw new BackendServer.Refusal("你们还没有建立关系");
            String pair = MicrophoneRoutes.pair(id(me), id(target));
            chat.removedAt.put(pair, System.currentTimeMillis());
            chat.messages.intimacy.remove(pair);
            return null;
        });

        // setRemark / pubRemark: "null" clears the remark (the app sends it for an empty one).
        backend.route("POST", "remarks", r -> {
            Store.Account me = store.auth(r);
            Store.Account target = store.account(r.require("targetUserId"));
            chat.setRemark(id(me) + ">" + id(target), r.get("name"));
            return null;
        });
        backend.route("POST", "remarks/pub", r -> {
            Store.Account me = store.auth(r);
            long pubId = chat.pubIdOf(r.require("targetUserId"));
            chat.setRemark(id(me) + ">" + pubId, r.get("name"));
            return null;
        });

        backend.route("GET", "talks/friendList", r -> chat.friendList(store.auth(r)));

        // ---- pub chats ----
        backend.route("GET", "pubs/info", r -> {
            Store.Account me = store.auth(r);
            return chat.pubInfo(me, chat.pubAccount(me, r.require("targetUserId")));
        });
        backend.route("POST", "pms/pubPmAndEasemob", r -> {
            Store.Account me = store.auth(r);
            Store.Account target = chat.pubAccount(me, r.require("targetUserId"));
            String content = r.get("content");
            if (content == null || content.trim().isEmpty()) throw new BackendServer.Refusal("请输入文字内容");
            if (me.info.getSex() == target.info.getSex()) throw new BackendServer.Refusal("同性之间无法发送消息");
            String pair = MicrophoneRoutes.pair(id(me), id(target));
            if (chat.pubQuit.contains(pair)) throw new BackendServer.Refusal("对方已退出聊天");
            chat.pay(backend, me, target, r.get("cardId"), "小酒馆消息");
            PubMessage message = new PubMessage();
            message.from = id(me);
            message.to = id(target);
            message.content = content;
            message.time = System.currentTimeMillis();
            chat.pubMessages.add(message);
            return chat.pubCount(id(me), id(target));
        });
        backend.route("POST", "pubs/sendOpenInvite", r -> {
            Store.Account me = store.auth(r);
            Store.Account target = chat.pubAccount(me, r.require("targetUserId"));
            String pair = MicrophoneRoutes.pair(id(me), id(target));
            if (chat.pubCount(id(me), id(target)) == 0) throw new BackendServer.Refusal("先聊几句再邀请吧");
            if (chat.pubQuit.contains(pair)) throw new BackendServer.Refusal("对方已退出聊天");
            Invite invite = chat.invites.get(pair);
            if (invite != null && invite.status == 3) throw new BackendServer.Refusal("你们已公开身份");
            if (invite != null && invite.status == 1) {
                throw new BackendServer.Refusal(invite.from.equals(id(me)) ? "已邀请，请等待对方回应" : "对方已邀请你，请先回应");
            }
            invite = new Invite();
            invite.from = id(me);
            invite.status = 1;
            chat.invites.put(pair, invite);
            return null;
        });
        // handleOpenInvite: type 1 accepts, 2 refuses the invitation the other side sent.
        backend.route("POST", "pubs/handleOpenInvite", r -> {
            Store.Account me = store.auth(r);
            Store.Account target = chat.pubAccount(me, r.require("targetUserId"));
            int type = r.getInt("type", 0);
            if (type != 1 && type != 2) throw new BackendServer.Refusal("参数错误");
            Invite invite = chat.invites.get(MicrophoneRoutes.pair(id(me), id(target)));
            if (invite == null || invite.status != 1 || !invite.from.equals(id(target))) throw new BackendServer.Refusal("邀请已失效");
            invite.status = type == 1 ? 3 : 4;
            return null;
        });
        backend.route("POST", "pubs/quit", r -> {
            Store.Account me = store.auth(r);
            Store.Account target = chat.pubAccount(me, r.require("targetUserId"));
            chat.pubQuit.add(MicrophoneRoutes.pair(id(me), id(target)));
            return null;
        });

        // ---- reports ----
        backend.route("GET", "reportTemplates", r -> new ArrayList<>(chat.reportTemplates));
        backend.route("POST", "reports", r -> {
            Store.Account me = store.auth(r);
            String targetUserId = r.require("targetUserId");
            Store.Account target = store.accounts.get(targetUserId);
            if (target == null && targetUserId.matches("\\d+") && Long.parseLong(targetUserId) > PUB_ID_BASE) {
                target = store.accounts.get(String.valueOf(Long.parseLong(targetUserId) - PUB_ID_BASE));
            }
            if (target == null) throw new BackendServer.Refusal("用户不存在");
            if (target == me) throw new BackendServer.Refusal("不能举报自己");
            int templateId = r.getInt("reportTemplateId", -1);
            boolean known = false;
            for (ReportTemlateData template : chat.reportTemplates) {
                known |= template.getReportTemplateId() == templateId;
            }
            if (!known) throw new BackendServer.Refusal("请选择举报类型");
            Report report = new Report();
            report.reporter = id(me);
            report.target = id(target);
            report.templateId = templateId;
            report.photo = r.get("photo");
            report.remark = r.get("remark");
            report.targetId = r.get("targetId");
            report.type = r.getInt("type", 0);
            report.time = System.currentTimeMillis();
            chat.reports.add(report);
            return null;
        });

        // ---- heart blind box and heart voice search ----
        backend.route("POST", "users/openHeartBlinkBox", r -> {
            Store.Account me = store.auth(r);
            // the box shows the drawn woman's voice introduction, so only those who recorded one are drawn
            List<Store.Account> candidates = chat.otherSex(me, true);
            if (candidates.isEmpty()) throw new BackendServer.Refusal("暂时没有可以匹配的对象，请稍后再试");
            String key = id(me) + "|" + BackendServer.day();
            int draws = chat.blindBoxDraws.getOrDefault(key, 0);
            if (draws >= FREE_BLIND_BOX_DRAWS) {
                MicrophoneRoutes.charge(backend, me, BLIND_BOX_PRICE, "心动盲盒", "blindbox");
            }
            chat.blindBoxDraws.put(key, draws + 1);
            BlinkBoxResultBean result = new BlinkBoxResultBean();
            Store.Account drawn = candidates.get(chat.random.nextInt(candidates.size()));
            UserInfo info = MicrophoneRoutes.publicInfo(drawn);
            info.setVoiceIntroduce(drawn.info.getVoiceIntroduce());
            result.setGirl(info);
            result.setLeftFreeHeartBlindBoxTime(chat.freeBlindBoxDraws(me));
            return result;
        });
        backend.route("GET", "users/heartVoiceSearch", r -> {
            Store.Account me = store.auth(r);
            List<VoiceSearchUserBean> list = new ArrayList<>();
            List<Store.Account> voices = chat.otherSex(me, true);
            // the newest voices first
            Collections.reverse(voices);
            for (Store.Account other : voices) {
                if (list.size() >= VOICE_SEARCH_SIZE) break;
                VoiceSearchUserBean bean = new VoiceSearchUserBean();
                bean.setUserId(id(other));
                bean.setNickname(other.info.getNickname());
                bean.setAvatar(other.info.getAvatar());
                bean.setVoiceIntroduce(other.info.getVoiceIntroduce());
                bean.setHasAccostToday(chat.wroteToday(id(me), id(other)) ? 1 : 0);
                list.add(bean);
            }
            return list;
        });

        // ---- voice calls: the call kit never connects a call, so no call order is ever open ----
        backend.route("GET", "voices/inProcess", r -> {
            store.auth(r);
            return null;
        });
        backend.route("PUT", "voices/over", r -> {
            store.auth(r);
            r.require("orderNum");
            throw new BackendServer.Refusal("通话已结束");
        });
    }

    /**
     * What the chat page reads about the other user besides the profile (GET users/v6): intimacy,
     * talk relation and remark on userInfo, the relation block and whether the viewer wrote to
     * them; the viewer's own record gets the free blind box draws left today.
     */
    static void decorate(Store store, Store.Account viewer, Store.Account target, JsonObject userData) {
        ChatRoutes chat = of(store);
        if (viewer == target) {
            userData.addProperty("leftFreeHeartBlindBoxTime", chat.freeBlindBoxDraws(viewer));
            return;
        }
        String a = id(viewer);
        String b = id(target);
        JsonObject info = userData.getAsJsonObject("userInfo");
        if (info != null) {
            info.addProperty("intimacy", chat.messages.intimacy.getOrDefault(MicrophoneRoutes.pair(a, b), 0));
            info.addProperty("isTalkRelation", chat.related(a, b) ? 1 : 0);
            // no remark is an empty one: the chat page edits it as a string
            info.addProperty("remark", chat.remarks.getOrDefault(a + ">" + b, ""));
        }
        userData.addProperty("inDeleteRelationBlock", chat.blocked(a, b) ? 1 : 0);
        userData.addProperty("hasSendToTarget", chat.wrote(a, b) ? 1 : 0);
    }

    private static String id(Store.Account account) {
        return account.info.getUserId();
    }

    private void checkCanTalk(Store.Account me, Store.Account target) {
        if (me.info.getSex() == target.info.getSex()) throw new BackendServer.Refusal("同性之间无法发送消息");
        if (blocked(id(me), id(target))) {
            throw new BackendServer.Refusal("解除关系" + store.version.getDeleteRelationBlockHours() + "小时内，无法发起互动");
        }
    }

    /** A man pays a message with a chat card or PM_PRICE diamonds, which count as intimacy. */
    private void pay(BackendServer backend, Store.Account me, Store.Account target, String cardId, String remark) {
        if (me.info.getSex() != 1) return;
        boolean card = cardId != null && !cardId.isEmpty() && messages.cards != null && messages.cards.use(me, cardId, -1);
        if (!card) {
            MicrophoneRoutes.charge(backend, me, PM_PRICE, remark, "chat");
        }
        messages.intimacy.merge(MicrophoneRoutes.pair(id(me), id(target)), PM_PRICE, Integer::sum);
    }

    private void setRemark(String key, String name) {
        if (name == null || name.trim().isEmpty() || "null".equals(name)) {
            remarks.remove(key);
        } else {
            if (name.length() > 8) throw new BackendServer.Refusal("备注不能超过8个字");
            remarks.put(key, name.trim());
        }
    }

    private long since(String a, String b) {
        return removedAt.getOrDefault(MicrophoneRoutes.pair(a, b), 0L);
    }

    /** Both wrote to each other since the relation was last removed. */
    private boolean related(String a, String b) {
        return wroteSince(a, b, since(a, b)) && wroteSince(b, a, since(a, b));
    }

    private boolean wrote(String from, String to) {
        return wroteSince(from, to, since(from, to));
    }

    private boolean wroteToday(String from, String to) {
        long dayStart = BackendServer.day().atTime(6, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return wroteSince(from, to, dayStart);
    }

    private boolean wroteSince(String from, String to, long time) {
        for (MicrophoneRoutes.Message message : messages.conversation(from, to)) {
            if (message.from.equals(from) && message.time >= time) return true;
        }
        return false;
    }

    private boolean blocked(String a, String b) {
        Long at = removedAt.get(MicrophoneRoutes.pair(a, b));
        return at != null && System.currentTimeMillis() < at + store.version.getDeleteRelationBlockHours() * 3600_000L;
    }

    private int freeBlindBoxDraws(Store.Account account) {
        int used = blindBoxDraws.getOrDefault(id(account) + "|" + BackendServer.day(), 0);
        return Math.max(0, FREE_BLIND_BOX_DRAWS - used);
    }

    /** Users of the other sex, those with a voice introduction only when asked. */
    private List<Store.Account> otherSex(Store.Account me, boolean withVoice) {
        List<Store.Account> list = new ArrayList<>();
        for (Store.Account other : store.accounts.values()) {
            if (other == me || other.info.getSex() == me.info.getSex() || other.info.getSex() == 0) continue;
            String voice = other.info.getVoiceIntroduce();
            if (withVoice && (voice == null || voice.isEmpty())) continue;
            list.add(other);
        }
        return list;
    }

    // ---- pub chats ----

    private long pubIdOf(String value) {
        try {
            long pubId = Long.parseLong(value);
            if (pubId > PUB_ID_BASE) return pubId;
        } catch (NumberFormatException ignored) {
        }
        throw new BackendServer.Refusal("用户不存在");
    }

    /** The account behind a pub id; refuses the caller's own. */
    private Store.Account pubAccount(Store.Account me, String pubIdText) {
        Store.Account target = store.account(String.valueOf(pubIdOf(pubIdText) - PUB_ID_BASE));
        if (target == me) throw new BackendServer.Refusal("不能和自己聊天");
        return target;
    }

    private int pubCount(String a, String b) {
        int count = 0;
        for (PubMessage message : pubMessages) {
            if ((message.from.equals(a) && message.to.equals(b)) || (message.from.equals(b) && message.to.equals(a))) count++;
        }
        return count;
    }

    private PubUserInfoBean pubInfo(Store.Account me, Store.Account other) {
        long pubId = PUB_ID_BASE + Long.parseLong(id(other));
        Invite invite = invites.get(MicrophoneRoutes.pair(id(me), id(other)));
        PubUserInfoBean bean = new PubUserInfoBean();
        bean.setUserId(pubId);
        bean.setSex(other.info.getSex());
        bean.setRemark(remarks.get(id(me) + ">" + pubId));
        bean.setChatCount(pubCount(id(me), id(other)));
        int status = invite == null ? 0 : invite.status == 1 ? (invite.from.equals(id(me)) ? 1 : 2) : invite.status;
        bean.setInviteStatus(status);
        if (status == 3) {
            bean.setNickname(other.info.getNickname());
            bean.setAvatar(other.info.getAvatar());
            bean.setRealUserId(Long.parseLong(id(other)));
        } else {
            bean.setNickname(pubAlias(pubId));
        }
        return bean;
    }

    private static String pubAlias(long pubId) {
        return "神秘人" + String.format("%04d", pubId % 10000);
    }

    private FriendListData friendList(Store.Account me) {
        FriendListData data = new FriendListData();
        data.setNormalFriends(new ArrayList<>());
        data.setCloseFriends(new ArrayList<>());
        data.setTempFriends(new ArrayList<>());
        data.setPubFriends(new ArrayList<>());
        int closeValue = store.version.getIntimacyConfig().getBecomeCloseFriendValue();
        String myId = id(me);
        for (Store.Account other : store.accounts.values()) {
            if (other == me) continue;
            String otherId = id(other);
            ContactMemberData member = new ContactMemberData();
            member.setUserId(Long.parseLong(otherId));
            member.setNickname(other.info.getNickname());
            member.setRealNickname(other.info.getNickname());
            member.setRemark(remarks.get(myId + ">" + otherId));
            member.setUserBox(MicrophoneRoutes.publicInfo(other));
            if (related(myId, otherId)) {
                int intimacy = messages.intimacy.getOrDefault(MicrophoneRoutes.pair(myId, otherId), 0);
                (intimacy >= closeValue ? data.getCloseFriends() : data.getNormalFriends()).add(member);
            } else if (wrote(myId, otherId) || wrote(otherId, myId)) {
                data.getTempFriends().add(member);
            }
            if (pubCount(myId, otherId) > 0 && !pubQuit.contains(MicrophoneRoutes.pair(myId, otherId))) {
                PubUserInfoBean info = pubInfo(me, other);
                ContactMemberData pub = new ContactMemberData();
                pub.setUserId(info.getUserId());
                pub.setNickname(info.getNickname());
                // the name the user knows: the real one once identities are open, else the alias
                pub.setRealNickname(info.getNickname());
                pub.setRemark(info.getRemark());
                pub.setPub(true);
                data.getPubFriends().add(pub);
            }
        }
        return data;
    }
}

// Stand-in for the app's HTTP backend: the "my" part (profile, wallet, tags, album, dress-up, invites, song orders, singers, settings, account deletion, refunds).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norviza.clubprogram.entiy.AvatarFrameBean;
import com.norviza.clubprogram.entiy.IncomeConfigBean;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.RefundSubmitBean;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.CertificationData;
import com.norviza.clubprogram.entiy.my.GiftListBean;
import com.norviza.clubprogram.entiy.my.LabelData;
import com.norviza.clubprogram.entiy.recharge.RechargeTemplate;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Routes of the "my" screens, with the state they keep per backend: certification (ID card and
 * Alipay account), the profile details the user edits, the album, diamond records and
 * withdrawals, avatar frames owned, invites, song orders with their comments, singers, voice
 * skill checks, red points and minor-refund applications. Diamonds live on Store.Account and
 * move only by what the user spends here (frames, song orders, withdrawals) or earns (an
 * accepted song order). Reviews a real backend leaves to its staff (singer applications, voice
 * checks, refunds) are the review* methods, reached through of(backend).
 */
public final class MyRoutes {

    static final int DIAMONDS_PER_YUAN = 10;
    static final long ACCEPT_HOURS = 24;
    private static final int PAGE_SIZE = 20;
    private static final Map<BackendServer, MyRoutes> BY_BACKEND = Collections.synchronizedMap(new WeakHashMap<>());

    /** One diamond movement of a user. */
    static final class Record {
        String remark;
        int diamond;
        int type;  // 1 income, 2 spending
        String category;  // song, frame, withdraw ...
        long time;
    }

    static final class Withdrawal {
        int withdrawDiamond;
        String money;
        int status;  // 0 under review, 1 paid, 2 failed
        long time;
    }

    static final class Singer {
        int singerStatus;  // 1 under review, 2 passed, 3 failed
        String failReason;
        int singerLevel;
        int isSongOrder;
        int songOrderPrice;
        String songName;
        String songList;
        String songRecording;
    }

    static final class SongOrder {
        long songOrderId;
        String placerId;
        String singerId;
        String songName;
        int price;
        int status;  // 1 waiting, 2 accepted, 3 rejected or expired
        long acceptEndTime;
        String songRecording;
        boolean hidden;
        long time;
        final List<Comment> comments = new ArrayList<>();
        /** Diamonds of the gifts given for it, and who gave them. */
        int receiveDiamond;
        final java.util.Set<String> giftedBy = new java.util.HashSet<>();
    }

    static final class Comment {
        long commentId;
        String userId;
        long parentId;  // 0 for a top-level comment
        String targetUserId;
        int contentType;
        String content;
        String photo;
        long time;
        int receiveDiamond;
    }

    static final class Refund {
        JsonObject submitData = new JsonObject();
        int refundStatus;  // 0 step 1 done, 1 under review, 2 refunded, 3 refused
        String refuseReason;
        String refundMoney;
        long refundTime;
    }

    private final Store store;
    /** The face records the signed-in user's data carries (kept by MediaRoutes). */
    private MediaRoutes.State media;
    private final Gson gson = new Gson();
    private final Map<String, CertificationData> certifications = new HashMap<>();
    private final Map<String, JsonObject> profileDetails = new HashMap<>();
    private final Map<String, List<JsonObject>> albums = new HashMap<>();
    private final Map<String, List<Record>> records = new HashMap<>();
    private final Map<String, List<Withdrawal>> withdrawals = new HashMap<>();
    private final Map<String, Map<Integer, Long>> framesOwned = new HashMap<>();
    private final Map<String, Integer> frameInUse = new HashMap<>();
    private final Map<String, String> inviterOf = new LinkedHashMap<>();
    /** When each invitee registered (public: a test dates an invite back). */
    public final Map<String, Long> joinedAt = new HashMap<>();
    /** Level-up cards: the expiry of a card in use, or 0 while it is held unused. */
    private final Map<String, Long> levelUpCards = new HashMap<>();
    private final Map<String, Integer> skillChecks = new HashMap<>();
    private final Map<String, Singer> singers = new HashMap<>();
    private final List<SongOrder> songOrders = new ArrayList<>();
    private final Map<String, Map<String, Integer>> redPoints = new HashMap<>();
    private final Map<String, Refund> refunds = new HashMap<>();
    private final List<LabelData> selfTagTemplates = new ArrayList<>();
    private final List<LabelData> interestTagTemplates = new ArrayList<>();
    private final List<AvatarFrameBean> frameStore = new ArrayList<>();
    private final List<RechargeTemplate> payTemplates = new ArrayList<>();
    private final RechargeTemplate firstPay = new RechargeTemplate();
    /** Recharge orders created; the payment channels never report one paid. */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private long nextId = 1;

    private MyRoutes(Store store) {
        this.store = store;
        String[] self = {"温柔", "可爱", "御姐", "阳光", "幽默", "文艺", "运动", "吃货"};
        for (int i = 0; i < self.length; i++) selfTagTemplates.add(tag(i + 1, self[i]));
        String[] interest = {"唱歌", "旅行", "电影", "游戏", "美食", "健身", "读书", "摄影", "宠物", "音乐"};
        for (int i = 0; i < interest.length; i++) interestTagTemplates.add(tag(101 + i, interest[i]));
        frameStore.add(frame(1, "星光", 1, 100, 7, null, null));
        frameStore.add(frame(2, "玫瑰", 1, 300, 30, null, null));
        frameStore.add(frame(3, "皇冠", 2, 0, 7, "参与周末活动获取", ""));
        frameStore.add(frame(4, "榜一", 3, 0, 7, "收益榜前三名获得", null));
        int[][] pay = {{1, 60, 0}, {2, 300, 30}, {3, 980, 120}, {4, 1980, 300}};
        for (int[] p : pay) {
            RechargeTemplate t = new RechargeTemplate();
            t.setPayTemplateId(p[0]);
            t.setDiamond(p[1]);
            t.setPlusDiamond(p[2]);
            t.setMoney(String.valueOf(p[1] / DIAMONDS_PER_YUAN));
            payTemplates.add(t);
        }
        firstPay.setPayTemplateId(9);
        firstPay.setDiamond(100);
        firstPay.setMoney("6");
        firstPay.setUnderlinedPrice("10");
    }

    /** The routes' state of a backend, for the staff decisions below (tests act as the staff). */
    public static MyRoutes of(BackendServer backend) {
        return BY_BACKEND.get(backend);
    }

    private static LabelData tag(int id, String name) {
        LabelData label = new LabelData();
        label.setTagTemplateId(id);
        label.setName(name);
        return label;
    }

    private static AvatarFrameBean frame(int id, String name, int type, int diamond, int days, String desc, String url) {
        AvatarFrameBean bean = new AvatarFrameBean();
        bean.setAvatarFrameId(id);
        bean.setName(name);
        bean.setImage("decorations/frames/" + id + ".png");
        bean.setType(type);
        bean.setDiamond(diamond);
        bean.setExpireDays(days);
        bean.setActivityDesc(desc);
        bean.setActivityUrl(url);
        bean.setDescNote(type == 1 ? "购买后有效期" + days + "天，可赠送好友" : null);
        return bean;
    }

    static void register(BackendServer backend) {
        MyRoutes my = new MyRoutes(backend.store);
        my.media = MediaRoutes.of(backend);
        BY_BACKEND.put(backend, my);
        Store store = backend.store;
        // The lines the voice-introduction screen offers to read aloud (operator text of the version record).
        store.version.setVoiceIntroduce("嗨，很高兴认识你，希望我们能成为朋友;我喜欢唱歌和旅行，你呢？;今天天气不错，一起聊聊天吧");
        // The invite page: the landing page an invite link opens (with ?code=) and its rules card.
        store.version.setShareUrl("https://h5.example/invite");
        VersionData.ShareRule shareRule = new VersionData.ShareRule();
        shareRule.setShareCardPic("https://image.example/app/share-rule.png");
        store.version.setShareRule(shareRule);

        // ---- profile ----
        backend.route("GET", "users/v6", r -> my.userData(store.auth(r), store.account(r.require("targetUserId"))));
        backend.route("GET", "users/asset", r -> my.asset(store.auth(r)));
        backend.route("GET", "users/basicInfo", r -> my.asset(store.auth(r)));
        backend.route("GET", "users/getExtInfo", r -> my.extInfo(store.auth(r)));
        backend.route("PUT", "users", r -> my.updateUser(store.auth(r), r));
        backend.route("DELETE", "photos", r -> my.deletePhoto(store.auth(r), r.require("photoId")));
        backend.route("GET", "giftDetails/map", r -> my.giftWall(store.auth(r), r.require("targetUserId")));
        backend.route("GET", "tagTemplates/self", r -> my.selfTagTemplates);
        backend.route("GET", "tagTemplates/interest", r -> my.interestTagTemplates);
        backend.route("POST", "skillChecks", r -> my.skillCheck(store.auth(r), r.require("videoUrl")));
        backend.route("POST", "users/useLevelUpCard", r -> my.useLevelUpCard(store.auth(r)));

        // ---- certification, codes, account ----
        backend.route("POST", "certifications", r -> my.certify(store.auth(r), r));
        backend.route("GET", "verfications", r -> {
            store.issueCode(r.require("mobile"));
            return "验证码已发送";
        });
        backend.route("POST", "verfications/verifyCode", r -> {
            my.checkCode(store.auth(r), r.require("vercode"));
            return null;
        });
        backend.route("PUT", "users/deleteWithVercode", r -> my.deleteAccount(store.auth(r), r.require("vercode")));

        // ---- wallet ----
        backend.route("GET", "diamondDetails", r -> my.diamondDetails(store.auth(r), r.getInt("page", 1), r.getInt("rows", PAGE_SIZE)));
        backend.route("GET", "withdraws", r -> my.withdrawList(store.auth(r), r.getInt("page", 1)));
        backend.route("POST", "withdraws", r -> my.withdraw(store.auth(r), r.require("withdrawDiamond")));
        backend.route("POST", "withdraws/v2", r -> my.withdraw(store.auth(r), r.require("withdrawDiamond")));
        backend.route("GET", "users/incomeSummary", r -> my.incomeSummary(store.auth(r), r.getInt("type", 1)));
        backend.route("GET", "payTemplates/summary", r -> {
            store.auth(r);
            Map<String, Object> summary = new LinkedHashMap<>();
            // No order of this server is ever paid, so every user still has the first-charge offer.
            summary.put("firstPay", my.firstPay);
            summary.put("list", my.payTemplates);
            return summary;
        });
        backend.route("POST", "orders/v2", r -> my.createOrder(store.auth(r), r.require("payTemplateId"), r.require("payType")));

        // ---- dress-up ----
        backend.route("GET", "decorations/avatarFrameStore", r -> {
            store.auth(r);
            return my.frameStore;
        });
        backend.route("GET", "decorations/myAvatarFrame", r -> my.myFrames(store.auth(r)));
        backend.route("POST", "decorations/buyAvatarFrame", r -> {
            Store.Account buyer = store.auth(r);
            return my.buyFrame(buyer, buyer, r.getInt("avatarFrameId", 0));
        });
        backend.route("POST", "decorations/sendAvatarFrame", r -> {
            Store.Account buyer = store.auth(r);
            Store.Account target = store.account(r.require("targetUserId"));
            if (target == buyer) throw new BackendServer.Refusal("不能赠送给自己");
            return my.buyFrame(buyer, target, r.getInt("avatarFrameId", 0));
        });
        backend.route("POST", "decorations/useAvatarFrame", r -> my.useFrame(store.auth(r), r.getInt("avatarFrameId", 0)));

        // ---- invites ----
        backend.route("GET", "invites/summary", r -> my.inviteSummary(store.auth(r), r.getInt("type", 1), r.getInt("page", 1)));
        backend.route("GET", "invites/search", r -> my.inviteSearch(store.auth(r), r.get("search")));

        // ---- song orders, comments, singers ----
        backend.route("POST", "songorders/pub", r -> my.pubSongOrder(store.auth(r), r.require("targetUserId"), r.require("songName")));
        backend.route("GET", "songorders/pubedOrders", r -> my.pubedOrders(store.auth(r), r.getInt("status", 1), r.getInt("page", 1)));
        backend.route("GET", "songorders/receivedOrders", r -> my.receivedOrders(store.auth(r), r.getInt("status", 1), r.getInt("page", 1)));
        backend.route("POST", "songorders/accept", r -> my.acceptSongOrder(store.auth(r), my.songOrder(r), r.require("songRecording")));
        backend.route("POST", "songorders/reject", r -> my.rejectSongOrder(store.auth(r), my.songOrder(r)));
        backend.route("POST", "songorders/hide", r -> my.hideSongOrder(store.auth(r), my.songOrder(r)));
        backend.route("GET", "songorders/detail", r -> my.songOrderDetail(store.auth(r), my.songOrder(r)));
        backend.route("GET", "songorders/plaza", r -> my.plaza(store.auth(r), r.get("songOrderId")));
        backend.route("GET", "songordercomments/list", r -> my.comments(store.auth(r), my.songOrder(r), r.getInt("page", 1)));
        backend.route("POST", "songordercomments/pubComment", r -> my.pubComment(store.auth(r), my.songOrder(r), r));
        backend.route("POST", "songordercomments/delete", r -> my.deleteComment(store.auth(r), r.require("commentId")));
        // Gifts for a posted song (5) or one of its comments (6): MicrophoneRoutes moves the
        // diamonds; the gift shows as a comment on the post, on a comment as a reply to it.
        MicrophoneRoutes.State gifts = MicrophoneRoutes.of(backend);
        gifts.giftTargets.put(5, new MicrophoneRoutes.GiftTarget() {
            @Override
            public String receiverOf(String targetId) {
                SongOrder order = my.postedSong(targetId);
                return order == null ? null : order.singerId;
            }

            @Override
            public CommentData onGift(Store.Account sender, String targetId, GiftTemplateData gift, int count) {
                SongOrder order = my.postedSong(targetId);
                order.receiveDiamond += gift.getDiamond() * count;
                order.giftedBy.add(id(sender));
                return my.giftComment(order, null, sender, gift, count);
            }
        });
        gifts.giftTargets.put(6, new MicrophoneRoutes.GiftTarget() {
            @Override
            public String receiverOf(String targetId) {
                Comment comment = my.songComment(targetId);
                return comment == null ? null : comment.userId;
            }

            @Override
            public CommentData onGift(Store.Account sender, String targetId, GiftTemplateData gift, int count) {
                Comment target = my.songComment(targetId);
                target.receiveDiamond += gift.getDiamond() * count;
                for (SongOrder order : my.songOrders) {
                    if (order.comments.contains(target)) return my.giftComment(order, target, sender, gift, count);
                }
                return null;
            }
        });
        backend.route("GET", "singers/info", r -> my.singerInfo(store.auth(r)));
        backend.route("GET", "singers/singerList", r -> my.singerList(store.auth(r), r.getInt("page", 1)));
        backend.route("POST", "singers/apply", r -> my.applySinger(store.auth(r), r));
        backend.route("POST", "singers/updateSongRecording", r -> {
            Singer singer = my.approvedSinger(store.auth(r));
            singer.songName = r.require("songName");
            singer.songRecording = r.require("songRecording");
            return null;
        });
        backend.route("POST", "singers/updateSongList", r -> {
            my.approvedSinger(store.auth(r)).songList = r.require("songList");
            return null;
        });
        backend.route("POST", "singers/updateIsSongOrder", r -> {
            int on = r.getInt("isSongOrder", -1);
            if (on != 0 && on != 1) throw new BackendServer.Refusal("参数错误");
            my.approvedSinger(store.auth(r)).isSongOrder = on;
            return null;
        });
        backend.route("POST", "singers/updateSongOrderPrice", r -> my.setSongOrderPrice(store.auth(r), r.getInt("songOrderPrice", 0)));
        backend.route("GET", "incomePercents/list", r -> my.priceTiers());
        backend.route("GET", "redpoints/all", r -> my.redPointList(store.auth(r)));
        backend.route("POST", "redpoints/reset", r -> my.resetRedPoint(store.auth(r), r.require("type")));

        // ---- minor refunds ----
        backend.route("POST", "underagerefunds/submitStep1", r -> my.refundStep1(store.auth(r), r.body));
        backend.route("POST", "underagerefunds/submitStep2", r -> my.refundStep2(store.auth(r), r.body));
        backend.route("GET", "underagerefunds/result", r -> my.refundResult(store.auth(r)));
    }

    // ================================================================ profile

    /** The user as a viewer may see it: the signed-in user's own record carries its private parts. */
    public JsonObject userData(Store.Account viewer, Store.Account target) {
        expireSongOrders();
        boolean self = viewer == target;
        UserData data = new UserData();
        data.setUserInfo(target.info);
        if (self) {
            data.setCertification(certifications.get(id(target)));
            data.setFaceData(MediaRoutes.faceData(media, target));
            Integer check = skillChecks.get(id(target));
            SkillStatus status = new SkillStatus();
            if (check != null) status.setSkillCheckStatus(check);
            data.setSkillCheck(status);
            // no recharge of this server is ever paid, so the first-charge offer stays open
            data.setShowFirstPayPromo(1);
            MicrophoneRoutes.of(store).fillCounts(id(target), data);
        }
        JsonObject json = gson.toJsonTree(data).getAsJsonObject();
        json.add("userInfo", userInfo(target, self));
        ChatRoutes.decorate(store, viewer, target, json);
        return json;
    }

    /** The profile with the edited details and the album; others do not see token, mobile or balance. */
    private JsonObject userInfo(Store.Account account, boolean self) {
        JsonObject info = gson.toJsonTree(account.info).getAsJsonObject();
        info.addProperty("assetDiamond", String.valueOf(account.diamonds));
        JsonObject details = profileDetails.get(id(account));
        if (details != null) {
            for (Map.Entry<String, JsonElement> e : details.entrySet()) info.add(e.getKey(), e.getValue());
        }
        JsonArray album = new JsonArray();
        for (JsonObject photo : albums.getOrDefault(id(account), Collections.emptyList())) album.add(photo);
        info.add("photoList", album);
        if (!info.has("selfTagList")) info.add("selfTagList", new JsonArray());
        if (!info.has("interestTagList")) info.add("interestTagList", new JsonArray());
        if (!self) {
            info.remove("token");
            info.remove("mobile");
            info.remove("assetDiamond");
        }
        return info;
    }

    private JsonObject asset(Store.Account account) {
        return userInfo(account, true);
    }

    private Map<String, Object> extInfo(Store.Account account) {
        Singer singer = singers.get(id(account));
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("singerStatus", singer == null ? 0 : singer.singerStatus);
        ext.put("isSongOrder", singer == null ? 0 : singer.isSongOrder);
        // card status: 0 none, 1 held, 2 in use until the expiry, 3 expired
        Long card = levelUpCards.get(id(account));
        ext.put("levelUpCardStatus", card == null ? 0 : card == 0 ? 1 : card > System.currentTimeMillis() ? 2 : 3);
        ext.put("levelUpCardExpiredAt", card == null ? 0 : card);
        return ext;
    }

    /** Operator: gives the user a level-up card; no request of the app grants one. */
    public void issueLevelUpCard(String userId) {
        levelUpCards.put(userId, 0L);
    }

    /** Puts the held card in use for 72 hours. */
    private Object useLevelUpCard(Store.Account account) {
        Long card = levelUpCards.get(id(account));
        if (card == null || card != 0) throw new BackendServer.Refusal("暂无可用的升级卡");
        levelUpCards.put(id(account), System.currentTimeMillis() + 72 * 3600 * 1000L);
        return null;
    }

    /** PUT users: each parameter sent changes that field; the others stay. */
    private Object updateUser(Store.Account account, BackendServer.Request r) {
        UserInfo info = account.info;
        String nickname = r.get("nickname");
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty() || nickname.length() > 12) throw new BackendServer.Refusal("昵称需为1-12个字");
            info.setNickname(nickname);
        }
        if (r.get("avatar") != null) info.setAvatar(r.get("avatar"));
        if (r.get("voiceIntroduce") != null) info.setVoiceIntroduce(r.get("voiceIntroduce"));
        if (r.get("voicePrice") != null) {
            if (number(r.get("voicePrice"), 1, 1000) == null) throw new BackendServer.Refusal("价格错误");
            info.setVoicePrice(r.get("voicePrice"));
        }
        if (r.get("isAvi") != null) info.setIsAvi(flag(r.get("isAvi")));
        if (r.get("isAvmi") != null) info.setIsAvmi(flag(r.get("isAvmi")));
        if (r.get("isHidePush") != null) info.setIsHidePush(flag(r.get("isHidePush")));
        if (r.get("isHideBeauty") != null) info.setIsHideBeauty(flag(r.get("isHideBeauty")));
        if (r.get("selfTagIds") != null) {
            List<LabelData> tags = tags(r.get("selfTagIds"), selfTagTemplates);
            if (tags.isEmpty() || tags.size() > 3) throw new BackendServer.Refusal("个人标签需选择1-3个");
            info.setSelfTagList(tags);
            info.setSelfTagIds(r.get("selfTagIds"));
        }
        if (r.get("interestTagIds") != null) {
            List<LabelData> tags = tags(r.get("interestTagIds"), interestTagTemplates);
            if (tags.size() > 10) throw new BackendServer.Refusal("兴趣标签最多10个");
            info.setInterestTagList(tags);
            info.setInterestTagIds(tags.isEmpty() ? null : r.get("interestTagIds"));
        }
        JsonObject details = profileDetails.computeIfAbsent(id(account), k -> new JsonObject());
        detail(details, r, "age", 18, 100, "请输入正确的年龄");
        detail(details, r, "height", 100, 250, "请输入正确的身高");
        detail(details, r, "weight", 30, 200, "请输入正确的体重");
        for (String text : new String[]{"measurement", "profession", "sign"}) {
            if (r.get(text) != null) details.addProperty(text, r.get(text).trim());
        }
        if (r.get("profileCover") != null) {
            // Every cover uploaded joins the album.
            String cover = r.get("profileCover");
            details.addProperty("profileCover", cover);
            JsonObject photo = new JsonObject();
            photo.addProperty("photoId", String.valueOf(nextId++));
            photo.addProperty("url", cover);
            albums.computeIfAbsent(id(account), k -> new ArrayList<>()).add(photo);
        }
        return null;
    }

    private static void detail(JsonObject details, BackendServer.Request r, String name, int min, int max, String refusal) {
        String value = r.get(name);
        if (value == null) return;
        if (number(value, min, max) == null) throw new BackendServer.Refusal(refusal);
        details.addProperty(name, value.trim());
    }

    private static Integer number(String value, int min, int max) {
        try {
            int n = Integer.parseInt(value.trim());
            return n < min || n > max ? null : n;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int flag(String value) {
        if ("1".equals(value)) return 1;
        if ("0".equals(value)) return 0;
        throw new BackendServer.Refusal("参数错误");
    }

    /** "5,9" as the templates with those ids; "null" or "" is none; an unknown id is refused. */
    private static List<LabelData> tags(String ids, List<LabelData> templates) {
        List<LabelData> chosen = new ArrayList<>();
        if (ids.isEmpty() || "null".equals(ids)) return chosen;
        for (String id : ids.split(",")) {
            LabelData found = null;
            for (LabelData t : templates) {
                if (String.valueOf(t.getTagTemplateId()).equals(id.trim())) found = t;
            }
            if (found == null) throw new BackendServer.Refusal("标签不存在");
            if (!chosen.contains(found)) chosen.add(found);
        }
        return chosen;
    }

    private Object deletePhoto(Store.Account account, String photoId) {
        List<JsonObject> album = albums.getOrDefault(id(account), new ArrayList<>());
        for (JsonObject photo : album) {
            if (photoId.equals(photo.get("photoId").getAsString())) {
                album.remove(photo);
                JsonObject details = profileDetails.get(id(account));
                // The cover follows the album: the newest photo left, or none.
                if (details != null && details.has("profileCover")
                        && details.get("profileCover").getAsString().equals(photo.get("url").getAsString())) {
                    if (album.isEmpty()) details.remove("profileCover");
                    else details.addProperty("profileCover", album.get(album.size() - 1).get("url").getAsString());
                }
                return null;
            }
        }
        throw new BackendServer.Refusal("照片不存在");
    }

    /** The gift wall: the gifts the user sent and received, and the catalogue with those received unlocked. */
    private GiftListBean giftWall(Store.Account viewer, String userId) {
        store.account(userId);
        Map<String, Integer> counts = MicrophoneRoutes.of(store).giftCounts;
        GiftListBean wall = new GiftListBean();
        wall.setGiftTempList(new ArrayList<>());
        wall.setSendGifttempList(new ArrayList<>());
        wall.setReceiveGifttempList(new ArrayList<>());
        for (GiftTemplateData gift : MicrophoneRoutes.of(store).giftTemplates) {
            int sent = 0;
            int received = 0;
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                String[] key = e.getKey().split(">");
                if (!key[2].equals(String.valueOf(gift.getGiftTemplateId()))) continue;
                if (key[0].equals(userId)) sent += e.getValue();
                if (key[1].equals(userId)) received += e.getValue();
            }
            GiftListBean.GiftTempListBean item = new GiftListBean.GiftTempListBean();
            item.setName(gift.getName());
            item.setLogo(gift.getLogo());
            item.setShadowLogo(gift.getLogo() + "?shadow=1");
            item.setDiamond(gift.getDiamond());
            item.setIsLock(received > 0 ? 1 : 0);
            wall.getGiftTempList().add(item);
            if (sent > 0) wall.getSendGifttempList().add(item);
            if (received > 0) wall.getReceiveGifttempList().add(item);
            wall.setTotalSendCount(wall.getTotalSendCount() + sent);
            wall.setTotalReceiveCount(wall.getTotalReceiveCount() + received);
        }
        wall.setLockCount(wall.getReceiveGifttempList().size());
        return wall;
    }

    /** A voice introduction sent for review: 2 while the staff listen (reviewSkillCheck). */
    private Object skillCheck(Store.Account account, String url) {
        Integer status = skillChecks.get(id(account));
        if (status != null && status == 2) throw new BackendServer.Refusal("审核中，请耐心等待");
        skillChecks.put(id(account), 2);
        account.info.setVoiceIntroduce(url);
        return null;
    }

    /** Staff decision on a voice check: 3 passed (voice features open), 1 failed. */
    public void reviewSkillCheck(String userId, boolean pass) {
        skillChecks.put(userId, pass ? 3 : 1);
        if (pass) {
            // as the app applies the pass message: voice open, with voice match and its switch on
            UserInfo info = store.account(userId).info;
            info.setIsVoiceOpen(1);
            info.setIsVoiceMatchOpen(1);
            info.setIsAvmi(1);
        }
    }

    // ================================================================ certification, codes, account

    /** POST certifications: an Alipay account to bind, or an ID card (number and real name). */
    private Object certify(Store.Account account, BackendServer.Request r) {
        CertificationData cert = certifications.computeIfAbsent(id(account), k -> new CertificationData());
        String alipay = r.get("alipayAccount");
        if (alipay != null) {
            if (alipay.trim().isEmpty()) throw new BackendServer.Refusal("请输入支付宝账号");
            cert.setAlipayAccount(alipay.trim());
            return null;
        }
        String cardNo = r.require("cardNo").trim().toUpperCase(Locale.ROOT);
        String realName = r.require("realName").trim();
        Map<String, Object> result = new LinkedHashMap<>();
        String reason = idCardProblem(cardNo);
        if (reason == null) {
            for (Map.Entry<String, CertificationData> e : certifications.entrySet()) {
                if (!e.getKey().equals(id(account)) && cardNo.equals(e.getValue().getCardNo())) reason = "该身份证已被其他账号认证";
            }
        }
        if (reason == null && cert.getCardNo() != null) reason = "您已完成实名认证";
        result.put("isok", reason == null);
        result.put("reason", reason);
        if (reason == null) {
            cert.setCardNo(cardNo);
            cert.setRealName(realName);
            account.info.setIsIdCardCertification(1);
        }
        return result;
    }

    /** The 18-character number's check digit and the holder's age (18 or over); null when fine. */
    static String idCardProblem(String no) {
        if (!no.matches("\\d{17}[0-9X]")) return "身份证号码格式错误";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * weights[i];
        if (checks.charAt(sum % 11) != no.charAt(17)) return "身份证号码校验失败";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            format.setLenient(false);
            Calendar born = Calendar.getInstance();
            born.setTime(format.parse(no.substring(6, 14)));
            born.add(Calendar.YEAR, 18);
            if (born.after(Calendar.getInstance())) return "未满18周岁，无法认证";
        } catch (java.text.ParseException e) {
            return "身份证号码格式错误";
        }
        return null;
    }

    /** A code the signed-in user asked for: the screens send their user id (or mobile) as "mobile". */
    private void checkCode(Store.Account account, String code) {
        String key = store.codeFor(id(account)) != null ? id(account) : account.info.getMobile();
        store.checkCode(key, code);
    }

    private Object deleteAccount(Store.Account account, String code) {
        checkCode(account, code);
        store.accounts.remove(id(account));
        account.info.setToken(null);
        return null;
    }

    // ================================================================ wallet

    /** Moves diamonds of an account and keeps the record the diamond list shows. */
    public void move(Store.Account account, int delta, String remark, String category) {
        if (account.diamonds + delta < 0) throw new BackendServer.Refusal("余额不足");
        account.diamonds += delta;
        account.info.setAssetDiamond(String.valueOf(account.diamonds));
        Record record = new Record();
        record.remark = remark;
        record.diamond = Math.abs(delta);
        record.type = delta >= 0 ? 1 : 2;
        record.category = category;
        record.time = System.currentTimeMillis();
        records.computeIfAbsent(id(account), k -> new ArrayList<>()).add(0, record);
    }

    private List<Map<String, Object>> diamondDetails(Store.Account account, int page, int rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Record record : BackendServer.page(records.getOrDefault(id(account), Collections.emptyList()), page, rows)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("remark", record.remark);
            row.put("diamond", record.diamond);
            row.put("type", record.type);
            row.put("gmtCreate", time(record.time));
            out.add(row);
        }
        return out;
    }

    private List<Map<String, Object>> withdrawList(Store.Account account, int page) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Withdrawal w : BackendServer.page(withdrawals.getOrDefault(id(account), Collections.emptyList()), page, PAGE_SIZE)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("withdrawDiamond", w.withdrawDiamond);
            row.put("money", w.money);
            row.put("status", w.status);
            row.put("gmtCreate", time(w.time));
            out.add(row);
        }
        return out;
    }

    /** Takes the diamonds at once (refused past the balance); the money is paid after review. */
    private Object withdraw(Store.Account account, String amountText) {
        Integer amount = number(amountText, 1, Integer.MAX_VALUE);
        if (amount == null) throw new BackendServer.Refusal("请输入正确的钻石数");
        CertificationData cert = certifications.get(id(account));
        if (cert == null || cert.getCardNo() == null) throw new BackendServer.Refusal("请先完成实名认证");
        if (cert.getAlipayAccount() == null) throw new BackendServer.Refusal("请先绑定支付宝账号");
        if (amount > account.diamonds) throw new BackendServer.Refusal("余额不足");
        move(account, -amount, "提现", "withdraw");
        Withdrawal w = new Withdrawal();
        w.withdrawDiamond = amount;
        w.money = String.format(Locale.US, "%.2f", amount / (double) DIAMONDS_PER_YUAN);
        w.time = System.currentTimeMillis();
        withdrawals.computeIfAbsent(id(account), k -> new ArrayList<>()).add(0, w);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("assetDiamond", String.valueOf(account.diamonds));
        return result;
    }

    /** Type 1 today's income, type 2 all of it; every part as the diamonds it brought. */
    private Map<String, Object> incomeSummary(Store.Account account, int type) {
        long since = 0;
        if (type == 1) {
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            since = today.getTimeInMillis();
        }
        Map<String, Integer> byCategory = new HashMap<>();
        int total = 0;
        for (Record record : records.getOrDefault(id(account), Collections.emptyList())) {
            if (record.type != 1 || record.time < since) continue;
            total += record.diamond;
            byCategory.merge(record.category, record.diamond, Integer::sum);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("totalIncome", String.valueOf(total));
        String[][] parts = {{"talkIncome", "talk"}, {"giftIncome", "gift"}, {"voiceIncome", "voice"},
                {"newerTalkReward", "newer"}, {"luckBoxIncome", "luckBox"}, {"rankIncome", "rank"},
                {"inviteIncome", "invite"}, {"systemReward", "system"}, {"songOrderIncome", "song"}};
        for (String[] part : parts) bean.put(part[0], String.valueOf(byCategory.getOrDefault(part[1], 0)));
        return bean;
    }

    /** An order for a template; it stays unpaid until the payment channel reports, which never happens here. */
    private Map<String, Object> createOrder(Store.Account account, String templateId, String payType) {
        RechargeTemplate template = String.valueOf(firstPay.getPayTemplateId()).equals(templateId) ? firstPay : null;
        for (RechargeTemplate t : payTemplates) {
            if (String.valueOf(t.getPayTemplateId()).equals(templateId)) template = t;
        }
        if (template == null) throw new BackendServer.Refusal("充值档位不存在");
        if (!"1".equals(payType) && !"2".equals(payType)) throw new BackendServer.Refusal("支付方式错误");
        Map<String, Object> order = new LinkedHashMap<>();
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        order.put("aliPayOrderStr", "out_trade_no=" + orderNo + "&total_amount=" + template.getMoney() + "&subject=" + template.getDiamond() + "钻石");
        order.put("orderNo", orderNo);
        Map<String, Object> kept = new LinkedHashMap<>(order);
        kept.put("userId", id(account));
        kept.put("payTemplateId", template.getPayTemplateId());
        kept.put("payType", payType);
        kept.put("paid", false);
        orders.add(kept);
        return order;
    }

    // ================================================================ dress-up

    private AvatarFrameBean storeFrame(int id) {
        for (AvatarFrameBean bean : frameStore) {
            if (bean.getAvatarFrameId() == id) return bean;
        }
        throw new BackendServer.Refusal("头像框不存在");
    }

    private List<AvatarFrameBean> myFrames(Store.Account account) {
        long now = System.currentTimeMillis();
        List<AvatarFrameBean> mine = new ArrayList<>();
        Integer using = frameInUse.get(id(account));
        for (Map.Entry<Integer, Long> e : framesOwned.getOrDefault(id(account), Collections.emptyMap()).entrySet()) {
            if (e.getValue() <= now) continue;
            AvatarFrameBean bean = gson.fromJson(gson.toJson(storeFrame(e.getKey())), AvatarFrameBean.class);
            bean.setUsing(using != null && using == e.getKey() ? 1 : 0);
            bean.setDescNote("有效期至" + time(e.getValue()));
            mine.add(bean);
        }
        return mine;
    }

    /** The buyer pays; the frame goes to the receiver (the buyer itself, or a friend it is sent to). */
    private Object buyFrame(Store.Account buyer, Store.Account receiver, int frameId) {
        AvatarFrameBean frame = storeFrame(frameId);
        if (frame.getType() != 1) throw new BackendServer.Refusal("该头像框不能购买");
        move(buyer, -frame.getDiamond(), buyer == receiver ? "购买头像框【" + frame.getName() + "】" : "赠送头像框【" + frame.getName() + "】", "frame");
        Map<Integer, Long> owned = framesOwned.computeIfAbsent(id(receiver), k -> new HashMap<>());
        long from = Math.max(System.currentTimeMillis(), owned.getOrDefault(frameId, 0L));
        owned.put(frameId, from + frame.getExpireDays() * 24L * 3600 * 1000);
        return null;
    }

    /** Frame 0 takes the frame off; any other must be owned and not expired. */
    private Object useFrame(Store.Account account, int frameId) {
        if (frameId == 0) {
            frameInUse.remove(id(account));
            account.info.setAvatarFrame(null);
            return null;
        }
        Long until = framesOwned.getOrDefault(id(account), Collections.emptyMap()).get(frameId);
        if (until == null || until <= System.currentTimeMillis()) throw new BackendServer.Refusal("您还没有这个头像框");
        frameInUse.put(id(account), frameId);
        account.info.setAvatarFrame(storeFrame(frameId).getImage());
        return null;
    }

    // ================================================================ invites

    /** Called when an account registers with another's invite code. */
    public void recordInvite(String inviterUserId, String inviteeUserId) {
        inviterOf.put(inviteeUserId, inviterUserId);
        joinedAt.put(inviteeUserId, System.currentTimeMillis());
    }

    private List<Map<String, Object>> invitees(Store.Account inviter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : inviterOf.entrySet()) {
            Store.Account invitee = store.accounts.get(e.getKey());
            if (invitee == null || !e.getValue().equals(id(inviter))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", Integer.parseInt(id(invitee)));
            row.put("nickname", invitee.info.getNickname());
            row.put("uniqueCode", invitee.info.getUniqueCode());
            row.put("gmtCreate", time(joinedAt.get(e.getKey())));
            // Invite income is a share of the invitee's recharges, and no recharge is ever paid.
            row.put("income", "0");
            out.add(0, row);
        }
        return out;
    }

    /** Type 1 lists yesterday's invitees and income, any other type all of them. */
    private Map<String, Object> inviteSummary(Store.Account account, int type, int page) {
        List<Map<String, Object>> all = invitees(account);
        if (type == 1) {
            String yesterday = LocalDate.now().minusDays(1).toString();
            all.removeIf(row -> !String.valueOf(row.get("gmtCreate")).startsWith(yesterday));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("inviteUserCount", all.size());
        data.put("inviteTotalIncome", "0");
        data.put("list", BackendServer.page(all, page, PAGE_SIZE));
        return data;
    }

    private List<Map<String, Object>> inviteSearch(Store.Account account, String search) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (search == null || search.trim().isEmpty()) return found;
        String key = search.trim();
        for (Map<String, Object> row : invitees(account)) {
            if (String.valueOf(row.get("userId")).equals(key) || key.equals(row.get("uniqueCode"))
                    || String.valueOf(row.get("nickname")).contains(key)) found.add(row);
        }
        return found;
    }

    // ================================================================ song orders

    private SongOrder songOrder(BackendServer.Request r) {
        String id = r.require("songOrderId");
        for (SongOrder order : songOrders) {
            if (String.valueOf(order.songOrderId).equals(id)) return order;
        }
        throw new BackendServer.Refusal("点歌不存在");
    }

    /** A waiting order past its deadline lapses and its price goes back to whoever placed it. */
    private void expireSongOrders() {
        long now = System.currentTimeMillis();
        for (SongOrder order : songOrders) {
            if (order.status == 1 && order.acceptEndTime <= now) {
                order.status = 3;
                Store.Account placer = store.accounts.get(order.placerId);
                if (placer != null) move(placer, order.price, "点歌超时退回", "refund");
            }
        }
    }

    private Object pubSongOrder(Store.Account placer, String singerId, String songName) {
        Singer singer = singers.get(singerId);
        if (singerId.equals(id(placer))) throw new BackendServer.Refusal("不能给自己点歌");
        if (singer == null || singer.singerStatus != 2 || singer.isSongOrder != 1) throw new BackendServer.Refusal("该歌手暂未开启点歌");
        if (songName.trim().isEmpty()) throw new BackendServer.Refusal("请输入歌名");
        move(placer, -singer.songOrderPrice, "点歌《" + songName.trim() + "》", "songOrder");
        SongOrder order = new SongOrder();
        order.songOrderId = nextId++;
        order.placerId = id(placer);
        order.singerId = singerId;
        order.songName = songName.trim();
        order.price = singer.songOrderPrice;
        order.status = 1;
        order.time = System.currentTimeMillis();
        order.acceptEndTime = order.time + ACCEPT_HOURS * 3600 * 1000;
        songOrders.add(order);
        bump(singerId, "received_song_order:wait_for_accept");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("assetDiamond", String.valueOf(placer.diamonds));
        return result;
    }

    private List<Map<String, Object>> pubedOrders(Store.Account account, int status, int page) {
        expireSongOrders();
        List<Map<String, Object>> out = new ArrayList<>();
        for (SongOrder order : newestFirst()) {
            if (!order.placerId.equals(id(account)) || order.status != status) continue;
            UserInfo singer = infoOf(order.singerId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("songOrderId", order.songOrderId);
            row.put("singerUserId", Long.parseLong(order.singerId));
            row.put("singerNickname", singer == null ? "" : singer.getNickname());
            row.put("singerAvatar", singer == null ? null : singer.getAvatar());
            row.put("songName", order.songName);
            row.put("songOrderPrice", order.price);
            row.put("acceptEndTime", order.acceptEndTime);
            row.put("songRecording", order.songRecording);
            out.add(row);
        }
        return BackendServer.page(out, page, PAGE_SIZE);
    }

    private List<Map<String, Object>> receivedOrders(Store.Account account, int status, int page) {
        expireSongOrders();
        List<Map<String, Object>> out = new ArrayList<>();
        for (SongOrder order : newestFirst()) {
            if (!order.singerId.equals(id(account)) || order.status != status) continue;
            UserInfo placer = infoOf(order.placerId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("songOrderId", order.songOrderId);
            row.put("userId", Long.parseLong(order.placerId));
            row.put("nickname", placer == null ? "" : placer.getNickname());
            row.put("avatar", placer == null ? null : placer.getAvatar());
            row.put("sex", placer == null ? 0 : placer.getSex());
            row.put("vip", placer == null ? 0 : placer.getVip());
            row.put("charmLevel", placer == null ? 0 : placer.getCharmLevel());
            row.put("songName", order.songName);
            row.put("songRecording", order.songRecording);
            row.put("acceptEndTime", order.acceptEndTime);
            out.add(row);
        }
        return BackendServer.page(out, page, PAGE_SIZE);
    }

    private void waitingFor(Store.Account singer, SongOrder order) {
        expireSongOrders();
        if (!order.singerId.equals(id(singer))) throw new BackendServer.Refusal("无权操作该点歌");
        if (order.status != 1) throw new BackendServer.Refusal(order.status == 2 ? "该点歌已接单" : "该点歌已失效");
    }

    /** The singer answers with a recording and earns the price. */
    private Object acceptSongOrder(Store.Account singer, SongOrder order, String recording) {
        waitingFor(singer, order);
        if (recording.trim().isEmpty()) throw new BackendServer.Refusal("请上传录音");
        order.status = 2;
        order.songRecording = recording;
        move(singer, order.price, "点歌收入《" + order.songName + "》", "song");
        bump(order.placerId, "pubed_song_order:bean_accept");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("assetDiamond", String.valueOf(singer.diamonds));
        return result;
    }

    private Object rejectSongOrder(Store.Account singer, SongOrder order) {
        waitingFor(singer, order);
        order.status = 3;
        Store.Account placer = store.accounts.get(order.placerId);
        if (placer != null) move(placer, order.price, "点歌被拒退回", "refund");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("assetDiamond", String.valueOf(singer.diamonds));
        return result;
    }

    private Object hideSongOrder(Store.Account account, SongOrder order) {
        if (!order.singerId.equals(id(account))) throw new BackendServer.Refusal("只能删除自己的动态");
        order.hidden = true;
        return null;
    }

    private SongOrder visible(SongOrder order) {
        if (order.status != 2 || order.hidden) throw new BackendServer.Refusal("该点歌已删除");
        return order;
    }

    private JsonObject songOrderDetail(Store.Account viewer, SongOrder order) {
        visible(order);
        UserInfo singer = infoOf(order.singerId);
        UserInfo placer = infoOf(order.placerId);
        Singer s = singers.get(order.singerId);
        JsonObject json = new JsonObject();
        json.addProperty("songOrderId", order.songOrderId);
        json.addProperty("userId", order.singerId);
        if (singer != null) {
            json.addProperty("nickname", singer.getNickname());
            json.addProperty("avatar", singer.getAvatar());
            json.addProperty("avatarFrame", singer.getAvatarFrame());
            json.addProperty("sex", singer.getSex());
            json.addProperty("vip", singer.getVip());
            json.addProperty("charmLevel", singer.getCharmLevel());
            json.addProperty("ipLocationName", singer.getIpLocationName());
        }
        json.addProperty("singerLevel", s == null ? 0 : s.singerLevel);
        json.addProperty("songList", s == null ? null : s.songList);
        json.addProperty("songOrderPrice", s == null ? order.price : s.songOrderPrice);
        json.addProperty("orderNickname", placer == null ? "" : placer.getNickname());
        int times = 0;
        for (SongOrder o : songOrders) {
            if (o.singerId.equals(order.singerId) && o.status == 2) times++;
        }
        json.addProperty("orderTimes", times);
        json.addProperty("songName", order.songName);
        json.addProperty("songRecording", order.songRecording);
        json.addProperty("commentCount", order.comments.size());
        json.addProperty("isSendGift", order.giftedBy.contains(id(viewer)) ? 1 : 0);
        json.addProperty("receiveDiamond", String.valueOf(order.receiveDiamond));
        return json;
    }

    /** Accepted posts of the KTV plaza, newest first, after the cursor id when one is given. */
    private List<Map<String, Object>> plaza(Store.Account viewer, String cursor) {
        long before = cursor == null || cursor.isEmpty() ? 0 : Long.parseLong(cursor);
        List<Map<String, Object>> out = new ArrayList<>();
        for (SongOrder order : newestFirst()) {
            if (order.status != 2 || order.hidden || (before > 0 && order.songOrderId >= before)) continue;
            UserInfo singer = infoOf(order.singerId);
            Singer s = singers.get(order.singerId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("songOrderId", order.songOrderId);
            row.put("userId", order.singerId);
            row.put("nickname", singer == null ? "" : singer.getNickname());
            row.put("avatar", singer == null ? null : singer.getAvatar());
            row.put("sex", singer == null ? 0 : singer.getSex());
            row.put("charmLevel", singer == null ? 0 : singer.getCharmLevel());
            row.put("vip", singer == null ? 0 : singer.getVip());
            row.put("songList", s == null ? null : s.songList);
            row.put("songOrderPrice", s == null ? order.price : s.songOrderPrice);
            row.put("songRecording", order.songRecording);
            row.put("isSendGift", order.giftedBy.contains(id(viewer)) ? 1 : 0);
            row.put("receiveDiamond", String.valueOf(order.receiveDiamond));
            out.add(row);
            if (out.size() == PAGE_SIZE) break;
        }
        return out;
    }

    private JsonObject commentJson(Comment c, SongOrder order) {
        JsonObject json = new JsonObject();
        json.addProperty("commentId", c.commentId);
        json.addProperty("songOrderId", order.songOrderId);
        json.addProperty("userId", c.userId);
        Store.Account author = store.accounts.get(c.userId);
        if (author != null) json.add("userBox", userInfo(author, false));
        json.addProperty("commentType", c.parentId == 0 ? 1 : 2);
        json.addProperty("contentType", c.contentType);
        json.addProperty("content", c.content);
        json.addProperty("photo", c.photo);
        if (c.targetUserId != null) {
            json.addProperty("targetUserId", c.targetUserId);
            UserInfo target = infoOf(c.targetUserId);
            json.addProperty("targetNickname", target == null ? "" : target.getNickname());
        }
        json.addProperty("isSendGift", 0);
        json.addProperty("receiveDiamond", String.valueOf(c.receiveDiamond));
        return json;
    }

    /** Top-level comments newest first, each with its replies oldest first. */
    private JsonArray comments(Store.Account viewer, SongOrder order, int page) {
        visible(order);
        List<Comment> tops = new ArrayList<>();
        for (Comment c : order.comments) {
            if (c.parentId == 0) tops.add(0, c);
        }
        JsonArray out = new JsonArray();
        for (Comment top : BackendServer.page(tops, page, PAGE_SIZE)) {
            JsonObject json = commentJson(top, order);
            JsonArray replies = new JsonArray();
            for (Comment c : order.comments) {
                if (c.parentId == top.commentId) replies.add(commentJson(c, order));
            }
            json.add("secondLevelComments", replies);
            out.add(json);
        }
        return out;
    }

    /** An accepted, shown song post by id, or null. */
    private SongOrder postedSong(String songOrderId) {
        for (SongOrder order : songOrders) {
            if (String.valueOf(order.songOrderId).equals(songOrderId) && order.status == 2 && !order.hidden) return order;
        }
        return null;
    }

    private Comment songComment(String commentId) {
        for (SongOrder order : songOrders) {
            for (Comment c : order.comments) {
                if (String.valueOf(c.commentId).equals(commentId)) return c;
            }
        }
        return null;
    }

    /** Files the comment a gift leaves on a song post (on a comment: a reply in its thread). */
    private CommentData giftComment(SongOrder order, Comment target, Store.Account sender, GiftTemplateData gift, int count) {
        Comment c = new Comment();
        c.commentId = nextId++;
        c.userId = id(sender);
        c.contentType = 1;
        c.content = "赠送了" + gift.getName() + "×" + count;
        c.time = System.currentTimeMillis();
        if (target != null) {
            c.parentId = target.parentId == 0 ? target.commentId : target.parentId;
            c.targetUserId = target.userId;
        }
        order.comments.add(c);
        CommentData data = new CommentData();
        data.setCommentId(String.valueOf(c.commentId));
        data.setUserId(c.userId);
        data.setUserBox(MicrophoneRoutes.publicInfo(sender));
        data.setCommentType(target == null ? 1 : 2);
        data.setContentType(c.contentType);
        data.setContent(c.content);
        if (target != null) {
            data.setTargetUserId(target.userId);
            UserInfo targetInfo = infoOf(target.userId);
            data.setTargetNickname(targetInfo == null ? "" : targetInfo.getNickname());
        }
        data.setReceiveDiamond("0");
        return data;
    }

    /** A comment, or a reply when targetCommentId names a comment (a reply to a reply joins its thread). */
    private JsonObject pubComment(Store.Account author, SongOrder order, BackendServer.Request r) {
        visible(order);
        int contentType = r.getInt("contentType", 1);
        String content = r.get("content");
        if (content == null || content.trim().isEmpty()) throw new BackendServer.Refusal("请输入评论内容");
        Comment c = new Comment();
        c.commentId = nextId++;
        c.userId = id(author);
        c.contentType = contentType;
        c.content = content.trim();
        c.photo = r.get("photo");
        c.time = System.currentTimeMillis();
        long target = Long.parseLong(r.get("targetCommentId") == null ? "0" : r.get("targetCommentId"));
        if (target != 0) {
            Comment parent = null;
            for (Comment x : order.comments) {
                if (x.commentId == target) parent = x;
            }
            if (parent == null) throw new BackendServer.Refusal("评论不存在");
            c.parentId = parent.parentId == 0 ? parent.commentId : parent.parentId;
            c.targetUserId = parent.userId;
        }
        order.comments.add(c);
        JsonObject result = new JsonObject();
        result.add("commentData", commentJson(c, order));
        return result;
    }

    /** The comment's author or the post's singer may delete it; its replies go with it. */
    private Object deleteComment(Store.Account account, String commentId) {
        for (SongOrder order : songOrders) {
            for (Comment c : order.comments) {
                if (!String.valueOf(c.commentId).equals(commentId)) continue;
                if (!c.userId.equals(id(account)) && !order.singerId.equals(id(account))) throw new BackendServer.Refusal("无权删除该评论");
                order.comments.removeIf(x -> x == c || x.parentId == c.commentId);
                return null;
            }
        }
        throw new BackendServer.Refusal("评论不存在");
    }

    private List<SongOrder> newestFirst() {
        List<SongOrder> list = new ArrayList<>(songOrders);
        Collections.reverse(list);
        return list;
    }

    // ================================================================ singers

    private Map<String, Object> singerInfo(Store.Account account) {
        Singer s = singers.get(id(account));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("singerStatus", s == null ? 0 : s.singerStatus);
        if (s != null) {
            info.put("failReason", s.failReason);
            info.put("singerLevel", s.singerLevel);
            info.put("isSongOrder", s.isSongOrder);
            info.put("songOrderPrice", s.songOrderPrice);
            info.put("songName", s.songName);
            info.put("songList", s.songList);
            info.put("songRecording", s.songRecording);
        }
        return info;
    }

    private List<Map<String, Object>> singerList(Store.Account viewer, int page) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Singer> e : singers.entrySet()) {
            Singer s = e.getValue();
            UserInfo info = infoOf(e.getKey());
            if (s.singerStatus != 2 || info == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", e.getKey());
            row.put("nickname", info.getNickname());
            row.put("avatar", info.getAvatar());
            row.put("sex", info.getSex());
            row.put("songList", s.songList);
            row.put("songOrderPrice", s.songOrderPrice);
            row.put("songRecording", s.songRecording);
            out.add(row);
        }
        return BackendServer.page(out, page, PAGE_SIZE);
    }

    private Object applySinger(Store.Account account, BackendServer.Request r) {
        Singer s = singers.get(id(account));
        if (s != null && s.singerStatus == 1) throw new BackendServer.Refusal("申请审核中，请耐心等待");
        if (s != null && s.singerStatus == 2) throw new BackendServer.Refusal("您已经是歌手");
        s = new Singer();
        s.singerStatus = 1;
        s.songName = r.require("songName").trim();
        s.songRecording = r.require("songRecording");
        s.songList = r.require("songList");
        singers.put(id(account), s);
        return null;
    }

    /** Staff decision on a singer application: level 1 with the lowest price, or the reason it failed. */
    public void reviewSinger(String userId, boolean pass, String reason) {
        Singer s = singers.get(userId);
        if (s == null || s.singerStatus != 1) throw new IllegalStateException("no application under review");
        s.singerStatus = pass ? 2 : 3;
        s.failReason = pass ? null : reason;
        if (pass) {
            s.singerLevel = 1;
            s.songOrderPrice = priceTiers().get(1).getSongOrderPrice();
        }
    }

    private Singer approvedSinger(Store.Account account) {
        Singer s = singers.get(id(account));
        if (s == null || s.singerStatus != 2) throw new BackendServer.Refusal("请先成为歌手");
        return s;
    }

    /** Prices a singer may ask, each open from a singer level (entry 0 is the base the screen drops). */
    private List<IncomeConfigBean> priceTiers() {
        int[][] tiers = {{0, 0}, {1, 10}, {2, 20}, {3, 30}, {4, 50}, {5, 80}};
        List<IncomeConfigBean> list = new ArrayList<>();
        for (int[] t : tiers) {
            IncomeConfigBean bean = new IncomeConfigBean();
            bean.setCharmValue(t[0]);
            bean.setSongOrderPrice(t[1]);
            list.add(bean);
        }
        return list;
    }

    private Object setSongOrderPrice(Store.Account account, int price) {
        Singer s = approvedSinger(account);
        for (IncomeConfigBean tier : priceTiers().subList(1, priceTiers().size())) {
            if (tier.getSongOrderPrice() == price && s.singerLevel >= tier.getCharmValue()) {
                s.songOrderPrice = price;
                return null;
            }
        }
        throw new BackendServer.Refusal("当前等级不能设置该价格");
    }

    // ================================================================ red points

    private void bump(String userId, String type) {
        redPoints.computeIfAbsent(userId, k -> new LinkedHashMap<>()).merge(type, 1, Integer::sum);
    }

    private List<RedPointBean> redPointList(Store.Account account) {
        List<RedPointBean> list = new ArrayList<>();
        for (String type : new String[]{"received_song_order:wait_for_accept", "pubed_song_order:bean_accept"}) {
            RedPointBean bean = new RedPointBean();
            bean.setType(type);
            bean.setCount(redPoints.getOrDefault(id(account), Collections.emptyMap()).getOrDefault(type, 0));
            list.add(bean);
        }
        return list;
    }

    private RedPointBean resetRedPoint(Store.Account account, String type) {
        redPoints.computeIfAbsent(id(account), k -> new LinkedHashMap<>()).put(type, 0);
        RedPointBean bean = new RedPointBean();
        bean.setType(type);
        bean.setCount(0);
        return bean;
    }

    // ================================================================ minor refunds

    private static final String[] STEP1 = {"guardianName", "guardianIdcard", "guardianRelation", "guardianPhone", "guardianIdcardInhand", "childName", "childIdcard"};
    private static final String[] STEP2 = {"guardianIdcardPhoto1", "guardianIdcardPhoto2", "payerIdcard", "payerBankCard"};

    private Object refundStep1(Store.Account account, JsonObject body) {
        Refund refund = refunds.get(id(account));
        if (refund != null && refund.refundStatus == 1) throw new BackendServer.Refusal("退款申请审核中");
        if (body == null) throw new BackendServer.Refusal("缺少申请资料");
        for (String field : STEP1) {
            if (!body.has(field) || body.get(field).isJsonNull() || body.get(field).getAsString().trim().isEmpty()) {
                throw new BackendServer.Refusal("请填写完整的监护人和未成年人信息");
            }
        }
        if (idCardProblem(body.get("guardianIdcard").getAsString().toUpperCase(Locale.ROOT)) != null) throw new BackendServer.Refusal("监护人身份证号有误");
        refund = new Refund();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) refund.submitData.add(e.getKey(), e.getValue());
        refunds.put(id(account), refund);
        return null;
    }

    /** The materials: the account enters refund mode until the staff decide (reviewRefund). */
    private Object refundStep2(Store.Account account, JsonObject body) {
        Refund refund = refunds.get(id(account));
        if (refund == null || refund.refundStatus != 0) throw new BackendServer.Refusal("请先填写申请信息");
        if (body == null) throw new BackendServer.Refusal("缺少退款材料");
        for (String field : STEP2) {
            if (!body.has(field) || body.get(field).isJsonNull() || body.get(field).getAsString().trim().isEmpty()) {
                throw new BackendServer.Refusal("请上传完整的退款材料");
            }
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonNull()) refund.submitData.add(e.getKey(), e.getValue());
        }
        refund.refundStatus = 1;
        account.info.setInRefundMode(1);
        return null;
    }

    private Map<String, Object> refundResult(Store.Account account) {
        Refund refund = refunds.get(id(account));
        Map<String, Object> result = new LinkedHashMap<>();
        // No application yet reads as status 0 with nothing submitted: the form opens empty.
        if (refund == null) {
            result.put("refundStatus", 0);
            return result;
        }
        result.put("refundStatus", refund.refundStatus);
        result.put("refundMoney", refund.refundMoney);
        result.put("refundTime", refund.refundTime == 0 ? null : time(refund.refundTime));
        result.put("refuseReason", refund.refuseReason);
        result.put("submitData", gson.fromJson(refund.submitData, RefundSubmitBean.class));
        return result;
    }

    /** Staff decision on a refund: refunded with the money, or refused with a reason (the account may apply again). */
    public void reviewRefund(String userId, boolean pass, String moneyOrReason) {
        Refund refund = refunds.get(userId);
        if (refund == null || refund.refundStatus != 1) throw new IllegalStateException("no refund under review");
        refund.refundStatus = pass ? 2 : 3;
        refund.refundTime = System.currentTimeMillis();
        if (pass) refund.refundMoney = moneyOrReason;
        else refund.refuseReason = moneyOrReason;
    }

    // ================================================================ helpers

    private static String id(Store.Account account) {
        return account.info.getUserId();
    }

    private UserInfo infoOf(String userId) {
        Store.Account account = store.accounts.get(userId);
        return account == null ? null : account.info;
    }

    private static String time(Long millis) {
        return millis == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}

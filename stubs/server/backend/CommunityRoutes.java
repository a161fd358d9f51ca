// Stand-in for the app's HTTP backend: the community (dynamics, comments, likes, gifts on dynamics and comments, interaction notices, picture check, banner activities), the rank lists and the voice plaza. Singers and song orders are MyRoutes'.
package backend;

import com.google.gson.Gson;
import com.norviza.clubprogram.entiy.ActivityBean;
import com.norviza.clubprogram.entiy.RankItemBean;
import com.norviza.clubprogram.entiy.RankResultBean;
import com.norviza.clubprogram.entiy.VoiceUserData;
import com.norviza.clubprogram.entiy.WeeklyRankResultBean;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.PublishDynamicData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.community.InteractData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class CommunityRoutes {

    private static final int PAGE_SIZE = 10;
    private static final int PLAZA_PAGE_SIZE = 20;
    /** Gift target types of the app: a dynamic (2) and a comment (3). */
    private static final int GIFT_TO_DYNAMIC = 2;
    private static final int GIFT_TO_COMMENT = 3;
    private static final int RANK_SIZE = 20;
    /** Side of the thumbnails the picture check compares. */
    private static final int THUMB = 8;
    /** Income kinds of the daily ranks (IncomeRankActivity: 1 voice, 2 chat, 3 gift). */
    public static final int RANK_VOICE = 1;
    public static final int RANK_CHAT = 2;
    public static final int RANK_GIFT = 3;

    /** A dynamic: text with pictures (";"-joined URLs) or with one voice clip ("url?duration=s"). */
    public static final class Dynamic {
        public long id;
        public String userId;
        public String content;
        /** Picture URLs or the clip URL; null for text alone (the app reads "null"). */
        public String photo;
        /** 1 text/pictures, 2 voice. */
        public int contentType;
        /** 1 a post; any other a game video the server's games post ("name|videoId" content, the video in photo). */
        public int type = 1;
        public long createdAt;
        /** When its author pinned it, 0 while not pinned. */
        public long pinnedAt;
        public boolean allowRecommend;
        public final Set<String> likedBy = new HashSet<>();
        /** Top-level comments, newest first; replies hang under them. */
        public final List<Comment> comments = new ArrayList<>();
        /** Gifts go through the gift endpoints, which keep these. */
        public final Set<String> giftedBy = new HashSet<>();
        public BigDecimal receiveDiamond = BigDecimal.ZERO;
    }

    public static final class Comment {
        public long id;
        public long dynamicId;
        public String userId;
        /** 1 text (with an optional picture), 2 voice (content is the clip URL). */
        public int contentType;
        public String content;
        public String photo;
        /** Whom a reply answers; null on a top-level comment. */
        public String targetUserId;
        /** The top-level comment a reply hangs under; null on a top-level comment. */
        public Comment parent;
        public final List<Comment> replies = new ArrayList<>();
        public final Set<String> giftedBy = new HashSet<>();
        public BigDecimal receiveDiamond = BigDecimal.ZERO;
    }

    /** A notice for ownerUserId: actorUserId liked (1), commented on (3) or replied to (4) something of his. */
    public static final class Notice {
        public String ownerUserId;
        public String actorUserId;
        public int type;
        public String dynamicId;
        public String targetId;
        public String selfId;
        public String content;
    }

    private static final class Income {
        final String userId;
        final int kind;
        final LocalDate day;
        final BigDecimal value;

        Income(String userId, int kind, LocalDate day, BigDecimal value) {
            this.userId = userId;
            this.kind = kind;
            this.day = day;
            this.value = value;
        }
    }

    /** What one backend keeps for these endpoints; the other parts of the backend read and add to it. */
    public static final class State {
        public final Map<Long, Dynamic> dynamics = new LinkedHashMap<>();
        public final Map<Long, Comment> comments = new HashMap<>();
        public final List<Notice> notices = new ArrayList<>();
        /** Banner activities of the feed; an operator publishes them. */
        public final List<ActivityBean> activities = new ArrayList<>();
        /** Thumbnails of the pictures the moderation has flagged (see flagImage). */
        private final List<int[]> flaggedImages = new ArrayList<>();
        private final List<Income> incomes = new ArrayList<>();
        private long nextDynamicId = 1;
        private long nextCommentId = 1;
        private long lastTime;

        /** Creation times strictly increase, so pins and feeds keep their order within a millisecond. */
        long now() {
            lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
            return lastTime;
        }

        /**
         * Income of a user from voice calls or chat (RANK_VOICE, RANK_CHAT), for the rank lists; the
         * parts of the backend that pay for calls and chats report it here. Gifts are counted from
         * MicrophoneRoutes' record of gifts received.
         */
        public void recordIncome(String userId, int kind, BigDecimal value) {
            incomes.add(new Income(userId, kind, BackendServer.day(), value));
        }

        /**
         * The moderation flags a picture (PNG, JPEG ...): uploads that look like it, also once the
         * app has compressed them, fail the picture check.
         */
        public void flagImage(byte[] picture) {
            int[] thumbnail = thumbnail(picture);
            if (thumbnail == null) throw new IllegalArgumentException("not a picture");
            flaggedImages.add(thumbnail);
        }
    }

    private static final Map<BackendServer, State> STATES = new WeakHashMap<>();
    private static final Gson GSON = new Gson();

    private CommunityRoutes() {
    }

    public static synchronized State of(BackendServer backend) {
        State state = STATES.get(backend);
        if (state == null) {
            state = new State();
            STATES.put(backend, state);
        }
        return state;
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        State state = of(backend);

        // Gifts for a dynamic or a comment (MicrophoneRoutes moves the diamonds): the target keeps
        // the total and who gave, and the gift shows as a comment, on a comment as a reply to it.
        MicrophoneRoutes.State giftState = MicrophoneRoutes.of(backend);
        giftState.giftTargets.put(GIFT_TO_DYNAMIC, new MicrophoneRoutes.GiftTarget() {
            @Override
            public String receiverOf(String targetId) {
                Dynamic dynamic = state.dynamics.get(BackendServer.parseLong(targetId, -1));
                return dynamic == null ? null : dynamic.userId;
            }

            @Override
            public CommentData onGift(Store.Account sender, String targetId, GiftTemplateData gift, int count) {
                Dynamic dynamic = dynamic(state, targetId);
                String senderId = sender.info.getUserId();
                dynamic.giftedBy.add(senderId);
                dynamic.receiveDiamond = dynamic.receiveDiamond.add(BigDecimal.valueOf((long) gift.getDiamond() * count));
                Comment comment = giftComment(state, dynamic, null, senderId, gift, count);
                notice(state, dynamic.userId, senderId, 2, dynamic, null, null, comment.content);
                return commentData(store, comment, sender);
            }
        });
        giftState.giftTargets.put(GIFT_TO_COMMENT, new MicrophoneRoutes.GiftTarget() {
            @Override
            public String receiverOf(String targetId) {
                Comment comment = state.comments.get(BackendServer.parseLong(targetId, -1));
                return comment == null ? null : comment.userId;
            }

            @Override
            public CommentData onGift(Store.Account sender, String targetId, GiftTemplateData gift, int count) {
                Comment target = comment(state, targetId);
                String senderId = sender.info.getUserId();
                target.giftedBy.add(senderId);
                target.receiveDiamond = target.receiveDiamond.add(BigDecimal.valueOf((long) gift.getDiamond() * count));
                Comment comment = giftComment(state, dynamic(state, String.valueOf(target.dynamicId)), target, senderId, gift, count);
                return commentData(store, comment, sender);
            }
        });

        // ---- dynamics ----
        backend.route("POST", "dynamics/v2", request -> {
            Store.Account account = store.auth(request);
            if (account.info.getSex() == 1 && account.info.getVip() == 0) throw new BackendServer.Refusal("开通会员后才能发布动态");
            String content = request.get("content");
            String photo = blankToNull(request.get("photo"));
            int contentType = BackendServer.parseInt(request.get("contentType"), 1);
            if (isBlank(content) && photo == null) throw new BackendServer.Refusal("请输入动态内容");
            if (contentType == 2 && photo == null) throw new BackendServer.Refusal("请先录制语音");
            if (contentType == 1 && photo != null) {
                for (String url : photo.split(";")) {
                    if (!"PASS".equals(check(state, url))) throw new BackendServer.Refusal("您的图片内容涉嫌违规，请重新编辑");
                }
            }
            Dynamic dynamic = new Dynamic();
            dynamic.id = state.nextDynamicId++;
            dynamic.userId = account.info.getUserId();
            dynamic.content = content == null ? "" : content;
            dynamic.photo = photo;
            dynamic.contentType = contentType;
            dynamic.createdAt = state.now();
            dynamic.allowRecommend = request.getInt("allowRecommend", 1) == 1;
            state.dynamics.put(dynamic.id, dynamic);
            return new PublishDynamicData();
        });

        backend.route("GET", "dynamics/v6", request -> {
            Store.Account viewer = store.auth(request);
            Dynamic dynamic = dynamic(state, request.require("dynamicId"));
            DynamicData data = dynamicData(store, dynamic, viewer);
            data.setCommentList(commentPage(store, dynamic, 1, viewer));
            return data;
        });

        // One user's dynamics, pinned first, then newest; the cursor is the last topTimestamp shown.
        backend.route("GET", "dynamics/byTime", request -> {
            Store.Account viewer = store.auth(request);
            String targetUserId = request.require("targetUserId");
            long cursor = BackendServer.parseLong(request.get("topTimestamp"), 0);
            List<Dynamic> list = new ArrayList<>();
            for (Dynamic dynamic : state.dynamics.values()) {
                if (dynamic.userId.equals(targetUserId) && (cursor == 0 || topTimestamp(dynamic) < cursor)) list.add(dynamic);
            }
            list.sort(Comparator.comparingLong(CommunityRoutes::topTimestamp).reversed());
            return dynamicList(store, list, viewer);
        });

        // The "new" tab: everybody's dynamics, newest first; the cursor is the last dynamicId shown.
        backend.route("GET", "dynamics/friends", request ->
                newest(store, state, store.auth(request), BackendServer.parseLong(request.get("dynamicId"), 0), dynamic -> true));

        // Pinned dynamics open to the recommend tab, last pinned first.
        backend.route("GET", "dynamics/top", request -> {
            Store.Account viewer = store.auth(request);
            List<Dynamic> list = new ArrayList<>();
            for (Dynamic dynamic : state.dynamics.values()) {
                if (dynamic.pinnedAt != 0 && dynamic.allowRecommend) list.add(dynamic);
            }
            list.sort(Comparator.comparingLong((Dynamic dynamic) -> dynamic.pinnedAt).reversed());
            List<DynamicData> data = new ArrayList<>();
            for (Dynamic dynamic : list) data.add(dynamicData(store, dynamic, viewer));
            return data;
        });

        // The recommend tab below the pinned ones: the other dynamics their authors let be recommended.
        backend.route("GET", "dynamics/recommends", request ->
                newest(store, state, store.auth(request), BackendServer.parseLong(request.get("dynamicId"), 0),
                        dynamic -> dynamic.allowRecommend && dynamic.pinnedAt == 0));

        backend.route("DELETE", "dynamics", request -> {
            Store.Account account = store.auth(request);
            Dynamic dynamic = own(state, account, request.require("dynamicId"));
            state.dynamics.remove(dynamic.id);
            for (Comment comment : dynamic.comments) {
                state.comments.remove(comment.id);
                for (Comment reply : comment.replies) state.comments.remove(reply.id);
            }
            return null;
        });

        // Pins the author's dynamic, or takes the pin off again.
        backend.route("PUT", "dynamics", request -> {
            Dynamic dynamic = own(state, store.auth(request), request.require("dynamicId"));
            dynamic.pinnedAt = dynamic.pinnedAt == 0 ? state.now() : 0;
            return null;
        });

        // ---- likes: dynamics here; videos of tasks and red packets are MediaRoutes' ----
        backend.route("POST", "likes", request -> {
            if (request.get("dynamicId") == null) throw new BackendServer.Pass();
            Store.Account account = store.auth(request);
            if (request.getInt("type", 0) != 1) throw new BackendServer.Refusal("点赞类型错误");
            Dynamic dynamic = dynamic(state, request.get("dynamicId"));
            String userId = account.info.getUserId();
            if (dynamic.userId.equals(userId)) throw new BackendServer.Refusal("不能对自己点赞");
            if (!dynamic.likedBy.add(userId)) throw new BackendServer.Refusal("您已经点过赞了");
            notice(state, dynamic.userId, userId, 1, dynamic, null, null, null);
            return null;
        });

        // ---- comments ----
        backend.route("GET", "comments", request -> {
            Store.Account viewer = store.auth(request);
            return commentPage(store, dynamic(state, request.require("dynamicId")), request.getInt("page", 1), viewer);
        });

        // type 1 comments on the dynamic targetId, type 2 replies to the comment targetId.
        backend.route("POST", "comments/v2", request -> {
            Store.Account account = store.auth(request);
            String userId = account.info.getUserId();
            String content = request.get("content");
            if (isBlank(content)) throw new BackendServer.Refusal("请输入评论内容");
            Comment comment = new Comment();
            comment.userId = userId;
            comment.contentType = BackendServer.parseInt(request.get("contentType"), 1);
            comment.content = content;
            comment.photo = blankToNull(request.get("photo"));
            Dynamic dynamic;
            Comment target = null;
            if (request.getInt("type", 1) == 2) {
                target = comment(state, request.require("targetId"));
                dynamic = dynamic(state, String.valueOf(target.dynamicId));
            } else {
                dynamic = dynamic(state, request.require("targetId"));
            }
            file(state, dynamic, target, comment);
            if (comment.parent == null) {
                notice(state, dynamic.userId, userId, 3, dynamic, String.valueOf(comment.id), null, content);
            } else {
                notice(state, comment.targetUserId, userId, 4, dynamic, null, String.valueOf(comment.id), content);
            }
            GrabData data = new GrabData();
            data.setCommentData(commentData(store, comment, account));
            return data;
        });

        // The comment's author or the dynamic's author may delete it; a comment goes with its replies.
        backend.route("DELETE", "comments", request -> {
            String userId = store.auth(request).info.getUserId();
            Comment comment = comment(state, request.require("commentId"));
            Dynamic dynamic = dynamic(state, String.valueOf(comment.dynamicId));
            if (!userId.equals(comment.userId) && !userId.equals(dynamic.userId)) throw new BackendServer.Refusal("无权删除该评论");
            state.comments.remove(comment.id);
            if (comment.parent != null) {
                comment.parent.replies.remove(comment);
            } else {
                dynamic.comments.remove(comment);
                for (Comment reply : comment.replies) state.comments.remove(reply.id);
            }
            return null;
        });

        // The caller's interaction notices, newest first.
        backend.route("GET", "dynamicDetails", request -> {
            String userId = store.auth(request).info.getUserId();
            List<InteractData> mine = new ArrayList<>();
            for (int i = state.notices.size() - 1; i >= 0; i--) {
                Notice notice = state.notices.get(i);
                if (!notice.ownerUserId.equals(userId)) continue;
                InteractData data = new InteractData();
                data.setType(notice.type);
                data.setUserId(notice.actorUserId);
                data.setUserBox(profile(store, notice.actorUserId));
                data.setDynamicId(notice.dynamicId);
                data.setDynamicDetailId(String.valueOf(i + 1));
                data.setTargetId(notice.targetId);
                data.setSelfId(notice.selfId);
                Map<String, String> remark = new HashMap<>();
                remark.put("commentContent", String.valueOf(notice.content));
                data.setRemark(GSON.toJson(remark));
                mine.add(data);
            }
            return BackendServer.page(mine, request.getInt("page", 1), PAGE_SIZE);
        });

        backend.route("GET", "activities", request -> {
            store.auth(request);
            return new ArrayList<>(state.activities);
        });

        // The picture check: PASS, REJECT for a flagged picture, REVIEW when the picture cannot be read.
        backend.route("GET", "censors/ishumei", request -> {
            store.auth(request);
            return check(state, request.require("url"));
        });

        // ---- ranks: days run from 6 o'clock, as the daily counts of MicrophoneRoutes ----
        backend.route("GET", "ranks/rankByType", request -> {
            String userId = store.auth(request).info.getUserId();
            int kind = request.getInt("type", RANK_VOICE);
            LocalDate today = BackendServer.day();
            Map<String, BigDecimal> todays = totals(backend, state, kind, today, today);
            RankResultBean data = new RankResultBean();
            data.setRankDesc(rankDesc(kind));
            data.setTodayRankList(rank(store, todays));
            data.setYesterdayRankList(rank(store, totals(backend, state, kind, today.minusDays(1), today.minusDays(1))));
            data.setTodayUserValue(plain(todays.getOrDefault(userId, BigDecimal.ZERO)));
            return data;
        });

        // The weekly star rank counts gifts received from Monday on.
        backend.route("GET", "ranks/weeklyRankByType", request -> {
            String userId = store.auth(request).info.getUserId();
            LocalDate monday = BackendServer.day().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            LocalDate sunday = monday.plusDays(6);
            Map<String, BigDecimal> thisWeek = totals(backend, state, RANK_GIFT, monday, sunday);
            WeeklyRankResultBean data = new WeeklyRankResultBean();
            data.setRankDesc("本周女神榜，按本周收到的礼物价值排名，每周一更新");
            data.setThisWeekRankList(rank(store, thisWeek));
            data.setLastWeekRankList(rank(store, totals(backend, state, RANK_GIFT, monday.minusDays(7), sunday.minusDays(7))));
            data.setThisWeekUserValue(plain(thisWeek.getOrDefault(userId, BigDecimal.ZERO)));
            return data;
        });

        // ---- voice plaza: women with a certified voice and a call price ----
        backend.route("GET", "voices/voicePlazaGirls", request -> {
            String userId = store.auth(request).info.getUserId();
            List<VoiceUserData> list = new ArrayList<>();
            for (Store.Account account : store.accounts.values()) {
                UserInfo info = account.info;
                if (info.getSex() != 2 || info.getIsVoiceOpen() != 1 || isBlank(info.getVoicePrice()) || info.getUserId().equals(userId)) continue;
                VoiceUserData data = new VoiceUserData();
                data.setUserId(Long.parseLong(info.getUserId()));
                data.setVoicePrice(info.getVoicePrice());
                data.setVoiceIntroduce(info.getVoiceIntroduce());
                list.add(data);
            }
            return BackendServer.page(list, request.getInt("page", 1), PLAZA_PAGE_SIZE);
        });
    }

    private static List<DynamicData> newest(Store store, State state, Store.Account viewer, long cursor, Predicate<Dynamic> filter) {
        List<Dynamic> list = new ArrayList<>();
        for (Dynamic dynamic : state.dynamics.values()) {
            if (filter.test(dynamic) && (cursor == 0 || dynamic.id < cursor)) list.add(dynamic);
        }
        list.sort(Comparator.comparingLong((Dynamic dynamic) -> dynamic.id).reversed());
        return dynamicList(store, list, viewer);
    }

    private static List<DynamicData> dynamicList(Store store, List<Dynamic> sorted, Store.Account viewer) {
        List<DynamicData> data = new ArrayList<>();
        for (Dynamic dynamic : sorted.subList(0, Math.min(PAGE_SIZE, sorted.size()))) {
            data.add(dynamicData(store, dynamic, viewer));
        }
        return data;
    }

    /** Pinned dynamics sort above the others: "9" before the pin time, else the creation time. */
    private static long topTimestamp(Dynamic dynamic) {
        return dynamic.pinnedAt != 0 ? Long.parseLong("9" + dynamic.pinnedAt) : dynamic.createdAt;
    }

    private static DynamicData dynamicData(Store store, Dynamic dynamic, Store.Account viewer) {
        String viewerId = viewer.info.getUserId();
        UserInfo author = profile(store, dynamic.userId);
        DynamicData data = new DynamicData();
        data.setDynamicId(String.valueOf(dynamic.id));
        data.setUserId(dynamic.userId);
        data.setUserBox(author);
        data.setType(dynamic.type);
        data.setSex(author.getSex());
        data.setVip(author.getVip());
        data.setContentType(dynamic.contentType);
        data.setContent(dynamic.content);
        data.setPhoto(String.valueOf(dynamic.photo));
        data.setTopTimestamp(String.valueOf(topTimestamp(dynamic)));
        data.setIsLike(dynamic.likedBy.contains(viewerId) ? 1 : 0);
        data.setLikeCount(dynamic.likedBy.size());
        int count = dynamic.comments.size();
        for (Comment comment : dynamic.comments) count += comment.replies.size();
        data.setCommentCount(count);
        data.setIsSendGift(dynamic.giftedBy.contains(viewerId) ? 1 : 0);
        data.setReceiveDiamond(plain(dynamic.receiveDiamond));
        return data;
    }

    private static List<CommentData> commentPage(Store store, Dynamic dynamic, int page, Store.Account viewer) {
        List<CommentData> data = new ArrayList<>();
        for (Comment comment : BackendServer.page(dynamic.comments, page, PAGE_SIZE)) {
            CommentData item = commentData(store, comment, viewer);
            List<CommentData> replies = new ArrayList<>();
            for (Comment reply : comment.replies) replies.add(commentData(store, reply, viewer));
            item.setSecondCommentList(replies);
            data.add(item);
        }
        return data;
    }

    private static CommentData commentData(Store store, Comment comment, Store.Account viewer) {
        UserInfo author = profile(store, comment.userId);
        CommentData data = new CommentData();
        data.setCommentId(String.valueOf(comment.id));
        data.setUserId(comment.userId);
        data.setUserBox(author);
        data.setSex(author.getSex());
        data.setVip(author.getVip());
        data.setCommentType(comment.parent == null ? 1 : 2);
        data.setContentType(comment.contentType);
        data.setContent(comment.content);
        data.setPhoto(comment.photo);
        if (comment.targetUserId != null) {
            data.setTargetUserId(comment.targetUserId);
            data.setTargetNickname(profile(store, comment.targetUserId).getNickname());
        }
        data.setIsSendGift(comment.giftedBy.contains(viewer.info.getUserId()) ? 1 : 0);
        data.setReceiveDiamond(plain(comment.receiveDiamond));
        return data;
    }

    /** Files a new comment: on the dynamic, or as a reply under the top-level comment of target. */
    private static void file(State state, Dynamic dynamic, Comment target, Comment comment) {
        if (target == null) {
            dynamic.comments.add(0, comment);
        } else {
            comment.parent = target.parent != null ? target.parent : target;
            comment.targetUserId = target.userId;
            comment.parent.replies.add(comment);
        }
        comment.id = state.nextCommentId++;
        comment.dynamicId = dynamic.id;
        state.comments.put(comment.id, comment);
    }

    private static Comment giftComment(State state, Dynamic dynamic, Comment target, String senderId, GiftTemplateData gift, int count) {
        Comment comment = new Comment();
        comment.userId = senderId;
        comment.contentType = 1;
        comment.content = "赠送了" + gift.getName() + "×" + count;
        file(state, dynamic, target, comment);
        return comment;
    }

    private static Comment comment(State state, String commentId) {
        Comment comment = state.comments.get(BackendServer.parseLong(commentId, -1));
        if (comment == null) throw new BackendServer.Refusal("评论不存在或已删除");
        return comment;
    }

    private static void notice(State state, String ownerUserId, String actorUserId, int type, Dynamic dynamic,
                               String targetId, String selfId, String content) {
        if (ownerUserId.equals(actorUserId)) return;
        Notice notice = new Notice();
        notice.ownerUserId = ownerUserId;
        notice.actorUserId = actorUserId;
        notice.type = type;
        notice.dynamicId = String.valueOf(dynamic.id);
        notice.targetId = targetId;
        notice.selfId = selfId;
        notice.content = content;
        state.notices.add(notice);
    }

    /**
     * What anyone may see of a user (MicrophoneRoutes.publicInfo: no mobile, token or balance),
     * with the city, location, voice skin and checks the community shows.
     */
    static UserInfo profile(Store store, String userId) {
        Store.Account account = store.account(userId);
        UserInfo info = account.info;
        UserInfo data = MicrophoneRoutes.publicInfo(account);
        data.setCityName(info.getCityName());
        data.setIpLocationName(info.getIpLocationName());
        data.setVoiceMsgSkin(info.getVoiceMsgSkin());
        data.setIsVoiceOpen(info.getIsVoiceOpen());
        data.setIsIdCardCertification(info.getIsIdCardCertification());
        return data;
    }

    private static Dynamic dynamic(State state, String dynamicId) {
        Dynamic dynamic = state.dynamics.get(BackendServer.parseLong(dynamicId, -1));
        if (dynamic == null) throw new BackendServer.Refusal("动态不存在或已删除");
        return dynamic;
    }

    private static Dynamic own(State state, Store.Account account, String dynamicId) {
        Dynamic dynamic = dynamic(state, dynamicId);
        if (!dynamic.userId.equals(account.info.getUserId())) throw new BackendServer.Refusal("只能操作自己的动态");
        return dynamic;
    }

    /**
     * Reads the picture from the object storage and compares it with the flagged ones. The URL is
     * http://<bucket>.media.example/<key>, stored as <root>/<bucket>/<key>.
     */
    private static String check(State state, String url) {
        byte[] bytes;
        try {
            URI uri = URI.create(url);
            String host = uri.getHost();
            // where the object storage keeps uploads (<root>/<bucket>/<key>): the setting oss.root,
            // which the app's storage stand-in sets to its folder when it runs in the same process
            String root = System.getProperty("oss.root");
            if (root == null || host == null || uri.getPath() == null) return "REVIEW";
            String bucket = host.substring(0, host.indexOf('.') < 0 ? host.length() : host.indexOf('.'));
            File file = new File(new File(root, bucket), uri.getPath().replaceAll("^/+", ""));
            if (!file.isFile()) return "REVIEW";
            bytes = Files.readAllBytes(file.toPath());
        } catch (IllegalArgumentException | IOException e) {
            return "REVIEW";
        }
        int[] thumbnail = thumbnail(bytes);
        if (thumbnail == null) return "REVIEW";
        for (int[] flagged : state.flaggedImages) {
            if (similar(thumbnail, flagged)) return "REJECT";
        }
        return "PASS";
    }

    /** The picture scaled to 8x8 RGB, or null when the bytes are no picture. */
    private static int[] thumbnail(byte[] bytes) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
        if (image == null) return null;
        BufferedImage small = new BufferedImage(THUMB, THUMB, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = small.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(image, 0, 0, THUMB, THUMB, null);
        graphics.dispose();
        return small.getRGB(0, 0, THUMB, THUMB, null, 0, THUMB);
    }

    /** Two thumbnails match when their colour channels differ by little on average (re-encoding). */
    private static boolean similar(int[] a, int[] b) {
        long diff = 0;
        for (int i = 0; i < a.length; i++) {
            for (int shift = 0; shift <= 16; shift += 8) {
                diff += Math.abs(((a[i] >> shift) & 0xFF) - ((b[i] >> shift) & 0xFF));
            }
        }
        return diff <= 12L * a.length * 3;
    }

    /** Income per user between two days (inclusive); gifts from MicrophoneRoutes' record of them. */
    private static Map<String, BigDecimal> totals(BackendServer backend, State state, int kind, LocalDate from, LocalDate to) {
        Map<String, BigDecimal> totals = new HashMap<>();
        if (kind == RANK_GIFT) {
            for (Map.Entry<String, Integer> entry : MicrophoneRoutes.of(backend).income.entrySet()) {
                String[] key = entry.getKey().split("\\|");
                LocalDate day = LocalDate.parse(key[1]);
                if (!day.isBefore(from) && !day.isAfter(to)) totals.merge(key[0], BigDecimal.valueOf(entry.getValue()), BigDecimal::add);
            }
        } else {
            for (Income income : state.incomes) {
                if (income.kind == kind && !income.day.isBefore(from) && !income.day.isAfter(to)) {
                    totals.merge(income.userId, income.value, BigDecimal::add);
                }
            }
        }
        return totals;
    }

    private static List<RankItemBean> rank(Store store, Map<String, BigDecimal> totals) {
        List<Map.Entry<String, BigDecimal>> entries = new ArrayList<>(totals.entrySet());
        entries.removeIf(entry -> entry.getValue().signum() <= 0 || !store.accounts.containsKey(entry.getKey()));
        entries.sort(Map.Entry.<String, BigDecimal>comparingByValue().reversed());
        List<RankItemBean> list = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> entry : entries.subList(0, Math.min(RANK_SIZE, entries.size()))) {
            RankItemBean item = new RankItemBean();
            item.setUser(profile(store, entry.getKey()));
            item.setValue(plain(entry.getValue()));
            list.add(item);
        }
        return list;
    }

    private static String rankDesc(int kind) {
        switch (kind) {
            case RANK_CHAT:
                return "今日聊天榜，按今日聊天收益排名，每日6点更新";
            case RANK_GIFT:
                return "今日礼物榜，按今日收到的礼物价值排名，每日6点更新";
            default:
                return "今日声音榜，按今日连麦收益排名，每日6点更新";
        }
    }

    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String blankToNull(String text) {
        return isBlank(text) || "null".equals(text) ? null : text;
    }
}

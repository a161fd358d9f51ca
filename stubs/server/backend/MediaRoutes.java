// Stand-in for the app's HTTP backend: faces (base face, photo comparison), face cards (beauties), task and red-packet videos with their likes and hot marks, and the upload settings of the version record.
package backend;

import com.norviza.clubprogram.entiy.club.VideoData;
import com.norviza.clubprogram.entiy.face.FaceData;
import com.norviza.clubprogram.entiy.login.UserData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public final class MediaRoutes {

    /** A task-submit or red-packet video: who made it, in which club, its price, likes and hot mark. */
    public static final class Video {
        public String userId;
        public String clubId;
        public String starterId;
        /** 1 or 2: a kind that can be set hot (see VideoActivity). */
        public int type;
        public String redDiamond;
        public boolean hot;
        public final Set<String> likedBy = new HashSet<>();
        public final Set<String> boughtBy = new HashSet<>();
    }

    /** A user's face card: 0 none, 1 under review, 2 approved, 3 rejected. */
    public static final class Card {
        public int status;
        public String beautyVideo;
        public String beautyCover;
    }

    /** What one backend keeps for these endpoints. */
    public static final class State {
        /** Base face photo per mobile number (bound before or after registration). */
        public final Map<String, String> baseFaceByMobile = new HashMap<>();
        /** Photos that were compared with the base face, per mobile. */
        public final Map<String, String> comparedFaceByMobile = new HashMap<>();
        public final Map<String, Card> cardByUserId = new HashMap<>();
        /** Videos are made by the server's task and red-packet games; nothing in the app creates them. */
        public final Map<String, Video> taskVideos = new HashMap<>();
        public final Map<String, Video> redPacketVideos = new HashMap<>();
    }

    private static final Map<BackendServer, State> STATES = new WeakHashMap<>();

    private MediaRoutes() {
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

        // The storage key pair the app signs its uploads with (MediaUploader reads it from the version record).
        if (store.version.getAccessKeyId() == null) {
            store.version.setAccessKeyId("local");
            store.version.setAccessKeySecret("local");
        }

        // bindFace: keeps the base face of a number; a registered user gets his data back.
        backend.route("POST", "faces", request -> {
            String mobile = request.require("mobile");
            String faceUrl = request.require("faceUrl");
            Store.Account account = owner(store, mobile, request);
            state.baseFaceByMobile.put(mobile, faceUrl);
            if (account == null) return null;
            UserData data = new UserData();
            data.setUserInfo(account.info);
            data.setFaceData(faceData(state, account));
            return data;
        });

        // getFace: compares a photo with the base face of the number; there has to be one.
        backend.route("GET", "faces", request -> {
            String mobile = request.require("mobile");
            String faceUrl = request.require("faceUrl");
            owner(store, mobile, request);
            if (!state.baseFaceByMobile.containsKey(mobile)) throw new BackendServer.Refusal("请先完成真人认证");
            state.comparedFaceByMobile.put(mobile, faceUrl);
            return faceUrl;
        });

        // getBeauty: the caller's face card.
        backend.route("GET", "beauties", request -> faceData(state, store.auth(request)));

        // uploadBeauty: a new card (photo, or video with its cover) goes under review.
        backend.route("POST", "beauties", request -> {
            Store.Account account = store.auth(request);
            String video = request.require("beautyVideo");
            Card card = card(state, account.info.getUserId());
            if (card.status == 1) throw new BackendServer.Refusal("颜值卡审核中");
            card.beautyVideo = video;
            card.beautyCover = request.get("beautyCover");
            card.status = 1;
            return video;
        });

        backend.route("GET", "taskSubmits/taskVideo", request ->
                videoData(video(state.taskVideos, request.require("taskSubmitId")), store.auth(request)));
        backend.route("GET", "redPackets/punishmentVideo", request ->
                videoData(video(state.redPacketVideos, request.require("redpacketAssignId")), store.auth(request)));

        // likeTaskSubmit / likeRedPacket: one like per user and video.
        backend.route("POST", "likes", request -> {
            Video video;
            if (request.get("taskSubmitId") != null) {
                video = video(state.taskVideos, request.get("taskSubmitId"));
            } else if (request.get("redpacketAssignId") != null) {
                video = video(state.redPacketVideos, request.get("redpacketAssignId"));
            } else {
                throw new BackendServer.Pass();
            }
            Store.Account account = store.auth(request);
            if (!video.likedBy.add(account.info.getUserId())) throw new BackendServer.Refusal("您已经点过赞了");
            return null;
        });

        backend.route("PUT", "taskSubmits/hot", request ->
                setHot(video(state.taskVideos, request.require("taskSubmitId")), store.auth(request), request));
        backend.route("PUT", "redPackets/hot", request ->
                setHot(video(state.redPacketVideos, request.require("redpacketAssignId")), store.auth(request), request));
    }

    /** The account of a registered number, which only its own session may act for; null before registration. */
    private static Store.Account owner(Store store, String mobile, BackendServer.Request request) {
        Store.Account account = store.byMobile(mobile);
        if (account != null && store.auth(request) != account) throw new BackendServer.Refusal("无权操作该手机号");
        return account;
    }

    private static Card card(State state, String userId) {
        Card card = state.cardByUserId.get(userId);
        if (card == null) {
            card = new Card();
            state.cardByUserId.put(userId, card);
        }
        return card;
    }

    /** The card as the app reads it; a missing photo or video reads "null", as the app checks. */
    static FaceData faceData(State state, Store.Account account) {
        Card card = card(state, account.info.getUserId());
        FaceData data = new FaceData();
        data.setStatus(card.status);
        data.setBeautyVideo(String.valueOf(card.beautyVideo));
        data.setBeautyCover(card.beautyCover);
        data.setFaceUrl(state.baseFaceByMobile.get(account.info.getMobile()));
        return data;
    }

    private static Video video(Map<String, Video> videos, String id) {
        Video video = videos.get(id);
        if (video == null) throw new BackendServer.Refusal("视频不存在");
        return video;
    }

    /** The video as one viewer sees it: whether he liked or bought it. */
    private static VideoData videoData(Video video, Store.Account viewer) {
        String viewerId = viewer.info.getUserId();
        VideoData data = new VideoData();
        data.setUserId(video.userId);
        data.setClubId(video.clubId);
        data.setStarterId(video.starterId);
        data.setType(video.type);
        data.setRedDiamond(video.redDiamond);
        data.setIsHot(video.hot ? 1 : 0);
        data.setIsLike(video.likedBy.contains(viewerId) ? 1 : 0);
        data.setLikeCount(video.likedBy.size());
        data.setIsBuy(video.boughtBy.contains(viewerId) ? 1 : 0);
        return data;
    }

    /** Only the kinds the app offers it for, in the video's own club, and once. */
    private static Object setHot(Video video, Store.Account account, BackendServer.Request request) {
        if (video.type != 1 && video.type != 2) throw new BackendServer.Refusal("该视频不能设为热门");
        if (video.userId.equals(account.info.getUserId())) throw new BackendServer.Refusal("不能将自己的视频设为热门");
        if (!Objects.equals(video.clubId, request.get("clubId"))) throw new BackendServer.Refusal("俱乐部不匹配");
        if (video.hot) throw new BackendServer.Refusal("已设热门");
        video.hot = true;
        return null;
    }
}

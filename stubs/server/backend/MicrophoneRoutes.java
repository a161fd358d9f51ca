// Stand-in for the app's HTTP backend: chat orders (word and voice summons, pubs) with their inbox, grabs, skips and replies; accost lists, accosts and one-click accosts; gift templates and gifts, with the diamonds they move through the wallet of MyRoutes; today's income.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norviza.clubprogram.easemob.order.IncomeBean;
import com.norviza.clubprogram.entiy.AccostsListData;
import com.norviza.clubprogram.entiy.AccostsUserData;
import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.HomeLayoutSubBean;
import com.norviza.clubprogram.entiy.MessageResultBean;
import com.norviza.clubprogram.entiy.QuickAccostContentBean;
import com.norviza.clubprogram.entiy.QuickAccostInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.ChatTopicListBean;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

public final class MicrophoneRoutes {

    /** Order types as the app sends them: 0 word summon, 1 pub, 2 voice summon. */
    public static final int WORD = 0;
    public static final int PUB = 1;
    public static final int VOICE = 2;
    /** Gift target type of a gift given straight to a user (targetId is the user id). */
    public static final int GIFT_TO_USER = 1;
    /** Source type of a private message that is an accost. */
    public static final int SOURCE_ACCOST = 2;

    /** One chat order: the bean the app reads plus who skipped, grabbed and answered it. */
    public static final class Order {
        public final ChatOrderBean bean = new ChatOrderBean();
        public String chatTopicId;
        public final Set<String> ignoredBy = new HashSet<>();
        public final Set<String> acceptedBy = new HashSet<>();
        public final Set<String> repliedBy = new HashSet<>();
    }

    /** One message between two users (order replies, private messages, accosts). */
    public static final class Message {
        public String from;
        public String to;
        public String content;
        public int contentType;
        public String photo;
        public String easemobContent;
        public String chatOrderId;
        public long time;
    }

    /** A chat type of the summon entries, with the topics a summon can pick. */
    public static final class ChatType {
        public final int chatTypeId;
        public final String name;
        public final List<ChatTopicListBean> topics = new ArrayList<>();

        ChatType(int chatTypeId, String name, String... topicNames) {
            this.chatTypeId = chatTypeId;
            this.name = name;
            for (int i = 0; i < topicNames.length; i++) {
                // Built from JSON, as the app receives it, so the id suits the bean's field type.
                JsonObject json = new JsonObject();
                json.addProperty("chatTopicId", chatTypeId * 100 + i + 1);
                json.addProperty("name", topicNames[i]);
                topics.add(new Gson().fromJson(json, ChatTopicListBean.class));
            }
        }
    }

    /**
     * What a gift is given for, when it is not a user (a dynamic, a comment, a song order ...):
     * the part of the backend that keeps those targets registers one in State.giftTargets under
     * the app's target type.
     */
    public interface GiftTarget {
        /** The user id that receives a gift given for targetId, or null when there is none. */
        String receiverOf(String targetId);

        /** Records the gift on the target; returns the comment the app adds for it, or null. */
        CommentData onGift(Store.Account sender, String targetId, GiftTemplateData gift, int count);
    }

    /** Spends a card of the caller for an order; set by the part of the backend that issues cards. */
    public interface CardUse {
        /** True when the account owned the card and it is now used up. */
        boolean use(Store.Account account, String cardId, int orderType);
    }

    /** Checks a private message for another part of the backend before it is stored. */
    public interface MessageCheck {
        /** Refuses a message the sender may not send (BackendServer.Refusal), else takes what it costs. */
        void check(Store.Account sender, Store.Account target, BackendServer.Request request);
    }

    /** What one backend keeps for these endpoints. */
    public static final class State {
        /** Operator settings: what an order costs without a card, how long it runs, daily limits. */
        public int orderPrice = 6;
        public long orderMillis = 10 * 60 * 1000L;
        public int maxReplies = 5;
        public int dailyChatReplies = 10;
        public int dailyPubReplies = 10;
        public int dailyVoiceReplies = 10;
        public int dailyAccosts = 20;
        public int quickAccostBatch = 10;
        public long accostListMillis = 5 * 60 * 1000L;

        /** Chat types by id: 1 is the pub (the app sends "1" for it), 2 word and 3 voice summons. */
        public final Map<Integer, ChatType> chatTypes = new LinkedHashMap<>();
        /** Entry rows of the men's home tab: entry type and chat type id (0 for none). */
        public final List<int[][]> homeLayout = new ArrayList<>();
        public final List<GiftTemplateData> giftTemplates = new ArrayList<>();
        public final List<String> recommendPhotos = new ArrayList<>();
        public final Map<Integer, GiftTarget> giftTargets = new HashMap<>();
        /** Null while no part of the backend issues cards: every order is then paid. */
        public CardUse cards;
        /** Null while no part of the backend checks private messages: every one is then stored. */
        public MessageCheck messageCheck;

        public final Map<String, Order> orders = new LinkedHashMap<>();
        public final List<Message> messages = new ArrayList<>();
        /** "from>to" for every user someone has accosted. */
        public final Set<String> accosted = new HashSet<>();
        /** Text accosts per sender, oldest first. */
        public final Map<String, List<Message>> accostTexts = new HashMap<>();
        /** Uses per "userId|day|kind" (kind: order type, or "accost"). */
        public final Map<String, Integer> dailyUse = new HashMap<>();
        /** Diamonds of gifts received per "userId|day". */
        public final Map<String, Integer> income = new HashMap<>();
        /** Diamonds gifted between two users, per pair key. */
        public final Map<String, Integer> intimacy = new HashMap<>();
        /** Gifts given, per "senderId>receiverId>giftTemplateId": how many (the gift wall of a profile). */
        public final Map<String, Integer> giftCounts = new HashMap<>();
        /** The lucky gift's prize pool: the draws left of the current round, refilled and shuffled when spent. */
        private final Deque<Integer> luckPool = new ArrayDeque<>();
        private final Random random = new Random();
        private int nextOrderId = 1;

        State() {
            chatTypes.put(1, new ChatType(1, "小酒馆"));
            chatTypes.put(2, new ChatType(2, "文字召唤", "找人聊聊天", "分享今天的心情", "推荐一首歌"));
            chatTypes.put(3, new ChatType(3, "语音召唤", "想听你唱首歌", "用声音打个招呼"));
            homeLayout.add(new int[][]{{1, 2}, {2, 3}});
            homeLayout.add(new int[][]{{3, 1}});
            homeLayout.add(new int[][]{{4, 0}, {5, 0}});
            homeLayout.add(new int[][]{{6, 0}});
            // a third column marks the lucky gift
            String[][] gifts = {{"玫瑰", "1"}, {"棒棒糖", "6"}, {"爱心", "10"}, {"冰淇淋", "20"},
                    {"香水", "52"}, {"钻戒", "99"}, {"跑车", "520"}, {"城堡", "1314"}, {"火箭", "3344"}, {"幸运星", "10", "luck"}};
            for (int i = 0; i < gifts.length; i++) {
                GiftTemplateData gift = new GiftTemplateData();
                gift.setGiftTemplateId(i + 1);
                gift.setName(gifts[i][0]);
                gift.setDiamond(Integer.parseInt(gifts[i][1]));
                gift.setIsLuck(gifts[i].length > 2 ? 1 : 0);
                gift.setLogo("https://image.example/gift/" + (i + 1) + ".png");
                gift.setCartoonUrl("https://image.example/gift/" + (i + 1) + ".svga");
                giftTemplates.add(gift);
            }
            for (int i = 1; i <= 3; i++) {
                recommendPhotos.add("https://image.example/accost/recommend" + i + ".jpg?width=720&height=960");
            }
        }

        /** One draw from the prize pool per lucky gift given; returns the diamonds of the draws that won. */
        List<String> drawLuck(int count) {
            List<String> awards = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                if (luckPool.isEmpty()) {
                    // a round of ten draws: seven lose, three win
                    List<Integer> round = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 12, 24, 60));
                    Collections.shuffle(round, random);
                    luckPool.addAll(round);
                }
                int award = luckPool.poll();
                if (award > 0) awards.add(String.valueOf(award));
            }
            return awards;
        }

        /** Replies of this order type the user may still grab today. */
        public int remainReplies(String userId, int orderType) {
            int limit = orderType == PUB ? dailyPubReplies : orderType == VOICE ? dailyVoiceReplies : dailyChatReplies;
            return Math.max(0, limit - used(userId, String.valueOf(orderType)));
        }

        public int remainAccosts(String userId) {
            return Math.max(0, dailyAccosts - used(userId, "accost"));
        }

        /** Today's counts the app reads from the user data (grab and accost limits). */
        public void fillCounts(String userId, UserData data) {
            data.setTodayRemainReplyChatOrderCount(remainReplies(userId, WORD));
            data.setTodayRemainReplyPubOrderCount(remainReplies(userId, PUB));
            data.setTodayRemainReplyVoiceOrderCount(remainReplies(userId, VOICE));
            data.setTodayTotalReplyVoiceOrderCount(dailyVoiceReplies);
            data.setTodayRemainAccostCount(remainAccosts(userId));
        }

        public int todayIncome(String userId) {
            Integer value = income.get(userId + "|" + BackendServer.day());
            return value == null ? 0 : value;
        }

        /** Messages between two users, oldest first. */
        public List<Message> conversation(String a, String b) {
            List<Message> list = new ArrayList<>();
            for (Message message : messages) {
                if ((message.from.equals(a) && message.to.equals(b)) || (message.from.equals(b) && message.to.equals(a))) {
                    list.add(message);
                }
            }
            return list;
        }

        private int used(String userId, String kind) {
            Integer value = dailyUse.get(userId + "|" + BackendServer.day() + "|" + kind);
            return value == null ? 0 : value;
        }

        private void use(String userId, String kind) {
            dailyUse.merge(userId + "|" + BackendServer.day() + "|" + kind, 1, Integer::sum);
        }

        private Message addMessage(String from, String to, String content, int contentType, String photo, String easemobContent, String chatOrderId) {
            Message message = new Message();
            message.from = from;
            message.to = to;
            message.content = content;
            message.contentType = contentType;
            message.photo = photo;
            message.easemobContent = easemobContent;
            message.chatOrderId = chatOrderId;
            message.time = System.currentTimeMillis();
            messages.add(message);
            return message;
        }
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private MicrophoneRoutes() {
    }

    public static State of(BackendServer backend) {
        return of(backend.store);
    }

    /** The state kept beside this store (one per backend). */
    public static synchronized State of(Store store) {
        State state = STATES.get(store);
        if (state == null) {
            state = new State();
            STATES.put(store, state);
        }
        return state;
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        State state = of(backend);
        // Operator setting of the version record: the daily call minutes that make a call talent.
        store.version.setVoiceChampionMinutes(60);

        // getHomeLayout: the entry rows of the men's home tab.
        backend.route("GET", "chatTypes/homeLayout", request -> {
            List<HomeLayoutBean> rows = new ArrayList<>();
            for (int[][] row : state.homeLayout) {
                HomeLayoutBean bean = new HomeLayoutBean();
                List<HomeLayoutSubBean> entries = new ArrayList<>();
                for (int[] item : row) {
                    HomeLayoutSubBean entry = new HomeLayoutSubBean();
                    entry.setEntryType(item[0]);
                    entry.setChatTypeId(item[1]);
                    ChatType type = state.chatTypes.get(item[1]);
                    entry.setChatTopicList(type == null ? new ArrayList<>() : new ArrayList<>(type.topics));
                    entries.add(entry);
                }
                bean.setEntries(entries);
                rows.add(bean);
            }
            return rows;
        });

        // createChatOrder: a card of the caller pays for it, else the price in diamonds (refused
        // when short); one summon (word or voice) and one pub may run at a time.
        backend.route("POST", "chatOrders", request -> {
            Store.Account account = store.auth(request);
            int type = request.getInt("type", WORD);
            String text = request.get("chatTopicName");
            if (text == null || text.trim().isEmpty()) {
                throw new BackendServer.Refusal(type == PUB ? "请输入文字哦！" : "请输入召唤文字哦！");
            }
            int chatTypeId = BackendServer.parseInt(request.get("chatTypeId"), type == PUB ? 1 : 0);
            ChatType chatType = state.chatTypes.get(chatTypeId);
            if (chatType == null) throw new BackendServer.Refusal("召唤类型不存在");
            for (Order running : state.orders.values()) {
                ChatOrderBean bean = running.bean;
                boolean sameKind = type == PUB ? bean.getType() == PUB : bean.getType() != PUB;
                if (bean.getUserId().equals(account.info.getUserId()) && sameKind && isOngoing(state, running)) {
                    throw new BackendServer.Refusal(type == PUB ? "酒馆已经开始" : "召唤已经开始");
                }
            }
            String cardId = request.get("cardId");
            boolean byCard = cardId != null && !cardId.isEmpty() && state.cards != null && state.cards.use(account, cardId, type);
            if (!byCard) {
                charge(backend, account, state.orderPrice, type == PUB ? "开启小酒馆" : "发起召唤", "summon");
            }
            Order order = new Order();
            ChatOrderBean bean = order.bean;
            bean.setChatOrderId(String.valueOf(state.nextOrderId++));
            bean.setUserId(account.info.getUserId());
            bean.setType(type);
            bean.setChatTypeId(String.valueOf(chatTypeId));
            bean.setChatTypeName(chatType.name);
            bean.setChatTopicName(text.trim());
            bean.setEndTime(System.currentTimeMillis() + state.orderMillis);
            order.chatTopicId = request.get("chatTopicId");
            state.orders.put(bean.getChatOrderId(), order);
            return bean;
        });

        // getOngoingChatOrder: the caller's running order of a type, or null.
        backend.route("GET", "chatOrders/ongoing", request -> {
            Store.Account account = store.auth(request);
            int type = request.getInt("type", WORD);
            ChatOrderBean found = null;
            for (Order order : state.orders.values()) {
                if (order.bean.getUserId().equals(account.info.getUserId()) && order.bean.getType() == type
                        && isOngoing(state, order)) {
                    found = order.bean;
                }
            }
            return found;
        });

        // getChatOrders: the inbox, newest first: running orders of users of the other sex that
        // the caller has neither skipped nor grabbed and that still have room for a reply.
        backend.route("GET", "chatOrders", request -> {
            Store.Account account = store.auth(request);
            String userId = account.info.getUserId();
            List<ChatOrderBean> inbox = new ArrayList<>();
            for (Order order : state.orders.values()) {
                Store.Account owner = store.accounts.get(order.bean.getUserId());
                if (owner == null || owner.info.getSex() == account.info.getSex()) continue;
                if (order.ignoredBy.contains(userId) || order.acceptedBy.contains(userId)) continue;
                if (!isOngoing(state, order) || order.acceptedBy.size() >= state.maxReplies) continue;
                inbox.add(0, order.bean);
            }
            return inbox;
        });

        // ignoreChatOrder: the caller skips an order; it leaves the caller's inbox.
        backend.route("POST", "chatOrders/ignore", request -> {
            Store.Account account = store.auth(request);
            Order order = order(state, request.require("chatOrderId"));
            order.ignoredBy.add(account.info.getUserId());
            return null;
        });

        // acceptChatOrder: grabs an order to answer it; uses one of today's grabs of its type.
        backend.route("POST", "chatOrders/accept", request -> {
            Store.Account account = store.auth(request);
            String userId = account.info.getUserId();
            Order order = order(state, request.require("chatOrderId"));
            if (order.bean.getUserId().equals(userId)) throw new BackendServer.Refusal("不能接自己的单");
            if (order.acceptedBy.contains(userId)) throw new BackendServer.Refusal("您已接过该单");
            if (!isOngoing(state, order) || order.acceptedBy.size() >= state.maxReplies) {
                throw new BackendServer.Refusal("来晚了，单子被抢走啦~");
            }
            if (state.remainReplies(userId, order.bean.getType()) <= 0) {
                throw new BackendServer.Refusal("今日接单次数已用完，将于每日6点重置");
            }
            state.use(userId, String.valueOf(order.bean.getType()));
            order.acceptedBy.add(userId);
            return null;
        });

        // replyChat: the answer to a grabbed order goes to the order owner's conversation.
        backend.route("POST", "chatReplys", request -> {
            Store.Account account = store.auth(request);
            String userId = account.info.getUserId();
            Order order = order(state, request.require("chatOrderId"));
            if (!order.acceptedBy.contains(userId)) throw new BackendServer.Refusal("请先接单");
            if (order.repliedBy.contains(userId)) throw new BackendServer.Refusal("您已回复过该单");
            if (System.currentTimeMillis() > order.bean.getEndTime()) throw new BackendServer.Refusal("回复超时，召唤已结束");
            String content = request.get("content");
            if (content == null || content.trim().isEmpty()) throw new BackendServer.Refusal("请输入文字或语音内容");
            order.repliedBy.add(userId);
            order.bean.setReplyCount(order.bean.getReplyCount() + 1);
            state.addMessage(userId, order.bean.getUserId(), content, request.getInt("contentType", 1),
                    request.get("photo"), request.get("easemobContent"), order.bean.getChatOrderId());
            return null;
        });

        // getAccostsListByType: a batch of users of the other sex the caller has not greeted yet,
        // by age of their account (1 new: under 7 days, 2 old: 7 days or more, 3 newest: under a
        // day). Greeted users never come back, so a batch the app has used up is followed by a
        // fresh one or by an empty one.
        backend.route("GET", "accosts/listByType", request -> {
            Store.Account account = store.auth(request);
            int type = request.getInt("type", 1);
            long timestamp = BackendServer.parseLong(request.get("timestamp"), System.currentTimeMillis());
            List<AccostsUserData> users = new ArrayList<>();
            for (Store.Account other : candidates(store, account)) {
                long days = ageInDays(other);
                boolean matches = type == 2 ? days >= 7 : type == 3 ? days < 1 : days < 7;
                if (!matches || users.size() >= 20) continue;
                if (state.accosted.contains(account.info.getUserId() + ">" + other.info.getUserId())) continue;
                AccostsUserData user = new AccostsUserData();
                user.setUserId(other.info.getUserId());
                user.setNickname(other.info.getNickname());
                user.setAvatar(other.info.getAvatar());
                user.setIpLocationName(other.info.getIpLocationName());
                user.setVip(other.info.getVip());
                users.add(user);
            }
            AccostsListData data = new AccostsListData();
            data.setList(users);
            data.setResultExpireClientTimestamp(timestamp + state.accostListMillis);
            return data;
        });

        // getQuickAccostInfo: whether a one-click accost can be sent now, whom it would reach and
        // the caller's last text accosts with the share of users who answered them.
        backend.route("GET", "accosts/quickAccostInfo", request -> {
            Store.Account account = store.auth(request);
            String userId = account.info.getUserId();
            List<Store.Account> targets = quickTargets(store, state, account);
            QuickAccostInfoBean info = new QuickAccostInfoBean();
            if (state.remainAccosts(userId) <= 0) {
                info.setCannotUseMessage("今日搭讪次数已用完");
            } else if (targets.isEmpty()) {
                info.setCannotUseMessage("暂无可搭讪的用户");
            }
            List<String> avatars = new ArrayList<>();
            for (Store.Account target : targets) {
                avatars.add(target.info.getAvatar() == null ? "" : target.info.getAvatar());
            }
            info.setUserAvatars(avatars);
            List<QuickAccostContentBean> contents = new ArrayList<>();
            List<Message> sent = state.accostTexts.getOrDefault(userId, new ArrayList<>());
            Set<String> seen = new HashSet<>();
            for (int i = sent.size() - 1; i >= 0 && contents.size() < 3; i--) {
                String text = sent.get(i).content;
                if (!seen.add(text)) continue;
                int total = 0;
                int answered = 0;
                for (Message message : sent) {
                    if (!message.content.equals(text)) continue;
                    total++;
                    if (answeredAfter(state, message)) answered++;
                }
                QuickAccostContentBean bean = new QuickAccostContentBean();
                bean.setText(text);
                bean.setSuccessRate(total == 0 ? 0 : (double) answered / total);
                contents.add(bean);
            }
            info.setRecommendAccostContents(contents);
            return info;
        });

        // getRecommendPhotos: the operator's photos offered with an accost.
        backend.route("GET", "accosts/recommendPhotos", request -> {
            store.auth(request);
            return new ArrayList<>(state.recommendPhotos);
        });

        // accostQuickly: greets a batch of users not yet greeted; each uses one of today's accosts.
        backend.route("POST", "pms/accostQuickly", request -> {
            Store.Account account = store.auth(request);
            String userId = account.info.getUserId();
            int contentType = request.getInt("contentType", 1);
            String content = request.get("content");
            if (content == null || content.trim().isEmpty()) throw new BackendServer.Refusal("请输入文字或语音内容");
            if (state.remainAccosts(userId) <= 0) throw new BackendServer.Refusal("今日搭讪次数已用完");
            List<Store.Account> targets = quickTargets(store, state, account);
            if (targets.isEmpty()) throw new BackendServer.Refusal("暂无可搭讪的用户");
            List<QuickAccostResultBean> results = new ArrayList<>();
            for (Store.Account target : targets) {
                String targetId = target.info.getUserId();
                Message message = state.addMessage(userId, targetId, content, contentType, request.get("photo"), null, null);
                state.accosted.add(userId + ">" + targetId);
                state.use(userId, "accost");
                if (contentType == 1) {
                    state.accostTexts.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
                }
                QuickAccostResultBean result = new QuickAccostResultBean();
                result.setUserId(targetId);
                results.add(result);
            }
            return results;
        });

        // pmAndEasemob: a private message; the first message to a user the caller never wrote to,
        // sent as an accost, uses one of today's accosts (useAccost 1). State.messageCheck (the
        // chat checks and payment of ChatRoutes) runs once these checks pass.
        backend.route("POST", "pms/pmAndEasemob", request -> {
            Store.Account account = store.auth(request);
            String userId = account.info.getUserId();
            Store.Account target = store.account(request.require("targetUserId"));
            String targetId = target.info.getUserId();
            if (targetId.equals(userId)) throw new BackendServer.Refusal("不能给自己发消息");
            String content = request.get("content");
            if (content == null || content.trim().isEmpty()) throw new BackendServer.Refusal("请输入文字或语音内容");
            int sourceType = request.getInt("sourceType", 0);
            boolean useAccost = sourceType == SOURCE_ACCOST && state.conversation(userId, targetId).isEmpty();
            if (useAccost && state.remainAccosts(userId) <= 0) throw new BackendServer.Refusal("今日搭讪次数已用完");
            if (state.messageCheck != null) state.messageCheck.check(account, target, request);
            state.addMessage(userId, targetId, content, 1, null, request.get("easemobContent"), null);
            if (sourceType == SOURCE_ACCOST) state.accosted.add(userId + ">" + targetId);
            if (useAccost) state.use(userId, "accost");
            MessageResultBean result = new MessageResultBean();
            result.setUseAccost(useAccost ? 1 : 0);
            result.setIntimacy(String.valueOf(state.intimacy.getOrDefault(pair(userId, targetId), 0)));
            return result;
        });

        // getGiftTemplates: the gift catalogue.
        backend.route("GET", "giftTemplates", request -> new ArrayList<>(state.giftTemplates));

        // sendGift: the price times the count moves from the sender to the receiver; refused when
        // the sender's balance is short.
        backend.route("POST", "giftTemplates/v6", request -> {
            Store.Account sender = store.auth(request);
            String senderId = sender.info.getUserId();
            GiftTemplateData gift = null;
            int giftId = request.getInt("giftTemplateId", -1);
            for (GiftTemplateData template : state.giftTemplates) {
                if (template.getGiftTemplateId() == giftId) gift = template;
            }
            if (gift == null) throw new BackendServer.Refusal("礼物不存在");
            int count = request.getInt("count", 1);
            if (count < 1) throw new BackendServer.Refusal("礼物数量不正确");
            int targetType = request.getInt("targetType", GIFT_TO_USER);
            String targetId = request.require("targetId");
            GiftTarget target = state.giftTargets.get(targetType);
            String receiverId = targetType == GIFT_TO_USER ? targetId : target == null ? null : target.receiverOf(targetId);
            if (receiverId == null || !store.accounts.containsKey(receiverId)) throw new BackendServer.Refusal("送礼对象不存在");
            if (receiverId.equals(senderId)) throw new BackendServer.Refusal("不能给自己送礼物");
            Store.Account receiver = store.accounts.get(receiverId);
            int cost = gift.getDiamond() * count;
            charge(backend, sender, cost, "送出礼物", "gift");
            move(backend, receiver, cost, "收到礼物", "gift");
            state.income.merge(receiverId + "|" + BackendServer.day(), cost, Integer::sum);
            state.giftCounts.merge(senderId + ">" + receiverId + ">" + gift.getGiftTemplateId(), count, Integer::sum);
            int intimacy = state.intimacy.merge(pair(senderId, receiverId), cost, Integer::sum);
            GiftSendData data = new GiftSendData();
            if (gift.getIsLuck() == 1) {
                // the receiver wins the awards on top of the gift
                List<String> awards = state.drawLuck(count);
                for (String award : awards) move(backend, receiver, Integer.parseInt(award), "幸运礼物中奖", "gift");
                data.setLuckGiftPondAwardList(awards);
            }
            if (target != null && targetType != GIFT_TO_USER) {
                data.setComment(target.onGift(sender, targetId, gift, count));
            }
            data.setAssetDiamond(String.valueOf(sender.diamonds));
            data.setIntimacy(String.valueOf(intimacy));
            data.setTargetUserInfo(publicInfo(receiver));
            return data;
        });

        // getTodayIncome: diamonds of the gifts the caller received today.
        backend.route("GET", "users/todayIncome", request -> {
            Store.Account account = store.auth(request);
            IncomeBean income = new IncomeBean();
            income.setTodayIncome(String.valueOf(state.todayIncome(account.info.getUserId())));
            return income;
        });
    }

    /** Takes diamonds from the account; refuses when the balance is short. */
    static void charge(BackendServer backend, Store.Account account, int diamonds, String remark, String category) {
        if (account.diamonds < diamonds) throw new BackendServer.Refusal("钻石余额不足，请充值");
        move(backend, account, -diamonds, remark, category);
    }

    /** Moves diamonds through the wallet of MyRoutes (registered with every backend), which keeps the record the diamond list shows. */
    private static void move(BackendServer backend, Store.Account account, int delta, String remark, String category) {
        MyRoutes.of(backend).move(account, delta, remark, category);
    }

    private static boolean isOngoing(State state, Order order) {
        return System.currentTimeMillis() <= order.bean.getEndTime() && order.bean.getReplyCount() < state.maxReplies;
    }

    private static Order order(State state, String chatOrderId) {
        Order order = state.orders.get(chatOrderId);
        if (order == null) throw new BackendServer.Refusal("订单不存在");
        return order;
    }

    /** Users of the other sex than the caller. */
    private static List<Store.Account> candidates(Store store, Store.Account account) {
        List<Store.Account> list = new ArrayList<>();
        for (Store.Account other : store.accounts.values()) {
            if (other != account && other.info.getSex() != account.info.getSex()) list.add(other);
        }
        return list;
    }

    /** Whom a one-click accost reaches now: users not yet greeted, within today's accosts. */
    private static List<Store.Account> quickTargets(Store store, State state, Store.Account account) {
        String userId = account.info.getUserId();
        int limit = Math.min(state.quickAccostBatch, state.remainAccosts(userId));
        List<Store.Account> list = new ArrayList<>();
        for (Store.Account other : candidates(store, account)) {
            if (list.size() >= limit) break;
            if (!state.accosted.contains(userId + ">" + other.info.getUserId())) list.add(other);
        }
        return list;
    }

    private static boolean answeredAfter(State state, Message sent) {
        for (Message message : state.messages) {
            if (message.from.equals(sent.to) && message.to.equals(sent.from) && message.time >= sent.time) return true;
        }
        return false;
    }

    /** Days since the account was made (gmtCreate "yyyy-MM-dd HH:mm:ss"); 0 when not known. */
    private static long ageInDays(Store.Account account) {
        String created = account.info.getGmtCreate();
        if (created == null || created.length() < 10) return 0;
        try {
            LocalDate day = LocalDate.parse(created.substring(0, 10), DateTimeFormatter.ISO_LOCAL_DATE);
            return Math.max(0, LocalDate.now(ZoneId.systemDefault()).toEpochDay() - day.toEpochDay());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** What another user may see of an account (no token, no mobile). */
    static UserInfo publicInfo(Store.Account account) {
        UserInfo info = new UserInfo();
        info.setUserId(account.info.getUserId());
        info.setNickname(account.info.getNickname());
        info.setAvatar(account.info.getAvatar());
        info.setAvatarFrame(account.info.getAvatarFrame());
        info.setSex(account.info.getSex());
        info.setVip(account.info.getVip());
        info.setCharmLevel(account.info.getCharmLevel());
        info.setCharmValue(account.info.getCharmValue());
        return info;
    }

    static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }
}

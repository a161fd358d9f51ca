package app.im;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.domain.EaseGift;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import easemob.AccountManager;

/**
 * Builds the app's Easemob messages. Every message is a text message whose ext attributes say what
 * it is: message_type ("text", "gift", "notice_message", "image?width=..", "msg_voice" ...) and
 * message_content, plus the sender's profile (message_userinfo) and the push text.
 * Messages that go through the app server are only stored locally here (create / insert / save);
 * the send methods hand the message to the IM client.
 */
public class ImMessageSender {

    private static final String TYPE = "message_type";
    private static final String CONTENT = "message_content";
    private static final String USER_INFO = "message_userinfo";
    private static final String PUSH_TEXT = "em_push_content";

    // ---- sent through the IM client ----

    public static void send(String content, String to) {
        sendText(content, to);
    }

    /** A text message to a user, e.g. the "点赞了你" note after a like. */
    public static void sendText(String content, String to) {
        EMMessage message = EMMessage.createTxtSendMessage(content, to);
        message.setAttribute(TYPE, "text");
        message.setAttribute(CONTENT, content);
        setPushText(message, content);
        sendMessage(message);
    }

    /** A notice of the given notice_type, shown centred in the peer's chat. */
    public static void sendText(String to, String noticeType, String content) {
        sendMessage(notice(to, noticeType, content, content));
    }

    /** The outcome of a lucky gift: text to show and the diamonds won ("0" when none). */
    public static void sendLuckyMessage(String to, String noticeType, String text, String diamonds) {
        EMMessage message = notice(to, noticeType, text, diamonds);
        setPushText(message, text);
        sendMessage(message);
    }

    /** A gift message; the receiver's chat plays the gift's animation. */
    public static void sendGiftAnim(GiftTemplateData gift, int count, String to) {
        EaseGift easeGift = new EaseGift(gift.getLogo(), gift.getName(), String.valueOf(gift.getDiamond()), gift.getCartoonUrl(), String.valueOf(count));
        EMMessage message = EMMessage.createTxtSendMessage("[礼物]", to);
        message.setAttribute(TYPE, "gift");
        message.setAttribute(CONTENT, new Gson().toJson(easeGift));
        setPushText(message, "礼物");
        sendMessage(message);
    }

    /** Sends a prepared message with the sender's profile attached. */
    public static void sendMessage(EMMessage message) {
        if (!message.ext().containsKey(USER_INFO)) {
            message.setAttribute(USER_INFO, currentUserJson());
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    // ---- stored locally only ----

    /** A text the user sent (through the server); stored as read or unread. */
    public static EMMessage saveLocalTextMessage(int chatType, String to, String content, boolean unread) {
        EMMessage message = EMMessage.createTxtSendMessage(content, to);
        message.setChatType(chatType(chatType));
        message.setAttribute(TYPE, "text");
        message.setAttribute(CONTENT, content);
        keep(message);
        message.setUnread(unread);
        EMClient.getInstance().chatManager().updateMessage(message);
        return message;
    }

    public static EMMessage createTextMessage(int chatType, String to, String content) {
        return saveLocalTextMessage(chatType, to, content, false);
    }

    /** An image or video message: mediaType like "image?width=720&height=1280", the URL or path, online "0"/"1". */
    public static EMMessage createImageMessage(int chatType, String to, String mediaType, String url, String online) {
        EMMessage message = EMMessage.createTxtSendMessage(mediaType.startsWith("video") ? "[视频]" : "[图片]", to);
        message.setChatType(chatType(chatType));
        message.setAttribute(TYPE, mediaType);
        message.setAttribute(CONTENT, url);
        message.setAttribute("online", online);
        return keep(message);
    }

    public static EMMessage createMediaMessage(int chatType, String to, String mediaType, String url, String online) {
        return createImageMessage(chatType, to, mediaType, url, online);
    }

    public static EMMessage insertImageMessage(int chatType, String to, String mediaType, String url, String online) {
        return createImageMessage(chatType, to, mediaType, url, online);
    }

    public static EMMessage createVoiceMessage(String path, int seconds, String to) {
        return createVoiceMessage(path, seconds, to, 1);
    }

    public static EMMessage createVoiceMessage(String path, int seconds, String to, int chatType) {
        EMMessage message = EMMessage.createVoiceSendMessage(path, seconds, to);
        message.setChatType(chatType(chatType));
        message.setAttribute(TYPE, "msg_voice");
        message.setAttribute(CONTENT, path);
        return keep(message);
    }

    /** The low-balance tip; iconOnly shows just the icon, otherwise the text. */
    public static EMMessage insertTipMessage(String conversationId, String from, boolean iconOnly, String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, conversationId);
        message.setFrom(from);
        message.setAttribute(TYPE, "chat_no_diamond");
        message.setAttribute("isElevenMessage", iconOnly);
        message.setAttribute(CONTENT, text);
        return keep(message);
    }

    /** The order a conversation started from ("#话题#..."), shown just before the given time. */
    public static EMMessage sendOrderMessage(String conversationId, String orderInfo, long time) {
        EMMessage message = notice(conversationId, "order_info", orderInfo, orderInfo);
        message.setMsgTime(time);
        return keep(message);
    }

    public static EMMessage insertOrderInfo(String conversationId, String orderInfo, long time) {
        return sendOrderMessage(conversationId, orderInfo, time);
    }

    /**
     * A pub invitation received from a user: a gift card with status (1 open, 2 accepted,
     * 3 returned), remembered as that user's pending invitation.
     */
    public static EMMessage sendPubInvite(String title, String cover, String price, int status, String from,
                                          String nickname, String avatar, int identity) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody("[礼物]"));
        message.setFrom(from);
        message.setTo(EMClient.getInstance().getCurrentUser());
        message.setAttribute(TYPE, "gift");
        message.setAttribute(CONTENT, new Gson().toJson(new EaseGift(cover, title, price, null, "1")));
        message.setAttribute("message_invite_status", status);
        message.setAttribute("identity", identity);
        Map<String, String> user = new LinkedHashMap<>();
        user.put("userId", from.replace("co.user.", ""));
        user.put("nickname", nickname);
        user.put("avatar", avatar);
        user.put("sex", "0");
        user.put("charmLevel", "0");
        user.put("vip", "0");
        message.setAttribute(USER_INFO, new Gson().toJson(user));
        EMClient.getInstance().chatManager().getConversation(from, EMConversation.EMConversationType.Chat, true).insertMessage(message);
        AccountManager.getInstance().setPendingMsgId(from.replace("co.user.", ""), message.getMsgId());
        return message;
    }

    /** Notes in the chat with that user that the pub invitation was accepted. */
    public static EMMessage sendPubAccept(String conversationId, String userId) {
        EMMessage message = notice(conversationId, "pub_accept", "对方已接受邀请", "对方已接受邀请");
        message.setAttribute("from_user_id", userId);
        return keep(message);
    }

    public static void insertMessage(EMMessage message) {
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    public static void saveMessage(EMMessage message) {
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    // ---- push text and sender profile ----

    public static void setPushText(EMMessage message, String text) {
        message.setAttribute(PUSH_TEXT, text);
        message.setAttribute(USER_INFO, currentUserJson());
    }

    public static void setMessageSummary(EMMessage message, String text) {
        setPushText(message, text);
    }

    public static void setMessageTag(EMMessage message, String text) {
        setPushText(message, text);
    }

    public static void fillExtAttributes(EMMessage message, String text) {
        setPushText(message, text);
    }

    public static void sendTipMessage(EMMessage message, String text) {
        setPushText(message, text);
    }

    /** The same two values on the JSON a message is sent to the server with. */
    public static void putPushText(JSONObject json, String text) {
        try {
            json.put(PUSH_TEXT, text);
            json.put(USER_INFO, currentUserJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putSummary(JSONObject json, String text) {
        putPushText(json, text);
    }

    public static void attachExtra(JSONObject json, String text) {
        putPushText(json, text);
    }

    public static void attachExtras(JSONObject json, String text) {
        putPushText(json, text);
    }

    public static void fillExtJson(JSONObject json, String text) {
        putPushText(json, text);
    }

    public static void sendMessage(JSONObject json, String text) {
        putPushText(json, text);
    }

    // ---- helpers ----

    private static EMMessage.ChatType chatType(int chatType) {
        return chatType == 2 ? EMMessage.ChatType.GroupChat
                : chatType == 3 ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat;
    }

    private static EMMessage notice(String to, String noticeType, String text, String content) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setAttribute(TYPE, "notice_message");
        message.setAttribute("notice_type", noticeType);
        message.setAttribute(CONTENT, content);
        return message;
    }

    /** Stores a message of the user's own as delivered and read. */
    private static EMMessage keep(EMMessage message) {
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setUnread(false);
        message.setAttribute(USER_INFO, currentUserJson());
        EMClient.getInstance().chatManager().saveMessage(message);
        return message;
    }

    /** The signed-in user's profile as the chat rows read it (EaseUser fields). */
    private static String currentUserJson() {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        Map<String, String> user = new LinkedHashMap<>();
        user.put("userId", info.getUserId());
        user.put("nickname", info.getNickname());
        user.put("avatar", info.getAvatar());
        user.put("sex", String.valueOf(info.getSex()));
        user.put("charmLevel", String.valueOf(info.getCharmLevel()));
        user.put("vip", String.valueOf(info.getVip()));
        return new Gson().toJson(user);
    }
}

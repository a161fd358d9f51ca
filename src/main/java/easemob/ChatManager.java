package easemob;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroupReadAck;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.domain.EaseBackData;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.entiy.MessageBean;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.net.PermissionHelper;
import app.net.PreferenceUtils;

import com.hyphenate.easeui.model.EaseNotifier;

import app.im.ImMessageSender;
import org.greenrobot.eventbus.EventBus;

import app.event.AttentionEvent;
import app.event.CertificationResultEvent;
import app.event.ChatOrderEvent;
import app.event.UserInfoChangedEvent;
import app.event.PayResultEvent;
import app.event.PubInviteEvent;
import app.event.PubMessageEvent;
import app.event.PubOrderEvent;
import app.event.RedPointEvent;
import app.event.SingerEvent;
import app.event.SysConfigUpdatedEvent;
import app.event.VoiceCheckResultEvent;
import app.event.VoiceOrderEvent;

public final class ChatManager {


    private EMMessageListener messageListener;
    private boolean initialized = false;
    private EaseNotifier chatHelper = null;
    private boolean ready = false;

    private Context appContext = null;
    private static ChatManager instance;
    private static final String TAG = "c";

    private EaseAvatarOptions avatarOptions;
    private MessageFilter messageFilter;
    private ChatStateListener listener;
    private List<Activity> activityStack = new ArrayList<Activity>();

    private ChatManager() {
    }

    /**
     * 单例模式
     */
    public synchronized static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }


    private void handleMessage(EMMessage message) {
        try {
            String usersId = message.getFrom().replace("co.user.", "");
            if (AccountManager.getInstance().getMemberMap().get(usersId) == null || TextUtils.isEmpty(AccountManager.getInstance().getMemberMap().get(usersId).getNickname())) {
                if (usersId.contains("admin"))//如果id里有包含有admin的
                    AccountManager.getInstance().updateIntimacy(usersId, PermissionHelper.toInt(message.getStringAttribute("intimacy")));
                else if (message.direct() == EMMessage.Direct.RECEIVE) {//如果是接受的消息  ,因为发送的消息也会走这个方法
                    String type = "text";
                    try {
                        type = message.getStringAttribute("message_type");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }

                    if (type.equals("ETM_SendPm") || type.equals("ETM_SendManyUsers")) {
                        String content = message.getStringAttribute("content");
                        Gson gson = new Gson();
                        MessageBean item = gson.fromJson(content, MessageBean.class);
                        String userInfoStr = item.getMessage_userinfo();

                        Gson userinfoGson = new Gson();
                        EaseUser user = userinfoGson.fromJson(userInfoStr, EaseUser.class);

                        MemberData member = new MemberData(usersId, user.getNickname(), user.getAvatar(),
                                Integer.parseInt(user.getSex()), Integer.parseInt(user.getCharmLevel()), Integer.parseInt(user.getVip()));
                        member.setIntimacy(PermissionHelper.toInt(message.getStringAttribute("intimacy")));
                        AccountManager.getInstance().addMember(member);
                    } else {
                        String userinfo = message.getStringAttribute("message_userinfo");
                        Gson gson = new Gson();
                        EaseUser user = gson.fromJson(userinfo, EaseUser.class);

                        MemberData member = new MemberData(usersId, user.getNickname(), user.getAvatar(),
                                Integer.parseInt(user.getSex()), Integer.parseInt(user.getCharmLevel()), Integer.parseInt(user.getVip()));
                        member.setIntimacy(PermissionHelper.toInt(message.getStringAttribute("intimacy")));
                        AccountManager.getInstance().addMember(member);
                    }

                } else {
                    return;
                }
            } else {
                AccountManager.getInstance().updateIntimacy(usersId, PermissionHelper.toInt(message.getStringAttribute("intimacy")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (message.getIntAttribute("update_sys_config", 0)==1){
            EventBus.getDefault().post(new SysConfigUpdatedEvent());
        }
        if(message.getIntAttribute("is_pub_message", 0) == 1){
            String key = MyApplication.getInstance().getUserInfo2().getUserId() + "showpubtab";

            if(!PreferenceUtils.getBoolean(key)){
                PreferenceUtils.putBoolean(key, true);
                EventBus.getDefault().post(new PubMessageEvent());
            }
        }
        if (message.getType() == EMMessage.Type.TXT) {
            try {

                String type = message.getStringAttribute("message_type");
                EMTextMessageBody body;
                switch (type) {
                    case "ETM_CommunityCertificationSuccess":
                        UserData userData = MyApplication.getInstance().getUserData();
                        userData.getFaceData().setStatus(2);
                        userData.getUserInfo().setIsCommunityCertification(1);
                        MyApplication.getInstance().setUserData(userData);
                        //发送认证成功信息
                        EventBus.getDefault().post(new CertificationResultEvent(true, null));
                        break;
                    case "ETM_CommunityCertificationFail":
                        UserData uncertifiedUserData = MyApplication.getInstance().getUserData();
                        uncertifiedUserData.getFaceData().setStatus(3);
                        uncertifiedUserData.getUserInfo().setIsCommunityCertification(0);
                        MyApplication.getInstance().setUserData(uncertifiedUserData);
                        //发送认证失败信息
                        body = (EMTextMessageBody) message.getBody();
                        PreferenceUtils.putString(MyApplication.getInstance().getUserInfo2().getUserId() + "face_reason", body.getMessage());
                        EventBus.getDefault().post(new CertificationResultEvent(false, body.getMessage()));
                        break;
                    case "ETM_VoiceIntroFail":
                        UserData voiceIntroFailedUserData = MyApplication.getInstance().getUserData();
                        voiceIntroFailedUserData.getUserInfo().setIsAvmi(0);
                        voiceIntroFailedUserData.getUserInfo().setIsVoiceMatchOpen(0);
                        MyApplication.getInstance().setUserData(voiceIntroFailedUserData);
                        //发送失败信息
                        body = (EMTextMessageBody) message.getBody();
                        EventBus.getDefault().post(new VoiceCheckResultEvent(false, body.getMessage()));
                        break;
                    case "ETM_VoiceCheckSuccess":
                        UserData voiceCheckedUserData = MyApplication.getInstance().getUserData();
                        voiceCheckedUserData.getSkillCheck().setSkillCheckStatus(3);
                        voiceCheckedUserData.getUserInfo().setIsVoiceOpen(1);
                        voiceCheckedUserData.getUserInfo().setIsAvmi(1);
                        voiceCheckedUserData.getUserInfo().setIsVoiceMatchOpen(1);
                        MyApplication.getInstance().setUserData(voiceCheckedUserData);
                        //发送认证成功信息
                        EventBus.getDefault().post(new PayResultEvent("ACTION_PAY_RESULT_BROADCAST_SUCCESS"));
                        break;
                    case "ETM_VoiceCheckFail":
                        UserData voiceCheckFailedUserData = MyApplication.getInstance().getUserData();
                        voiceCheckFailedUserData.getSkillCheck().setSkillCheckStatus(1);
                        voiceCheckFailedUserData.getUserInfo().setIsVoiceOpen(0);
                        MyApplication.getInstance().setUserData(voiceCheckFailedUserData);
                        //发送认证失败信息
                        body = (EMTextMessageBody) message.getBody();
                        PreferenceUtils.putString(MyApplication.getInstance().getUserInfo2().getUserId() + "voice_reason", body.getMessage());
                        EventBus.getDefault().post(new VoiceCheckResultEvent(false, body.getMessage()));
                        break;
                    case "ETM_SingerApplySuccess":
                    case "ETM_SingerApplyDeny":
                    case "ETM_SingerUpdateSongDeny":
                        EventBus.getDefault().post(new SingerEvent());
                        break;
                    case "ETM_BeautyCertificationSuccess":
                        UserData beautyUserData = MyApplication.getInstance().getUserData();
                        if (beautyUserData.getIsSucBeauty() == 0) {
                            beautyUserData.setIsSucBeauty(1);
                            MyApplication.getInstance().setUserData(beautyUserData);
                        }
                        break;
                    case "ETM_RedPacketAccost":
                        try {
                            String content = message.getStringAttribute("content");
                            Gson gson = new Gson();
                            EaseBackData data = gson.fromJson(content, EaseBackData.class);

                            MyApplication.getInstance().addRedPacketAccost(data);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "ETM_ChatAwardOfTwentyFive":
                        try {
                            String content = message.getStringAttribute("content");
                            Gson gson = new Gson();
                            EaseBackData data = gson.fromJson(content, EaseBackData.class);

                            if (data.getUserId() != null && data.getNickname() != null) {
                                VersionData versionData = MyApplication.getInstance().getVersionData();
                                int number = 21;
                                String diamond = "60";
                                if (versionData != null) {
                                    number = Integer.parseInt(versionData.getRegisterGivingTalkCardCount()) + 1;
                                    diamond = versionData.getChatAwardDiamond();
                                }
                                String to = "co.user." + data.getUserId();
                                String msg = String.format("恭喜您是首位和%s聊满%s条，获得%s钻石奖励", data.getNickname(), number, diamond);
                                ImMessageSender.sendText(to, msg);
                            }

                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        EMConversation awardConversation = EMClient.getInstance().chatManager().getConversation(message.getFrom());
                        awardConversation.removeMessage(message.getMsgId());
                        break;
                    case "ETM_MatchChatOrder":
                    case "ETM_GetVoiceMatch":
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getFrom());
                        conversation.removeMessage(message.getMsgId());
                        break;
                    case "apply_notification":
                        int applyUnreadCount = PreferenceUtils.getInt("ApplyUnreadCount");
                        PreferenceUtils.putInt("ApplyUnreadCount", applyUnreadCount + 1);
                        EMConversation conversation_apply = EMClient.getInstance().chatManager().getConversation(message.getFrom());
                        conversation_apply.removeMessage(message.getMsgId());//删除消息
                        break;
                    case "party_notification":
                        int partyUnreadCount = PreferenceUtils.getInt("PartyUnreadCount");
                        PreferenceUtils.putInt("PartyUnreadCount", partyUnreadCount + 1);
                        EMConversation conversation_party = EMClient.getInstance().chatManager().getConversation(message.getFrom());
                        conversation_party.removeMessage(message.getMsgId());//删除消息
                        break;
                    case "talk_relation_attention":
                        try{
                            String userInfo = message.getStringAttribute("message_userinfo");
                            Gson gson = new Gson();
                            EaseUser userT = gson.fromJson(userInfo, EaseUser.class);
                            UserInfo userInfoT = MyApplication.getInstance().getUserInfo2();
                            if(userInfoT.getSex() == 2){
                                EMConversation conversationT = EMClient.getInstance().chatManager().getConversation(message.getFrom());
                                message.setAttribute("is_man_vip_up", Integer.parseInt(userT.getVip()) >= userInfoT.getCharmValue());
                                conversationT.updateMessage(message);
                            }

                            String attentionType = message.getStringAttribute("attention_type");
                            if("type_chat".equals(attentionType)){
                                EventBus.getDefault().post(new AttentionEvent(userT.getUserId().replace("co.user.","")));
                            }
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        break;

                    case "interactive_notification":
                    case "ETM_DynamicBeLiked":
                        int interactUnreadCount = PreferenceUtils.getInt("InteractUnreadCount");
                        PreferenceUtils.putInt("InteractUnreadCount", interactUnreadCount + 1);
                        EMConversation conversation_interact = EMClient.getInstance().chatManager().getConversation(message.getFrom());
                        conversation_interact.removeMessage(message.getMsgId());//删除消息
                        break;
                    case "text":
                        try {
                            String content = message.getStringAttribute("chat_order_content");
                            long chatOrderTime = message.getMsgTime() - 500;
                            ImMessageSender.sendOrderMessage(message.getFrom(), content, chatOrderTime);
                            EventBus.getDefault().post(new ChatOrderEvent(message.getFrom()));
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        try {
                            String pubOrderContent = message.getStringAttribute("pub_order_content");
                            long pubOrderTime = message.getMsgTime() - 500;
                            ImMessageSender.sendOrderMessage(message.getFrom(), pubOrderContent, pubOrderTime);
                            EventBus.getDefault().post(new PubOrderEvent(message.getFrom()));
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        try {
                            String voiceOrderContent = message.getStringAttribute("voice_order_content");
                            long voiceOrderTime = message.getMsgTime() - 500;
                            ImMessageSender.sendOrderMessage(message.getFrom(), voiceOrderContent, voiceOrderTime);
                            EventBus.getDefault().post(new VoiceOrderEvent(message.getFrom()));
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "ETM_SendSummonOrder":
                        EMConversation summonConversation = EMClient.getInstance().chatManager().getConversation(message.getFrom());
                        summonConversation.removeMessage(message.getMsgId());
                        PreferenceUtils.putInt("OrderUnreadCount", 1);

                        break;
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }else if(message.getType() == EMMessage.Type.VOICE){
            try {
                String content = message.getStringAttribute("chat_order_content");
                long chatOrderTime = message.getMsgTime() - 500;
                ImMessageSender.sendOrderMessage(message.getFrom(), content, chatOrderTime);
                EventBus.getDefault().post(new ChatOrderEvent(message.getFrom()));
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            try {
                String pubOrderContent = message.getStringAttribute("pub_order_content");
                long pubOrderTime = message.getMsgTime() - 500;
                ImMessageSender.sendOrderMessage(message.getFrom(), pubOrderContent, pubOrderTime);
                EventBus.getDefault().post(new PubOrderEvent(message.getFrom()));
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            try {
                String voiceOrderContent = message.getStringAttribute("voice_order_content");
                long voiceOrderTime = message.getMsgTime() - 500;
                ImMessageSender.sendOrderMessage(message.getFrom(), voiceOrderContent, voiceOrderTime);
                EventBus.getDefault().post(new VoiceOrderEvent(message.getFrom()));
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }

    }

    private void registerMessageListener() {
        messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EMLog.d(TAG, "onMessageReceived id : " + message.getMsgId());
                    handleMessage(message);
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EMLog.d(TAG, "receive command message");
                    //get message body
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                    cmdMsgBody.action(); //action, corresponding to the action field in the CMD message
                    //get ext attributes
                    try {
                        String type = message.getStringAttribute("message_type");
                        if("remove_friend".equals(type)){
                            EMMessage messageTips = EMMessage.createTxtSendMessage("tips:对方已解除关系，消息记录将于72小时后清空", message.getFrom());
                            messageTips.setAttribute("message_type", "notice_message");
                            messageTips.setAttribute("notice_type", "other");
                            messageTips.setAttribute("message_content", "tips:对方已解除关系，消息记录将于72小时后清空");
                            ImMessageSender.sendTipMessage(messageTips, "tips:对方已解除关系，消息记录将于72小时后清空");
                            ImMessageSender.sendMessage(messageTips);
                        }else if("ETM_rechargeSuccess".equals(type)){//支付成功
                            EventBus.getDefault().post(new PayResultEvent("ACTION_PAY_RESULT_BROADCAST_SUCCESS"));
                        }else if("userinfo_update".equals(type)){
                            EventBus.getDefault().post(new UserInfoChangedEvent());
                        }else if("remove_pm_record".equals(type)) {
                            EMClient.getInstance().chatManager().deleteConversation(message.getFrom(), true);
                            AccountManager.getInstance().removeMember(message.getFrom().replace("co.user.", ""));
                            AccountManager.getInstance().removeConversation(message.getFrom());
                        }else if("pub_open_invite".equals(type)) {
                            String price = message.getStringAttribute("gift_price");
                            String cover = message.getStringAttribute("gift_image");
                            String title = message.getStringAttribute("gift_name");
                            String fromNikeName = message.getStringAttribute("user_nickname");
                            String fromAvatar = message.getStringAttribute("user_avatar");
                            int orderStatus = 1;
                            int identity = MyApplication.getInstance().getUserInfo2().getSex() == 1 ? 2 : 1;

                            ImMessageSender.sendPubInvite(title, cover, price, orderStatus, message.getFrom(), fromNikeName, fromAvatar, identity);

                            EventBus.getDefault().post(new PubInviteEvent());
                        }
                        else if("pub_open_accept".equals(type)) {
                            String toUserId = message.getFrom().replace("co.user.", "");

                            String pendingmsgId = AccountManager.getInstance().getPendingMsgId(toUserId);
                            EMMessage msg = EMClient.getInstance().chatManager().getMessage(pendingmsgId);

                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(msg.getTo());
                            msg.setAttribute("message_invite_status", 2);
                            conversation.updateMessage(msg);

                            long fromUserId = message.getLongAttribute("from_user_id", 0L);
                            String userId = String.valueOf(fromUserId);
                            ImMessageSender.sendPubAccept(message.getFrom(), userId);

                        }else if("pub_open_reject".equals(type)) {
                            String toUserId = message.getFrom().replace("co.user.", "");

                            String pendingmsgId = AccountManager.getInstance().getPendingMsgId(toUserId);
                            EMMessage msg = EMClient.getInstance().chatManager().getMessage(pendingmsgId);

                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(msg.getTo());
                            msg.setAttribute("message_invite_status", 3);
                            conversation.updateMessage(msg);
                        }else if("redpoint_update".equals(type)){
                            EventBus.getDefault().post(new RedPointEvent());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onGroupMessageRead(List<EMGroupReadAck> groupReadAcks) {
                for (EMGroupReadAck readAck : groupReadAcks) {
                    EaseDingMessageHelper.get().handleGroupReadAck(readAck);
                }
            }

        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * unregister message listener
     */
    private void unregisterMessageListener() {
        if (messageListener == null) {
            return;
        }
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        messageListener = null;
    }

    /**
     * get instance of EaseNotifier
     */
    public EaseNotifier getChatHelper() {
        return chatHelper;
    }

    public MessageFilter getMessageFilter() {
        return messageFilter;
    }

    /**
     * @param context the application context
     * @param options EMOptions, can be null
     * @return false means failed,
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (initialized) {
            return true;
        }


        unregisterMessageListener();

        appContext = context;

        if (!isMainProcess(context)) {
            return false;
        }

        if (options == null) {
            EMClient.getInstance().init(context, defaultOptions());
        } else {
            EMClient.getInstance().init(context, options);
        }

        initChatHelper();

        registerMessageListener();

        if (messageFilter == null) {
            messageFilter = new DefaultMessageFilter();
        }


        initialized = true;
        return true;
    }

    /**
     * the default EMOptions
     */
    protected EMOptions defaultOptions() {
        EMOptions options = new EMOptions();
        //set if accept the invitation automatically
        options.setAcceptInvitationAlways(false);
        //set if you need read ack
        options.setRequireAck(true);
        //set if you need delivery ack
        options.setRequireDeliveryAck(false);
        return options;
    }

    void initChatHelper() {
        chatHelper = new EaseNotifier(appContext);
    }

    public boolean isMainProcess(Context context) {
        try {
            int pid = android.os.Process.myPid();
            String processAppName = null;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();


            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if (info.pid == pid) {
                    processAppName = info.processName;
                    break;
                }
            }


            if (context.getApplicationInfo().packageName.equals(processAppName)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected class DefaultMessageFilter implements MessageFilter {

        @Override
        public boolean acceptMessage(EMMessage message) {
            return true;
        }

        @Override
        public boolean allowSound(EMMessage message) {
            return true;
        }

        @Override
        public boolean allowNotification(EMMessage message) {
            return true;
        }
    }

    public interface MessageFilter {
        boolean acceptMessage(EMMessage message);

        boolean allowSound(EMMessage message);

        boolean allowNotification(EMMessage message);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void pushActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(0, activity);
        }
    }

    public interface ChatStateListener {

    }

    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
        this.avatarOptions = avatarOptions;
    }

    public void setListener(ChatStateListener listener) {
        this.listener = listener;
    }

    public void setMessageFilter(MessageFilter messageFilter) {
        this.messageFilter = messageFilter;
    }

}

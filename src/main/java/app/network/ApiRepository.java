/*
 * Adapts an ApiService into one method per server request and returns each service call's
 * Observable as is, with no mapping or error handling added. Methods fall into three groups: some
 * read the signed-in UserInfo from MyApplication when invoked and put its user id and token before
 * the caller's arguments, some take a user id and token from the caller, and the rest send only
 * the caller's values. registerUser and verifyMobile also collect client and device values from
 * helper classes. The only state is the service given to the constructor, so this class keeps
 * nothing between calls.
 */
package app.network;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.order.IncomeBean;
import com.norviza.clubprogram.entiy.AccostsListData;
import com.norviza.clubprogram.entiy.ActivityBean;
import com.norviza.clubprogram.entiy.AvatarFrameBean;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.BlinkBoxResultBean;
import com.norviza.clubprogram.entiy.FriendListData;
import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.IncomeConfigBean;
import com.norviza.clubprogram.entiy.MessageResultBean;
import com.norviza.clubprogram.entiy.MoneyValueBean;
import com.norviza.clubprogram.entiy.MySingerInfoBean;
import com.norviza.clubprogram.entiy.PubGiftResultBean;
import com.norviza.clubprogram.entiy.PubSkillResultBean;
import com.norviza.clubprogram.entiy.PubUserInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.entiy.RankResultBean;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.RefundResultBean;
import com.norviza.clubprogram.entiy.RefundSubmitBean;
import com.norviza.clubprogram.entiy.SimpleUserData;
import com.norviza.clubprogram.entiy.SingerInfoBean;
import com.norviza.clubprogram.entiy.SongDynamicBean;
import com.norviza.clubprogram.entiy.SongOrderDynamicData;
import com.norviza.clubprogram.entiy.SongOrderInBean;
import com.norviza.clubprogram.entiy.SongOrderOutBean;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.VoiceSearchUserBean;
import com.norviza.clubprogram.entiy.VoiceUserData;
import com.norviza.clubprogram.entiy.WeeklyRankResultBean;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.PublishDynamicData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.entiy.club.VideoData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.community.InteractData;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.face.FaceData;
import com.norviza.clubprogram.entiy.login.CheckData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserExtInfo;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.CashOutData;
import com.norviza.clubprogram.entiy.my.DiamondDetailListData;
import com.norviza.clubprogram.entiy.my.GiftListBean;
import com.norviza.clubprogram.entiy.my.IdCardBean;
import com.norviza.clubprogram.entiy.my.InviteSummaryData;
import com.norviza.clubprogram.entiy.my.InviteSummaryItemBean;
import com.norviza.clubprogram.entiy.my.LabelData;
import com.norviza.clubprogram.entiy.my.MyIncomeBean;
import com.norviza.clubprogram.entiy.my.ReportTemlateData;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;
import com.norviza.clubprogram.entiy.my.WithdrawData;
import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeSummaryBean;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.VoiceOrderData;

import api.ApiService;

import io.reactivex.Observable;

import java.util.List;

import app.net.ClientHelper;
import app.net.DeviceUtils;
import app.net.PermissionHelper;

public class ApiRepository {

    /**
     * Set once by the constructor and never reassigned in this class, so every request goes
     * through the same service instance.
     */
    private ApiService api;

    public ApiRepository(ApiService api) {
        // No null check is made; a null service only shows up as a NullPointerException when the
        // first request method runs.
        this.api = api;
    }

    public Observable<BaseData<ChatOrderBean>> getOngoingChatOrder(int type) {
        // The stored user is read when this method is invoked, not when the returned Observable is
        // subscribed, so the id and token sent are the ones held at that moment. If getUserInfo2
        // returns null, getUserId throws NullPointerException before any request is built; the
        // same holds for every method here that reads the stored user.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getOngoingChatOrder(userInfo.getUserId(), userInfo.getToken(), type);
    }

    public Observable<BaseData<String>> getFace(String mobile, String faceUrl) {
        // Reads no stored user, so it does not depend on one; both strings are forwarded without
        // checks.
        return api.getFace(mobile, faceUrl);
    }

    /**
     * The mobile and invite code come from the caller; no stored user is read.
     */
    public Observable<BaseData<CheckData>> verifyInviteCode(String mobile, String inviteCode) {
        return api.verifyInviteCode(mobile, inviteCode);
    }

    public Observable<BaseData> updateUser(String userId, String token, UpdateUserInfoReqBean req) {
        // Spreads 24 fields of req into positional arguments after the caller's userId and token,
        // so each field's position alone decides which service parameter it fills; swapping two
        // fields of the same type would still compile and send each value in the other's place. A
        // null req throws NullPointerException at the first read, req.avatar.
        return api.updateUser(userId, token, req.avatar, req.sign, req.age, req.nickname, req.clubTagIds, req.musicTagIds,
                req.height, req.weight, req.measurement, req.isHidePush, req.isHidePosition, req.isHideOnline,
                req.isHideIdentity, req.profession, req.isHideBeauty, req.isOrder, req.isAvi, req.inputCityCode,
                req.voicePrice, req.voiceIntroduce, req.selfTagIds, req.interestTagIds, req.isAvmi, req.profileCover);
    }

    public Observable<BaseData<String>> checkCensor(String url) {
        UserInfo e = MyApplication.getInstance().getUserInfo2();
        // A constant 0 always follows url, so callers cannot choose that last argument.
        return api.checkCensor(e.getUserId(), e.getToken(), url, 0);
    }

    /**
     * Uses the caller's target user id and song name and reads nothing from MyApplication, so it
     * does not depend on a stored user.
     */
    public Observable<BaseData<MoneyValueBean>> pubSongOrder(long targetUserId, String songName) {
        return api.pubSongOrder(targetUserId, songName);
    }

    public Observable<BaseData<String>> getVerificationCode(String mobile, int type) {
        // Reads no stored user; mobile and type go through unchanged, while verifyCode later sends
        // type before the code.
        return api.getVerificationCode(mobile, type);
    }

    /**
     * All five values come from the caller, with the photo passed last after the content.
     */
    public Observable<BaseData<SongOrderGrabData>> pubSongOrderComment(long songOrderId, long targetCommentId, int contentType, String content, String photo) {
        return api.pubSongOrderComment(songOrderId, targetCommentId, contentType, content, photo);
    }

    public Observable<BaseData<List<CommentData>>> getComments(String dynamicId, int page) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // page is forwarded as given, with no check for zero or negative values.
        return api.getComments(userInfo.getUserId(), userInfo.getToken(), dynamicId, page);
    }

    public Observable<BaseData> like(int type, String dynamicId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Stored credentials, then type, then the target id: likeRedPacket and likeTaskSubmit use
        // the same layout with their own id.
        return api.like(userInfo.getUserId(), userInfo.getToken(), type, dynamicId);
    }

    public Observable<BaseData<DynamicData>> getDynamic(String dynamicId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getDynamic(userInfo.getUserId(), userInfo.getToken(), dynamicId);
    }

    public Observable<BaseData<List<QuickAccostResultBean>>> accostQuickly(int contentType, String content, String photo) {
        // Takes contentType, content, photo in that order, while replyChat takes content before
        // contentType and createComment puts photo before contentType, so arguments copied between
        // these calls must be reordered.
        return api.accostQuickly(contentType, content, photo);
    }

    public Observable<BaseData<List<DynamicData>>> getRecommendDynamics(String dynamicId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Like getFriendDynamics, it sends stored credentials and a dynamicId that is forwarded
        // unchecked, even if null or empty; only the service method differs.
        return api.getRecommendDynamics(userInfo.getUserId(), userInfo.getToken(), dynamicId);
    }

    public Observable<BaseData> deleteSongOrderComment(long commentId) {
        // Takes a long id and no credentials, whereas deleteComment takes a String id and adds the
        // stored user, so the two ids are not interchangeable.
        return api.deleteSongOrderComment(commentId);
    }

    public Observable<BaseData<List<DynamicData>>> getFriendDynamics(String dynamicId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getFriendDynamics(userInfo.getUserId(), userInfo.getToken(), dynamicId);
    }

    public Observable<BaseData<RankResultBean>> getRankByType(int type) {
        // The weekly ranking uses its own method, getWeeklyRankByType, with the same int argument.
        return api.getRankByType(type);
    }

    public Observable<BaseData<FaceData>> getBeauty(String userId, String token) {
        // Credentials come from the caller rather than MyApplication, so this works with whatever
        // id and token the caller holds.
        return api.getBeauty(userId, token);
    }

    public Observable<BaseData<RechargeData>> createOrder(String userId, String token, String payTemplateId, String payType) {
        // payTemplateId and payType are both Strings and go in that order after the credentials;
        // passing them swapped would still compile.
        return api.createOrder(userId, token, payTemplateId, payType);
    }

    public Observable<BaseData<FriendListData>> getFriendList() {
        return api.getFriendList();
    }

    public Observable<BaseData<MoneyValueBean>> rejectSongOrder(long songOrderId) {
        // Takes only the order id, while acceptSongOrder also sends a song recording; both return
        // a MoneyValueBean.
        return api.rejectSongOrder(songOrderId);
    }

    public Observable<BaseData<List<ChatOrderBean>>> getChatOrders() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Sends only the stored id and token, with no page argument, unlike getDynamicDetails.
        return api.getChatOrders(userInfo.getUserId(), userInfo.getToken());
    }

    /**
     * No stored credentials are added; the long and the name go through unchanged.
     */
    public Observable<BaseData> pubRemark(long targetUserId, String name) {
        return api.pubRemark(targetUserId, name);
    }

    public Observable<BaseData<List<HomeLayoutBean>>> getHomeLayout() {
        return api.getHomeLayout();
    }

    /**
     * All eight values come from the caller, and no stored user is read. type is an int here
     * and is passed without conversion.
     */
    public Observable<BaseData> submitReport(String userId, String token, String targetUserId, int reportTemplateId, String photo, String remark, String targetId, int type) {
        return api.submitReport(userId, token, targetUserId, reportTemplateId, photo, remark, targetId, type);
    }

    public Observable<BaseData<List<DynamicData>>> getTopDynamics() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Same credentials-only shape as getChatOrders, returning a list of DynamicData.
        return api.getTopDynamics(userInfo.getUserId(), userInfo.getToken());
    }

    public Observable<BaseData<RedPointBean>> resetRedPoint(String type) {
        // type is a String here; getRedPoints takes no arguments, and neither call adds stored
        // credentials.
        return api.resetRedPoint(type);
    }

    public Observable<BaseData<IncomeBean>> getTodayIncome() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Reads the stored user, while getIncomeSummary sends only an int type and no credentials.
        return api.getTodayIncome(userInfo.getUserId(), userInfo.getToken());
    }

    /**
     * Uses a different service method from getSelfTags.
     */
    public Observable<BaseData<List<LabelData>>> getInterestTags() {
        return api.getInterestTags();
    }

    public Observable<BaseData<List<IncomeConfigBean>>> getIncomePercents() {
        return api.getIncomePercents();
    }

    public Observable<BaseData> verifyCode(int type, String vercode) {
        // Sends type before vercode and no mobile, unlike getVerificationCode, which takes mobile
        // first.
        return api.verifyCode(type, vercode);
    }

    public Observable<BaseData<List<InteractData>>> getDynamicDetails(int page) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // page follows the stored credentials unchecked.
        return api.getDynamicDetails(userInfo.getUserId(), userInfo.getToken(), page);
    }

    public Observable<BaseData<GiftSendData>> sendGift(String targetId, int giftTemplateId, int count, int targetType, String easemobContent, int sourceType) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // The stored id and token lead, followed by the caller's six values in their original
        // order. targetId is a String here, whereas pubGiftTemplate takes a long targetId plus a
        // chatOrderId and reads no stored user.
        return api.sendGift(userInfo.getUserId(), userInfo.getToken(), targetId, giftTemplateId, count, targetType, easemobContent, sourceType);
    }

    public Observable<BaseData<List<InviteSummaryItemBean>>> searchInvites(String search) {
        // search is forwarded as given; an empty or null string is not filtered out here.
        return api.searchInvites(search);
    }

    public Observable<BaseData<MessageResultBean>> pmAndEasemob(String targetUserId, String content, String cardId, String easemobContent, int sourceType) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // After the credentials the order is content, cardId, easemobContent; pubPmAndEasemob puts
        // easemobContent before cardId, and because both are Strings a mix-up between the two
        // compiles silently.
        return api.pmAndEasemob(userInfo.getUserId(), userInfo.getToken(), targetUserId, content, cardId, easemobContent, sourceType);
    }

    public Observable<BaseData<InviteSummaryData>> getInviteSummary(int type, int page) {
        // type then page, both forwarded without bounds checks.
        return api.getInviteSummary(type, page);
    }

    public Observable<BaseData<PubGiftResultBean>> pubGiftTemplate(long targetId, int giftTemplateId, int count, String easemobContent, long chatOrderId) {
        return api.pubGiftTemplate(targetId, giftTemplateId, count, easemobContent, chatOrderId);
    }

    /**
     * Uses a different service method from getMyAvatarFrames; the two are not interchangeable.
     */
    public Observable<BaseData<List<AvatarFrameBean>>> getAvatarFrameStore() {
        return api.getAvatarFrameStore();
    }

    public Observable<BaseData> quitPub(long targetUserId) {
        // Only the long target id is sent; no stored user is read.
        return api.quitPub(targetUserId);
    }

    public Observable<BaseData<MyIncomeBean>> getIncomeSummary(int type) {
        return api.getIncomeSummary(type);
    }

    public Observable<BaseData<Integer>> pubPmAndEasemob(long targetUserId, String content, String easemobContent, String cardId, long chatOrderId) {
        // Returns an Integer wrapped in BaseData rather than a bean, and takes no stored
        // credentials, unlike pmAndEasemob.
        return api.pubPmAndEasemob(targetUserId, content, easemobContent, cardId, chatOrderId);
    }

    public Observable<BaseData<PubUserInfoBean>> getPubInfo(long targetUserId, long chatOrderId) {
        // Both ids are longs passed in the order target user then chat order; a swap would
        // compile.
        return api.getPubInfo(targetUserId, chatOrderId);
    }

    /**
     * The target user id and chat order id are longs; they are forwarded without range checks.
     */
    public Observable<BaseData<PubSkillResultBean>> pubSkillTemplate(int skillTemplateId, long targetUserId, String easemobContent, long chatOrderId) {
        return api.pubSkillTemplate(skillTemplateId, targetUserId, easemobContent, chatOrderId);
    }

    public Observable<BaseData<VideoData>> getTaskVideo(String taskSubmitId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Same shape as getPunishmentVideo: stored credentials plus one String id, each through
        // its own service method.
        return api.getTaskVideo(userInfo.getUserId(), userInfo.getToken(), taskSubmitId);
    }

    public Observable<BaseData<MessageResultBean>> sendSkillTemplate(String targetUserId, String skillTemplateId, String easemobContent, int sourceType) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // skillTemplateId is a String here but an int in pubSkillTemplate, and only this method
        // adds the stored user.
        return api.sendSkillTemplate(userInfo.getUserId(), userInfo.getToken(), targetUserId, skillTemplateId, easemobContent, sourceType);
    }

    public Observable<BaseData<QuickAccostInfoBean>> getQuickAccostInfo() {
        return api.getQuickAccostInfo();
    }

    public Observable<BaseData> publishRedPacketDynamic(String redpacketAssignId, String dynamicType) {
        // Both ids are Strings, including dynamicType, and follow the stored credentials
        // unchanged.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.publishRedPacketDynamic(userInfo.getUserId(), userInfo.getToken(), redpacketAssignId, dynamicType);
    }

    public Observable<BaseData<RechargeSummaryBean>> getRechargeSummary() {
        return api.getRechargeSummary();
    }

    public Observable<BaseData> setRemark(String targetUserId, String name) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Takes a String target id and adds the stored user, while pubRemark takes a long and adds
        // no credentials.
        return api.setRemark(userInfo.getUserId(), userInfo.getToken(), targetUserId, name);
    }

    public Observable<BaseData<List<String>>> getRecommendPhotos() {
        return api.getRecommendPhotos();
    }

    /**
     * The caller's values are joined by four values read when this method runs: the client id, the
     * source, device info from the application context and system info. The client id and source
     * go between beautyVideo and inviteCode, and system info goes last. Moving any of them shifts
     * every later argument into the wrong slot.
     */
    public Observable<BaseData<UserData>> registerUser(String mobile, String vercode, String nickname, String avatar, String sex, String beautyVideo, String inviteCode, String imei, String oaid) {
        // Each helper runs on every call, so the client id, source and device info reflect the
        // moment of registration; nothing is cached here.
        String s = ClientHelper.getClientId();
        String source = PermissionHelper.getSource();
        String ver = DeviceUtils.getDeviceInfo(MyApplication.getInstance().getApplicationContext());
        // imei and oaid come from the caller, not from DeviceUtils, and sit after inviteCode.
        return api.registerUser(mobile, vercode, nickname, avatar, sex, beautyVideo, s, source, ver, inviteCode, imei, oaid, DeviceUtils.getSystemInfo());
    }

    public Observable<BaseData<List<RedPointBean>>> getRedPoints() {
        return api.getRedPoints();
    }

    public Observable<BaseData> submitUnderageRefundStep1(RefundSubmitBean request) {
        // Step 1 and step 2 take the same RefundSubmitBean type but call separate service methods;
        // nothing here checks that step 1 ran before step 2.
        return api.submitUnderageRefundStep1(request);
    }

    public Observable<BaseData> updateSongList(String songList) {
        return api.updateSongList(songList);
    }

    public Observable<BaseData<RefundResultBean>> getRefundResult() {
        // Takes no arguments or stored credentials; the outcome comes back as a RefundResultBean.
        return api.getRefundResult();
    }

    public Observable<BaseData> submitUnderageRefundStep2(RefundSubmitBean request) {
        return api.submitUnderageRefundStep2(request);
    }

    public Observable<BaseData<MoneyValueBean>> acceptSongOrder(long songOrderId, String songRecording) {
        // songRecording is sent with the id in a single request; rejectSongOrder sends only the
        // id.
        return api.acceptSongOrder(songOrderId, songRecording);
    }

    public Observable<BaseData<List<ReportTemlateData>>> getReportTemplates() {
        return api.getReportTemplates();
    }

    public Observable<BaseData> likeRedPacket(int type, String redpacketAssignId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Layout matches like: stored credentials, type, then the red packet id.
        return api.likeRedPacket(userInfo.getUserId(), userInfo.getToken(), type, redpacketAssignId);
    }

    /**
     * Takes only the mobile and face URL; no client id or device info is attached, unlike
     * verifyMobile.
     */
    public Observable<BaseData<UserData>> bindFace(String mobile, String faceUrl) {
        return api.bindFace(mobile, faceUrl);
    }

    public Observable<BaseData<MySingerInfoBean>> getSingerInfo() {
        return api.getSingerInfo();
    }

    public Observable<BaseData> updateDynamic(String dynamicId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.updateDynamic(userInfo.getUserId(), userInfo.getToken(), dynamicId);
    }

    public Observable<BaseData> applySinger(String songName, String songRecording, String songList) {
        // Sends all three song fields in one request; updateSongRecording and updateSongList send
        // subsets through their own service methods.
        return api.applySinger(songName, songRecording, songList);
    }

    public Observable<BaseData<List<SingerInfoBean>>> getSingerList(int page) {
        return api.getSingerList(page);
    }

    public Observable<BaseData> submitSkillCheck(String videoUrl) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // videoUrl is forwarded after the stored credentials without checks.
        return api.submitSkillCheck(userInfo.getUserId(), userInfo.getToken(), videoUrl);
    }

    public Observable<BaseData> buyAvatarFrame(int avatarFrameId) {
        // Takes the same int id as useAvatarFrame and sendAvatarFrame; nothing here chains a
        // purchase into a use.
        return api.buyAvatarFrame(avatarFrameId);
    }

    public Observable<BaseData<List<SongOrderCommentData>>> getSongOrderComments(long songOrderId, int page) {
        return api.getSongOrderComments(songOrderId, page);
    }

    public Observable<BaseData> useAvatarFrame(int avatarFrameId) {
        return api.useAvatarFrame(avatarFrameId);
    }

    public Observable<BaseData<ChatOrderBean>> ignoreChatOrder(String chatOrderId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Adds the stored user and returns a ChatOrderBean, while acceptChatOrder sends only the
        // order id and returns a plain BaseData.
        return api.ignoreChatOrder(userInfo.getUserId(), userInfo.getToken(), chatOrderId);
    }

    public Observable<BaseData<SongOrderDynamicData>> getSongOrderDetail(long songOrderId) {
        return api.getSongOrderDetail(songOrderId);
    }

    public Observable<BaseData> finishVoice(String orderNum) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // orderNum is a String and goes after the stored credentials.
        return api.finishVoice(userInfo.getUserId(), userInfo.getToken(), orderNum);
    }

    public Observable<BaseData> replyChat(String chatOrderId, String content, int contentType, String photo, String easemobContent) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        // After the credentials the order is chatOrderId, content, contentType, photo,
        // easemobContent.
        return api.replyChat(info.getUserId(), info.getToken(), chatOrderId, content, contentType, photo, easemobContent);
    }

    public Observable<BaseData<List<SongOrderInBean>>> getReceivedSongOrders(int status, int page) {
        // status and page are passed in that order; getPubedSongOrders takes the same pair but
        // returns SongOrderOutBean items.
        return api.getReceivedSongOrders(status, page);
    }

    public Observable<BaseData> updateSongRecording(String songName, String songRecording) {
        return api.updateSongRecording(songName, songRecording);
    }

    public Observable<BaseData<ChatOrderBean>> createChatOrder(String chatTypeId, String chatTopicId, String chatTopicName, String cardId, int type) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Stored credentials, then four Strings and the int type; the four Strings keep their
        // positions, so mixing up chatTypeId and chatTopicId would compile.
        return api.createChatOrder(userInfo.getUserId(), userInfo.getToken(), chatTypeId, chatTopicId, chatTopicName, cardId, type);
    }

    public Observable<BaseData<List<SongOrderOutBean>>> getPubedSongOrders(int status, int page) {
        return api.getPubedSongOrders(status, page);
    }

    public Observable<BaseData> acceptChatOrder(String chatOrderId) {
        return api.acceptChatOrder(chatOrderId);
    }

    public Observable<BaseData<IdCardBean>> submitIdCard(String cardNo, String realName) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // cardNo precedes realName; both are Strings, so the compiler does not catch a swapped
        // order.
        return api.submitIdCard(userInfo.getUserId(), userInfo.getToken(), cardNo, realName);
    }

    public Observable<BaseData<List<SongDynamicBean>>> getSongOrderPlaza(long songOrderId) {
        return api.getSongOrderPlaza(songOrderId);
    }

    public Observable<BaseData> updateIsSongOrder(int isSongOrder) {
        // The int flag goes through as given; no range is enforced here.
        return api.updateIsSongOrder(isSongOrder);
    }

    public Observable<BaseData> reportClientEvent(String eventType, String eventParam) {
        // Both event values are Strings, and no stored user is read.
        return api.reportClientEvent(eventType, eventParam);
    }

    public Observable<BaseData<VideoData>> getPunishmentVideo(String redpacketAssignId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getPunishmentVideo(userInfo.getUserId(), userInfo.getToken(), redpacketAssignId);
    }

    public Observable<BaseData> deleteTalk(String targetUserId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Only sends the request with the stored user and target id; no local conversation state
        // is touched here.
        return api.deleteTalk(userInfo.getUserId(), userInfo.getToken(), targetUserId);
    }

    public Observable<BaseData<GrabData>> createComment(String targetId, int type, String content, String photo, int contentType, String easemobContent) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // After the credentials the order is targetId, type, content, photo, contentType,
        // easemobContent; photo comes before contentType here, unlike replyChat.
        return api.createComment(userInfo.getUserId(), userInfo.getToken(), targetId, type, content, photo, contentType, easemobContent);
    }

    /**
     * Sends the same stored user id and token as getBasicInfo below, but calls a different
     * ApiService method.
     */
    public Observable<BaseData<UserInfo>> getUserAsset() {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.getUserAsset(info.getUserId(), info.getToken());
    }

    public Observable<BaseData> activeEvent(String imei, String oaid, String deviceId, String model, String sourceFor, String ua) {
        // All six values come from the caller; unlike registerUser, nothing is read from
        // DeviceUtils or ClientHelper here.
        return api.activeEvent(imei, oaid, deviceId, model, sourceFor, ua);
    }

    /**
     * The client id and device info are appended after the vercode. getUserDetail below sends
     * only what its caller passes.
     */
    public Observable<BaseData<UserData>> verifyMobile(String mobile, String vercode) {
        String s = ClientHelper.getClientId();
        String ver = DeviceUtils.getDeviceInfo(MyApplication.getInstance().getApplicationContext());
        return api.verifyMobile(mobile, vercode, s, ver);
    }

    public Observable<BaseData<UserData>> getUserDetail(String userId, String token, String targetUserId) {
        return api.getUserDetail(userId, token, targetUserId);
    }

    public Observable<BaseData<String>> uploadBeauty(String userId, String token, String beautyVideo, String beautyCover) {
        // Credentials and both media strings come from the caller; the video precedes the cover.
        return api.uploadBeauty(userId, token, beautyVideo, beautyCover);
    }

    public Observable<BaseData> bindAlipay(String alipayAccount) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // The account string is forwarded unchecked after the stored credentials.
        return api.bindAlipay(userInfo.getUserId(), userInfo.getToken(), alipayAccount);
    }

    public Observable<BaseData<UserExtInfo>> getExtInfo() {
        return api.getExtInfo();
    }

    public Observable<BaseData> updateSongOrderPrice(int songOrderPrice) {
        // The price is an int passed unchanged; no range check is made.
        return api.updateSongOrderPrice(songOrderPrice);
    }

    public Observable<BaseData> deleteAccountWithVercode(String vercode) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        // vercode follows the stored user; no mobile is sent.
        return api.deleteAccountWithVercode(info.getUserId(), info.getToken(), vercode);
    }

    public Observable<BaseData<SimpleUserData>> getInviteUserByCode(String inviteCode) {
        // Reads no stored user, so only the invite code is sent.
        return api.getInviteUserByCode(inviteCode);
    }

    public Observable<BaseData> useLevelUpCard() {
        // No arguments and no stored credentials are sent.
        return api.useLevelUpCard();
    }

    public Observable<BaseData> deleteComment(String commentId) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.deleteComment(info.getUserId(), info.getToken(), commentId);
    }

    public Observable<BaseData<VersionData>> getVersion() {
        return api.getVersion();
    }

    public Observable<BaseData<UserInfo>> getBasicInfo() {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.getBasicInfo(info.getUserId(), info.getToken());
    }

    public Observable<BaseData> hideSongOrder(long songOrderId) {
        // Takes only the long order id.
        return api.hideSongOrder(songOrderId);
    }

    public Observable<BaseData<List<VoiceUserData>>> getVoicePlazaGirls(int page) {
        return api.getVoicePlazaGirls(page);
    }

    public Observable<BaseData> hotTaskSubmit(String taskSubmitId, String clubId) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        // Shares its layout with hotRedPacket: stored credentials, an id, then clubId.
        return api.hotTaskSubmit(info.getUserId(), info.getToken(), taskSubmitId, clubId);
    }

    public Observable<BaseData> deleteDynamic(String dynamicId) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.deleteDynamic(info.getUserId(), info.getToken(), dynamicId);
    }

    public Observable<BaseData<VoiceOrderData>> getVoiceInProcess() {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.getVoiceInProcess(info.getUserId(), info.getToken());
    }

    public Observable<BaseData> sendAvatarFrame(int avatarFrameId, String targetUserId) {
        return api.sendAvatarFrame(avatarFrameId, targetUserId);
    }

    public Observable<BaseData<List<DiamondDetailListData>>> getDiamondDetails(String userId, String token, int page) {
        // A fixed 20 is always sent after page, so callers cannot change that argument; the
        // credentials come from the caller.
        return api.getDiamondDetails(userId, token, page, 20);
    }

    public Observable<BaseData<List<WithdrawData>>> getWithdraws(int page) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        // page follows the stored credentials unchecked.
        return api.getWithdraws(info.getUserId(), info.getToken(), page);
    }

    public Observable<BaseData> withdrawV2(String withdrawDiamond) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        // Takes the amount as a String and reads the stored user, while withdraw takes an int
        // amount with the caller's credentials and returns CashOutData.
        return api.withdrawV2(info.getUserId(), info.getToken(), withdrawDiamond);
    }

    /**
     * All four values are strings, including topTimestamp, and are forwarded without parsing.
     */
    public Observable<BaseData<List<DynamicData>>> getDynamicsByTime(String userId, String token, String targetUserId, String topTimestamp) {
        return api.getDynamicsByTime(userId, token, targetUserId, topTimestamp);
    }

    public Observable<BaseData<GiftListBean>> getGiftDetailsMap(String targetUserId) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        // targetUserId is forwarded unchecked after the stored credentials.
        return api.getGiftDetailsMap(info.getUserId(), info.getToken(), targetUserId);
    }

    public Observable<BaseData<WeeklyRankResultBean>> getWeeklyRankByType(int type) {
        return api.getWeeklyRankByType(type);
    }

    public Observable<BaseData> hotRedPacket(String redpacketAssignId, String clubId) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.hotRedPacket(info.getUserId(), info.getToken(), redpacketAssignId, clubId);
    }

    public Observable<BaseData<List<GiftTemplateData>>> getGiftTemplates() {
        return api.getGiftTemplates();
    }

    public Observable<BaseData<CashOutData>> withdraw(String userId, String token, int withdrawDiamond) {
        return api.withdraw(userId, token, withdrawDiamond);
    }

    public Observable<BaseData<PublishDynamicData>> publishDynamic(String content, String photo, String topicId, String contentType, String cardId, int allowRecommend) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        // contentType is a String here, unlike the int contentType of createComment and replyChat,
        // and allowRecommend is an int.
        return api.publishDynamic(info.getUserId(), info.getToken(), content, photo, topicId, contentType, cardId, allowRecommend);
    }

    public Observable<BaseData> handleOpenInvite(long targetUserId, int type) {
        // Takes a long target id and an int type; sendOpenInvite sends only the id.
        return api.handleOpenInvite(targetUserId, type);
    }


    /**
     * Calls ApiService.deletePhoto, a different service method from the one withdrawV2 uses,
     * even though both send the same three values.
     */
    public Observable<BaseData> deletePhoto(String photoId) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.deletePhoto(info.getUserId(), info.getToken(), photoId);
    }

    public Observable<BaseData<AccostsListData>> getAccostsListByType(long timestamp, int type) {
        // timestamp is a long passed before type, without conversion.
        return api.getAccostsListByType(timestamp, type);
    }

    public Observable<BaseData<BlinkBoxResultBean>> openHeartBlinkBox() {
        return api.openHeartBlinkBox();
    }

    public Observable<BaseData<List<ActivityBean>>> getActivities() {
        return api.getActivities();
    }

    public Observable<BaseData<List<VoiceSearchUserBean>>> getHeartVoiceSearch() {
        return api.getHeartVoiceSearch();
    }

    public Observable<BaseData<List<AvatarFrameBean>>> getMyAvatarFrames() {
        return api.getMyAvatarFrames();
    }

    public Observable<BaseData> sendOpenInvite(long targetUserId) {
        return api.sendOpenInvite(targetUserId);
    }

    public Observable<BaseData<List<CardBean>>> getValidCards() {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        // Same credentials-only shape as getVipCards, which returns an untyped BaseData instead of
        // a list of CardBean.
        return api.getValidCards(info.getUserId(), info.getToken());
    }

    public Observable<BaseData<List<LabelData>>> getSelfTags() {
        return api.getSelfTags();
    }

    public Observable<BaseData> getVipCards() {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.getVipCards(info.getUserId(), info.getToken());
    }

    public Observable<BaseData> likeTaskSubmit(int type, String taskSubmitId) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        // Same layout as like and likeRedPacket: stored credentials, type, then the task submit
        // id.
        return api.likeTaskSubmit(info.getUserId(), info.getToken(), type, taskSubmitId);
    }
}

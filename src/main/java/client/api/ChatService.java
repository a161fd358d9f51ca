/*
 * Exposes a client-facing set of API calls as one-line methods, each of which hands its arguments,
 * in the order received, to the single ApiRepository captured at construction and returns that
 * repository's result object untouched. No method validates, transforms, caches or combines
 * anything, so every behaviour (request building, error handling, threading) lives in the
 * repository. The only shared state is the delegate reference, written once by the constructor and
 * read by every method, so the repository must be supplied before any call. Each wrapper has
 * the name of the repository method it reaches, which is also the name of the ApiService method
 * behind it.
 */
package client.api;

import app.network.ApiRepository;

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

import io.reactivex.Observable;

import java.util.List;

// Forwards every call unchanged to the wrapped ApiRepository.
public class ChatService {
    /**
     * Set only in the constructor and never reassigned here, so all calls on one instance go
     * through the same repository.
     */
    private ApiRepository delegate;

    /**
     * There is no null check; passing null makes every later method throw a NullPointerException
     * at its first use of delegate rather than here.
     */
    public ChatService(ApiRepository repo){
        this.delegate = repo;
    }

    /**
     * The type is passed through with no bounds check, so zero or negative values go to the
     * repository as they are.
     */
    public Observable<BaseData<ChatOrderBean>> getOngoingChatOrder(int type) { return delegate.getOngoingChatOrder(type); }

    /**
     * Both strings go to getFace in the same order; since both are String, swapping them at a
     * call site still compiles but sends the wrong values.
     */
    public Observable<BaseData<String>> getFace(String mobile, String faceUrl) { return delegate.getFace(mobile, faceUrl); }

    public Observable<BaseData<CheckData>> verifyInviteCode(String mobile, String inviteCode) { return delegate.verifyInviteCode(mobile, inviteCode); }

    public Observable<BaseData> updateUser(String userId, String token, UpdateUserInfoReqBean req) { return delegate.updateUser(userId, token, req); }

    public Observable<BaseData<String>> checkCensor(String url) { return delegate.checkCensor(url); }

    public Observable<BaseData<MoneyValueBean>> pubSongOrder(long targetUserId, String songName) { return delegate.pubSongOrder(targetUserId, songName); }

    public Observable<BaseData<String>> getVerificationCode(String mobile, int type) { return delegate.getVerificationCode(mobile, type); }

    public Observable<BaseData<SongOrderGrabData>> pubSongOrderComment(long songOrderId, long targetCommentId, int contentType, String content, String photo) { return delegate.pubSongOrderComment(songOrderId, targetCommentId, contentType, content, photo); }

    public Observable<BaseData<List<CommentData>>> getComments(String dynamicId, int page) { return delegate.getComments(dynamicId, page); }

    public Observable<BaseData> like(int type, String dynamicId) { return delegate.like(type, dynamicId); }

    public Observable<BaseData<DynamicData>> getDynamic(String dynamicId) { return delegate.getDynamic(dynamicId); }

    public Observable<BaseData<List<QuickAccostResultBean>>> accostQuickly(int contentType, String content, String photo) { return delegate.accostQuickly(contentType, content, photo); }

    public Observable<BaseData<List<DynamicData>>> getRecommendDynamics(String dynamicId) { return delegate.getRecommendDynamics(dynamicId); }

    public Observable<BaseData> deleteSongOrderComment(long commentId) { return delegate.deleteSongOrderComment(commentId); }

    public Observable<BaseData<List<DynamicData>>> getFriendDynamics(String dynamicId) { return delegate.getFriendDynamics(dynamicId); }

    public Observable<BaseData<RankResultBean>> getRankByType(int type) { return delegate.getRankByType(type); }

    public Observable<BaseData<FaceData>> getBeauty(String userId, String token) { return delegate.getBeauty(userId, token); }

    public Observable<BaseData<RechargeData>> createOrder(String userId, String token, String payTemplateId, String payType) { return delegate.createOrder(userId, token, payTemplateId, payType); }

    public Observable<BaseData<FriendListData>> getFriendList() { return delegate.getFriendList(); }

    public Observable<BaseData<MoneyValueBean>> rejectSongOrder(long songOrderId) { return delegate.rejectSongOrder(songOrderId); }

    public Observable<BaseData<List<ChatOrderBean>>> getChatOrders() { return delegate.getChatOrders(); }

    public Observable<BaseData> pubRemark(long targetUserId, String name) { return delegate.pubRemark(targetUserId, name); }

    public Observable<BaseData<List<HomeLayoutBean>>> getHomeLayout() { return delegate.getHomeLayout(); }

    /**
     * Eight arguments go to submitReport in the same positions; reportTemplateId (fourth) and
     * type (eighth) are int while the rest are String, so a mixed-up string argument
     * compiles silently.
     */
    public Observable<BaseData> submitReport(String userId, String token, String targetUserId, int reportTemplateId, String photo, String remark, String targetId, int type) { return delegate.submitReport(userId, token, targetUserId, reportTemplateId, photo, remark, targetId, type); }

    public Observable<BaseData<List<DynamicData>>> getTopDynamics() { return delegate.getTopDynamics(); }

    public Observable<BaseData<RedPointBean>> resetRedPoint(String type) { return delegate.resetRedPoint(type); }

    public Observable<BaseData<IncomeBean>> getTodayIncome() { return delegate.getTodayIncome(); }

    public Observable<BaseData<List<LabelData>>> getInterestTags() { return delegate.getInterestTags(); }

    public Observable<BaseData<List<IncomeConfigBean>>> getIncomePercents() { return delegate.getIncomePercents(); }

    public Observable<BaseData> verifyCode(int type, String vercode) { return delegate.verifyCode(type, vercode); }

    public Observable<BaseData<List<InteractData>>> getDynamicDetails(int page) { return delegate.getDynamicDetails(page); }

    public Observable<BaseData<GiftSendData>> sendGift(String targetId, int giftTemplateId, int count, int targetType, String easemobContent, int sourceType) { return delegate.sendGift(targetId, giftTemplateId, count, targetType, easemobContent, sourceType); }

    public Observable<BaseData<List<InviteSummaryItemBean>>> searchInvites(String search) { return delegate.searchInvites(search); }

    public Observable<BaseData<MessageResultBean>> pmAndEasemob(String targetUserId, String content, String cardId, String easemobContent, int sourceType) { return delegate.pmAndEasemob(targetUserId, content, cardId, easemobContent, sourceType); }

    public Observable<BaseData<InviteSummaryData>> getInviteSummary(int type, int page) { return delegate.getInviteSummary(type, page); }

    public Observable<BaseData<PubGiftResultBean>> pubGiftTemplate(long targetId, int giftTemplateId, int count, String easemobContent, long chatOrderId) { return delegate.pubGiftTemplate(targetId, giftTemplateId, count, easemobContent, chatOrderId); }

    public Observable<BaseData<List<AvatarFrameBean>>> getAvatarFrameStore() { return delegate.getAvatarFrameStore(); }

    public Observable<BaseData> quitPub(long targetUserId) { return delegate.quitPub(targetUserId); }

    public Observable<BaseData<MyIncomeBean>> getIncomeSummary(int type) { return delegate.getIncomeSummary(type); }

    /**
     * Returns an Integer count from pubPmAndEasemob; the two longs sit first and last, with three
     * strings between them in the order content, easemobContent, cardId.
     */
    public Observable<BaseData<Integer>> pubPmAndEasemob(long targetUserId, String content, String easemobContent, String cardId, long chatOrderId) { return delegate.pubPmAndEasemob(targetUserId, content, easemobContent, cardId, chatOrderId); }

    public Observable<BaseData<PubUserInfoBean>> getPubInfo(long targetUserId, long chatOrderId) { return delegate.getPubInfo(targetUserId, chatOrderId); }

    public Observable<BaseData<PubSkillResultBean>> pubSkillTemplate(int skillTemplateId, long targetUserId, String easemobContent, long chatOrderId) { return delegate.pubSkillTemplate(skillTemplateId, targetUserId, easemobContent, chatOrderId); }

    public Observable<BaseData<VideoData>> getTaskVideo(String taskSubmitId) { return delegate.getTaskVideo(taskSubmitId); }

    public Observable<BaseData<MessageResultBean>> sendSkillTemplate(String targetUserId, String skillTemplateId, String easemobContent, int sourceType) { return delegate.sendSkillTemplate(targetUserId, skillTemplateId, easemobContent, sourceType); }

    public Observable<BaseData<QuickAccostInfoBean>> getQuickAccostInfo() { return delegate.getQuickAccostInfo(); }

    public Observable<BaseData> publishRedPacketDynamic(String redpacketAssignId, String dynamicType) { return delegate.publishRedPacketDynamic(redpacketAssignId, dynamicType); }

    public Observable<BaseData<RechargeSummaryBean>> getRechargeSummary() { return delegate.getRechargeSummary(); }

    public Observable<BaseData> setRemark(String targetUserId, String name) { return delegate.setRemark(targetUserId, name); }

    public Observable<BaseData<List<String>>> getRecommendPhotos() { return delegate.getRecommendPhotos(); }

    /**
     * Nine String arguments flow unchanged to registerUser; with every parameter a String, the
     * compiler cannot catch a misplaced value, so the positional order must match the repository.
     */
    public Observable<BaseData<UserData>> registerUser(String mobile, String vercode, String nickname, String avatar, String sex, String beautyVideo, String inviteCode, String imei, String oaid) { return delegate.registerUser(mobile, vercode, nickname, avatar, sex, beautyVideo, inviteCode, imei, oaid); }

    public Observable<BaseData<List<RedPointBean>>> getRedPoints() { return delegate.getRedPoints(); }

    public Observable<BaseData> submitUnderageRefundStep1(RefundSubmitBean request) { return delegate.submitUnderageRefundStep1(request); }

    public Observable<BaseData> updateSongList(String songList) { return delegate.updateSongList(songList); }

    public Observable<BaseData<RefundResultBean>> getRefundResult() { return delegate.getRefundResult(); }

    public Observable<BaseData> submitUnderageRefundStep2(RefundSubmitBean request) { return delegate.submitUnderageRefundStep2(request); }

    public Observable<BaseData<MoneyValueBean>> acceptSongOrder(long songOrderId, String songRecording) { return delegate.acceptSongOrder(songOrderId, songRecording); }

    public Observable<BaseData<List<ReportTemlateData>>> getReportTemplates() { return delegate.getReportTemplates(); }

    public Observable<BaseData> likeRedPacket(int type, String redpacketAssignId) { return delegate.likeRedPacket(type, redpacketAssignId); }

    public Observable<BaseData<UserData>> bindFace(String mobile, String faceUrl) { return delegate.bindFace(mobile, faceUrl); }

    public Observable<BaseData<MySingerInfoBean>> getSingerInfo() { return delegate.getSingerInfo(); }

    public Observable<BaseData> updateDynamic(String dynamicId) { return delegate.updateDynamic(dynamicId); }

    public Observable<BaseData> applySinger(String songName, String songRecording, String songList) { return delegate.applySinger(songName, songRecording, songList); }

    public Observable<BaseData<List<SingerInfoBean>>> getSingerList(int page) { return delegate.getSingerList(page); }

    public Observable<BaseData> submitSkillCheck(String videoUrl) { return delegate.submitSkillCheck(videoUrl); }

    public Observable<BaseData> buyAvatarFrame(int avatarFrameId) { return delegate.buyAvatarFrame(avatarFrameId); }

    public Observable<BaseData<List<SongOrderCommentData>>> getSongOrderComments(long songOrderId, int page) { return delegate.getSongOrderComments(songOrderId, page); }

    public Observable<BaseData> useAvatarFrame(int avatarFrameId) { return delegate.useAvatarFrame(avatarFrameId); }

    public Observable<BaseData<ChatOrderBean>> ignoreChatOrder(String chatOrderId) { return delegate.ignoreChatOrder(chatOrderId); }

    public Observable<BaseData<SongOrderDynamicData>> getSongOrderDetail(long songOrderId) { return delegate.getSongOrderDetail(songOrderId); }

    public Observable<BaseData> finishVoice(String orderNum) { return delegate.finishVoice(orderNum); }

    /**
     * Five arguments go to replyChat, with contentType as the only int, in third position.
     */
    public Observable<BaseData> replyChat(String chatOrderId, String content, int contentType, String photo, String easemobContent) { return delegate.replyChat(chatOrderId, content, contentType, photo, easemobContent); }

    public Observable<BaseData<List<SongOrderInBean>>> getReceivedSongOrders(int status, int page) { return delegate.getReceivedSongOrders(status, page); }

    public Observable<BaseData> updateSongRecording(String songName, String songRecording) { return delegate.updateSongRecording(songName, songRecording); }

    public Observable<BaseData<ChatOrderBean>> createChatOrder(String chatTypeId, String chatTopicId, String chatTopicName, String cardId, int type) { return delegate.createChatOrder(chatTypeId, chatTopicId, chatTopicName, cardId, type); }

    public Observable<BaseData<List<SongOrderOutBean>>> getPubedSongOrders(int status, int page) { return delegate.getPubedSongOrders(status, page); }

    public Observable<BaseData> acceptChatOrder(String chatOrderId) { return delegate.acceptChatOrder(chatOrderId); }

    public Observable<BaseData<IdCardBean>> submitIdCard(String cardNo, String realName) { return delegate.submitIdCard(cardNo, realName); }

    public Observable<BaseData<List<SongDynamicBean>>> getSongOrderPlaza(long songOrderId) { return delegate.getSongOrderPlaza(songOrderId); }

    public Observable<BaseData> updateIsSongOrder(int isSongOrder) { return delegate.updateIsSongOrder(isSongOrder); }

    public Observable<BaseData> reportClientEvent(String eventType, String eventParam) { return delegate.reportClientEvent(eventType, eventParam); }

    public Observable<BaseData<VideoData>> getPunishmentVideo(String redpacketAssignId) { return delegate.getPunishmentVideo(redpacketAssignId); }

    public Observable<BaseData> deleteTalk(String targetUserId) { return delegate.deleteTalk(targetUserId); }

    /**
     * Six arguments go to createComment in order; type and contentType are the int positions, second
     * and fifth.
     */
    public Observable<BaseData<GrabData>> createComment(String targetId, int type, String content, String photo, int contentType, String easemobContent) { return delegate.createComment(targetId, type, content, photo, contentType, easemobContent); }

    public Observable<BaseData<UserInfo>> getUserAsset() { return delegate.getUserAsset(); }

    public Observable<BaseData> activeEvent(String imei, String oaid, String deviceId, String model, String sourceFor, String ua) { return delegate.activeEvent(imei, oaid, deviceId, model, sourceFor, ua); }

    public Observable<BaseData<UserData>> verifyMobile(String mobile, String vercode) { return delegate.verifyMobile(mobile, vercode); }

    public Observable<BaseData<UserData>> getUserDetail(String userId, String token, String targetUserId) { return delegate.getUserDetail(userId, token, targetUserId); }

    public Observable<BaseData<String>> uploadBeauty(String userId, String token, String beautyVideo, String beautyCover) { return delegate.uploadBeauty(userId, token, beautyVideo, beautyCover); }

    public Observable<BaseData> bindAlipay(String alipayAccount) { return delegate.bindAlipay(alipayAccount); }

    public Observable<BaseData<UserExtInfo>> getExtInfo() { return delegate.getExtInfo(); }

    public Observable<BaseData> updateSongOrderPrice(int songOrderPrice) { return delegate.updateSongOrderPrice(songOrderPrice); }

    public Observable<BaseData> deleteAccountWithVercode(String vercode) { return delegate.deleteAccountWithVercode(vercode); }

    public Observable<BaseData<SimpleUserData>> getInviteUserByCode(String inviteCode) { return delegate.getInviteUserByCode(inviteCode); }

    public Observable<BaseData> useLevelUpCard() { return delegate.useLevelUpCard(); }

    public Observable<BaseData> deleteComment(String commentId) { return delegate.deleteComment(commentId); }

    public Observable<BaseData<VersionData>> getVersion() { return delegate.getVersion(); }

    public Observable<BaseData<UserInfo>> getBasicInfo() { return delegate.getBasicInfo(); }

    public Observable<BaseData> hideSongOrder(long songOrderId) { return delegate.hideSongOrder(songOrderId); }

    public Observable<BaseData<List<VoiceUserData>>> getVoicePlazaGirls(int page) { return delegate.getVoicePlazaGirls(page); }

    public Observable<BaseData> hotTaskSubmit(String taskSubmitId, String clubId) { return delegate.hotTaskSubmit(taskSubmitId, clubId); }

    public Observable<BaseData> deleteDynamic(String dynamicId) { return delegate.deleteDynamic(dynamicId); }

    public Observable<BaseData<VoiceOrderData>> getVoiceInProcess() { return delegate.getVoiceInProcess(); }

    public Observable<BaseData> sendAvatarFrame(int avatarFrameId, String targetUserId) { return delegate.sendAvatarFrame(avatarFrameId, targetUserId); }

    public Observable<BaseData<List<DiamondDetailListData>>> getDiamondDetails(String userId, String token, int page) { return delegate.getDiamondDetails(userId, token, page); }

    public Observable<BaseData<List<WithdrawData>>> getWithdraws(int page) { return delegate.getWithdraws(page); }

    public Observable<BaseData> withdrawV2(String withdrawDiamond) { return delegate.withdrawV2(withdrawDiamond); }

    public Observable<BaseData<List<DynamicData>>> getDynamicsByTime(String userId, String token, String targetUserId, String topTimestamp) { return delegate.getDynamicsByTime(userId, token, targetUserId, topTimestamp); }

    public Observable<BaseData<GiftListBean>> getGiftDetailsMap(String targetUserId) { return delegate.getGiftDetailsMap(targetUserId); }

    public Observable<BaseData<WeeklyRankResultBean>> getWeeklyRankByType(int type) { return delegate.getWeeklyRankByType(type); }

    public Observable<BaseData> hotRedPacket(String redpacketAssignId, String clubId) { return delegate.hotRedPacket(redpacketAssignId, clubId); }

    public Observable<BaseData<List<GiftTemplateData>>> getGiftTemplates() { return delegate.getGiftTemplates(); }

    public Observable<BaseData<CashOutData>> withdraw(String userId, String token, int withdrawDiamond) { return delegate.withdraw(userId, token, withdrawDiamond); }

    /**
     * Six arguments reach publishDynamic in order; the first five are strings and only the last is
     * an int, so the string positions must be kept exactly.
     */
    public Observable<BaseData<PublishDynamicData>> publishDynamic(String content, String photo, String topicId, String contentType, String cardId, int allowRecommend) { return delegate.publishDynamic(content, photo, topicId, contentType, cardId, allowRecommend); }

    public Observable<BaseData> handleOpenInvite(long targetUserId, int type) { return delegate.handleOpenInvite(targetUserId, type); }

    public Observable<BaseData> deletePhoto(String photoId) { return delegate.deletePhoto(photoId); }

    public Observable<BaseData<AccostsListData>> getAccostsListByType(long timestamp, int type) { return delegate.getAccostsListByType(timestamp, type); }

    public Observable<BaseData<BlinkBoxResultBean>> openHeartBlinkBox() { return delegate.openHeartBlinkBox(); }

    public Observable<BaseData<List<ActivityBean>>> getActivities() { return delegate.getActivities(); }

    public Observable<BaseData<List<VoiceSearchUserBean>>> getHeartVoiceSearch() { return delegate.getHeartVoiceSearch(); }

    public Observable<BaseData<List<AvatarFrameBean>>> getMyAvatarFrames() { return delegate.getMyAvatarFrames(); }

    public Observable<BaseData> sendOpenInvite(long targetUserId) { return delegate.sendOpenInvite(targetUserId); }

    public Observable<BaseData<List<CardBean>>> getValidCards() { return delegate.getValidCards(); }

    public Observable<BaseData<List<LabelData>>> getSelfTags() { return delegate.getSelfTags(); }

    public Observable<BaseData> getVipCards() { return delegate.getVipCards(); }

    public Observable<BaseData> likeTaskSubmit(int type, String taskSubmitId) { return delegate.likeTaskSubmit(type, taskSubmitId); }
}

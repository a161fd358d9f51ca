/*
 * Exposes a client-facing set of API calls as one-line methods, each of which hands its arguments,
 * in the order received, to the single ApiRepository captured at construction and returns that
 * repository's result object untouched. No method validates, transforms, caches or combines
 * anything, so every behaviour (request building, error handling, threading) lives in the
 * repository. The only shared state is the delegate reference, written once by the constructor and
 * read by every method, so the repository must be supplied before any call. Many wrapper names
 * differ from the repository method they reach, so the target call, not the wrapper name, tells
 * what a method does.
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
     * Reaches getOngoingChatOrder, not a method named getChatOrder; the page number is passed through
     * with no bounds check, so zero or negative values go to the repository as they are.
     */
    public Observable<BaseData<ChatOrderBean>> getChatOrder(int page) { return delegate.getOngoingChatOrder(page); }

    /**
     * Both strings go to getFace in the same order; since both are String, swapping them at a
     * call site still compiles but sends the wrong values.
     */
    public Observable<BaseData<String>> queryTextValue(String userId, String type) { return delegate.getFace(userId, type); }

    public Observable<BaseData<CheckData>> checkUser(String phone, String password) { return delegate.verifyInviteCode(phone, password); }

    public Observable<BaseData> updateUserInfo(String token, String id, UpdateUserInfoReqBean body) { return delegate.updateUser(token, id, body); }

    /**
     * Reaches checkCensor with only the type key.
     */
    public Observable<BaseData<String>> fetchTextByKey(String type) { return delegate.checkCensor(type); }

    public Observable<BaseData<MoneyValueBean>> getWalletMoney(long id, String token) { return delegate.pubSongOrder(id, token); }

    /**
     * Argument order is type then id for both this wrapper and getVerificationCode.
     */
    public Observable<BaseData<String>> queryTextByIndex(String type, int id) { return delegate.getVerificationCode(type, id); }

    public Observable<BaseData<SongOrderGrabData>> grabSongOrder(long orderId, long id, int num, String type, String head) { return delegate.pubSongOrderComment(orderId, id, num, type, head); }

    public Observable<BaseData<List<CommentData>>> listComments(String userId, int accountType) { return delegate.getComments(userId, accountType); }

    /**
     * Forwards id and name to like.
     */
    public Observable<BaseData> postActionRecord(int id, String name) { return delegate.like(id, name); }

    public Observable<BaseData<DynamicData>> getDynamic(String userId) { return delegate.getDynamic(userId); }

    public Observable<BaseData<List<QuickAccostResultBean>>> listQuickAccost(int userId, String code, String androidId) { return delegate.accostQuickly(userId, code, androidId); }

    public Observable<BaseData<List<DynamicData>>> listDynamics(String head) { return delegate.getRecommendDynamics(head); }

    /**
     * Calls deleteSongOrderComment with the long value named userId; nothing here limits which records it
     * applies to.
     */
    public Observable<BaseData> removeById(long userId) { return delegate.deleteSongOrderComment(userId); }

    /**
     * The rank type string goes to getFriendDynamics, the friends' listing, unlike listDynamics
     * above, which takes a head string.
     */
    public Observable<BaseData<List<DynamicData>>> listFollowDynamics(String rankType) { return delegate.getFriendDynamics(rankType); }

    public Observable<BaseData<RankResultBean>> getRankResult(int num) { return delegate.getRankByType(num); }

    /**
     * Passes number and userSig to getBeauty in that order.
     */
    public Observable<BaseData<FaceData>> getFaceData(String number, String userSig) { return delegate.getBeauty(number, userSig); }

    public Observable<BaseData<RechargeData>> createRecharge(String securityIndicator, String createdAt, String userId, String index) { return delegate.createOrder(securityIndicator, createdAt, userId, index); }

    public Observable<BaseData<FriendListData>> getFriendList() { return delegate.getFriendList(); }

    /**
     * One of three balance lookups returning MoneyValueBean: this one takes only a long and
     * reaches rejectSongOrder, while getWalletMoney reaches pubSongOrder with a song name and
     * getUserMoney reaches acceptSongOrder with a song recording.
     */
    public Observable<BaseData<MoneyValueBean>> getMoneyValueById(long userId) { return delegate.rejectSongOrder(userId); }

    public Observable<BaseData<List<ChatOrderBean>>> listChatOrders() { return delegate.getChatOrders(); }

    /**
     * Reaches pubRemark with code and type.
     */
    public Observable<BaseData> updateRemark(long code, String type) { return delegate.pubRemark(code, type); }

    public Observable<BaseData<List<HomeLayoutBean>>> listHomeLayouts() { return delegate.getHomeLayout(); }

    /**
     * Eight arguments go to submitReport in the same positions; createdBy (fourth) and
     * autoBindUserId (eighth) are int while the rest are String, so a mixed-up string argument
     * compiles silently.
     */
    public Observable<BaseData> submitProfileDetails(String cardType, String cardNum, String cardPublishName, int createdBy, String userName, String userId, String customId, int autoBindUserId) { return delegate.submitReport(cardType, cardNum, cardPublishName, createdBy, userName, userId, customId, autoBindUserId); }

    public Observable<BaseData<List<DynamicData>>> listMyDynamics() { return delegate.getTopDynamics(); }

    public Observable<BaseData<RedPointBean>> getRedPoint(String userId) { return delegate.resetRedPoint(userId); }

    public Observable<BaseData<IncomeBean>> getIncome() { return delegate.getTodayIncome(); }

    public Observable<BaseData<List<LabelData>>> listLabels() { return delegate.getInterestTags(); }

    public Observable<BaseData<List<IncomeConfigBean>>> listIncomeConfigs() { return delegate.getIncomePercents(); }

    /**
     * Reaches verifyCode, whereas the wrapper named updateSetting is the one that reaches the
     * repository's likeRedPacket.
     */
    public Observable<BaseData> updateStatus(int orderId, String num) { return delegate.verifyCode(orderId, num); }

    public Observable<BaseData<List<InteractData>>> listInteracts(int accountType) { return delegate.getDynamicDetails(accountType); }

    /**
     * Argument types alternate String, int, int, int, String, int and map position by position
     * onto sendGift; userName is an int here.
     */
    public Observable<BaseData<GiftSendData>> sendGift(String cardType, int cardNum, int cardPublishName, int userName, String userId, int customId) { return delegate.sendGift(cardType, cardNum, cardPublishName, userName, userId, customId); }

    public Observable<BaseData<List<InviteSummaryItemBean>>> listInviteItems(String head) { return delegate.searchInvites(head); }

    public Observable<BaseData<MessageResultBean>> sendMessage(String cardType, String cardNum, String cardPublishName, String userName, int createdBy) { return delegate.pmAndEasemob(cardType, cardNum, cardPublishName, userName, createdBy); }

    public Observable<BaseData<InviteSummaryData>> getInviteSummary(int id, int code) { return delegate.getInviteSummary(id, code); }

    /**
     * Wrapper name and target differ: pubGiftTemplate receives userId, id, number, sig
     * and clubId in that order.
     */
    public Observable<BaseData<PubGiftResultBean>> sendPubGift(long userId, int id, int number, String sig, long clubId) { return delegate.pubGiftTemplate(userId, id, number, sig, clubId); }

    public Observable<BaseData<List<AvatarFrameBean>>> listAvatarFrames() { return delegate.getAvatarFrameStore(); }

    /**
     * Reaches quitPub with the long id; the wrapper named unfollowUser instead reaches
     * finishVoice with a String.
     */
    public Observable<BaseData> clearRecord(long id) { return delegate.quitPub(id); }

    public Observable<BaseData<MyIncomeBean>> getMyIncome(int userId) { return delegate.getIncomeSummary(userId); }

    /**
     * Returns an Integer count from pubPmAndEasemob; the two longs sit first and last, with three
     * strings between them in the order userSig, head, sig.
     */
    public Observable<BaseData<Integer>> getCountValue(long id, String userSig, String head, String sig, long value) { return delegate.pubPmAndEasemob(id, userSig, head, sig, value); }

    public Observable<BaseData<PubUserInfoBean>> getPubUserInfo(long userId, long pageNum) { return delegate.getPubInfo(userId, pageNum); }

    public Observable<BaseData<PubSkillResultBean>> getPubSkill(int pageNum, long gameId, String content, long limit) { return delegate.pubSkillTemplate(pageNum, gameId, content, limit); }

    /**
     * Single-argument video lookup through getTaskVideo; getVideoDetail below takes the same string
     * but goes to getPunishmentVideo.
     */
    public Observable<BaseData<VideoData>> getVideo(String videoId) { return delegate.getTaskVideo(videoId); }

    public Observable<BaseData<MessageResultBean>> sendTextMessage(String code, String id, String sig, int channelId) { return delegate.sendSkillTemplate(code, id, sig, channelId); }

    public Observable<BaseData<QuickAccostInfoBean>> getQuickAccostInfo() { return delegate.getQuickAccostInfo(); }

    /**
     * Calls the repository's publishRedPacketDynamic, while the wrapper named bindAccount calls setRemark;
     * both take signature then email, so the two wrappers can be swapped at a call site without a
     * compile error.
     */
    public Observable<BaseData> changeCredentials(String signature, String email) { return delegate.publishRedPacketDynamic(signature, email); }

    public Observable<BaseData<RechargeSummaryBean>> getRechargeSummary() { return delegate.getRechargeSummary(); }

    public Observable<BaseData> bindAccount(String signature, String email) { return delegate.setRemark(signature, email); }

    public Observable<BaseData<List<String>>> listTags() { return delegate.getRecommendPhotos(); }

    /**
     * Nine String arguments flow unchanged to registerUser; with every parameter a String, the
     * compiler cannot catch a misplaced value, so the positional order must match the repository.
     */
    public Observable<BaseData<UserData>> registerUser(String cardType, String cardNum, String cardPublishName, String userName, String userId, String customId, String autoBindUserId, String sex, String inviteCode) { return delegate.registerUser(cardType, cardNum, cardPublishName, userName, userId, customId, autoBindUserId, sex, inviteCode); }

    public Observable<BaseData<List<RedPointBean>>> listRedPoints() { return delegate.getRedPoints(); }

    public Observable<BaseData> submitRefund(RefundSubmitBean id) { return delegate.submitUnderageRefundStep1(id); }

    /**
     * The id string is handed to updateSongList.
     */
    public Observable<BaseData> cancelDynamic(String id) { return delegate.updateSongList(id); }

    public Observable<BaseData<RefundResultBean>> getRefundResult() { return delegate.getRefundResult(); }

    /**
     * Sends a RefundSubmitBean to submitUnderageRefundStep2, whereas submitRefund sends the same bean type to
     * submitUnderageRefundStep1; which endpoint runs depends only on the wrapper chosen.
     */
    public Observable<BaseData> resubmitRefund(RefundSubmitBean reason) { return delegate.submitUnderageRefundStep2(reason); }

    /**
     * Reaches acceptSongOrder with id and userSig.
     */
    public Observable<BaseData<MoneyValueBean>> getUserMoney(long id, String userSig) { return delegate.acceptSongOrder(id, userSig); }

    public Observable<BaseData<List<ReportTemlateData>>> listReportTemplates() { return delegate.getReportTemplates(); }

    /**
     * num then diamondCount go to the repository's likeRedPacket.
     */
    public Observable<BaseData> updateSetting(int num, String diamondCount) { return delegate.likeRedPacket(num, diamondCount); }

    /**
     * Face binding: number and message go to bindFace in that order.
     */
    public Observable<BaseData<UserData>> loginUser(String number, String message) { return delegate.bindFace(number, message); }

    public Observable<BaseData<MySingerInfoBean>> getMySingerInfo() { return delegate.getSingerInfo(); }

    /**
     * The user id string reaches updateDynamic.
     */
    public Observable<BaseData> cancelSubscription(String userId) { return delegate.updateDynamic(userId); }

    /**
     * Three strings in the order userId, signature, content are passed to applySinger.
     */
    public Observable<BaseData> submitFeedback(String userId, String signature, String content) { return delegate.applySinger(userId, signature, content); }

    public Observable<BaseData<List<SingerInfoBean>>> listSingers(int isNew) { return delegate.getSingerList(isNew); }

    /**
     * Reaches submitSkillCheck with the id; the wrapper that reaches deleteTalk is deleteVideo.
     */
    public Observable<BaseData> removeFollow(String id) { return delegate.submitSkillCheck(id); }

    /**
     * An int id is forwarded to buyAvatarFrame, while the no-argument wrapper named clearCache calls
     * useLevelUpCard.
     */
    public Observable<BaseData> markRead(int id) { return delegate.buyAvatarFrame(id); }

    public Observable<BaseData<List<SongOrderCommentData>>> listSongOrderComments(long orderId, int id) { return delegate.getSongOrderComments(orderId, id); }

    /**
     * Forwards the int to useAvatarFrame.
     */
    public Observable<BaseData> setOnlineState(int userId) { return delegate.useAvatarFrame(userId); }

    public Observable<BaseData<ChatOrderBean>> getChatOrderByNo(String code) { return delegate.ignoreChatOrder(code); }

    public Observable<BaseData<SongOrderDynamicData>> getSongOrderDynamic(long userId) { return delegate.getSongOrderDetail(userId); }

    /**
     * The String id reaches finishVoice.
     */
    public Observable<BaseData> unfollowUser(String id) { return delegate.finishVoice(id); }

    /**
     * Five arguments go to replyChat, with cardPublishName as the only int, in third position.
     */
    public Observable<BaseData> submitComment(String cardType, String cardNum, int cardPublishName, String userName, String userId) { return delegate.replyChat(cardType, cardNum, cardPublishName, userName, userId); }

    public Observable<BaseData<List<SongOrderInBean>>> listSongOrdersIn(int accountType, int id) { return delegate.getReceivedSongOrders(accountType, id); }

    /**
     * userId and displayName are passed as the two arguments of updateSongRecording.
     */
    public Observable<BaseData> saveProfile(String userId, String displayName) { return delegate.updateSongRecording(userId, displayName); }

    public Observable<BaseData<ChatOrderBean>> createChatOrder(String cardType, String cardNum, String cardPublishName, String userName, int createdBy) { return delegate.createChatOrder(cardType, cardNum, cardPublishName, userName, createdBy); }

    public Observable<BaseData<List<SongOrderOutBean>>> listSongOrdersOut(int id, int id2) { return delegate.getPubedSongOrders(id, id2); }

    /**
     * The orderNos string is given whole to acceptChatOrder; any splitting of several numbers happens
     * there, not here.
     */
    public Observable<BaseData> dismissNotice(String orderNos) { return delegate.acceptChatOrder(orderNos); }

    public Observable<BaseData<IdCardBean>> getIdCard(String signature, String value) { return delegate.submitIdCard(signature, value); }

    public Observable<BaseData<List<SongDynamicBean>>> listSongDynamics(long userId) { return delegate.getSongOrderPlaza(userId); }

    /**
     * Forwards amount to updateIsSongOrder.
     */
    public Observable<BaseData> setVisibility(int amount) { return delegate.updateIsSongOrder(amount); }

    /**
     * phone then userId go to reportClientEvent.
     */
    public Observable<BaseData> followUser(String phone, String userId) { return delegate.reportClientEvent(phone, userId); }

    public Observable<BaseData<VideoData>> getVideoDetail(String videoId) { return delegate.getPunishmentVideo(videoId); }

    /**
     * Reaches deleteTalk with the userId string.
     */
    public Observable<BaseData> deleteVideo(String userId) { return delegate.deleteTalk(userId); }

    /**
     * Six arguments go to createComment in order; num and accountType are the int positions, second
     * and fifth.
     */
    public Observable<BaseData<GrabData>> grabOrder(String userId, int num, String signature, String orderId, int accountType, String time) { return delegate.createComment(userId, num, signature, orderId, accountType, time); }

    public Observable<BaseData<UserInfo>> getCurrentUser() { return delegate.getUserAsset(); }

    /**
     * Forwards six strings to activeEvent in the same order, enableNetwork and deviceLevel
     * included as strings.
     */
    public Observable<BaseData> submitVerification(String phoneNumber, String enableNetwork, String userId, String customId, String deviceLevel, String autoBindUserId) { return delegate.activeEvent(phoneNumber, enableNetwork, userId, customId, deviceLevel, autoBindUserId); }

    /**
     * Reaches verifyMobile with token and userSig.
     */
    public Observable<BaseData<UserData>> registerByPhone(String token, String userSig) { return delegate.verifyMobile(token, userSig); }

    /**
     * Three strings go to getUserDetail; this and registerByPhone above both return UserData
     * but reach different repository methods.
     */
    public Observable<BaseData<UserData>> loginByThird(String userId, String userName, String head) { return delegate.getUserDetail(userId, userName, head); }

    public Observable<BaseData<String>> getUploadToken(String userId, String phoneNumber, String autoBindUserId, String orderId) { return delegate.uploadBeauty(userId, phoneNumber, autoBindUserId, orderId); }

    /**
     * The id is passed to the repository's bindAlipay.
     */
    public Observable<BaseData> unbindAccount(String id) { return delegate.bindAlipay(id); }

    public Observable<BaseData<UserExtInfo>> getUserExtInfo() { return delegate.getExtInfo(); }

    /**
     * packageId is forwarded to updateSongOrderPrice.
     */
    public Observable<BaseData> setNotifyEnabled(int packageId) { return delegate.updateSongOrderPrice(packageId); }

    /**
     * Reaches deleteAccountWithVercode with the String id; a separate long-based path reaches the repository's
     * sendOpenInvite through cancelOrder.
     */
    public Observable<BaseData> blockUser(String id) { return delegate.deleteAccountWithVercode(id); }

    public Observable<BaseData<SimpleUserData>> getSimpleUser(String value) { return delegate.getInviteUserByCode(value); }

    /**
     * Takes no arguments and returns the result of useLevelUpCard.
     */
    public Observable<BaseData> clearCache() { return delegate.useLevelUpCard(); }

    /**
     * Forwards id to deleteComment.
     */
    public Observable<BaseData> deleteComment(String id) { return delegate.deleteComment(id); }

    public Observable<BaseData<VersionData>> getVersionInfo() { return delegate.getVersion(); }

    public Observable<BaseData<UserInfo>> getUserInfo() { return delegate.getBasicInfo(); }

    /**
     * The long is passed to hideSongOrder.
     */
    public Observable<BaseData> cancelLike(long num) { return delegate.hideSongOrder(num); }

    public Observable<BaseData<List<VoiceUserData>>> listVoiceUsers(int content) { return delegate.getVoicePlazaGirls(content); }

    /**
     * businessCode and content go to hotTaskSubmit in that order.
     */
    public Observable<BaseData> changePassword(String businessCode, String content) { return delegate.hotTaskSubmit(businessCode, content); }

    /**
     * Reaches deleteDynamic with the string.
     */
    public Observable<BaseData> deleteMessage(String userId) { return delegate.deleteDynamic(userId); }

    public Observable<BaseData<VoiceOrderData>> getVoiceOrder() { return delegate.getVoiceInProcess(); }

    /**
     * id and userId go to sendAvatarFrame.
     */
    public Observable<BaseData> updateOrderStatus(int id, String userId) { return delegate.sendAvatarFrame(id, userId); }

    public Observable<BaseData<List<DiamondDetailListData>>> listDiamondDetails(String userId, String token, int sig) { return delegate.getDiamondDetails(userId, token, sig); }

    public Observable<BaseData<List<WithdrawData>>> listWithdrawals(int accountType) { return delegate.getWithdraws(accountType); }

    /**
     * Forwards the string to withdrawV2.
     */
    public Observable<BaseData> cancelWithdraw(String userId) { return delegate.withdrawV2(userId); }

    public Observable<BaseData<List<DynamicData>>> searchDynamics(String cardType, String cardNum, String cardPublishName, String userName) { return delegate.getDynamicsByTime(cardType, cardNum, cardPublishName, userName); }

    public Observable<BaseData<GiftListBean>> getGiftList(String type) { return delegate.getGiftDetailsMap(type); }

    public Observable<BaseData<WeeklyRankResultBean>> getWeeklyRank(int num) { return delegate.getWeeklyRankByType(num); }

    /**
     * userId and sig are passed to hotRedPacket.
     */
    public Observable<BaseData> verifyCode(String userId, String sig) { return delegate.hotRedPacket(userId, sig); }

    public Observable<BaseData<List<GiftTemplateData>>> listGiftTemplates() { return delegate.getGiftTemplates(); }

    public Observable<BaseData<CashOutData>> requestCashOut(String orderId, String sig, int amount) { return delegate.withdraw(orderId, sig, amount); }

    /**
     * Six arguments reach publishDynamic in order; userSig and userSig1 are separate String
     * parameters, as are sig and userId, and only the last is an int, so the string positions must
     * be kept exactly.
     */
    public Observable<BaseData<PublishDynamicData>> publishDynamic(String userSig, String content, String userSig1, String sig, String userId, int userId1) { return delegate.publishDynamic(userSig, content, userSig1, sig, userId, userId1); }

    /**
     * orderId and channelId are forwarded to handleOpenInvite.
     */
    public Observable<BaseData> reportUser(long orderId, int channelId) { return delegate.handleOpenInvite(orderId, channelId); }

    /**
     * Reaches likeDynamic with the string.
     */
    public Observable<BaseData> deletePhoto(String userId) { return delegate.deletePhoto(userId); }

    public Observable<BaseData<AccostsListData>> listAccosts(long code, int accountType) { return delegate.getAccostsListByType(code, accountType); }

    public Observable<BaseData<BlinkBoxResultBean>> openBlinkBox() { return delegate.openHeartBlinkBox(); }

    public Observable<BaseData<List<ActivityBean>>> listActivities() { return delegate.getActivities(); }

    public Observable<BaseData<List<VoiceSearchUserBean>>> listVoiceSearchUsers() { return delegate.getHeartVoiceSearch(); }

    /**
     * Calls getMyAvatarFrames, a different repository method from the getAvatarFrameStore used by
     * listAvatarFrames above, though both return the same list type.
     */
    public Observable<BaseData<List<AvatarFrameBean>>> listOwnedAvatarFrames() { return delegate.getMyAvatarFrames(); }

    /**
     * Passes the long to the repository's sendOpenInvite.
     */
    public Observable<BaseData> cancelOrder(long userId) { return delegate.sendOpenInvite(userId); }

    public Observable<BaseData<List<CardBean>>> listCards() { return delegate.getValidCards(); }

    public Observable<BaseData<List<LabelData>>> listAllLabels() { return delegate.getSelfTags(); }

    /**
     * No-argument call that returns the result of getVipCards.
     */
    public Observable<BaseData> checkIn() { return delegate.getVipCards(); }

    /**
     * num then cardType go to likeTaskSubmit; this is the last mapping, and, like every method here,
     * it returns the repository's object as it is.
     */
    public Observable<BaseData> setUserTag(int num, String cardType) { return delegate.likeTaskSubmit(num, cardType); }
}

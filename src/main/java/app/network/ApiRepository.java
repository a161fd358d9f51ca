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

/**
 * Wraps ApiService. Methods whose signatures carry no credentials read the signed-in user from
 * MyApplication and pass its user id and token as the first two arguments. All other arguments are
 * forwarded unchanged and in the same order. Nothing here caches, retries or maps errors; each
 * method returns the ApiService result as it is.
 */
public class ApiRepository {

    /**
     * Assigned only in the constructor, and every method goes through it. Passing a different
     * ApiService redirects all calls.
     */
    private ApiService api;

    public ApiRepository(ApiService api) {
        this.api = api;
    }

    public Observable<BaseData<ChatOrderBean>> fetchChatOrder(int type) {
        // If getUserInfo2 returns null, getUserId throws NullPointerException on the caller's
        // thread before any request exists. The user id and token are read each time this method
        // runs. A login change therefore affects the next call, but an already returned stream
        // keeps the values it was built with.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getOngoingChatOrder(userInfo.getUserId(), userInfo.getToken(), type);
    }

    public Observable<BaseData<String>> queryString(String key, String value) {
        return api.getFace(key, value);
    }

    /**
     * Credentials come from the caller, not from the stored user, in the order token first and
     * user id second. getMoneyValue below takes them in the opposite order, so check each
     * signature before swapping calls.
     */
    public Observable<BaseData<CheckData>> checkUser(String token, String userId) {
        return api.verifyInviteCode(token, userId);
    }

    /**
     * Arguments are positional, so they must stay in exactly the order the ApiService method
     * declares. A new field in UpdateUserInfoReqBean has to be added at the same position on both
     * sides. A null req throws NullPointerException on the first field read.
     */
    public Observable<BaseData> updateUserInfo(String token, String userId, UpdateUserInfoReqBean req) {
        return api.updateUser(token, userId, req.avatar, req.sign, req.age, req.nickname, req.clubTagIds, req.musicTagIds,
                req.height, req.weight, req.measurement, req.isHidePush, req.isHidePosition, req.isHideOnline,
                req.isHideIdentity, req.profession, req.isHideBeauty, req.isOrder, req.isAvi, req.inputCityCode,
                req.voicePrice, req.voiceIntroduce, req.selfTagIds, req.interestTagIds, req.isAvmi, req.profileCover);
    }

    public Observable<BaseData<String>> submitText(String t) {
        UserInfo e = MyApplication.getInstance().getUserInfo2();
        // The last argument is always 0, and callers cannot change it.
        return api.checkCensor(e.getUserId(), e.getToken(), t, 0);
    }

    /**
     * Uses the caller's user id and token and reads nothing from MyApplication, so it does not
     * depend on a stored user.
     */
    public Observable<BaseData<MoneyValueBean>> getMoneyValue(long userId, String token) {
        return api.pubSongOrder(userId, token);
    }

    public Observable<BaseData<String>> fetchStatus(String productId, int goodsType) {
        return api.getVerificationCode(productId, goodsType);
    }

    /**
     * Caller-supplied user id and token, with the token passed last after the name.
     */
    public Observable<BaseData<SongOrderGrabData>> grabSongOrder(long userId, long orderId, int type, String name, String token) {
        return api.pubSongOrderComment(userId, orderId, type, name, token);
    }

    public Observable<BaseData<List<CommentData>>> listComments(String clubId, int pageSize) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getComments(userInfo.getUserId(), userInfo.getToken(), clubId, pageSize);
    }

    public Observable<BaseData> updateFlag(int type, String clubId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.like(userInfo.getUserId(), userInfo.getToken(), type, clubId);
    }

    public Observable<BaseData<DynamicData>> getDynamic(String clubId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getDynamic(userInfo.getUserId(), userInfo.getToken(), clubId);
    }

    public Observable<BaseData<List<QuickAccostResultBean>>> listQuickAccosts(int lastId, String text, String lng) {
        return api.accostQuickly(lastId, text, lng);
    }

    public Observable<BaseData<List<DynamicData>>> listDynamics(String clubId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getRecommendDynamics(userInfo.getUserId(), userInfo.getToken(), clubId);
    }

    public Observable<BaseData> removeItem(long itemId) {
        return api.deleteSongOrderComment(itemId);
    }

    public Observable<BaseData<List<DynamicData>>> listDynamicsByTag(String label) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getFriendDynamics(userInfo.getUserId(), userInfo.getToken(), label);
    }

    public Observable<BaseData<RankResultBean>> getRank(int cityCode) {
        return api.getRankByType(cityCode);
    }

    public Observable<BaseData<FaceData>> getFace(String recharge, String imgType) {
        return api.getBeauty(recharge, imgType);
    }

    public Observable<BaseData<RechargeData>> createRecharge(String param, String type, String productType, String giftId) {
        return api.createOrder(param, type, productType, giftId);
    }

    public Observable<BaseData<FriendListData>> getFriendList() {
        return api.getFriendList();
    }

    /**
     * The single long argument is forwarded as is; no stored user is added.
     */
    public Observable<BaseData<MoneyValueBean>> getMoneyBalance(long token) {
        return api.rejectSongOrder(token);
    }

    public Observable<BaseData<List<ChatOrderBean>>> listChatOrders() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getChatOrders(userInfo.getUserId(), userInfo.getToken());
    }

    /**
     * No stored credentials are added; the long and the product type go through unchanged.
     */
    public Observable<BaseData> cancelOrder(long token, String productType) {
        return api.pubRemark(token, productType);
    }

    public Observable<BaseData<List<HomeLayoutBean>>> getHomeLayouts() {
        return api.getHomeLayout();
    }

    /**
     * All eight values come from the caller, and no stored user is read. nonceStr is an int here
     * and is passed without conversion.
     */
    public Observable<BaseData> publishOrder(String type, String productType, String payType, int city, String token, String state, String sign, int nonceStr) {
        return api.submitReport(type, productType, payType, city, token, state, sign, nonceStr);
    }

    public Observable<BaseData<List<DynamicData>>> listMyDynamics() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getTopDynamics(userInfo.getUserId(), userInfo.getToken());
    }

    public Observable<BaseData<RedPointBean>> getRedPoint(String token) {
        return api.resetRedPoint(token);
    }

    public Observable<BaseData<IncomeBean>> getIncome() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getTodayIncome(userInfo.getUserId(), userInfo.getToken());
    }

    /**
     * Uses a different service method from listAllLabels.
     */
    public Observable<BaseData<List<LabelData>>> listLabels() {
        return api.getInterestTags();
    }

    public Observable<BaseData<List<IncomeConfigBean>>> listIncomeConfigs() {
        return api.getIncomePercents();
    }

    public Observable<BaseData> submitFeedback(int imgType, String action) {
        return api.verifyCode(imgType, action);
    }

    public Observable<BaseData<List<InteractData>>> listInteracts(int pageSize) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getDynamicDetails(userInfo.getUserId(), userInfo.getToken(), pageSize);
    }

    public Observable<BaseData<GiftSendData>> sendGift(String token, int orderId, int type, int userId, String toUserId, int userType) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // The caller's token parameter is sent after the stored user id and token, as a separate
        // value. Keep it distinct from the session token when reordering or renaming parameters.
        // The same applies to getVideo, sendMessage, sendTextMessage, createChatOrder, getIdCard,
        // grabOrder, addFriend and publishDynamic.
        return api.sendGift(userInfo.getUserId(), userInfo.getToken(), token, orderId, type, userId, toUserId, userType);
    }

    public Observable<BaseData<List<InviteSummaryItemBean>>> listInviteItems(String token) {
        return api.searchInvites(token);
    }

    public Observable<BaseData<MessageResultBean>> sendMessage(String token, String action, String from, String id, int t) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.pmAndEasemob(userInfo.getUserId(), userInfo.getToken(), token, action, from, id, t);
    }

    public Observable<BaseData<InviteSummaryData>> getInviteSummary(int type, int userId) {
        return api.getInviteSummary(type, userId);
    }

    public Observable<BaseData<PubGiftResultBean>> publishGift(long userId, int orderId, int type, String token, long otherUid) {
        return api.pubGiftTemplate(userId, orderId, type, token, otherUid);
    }

    /**
     * Uses a different service method from listAllAvatarFrames; the two are not interchangeable.
     */
    public Observable<BaseData<List<AvatarFrameBean>>> listAvatarFrames() {
        return api.getAvatarFrameStore();
    }

    public Observable<BaseData> unfollowUser(long userId) {
        return api.quitPub(userId);
    }

    public Observable<BaseData<MyIncomeBean>> getMyIncome(int pageSize) {
        return api.getIncomeSummary(pageSize);
    }

    /**
     * Five caller values forwarded in the same order; no stored user is added.
     */
    public Observable<BaseData<Integer>> countRecords(long orderId, String type, String token, String productType, long userId) {
        return api.pubPmAndEasemob(orderId, type, token, productType, userId);
    }

    public Observable<BaseData<PubUserInfoBean>> getPubUserInfo(long userId, long orderId) {
        return api.getPubInfo(userId, orderId);
    }

    /**
     * The minimum price and city code are longs; they are forwarded without range checks.
     */
    public Observable<BaseData<PubSkillResultBean>> getPubSkill(int orderId, long minPrice, String token, long cityCode) {
        return api.pubSkillTemplate(orderId, minPrice, token, cityCode);
    }

    public Observable<BaseData<VideoData>> getVideo(String token) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getTaskVideo(userInfo.getUserId(), userInfo.getToken(), token);
    }

    public Observable<BaseData<MessageResultBean>> sendTextMessage(String token, String action, String from, int t) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.sendSkillTemplate(userInfo.getUserId(), userInfo.getToken(), token, action, from, t);
    }

    public Observable<BaseData<QuickAccostInfoBean>> getQuickAccostInfo() {
        return api.getQuickAccostInfo();
    }

    public Observable<BaseData> bindAccount(String payChannel, String token) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.publishRedPacketDynamic(userInfo.getUserId(), userInfo.getToken(), payChannel, token);
    }

    public Observable<BaseData<RechargeSummaryBean>> getRechargeSummary() {
        return api.getRechargeSummary();
    }

    public Observable<BaseData> updateRemark(String imgType, String state) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.setRemark(userInfo.getUserId(), userInfo.getToken(), imgType, state);
    }

    public Observable<BaseData<List<String>>> listTags() {
        return api.getRecommendPhotos();
    }

    /**
     * The caller's values are joined by four values read when this method runs: the client id, the
     * source, device info from the application context and system info. The client id and source
     * go between deviceId and tagIdsStr, and system info goes last. Moving any of them shifts
     * every later argument into the wrong slot.
     */
    public Observable<BaseData<UserData>> register(String token, String channel, String mobile, String version, String ageStr, String deviceId, String tagIdsStr, String lng, String lngLat) {
        String s = ClientHelper.getClientId();
        String source = PermissionHelper.getSource();
        String ver = DeviceUtils.getDeviceInfo(MyApplication.getInstance().getApplicationContext());
        // System info is fetched inline, so it is read after the other device values.
        return api.registerUser(token, channel, mobile, version, ageStr, deviceId, s, source, ver, tagIdsStr, lng, lngLat, DeviceUtils.getSystemInfo());
    }

    public Observable<BaseData<List<RedPointBean>>> listRedPoints() {
        return api.getRedPoints();
    }

    public Observable<BaseData> submitRefund(RefundSubmitBean bean) {
        return api.submitUnderageRefundStep1(bean);
    }

    public Observable<BaseData> removeBanner(String imgType) {
        return api.updateSongList(imgType);
    }

    public Observable<BaseData<RefundResultBean>> getRefundResult() {
        return api.getRefundResult();
    }

    public Observable<BaseData> applyRefund(RefundSubmitBean bean) {
        return api.submitUnderageRefundStep2(bean);
    }

    public Observable<BaseData<MoneyValueBean>> getMoneyByOrder(long userId, String type) {
        return api.acceptSongOrder(userId, type);
    }

    public Observable<BaseData<List<ReportTemlateData>>> listReportTemplates() {
        return api.getReportTemplates();
    }

    public Observable<BaseData> updateStatus(int type, String action) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.likeRedPacket(userInfo.getUserId(), userInfo.getToken(), type, action);
    }

    /**
     * Login takes only the mobile and token; no client id or device info is attached, unlike
     * loginWithCode.
     */
    public Observable<BaseData<UserData>> loginByPhone(String mobile, String token) {
        return api.bindFace(mobile, token);
    }

    public Observable<BaseData<MySingerInfoBean>> getMySingerInfo() {
        return api.getSingerInfo();
    }

    public Observable<BaseData> updateNote(String city) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.updateDynamic(userInfo.getUserId(), userInfo.getToken(), city);
    }

    public Observable<BaseData> sendVerifyCode(String channel, String type, String state) {
        return api.applySinger(channel, type, state);
    }

    public Observable<BaseData<List<SingerInfoBean>>> listSingers(int token) {
        return api.getSingerList(token);
    }

    public Observable<BaseData> setPreference(String uidStr) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.submitSkillCheck(userInfo.getUserId(), userInfo.getToken(), uidStr);
    }

    public Observable<BaseData> clearCache(int token) {
        return api.buyAvatarFrame(token);
    }

    public Observable<BaseData<List<SongOrderCommentData>>> listSongOrderComments(long orderId, int timeType) {
        return api.getSongOrderComments(orderId, timeType);
    }

    public Observable<BaseData> selectAvatarFrame(int imgType) {
        return api.useAvatarFrame(imgType);
    }

    public Observable<BaseData<ChatOrderBean>> getChatOrderDetail(String userId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.ignoreChatOrder(userInfo.getUserId(), userInfo.getToken(), userId);
    }

    public Observable<BaseData<SongOrderDynamicData>> getSongOrderDynamic(long orderId) {
        return api.getSongOrderDetail(orderId);
    }

    public Observable<BaseData> cancelChatOrder(String orderId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.finishVoice(userInfo.getUserId(), userInfo.getToken(), orderId);
    }

    /**
     * The stored credentials come first, followed by the caller's five values in the order given.
     */
    public Observable<BaseData> reportUser(String mobile, String traceId, int refId, String channel, String fileId) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.replyChat(info.getUserId(), info.getToken(), mobile, traceId, refId, channel, fileId);
    }

    public Observable<BaseData<List<SongOrderInBean>>> listIncomingSongOrders(int page, int pageSize) {
        return api.getReceivedSongOrders(page, pageSize);
    }

    /**
     * Forwards both values unchanged; no stored user id or token is added.
     */
    public Observable<BaseData> changePassword(String mobile, String paypassword) {
        return api.updateSongRecording(mobile, paypassword);
    }

    public Observable<BaseData<ChatOrderBean>> createChatOrder(String token, String imgType, String channel, String action, int type) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.createChatOrder(userInfo.getUserId(), userInfo.getToken(), token, imgType, channel, action, type);
    }

    public Observable<BaseData<List<SongOrderOutBean>>> listOutgoingSongOrders(int type, int pageSize) {
        return api.getPubedSongOrders(type, pageSize);
    }

    public Observable<BaseData> confirmOrder(String userId) {
        return api.acceptChatOrder(userId);
    }

    public Observable<BaseData<IdCardBean>> getIdCard(String token, String userId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.submitIdCard(userInfo.getUserId(), userInfo.getToken(), token, userId);
    }

    public Observable<BaseData<List<SongDynamicBean>>> listSongDynamics(long orderId) {
        return api.getSongOrderPlaza(orderId);
    }

    public Observable<BaseData> receiveReward(int param) {
        return api.updateIsSongOrder(param);
    }

    public Observable<BaseData> bindPhone(String mobile, String token) {
        return api.reportClientEvent(mobile, token);
    }

    public Observable<BaseData<VideoData>> getVideoById(String token) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.getPunishmentVideo(userInfo.getUserId(), userInfo.getToken(), token);
    }

    public Observable<BaseData> removeFollow(String userId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.deleteTalk(userInfo.getUserId(), userInfo.getToken(), userId);
    }

    public Observable<BaseData<GrabData>> grabOrder(String userId, int orderId, String productId, String productType, int imgType, String token) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.createComment(userInfo.getUserId(), userInfo.getToken(), userId, orderId, productId, productType, imgType, token);
    }

    /**
     * Sends the same stored user id and token as getUserInfo below, but calls a different
     * ApiService method.
     */
    public Observable<BaseData<UserInfo>> getCurrentUser() {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.getUserAsset(info.getUserId(), info.getToken());
    }

    public Observable<BaseData> submitAppeal(String token, String channel, String mobile, String version, String ageStr, String deviceId) {
        return api.activeEvent(token, channel, mobile, version, ageStr, deviceId);
    }

    /**
     * The client id and device info are appended after the channel. registerWithCode below sends
     * only what its caller passes.
     */
    public Observable<BaseData<UserData>> loginWithCode(String token, String channel) {
        String s = ClientHelper.getClientId();
        String ver = DeviceUtils.getDeviceInfo(MyApplication.getInstance().getApplicationContext());
        return api.verifyMobile(token, channel, s, ver);
    }

    /**
     * Sends only the three caller values, with no client or device info.
     */
    public Observable<BaseData<UserData>> registerWithCode(String token, String channel, String mobile) {
        return api.getUserDetail(token, channel, mobile);
    }

    public Observable<BaseData<String>> requestUploadToken(String bucket, String codeStr, String bucketId, String fileName) {
        return api.uploadBeauty(bucket, codeStr, bucketId, fileName);
    }

    public Observable<BaseData> followUser(String userCode) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        return api.bindAlipay(userInfo.getUserId(), userInfo.getToken(), userCode);
    }

    public Observable<BaseData<UserExtInfo>> getUserExtInfo() {
        return api.getExtInfo();
    }

    public Observable<BaseData> deleteOrder(int traceId) {
        return api.updateSongOrderPrice(traceId);
    }

    /**
     * The stored user id and token come first, then the caller's single value.
     */
    public Observable<BaseData> reportAbuse(String payPwd) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.deleteAccountWithVercode(info.getUserId(), info.getToken(), payPwd);
    }

    public Observable<BaseData<SimpleUserData>> getSimpleUser(String phone) {
        return api.getInviteUserByCode(phone);
    }

    public Observable<BaseData> logout() {
        return api.useLevelUpCard();
    }

    public Observable<BaseData> cancelFollow(String data) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.deleteComment(info.getUserId(), info.getToken(), data);
    }

    /**
     * Forwards to ApiService.getVersion; the method name here differs from the service method's
     * name.
     */
    public Observable<BaseData<VersionData>> fetchVersion() {
        return api.getVersion();
    }

    public Observable<BaseData<UserInfo>> getUserInfo() {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.getBasicInfo(info.getUserId(), info.getToken());
    }

    public Observable<BaseData> finishOrder(long orderId) {
        return api.hideSongOrder(orderId);
    }

    public Observable<BaseData<List<VoiceUserData>>> listVoiceUsers(int pageSize) {
        return api.getVoicePlazaGirls(pageSize);
    }

    public Observable<BaseData> addFriend(String token, String text) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.hotTaskSubmit(info.getUserId(), info.getToken(), token, text);
    }

    public Observable<BaseData> deleteDynamic(String token) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.deleteDynamic(info.getUserId(), info.getToken(), token);
    }

    public Observable<BaseData<VoiceOrderData>> getVoiceOrder() {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.getVoiceInProcess(info.getUserId(), info.getToken());
    }

    public Observable<BaseData> sendReply(int refId, String message) {
        return api.sendAvatarFrame(refId, message);
    }

    public Observable<BaseData<List<DiamondDetailListData>>> listDiamondDetails(String token, String channel, int pageSize) {
        // The fourth argument is always 20. Callers choose only the three values before it.
        return api.getDiamondDetails(token, channel, pageSize, 20);
    }

    public Observable<BaseData<List<WithdrawData>>> listWithdrawals(int token) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.getWithdraws(info.getUserId(), info.getToken(), token);
    }

    public Observable<BaseData> unlikeDynamic(String token) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.withdrawV2(info.getUserId(), info.getToken(), token);
    }

    /**
     * All four values are strings, including page, and are forwarded without parsing.
     */
    public Observable<BaseData<List<DynamicData>>> searchDynamics(String id, String page, String action, String token) {
        return api.getDynamicsByTime(id, page, action, token);
    }

    public Observable<BaseData<GiftListBean>> getGiftList(String token) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.getGiftDetailsMap(info.getUserId(), info.getToken(), token);
    }

    public Observable<BaseData<WeeklyRankResultBean>> getWeeklyRank(int pageSize) {
        return api.getWeeklyRankByType(pageSize);
    }

    public Observable<BaseData> addComment(String clubId, String traceId) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.hotRedPacket(info.getUserId(), info.getToken(), clubId, traceId);
    }

    public Observable<BaseData<List<GiftTemplateData>>> listGiftTemplates() {
        return api.getGiftTemplates();
    }

    /**
     * Three caller values in order; no stored credentials are added.
     */
    public Observable<BaseData<CashOutData>> requestCashOut(String text, String mobile, int pageSize) {
        return api.withdraw(text, mobile, pageSize);
    }

    public Observable<BaseData<PublishDynamicData>> publishDynamic(String token, String clubId, String action, String from, String tagIds, int channelId) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.publishDynamic(info.getUserId(), info.getToken(), token, clubId, action, from, tagIds, channelId);
    }

    public Observable<BaseData> rewardUser(long token, int orderId) {
        return api.handleOpenInvite(token, orderId);
    }


    /**
     * Calls ApiService.unlikeDynamic2, a different service method from the one unlikeDynamic uses,
     * even though both send the same three values.
     */
    public Observable<BaseData> unlikeDynamic2(String token) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.deletePhoto(info.getUserId(), info.getToken(), token);
    }

    public Observable<BaseData<AccostsListData>> listAccosts(long orderId, int page) {
        return api.getAccostsListByType(orderId, page);
    }

    public Observable<BaseData<BlinkBoxResultBean>> openBlinkBox() {
        return api.openHeartBlinkBox();
    }

    public Observable<BaseData<List<ActivityBean>>> listActivities() {
        return api.getActivities();
    }

    public Observable<BaseData<List<VoiceSearchUserBean>>> searchVoiceUsers() {
        return api.getHeartVoiceSearch();
    }

    public Observable<BaseData<List<AvatarFrameBean>>> listAllAvatarFrames() {
        return api.getMyAvatarFrames();
    }

    public Observable<BaseData> blockUser(long token) {
        return api.sendOpenInvite(token);
    }

    public Observable<BaseData<List<CardBean>>> listCards() {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.getValidCards(info.getUserId(), info.getToken());
    }

    public Observable<BaseData<List<LabelData>>> listAllLabels() {
        return api.getSelfTags();
    }

    public Observable<BaseData> clearNotifications() {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.getVipCards(info.getUserId(), info.getToken());
    }

    public Observable<BaseData> submitReport(int orderId, String action) {
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return api.likeTaskSubmit(info.getUserId(), info.getToken(), orderId, action);
    }
}

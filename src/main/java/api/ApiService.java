package api;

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
import com.norviza.clubprogram.entiy.club.AgoraData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.PublishDynamicData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.entiy.club.VideoData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.community.InteractData;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;
import com.norviza.clubprogram.entiy.community.VoiceData;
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
import com.norviza.clubprogram.entiy.my.WithdrawData;
import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeSummaryBean;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.VoiceOrderData;

import io.reactivex.l_2;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Fetches one dynamic by id, so the result is a single DynamicData, not a list. If dynamicId
     * is null, Retrofit leaves it out and the request carries only userId and token.
     */
    @GET("dynamics/v6")
    l_2<BaseData<DynamicData>> getDynamic(@Query("userId") String userId,
                                            @Query("token") String token,
                                            @Query("dynamicId") String dynamicId);

    /**
     * Lists one user's dynamics ordered by time. targetUserId names whose dynamics to list, and
     * userId/token are the caller's own. topTimestamp is a String, so the caller decides its
     * format, and it is sent unchanged. A null topTimestamp is left out of the query entirely, not
     * sent as an empty value.
     */
    @GET("dynamics/byTime")
    l_2<BaseData<List<DynamicData>>> getDynamicsByTime(@Query("userId") String userId,
                                                         @Query("token") String token,
                                                         @Query("targetUserId") String targetUserId,
                                                         @Query("topTimestamp") String topTimestamp);

    /**
     * Returns a list even though it takes a single dynamicId. The id is passed through as given,
     * and a null one is left out of the request. The signature matches getRecommendDynamics, so a
     * call site can switch between the two feeds without changing its arguments.
     */
    @GET("dynamics/friends")
    l_2<BaseData<List<DynamicData>>> getFriendDynamics(@Query("userId") String userId,
                                                       @Query("token") String token,
                                                       @Query("dynamicId") String dynamicId);

    /**
     * Takes no page, cursor or id. Every call with the same userId and token sends an identical
     * request, so any way to load more than one batch has to come from another endpoint.
     */
    @GET("dynamics/top")
    l_2<BaseData<List<DynamicData>>> getTopDynamics(@Query("userId") String userId,
                                                    @Query("token") String token);

    /**
     * Same parameter list and result type as getFriendDynamics; only the path differs. Changing
     * one of the two does not change the other.
     */
    @GET("dynamics/recommends")
    l_2<BaseData<List<DynamicData>>> getRecommendDynamics(@Query("userId") String userId,
                                                          @Query("token") String token,
                                                          @Query("dynamicId") String dynamicId);

    /**
     * 获取动态互动消息
     */
    @GET("dynamicDetails")
    l_2<BaseData<List<InteractData>>> getDynamicDetails(@Query("userId") String userId,
                                                        @Query("token") String token,
                                                        @Query("page") int page);

    /**
     * 校验邀请码
     */
    @GET("users/verifyInviteCode")
    l_2<BaseData<CheckData>> verifyInviteCode(@Query("mobile") String mobile, @Query("inviteCode") String inviteCode);

    /**
     * 获取用户的验证码
     */
    @GET("verfications")
    l_2<BaseData<String>> getVerificationCode(@Query("mobile") String mobile, @Query("type") int type);

    /**
     * 校验验证码
     */
    @POST("verfications/verifyCode")
    l_2<BaseData> verifyCode(@Query("type") int type, @Query("vercode") String vercode);

    /**
     * 打开心动盲盒
     */
    @POST("users/openHeartBlinkBox")
    l_2<BaseData<BlinkBoxResultBean>> openHeartBlinkBox();

    /**
     * 校验手机号码
     */
    @POST("verfications")
    l_2<BaseData<UserData>> verifyMobile(@Query("mobile") String mobile,
                                                   @Query("vercode") String vercode,
                                                   @Query("deviceSystemInfo") String deviceSystemInfo,
                                                   @Query("deviceId") String deviceId);

    /**
     * 绑定用户支付宝
     */
    @POST("certifications")
    l_2<BaseData> bindAlipay(@Query("userId") String userId,
                             @Query("token") String token,
                             @Query("alipayAccount") String alipayAccount);

    /**
     * 绑定用户身份证号
     */
    @POST("certifications")
    l_2<BaseData<IdCardBean>> submitIdCard(@Query("userId") String userId,
                                           @Query("token") String token,
                                           @Query("cardNo") String cardNo,
                                           @Query("realName") String realName);

    /**
     * 获取用户的提现数据
     */
    @GET("withdraws")
    l_2<BaseData<List<WithdrawData>>> getWithdraws(@Query("userId") String userId,
                                                         @Query("token") String token,
                                                         @Query("page") int page);

    /**
     * 提现
     */
    @POST("withdraws/v2")
    l_2<BaseData> withdrawV2(@Query("userId") String userId,
                             @Query("token") String token,
                             @Query("withdrawDiamond") String withdrawDiamond);

    /**
     * 获取当前用户的扩展信息
     */
    @GET("users/getExtInfo")
    l_2<BaseData<UserExtInfo>> getExtInfo();

    /**
     * 获取今日收入
     */
    @GET("users/todayIncome")
    l_2<BaseData<IncomeBean>> getTodayIncome(@Query("userId") String userId,
                                                      @Query("token") String token);

    /**
     * 获取用户详情
     */
    @GET("users/v6")
    l_2<BaseData<UserData>> getUserDetail(@Query("userId") String userId,
                                          @Query("token") String token,
                                          @Query("targetUserId") String targetUserId);

    /**
     * 通过验证码注销账号
     */
    @PUT("users/deleteWithVercode")
    l_2<BaseData> deleteAccountWithVercode(@Query("userId") String userId,
                                           @Query("token") String token,
                                           @Query("vercode") String vercode);

    /**
     * 账号注册
     */
    @POST("users/register/v3")
    l_2<BaseData<UserData>> registerUser(@Query("mobile") String mobile, //手机号
                                               @Query("vercode") String vercode, //验证码
                                               @Query("nickname") String nickname, //昵称
                                               @Query("avatar") String avatar, //头像
                                               @Query("sex") String sex,
                                               @Query("beautyVideo") String beautyVideo, // 颜值测评视频
                                               @Query("deviceSystemInfo") String deviceSystemInfo,
                                               @Query("sourceFor") String sourceFor,
                                               @Query("deviceId") String deviceId,
                                               @Query("inviteCode") String inviteCode,
                                               @Query("imei") String imei,
                                               @Query("oaid") String oaid,
                                               @Query("ua") String ua);

    /**
     * 认证脸蛋
     */
    @POST("faces")
    l_2<BaseData<UserData>> bindFace(@Query("mobile") String mobile,
                                               @Query("faceUrl") String faceUrl);

    /**
     * 更新用户信息
     */
    @PUT("users")
    l_2<BaseData> updateUser(@Query("userId") String userId, //当前用户的ID,
                                   @Query("token") String token,
                                   @Query("avatar") String avatar,// 头像
                                   @Query("sign") String sign, // 签名
                                   @Query("age") String age, // 年龄
                                   @Query("nickname") String nickname, //昵称
                                   @Query("clubTagIds") String clubTagIds, // 标签ID
                                   @Query("musicTagIds") String musicTagIds, // 歌曲标签ID
                                   @Query("height") String height, // 身高
                                   @Query("weight") String weight, // 体重
                                   @Query("measurement") String measurement, // 身材尺码
                                   @Query("isHidePush") String isHidePush, // 是否隐藏图文推送
                                   @Query("isHidePosition") String isHidePosition, // 是否隐藏位置信息
                                   @Query("isHideOnline") String isHideOnline, // 是否隐藏在线信息
                                   @Query("isHideIdentity") String isHideIdentity, // 是否隐藏认证信息
                                   @Query("profession") String isHideProfession, // 职业
                                   @Query("isHideBeauty") String isHideGlamour,  // 是否隐藏颜值测评信息
                                   @Query("isOrder") String isOrder, //是否开启陪练
                                   @Query("isAvi") String isAvi, //是否开启走心语音
                                   @Query("cityCode") String cityCode,
                                   @Query("voicePrice") String voicePrice,
                                   @Query("voiceIntroduce") String voiceIntroduce,
                                   @Query("selfTagIds") String selfTagIds,
                                   @Query("interestTagIds") String interestTagIds,
                                   @Query("isAvmi") String isAvmi,
                                   @Query("profileCover") String profileCover);

    /**
     * 删除照片
     */
    @DELETE("photos")
    l_2<BaseData> deletePhoto(@Query("userId") String userId,
                              @Query("token") String token,
                              @Query("photoId") String photoId);

    /**
     * 上传颜值测评视频
     */
    @POST("beauties")
    l_2<BaseData<String>> uploadBeauty(@Query("userId") String userId,
                                                   @Query("token") String token,
                                                   @Query("beautyVideo") String beautyVideo,
                                                   @Query("beautyCover") String beautyCover);

    /**
     * 补充备注
     */
    @POST("remarks/pub")
    l_2<BaseData> pubRemark(@Query("targetUserId") long targetUserId,
                                  @Query("name") String name);

    /**
     * 获取个性化标签
     */
    @GET("tagTemplates/self")
    l_2<BaseData<List<LabelData>>> getSelfTags();

    /**
     * 获取兴趣标签
     */
    @GET("tagTemplates/interest")
    l_2<BaseData<List<LabelData>>> getInterestTags();

    /**
     * 根据邀请码获取用户
     */
    @GET("/invites/byInviteCode")
    l_2<BaseData<SimpleUserData>> getInviteUserByCode(@Query("inviteCode") String inviteCode);

    /**
     * 获取邀请汇总
     */
    @GET("invites/summary")
    l_2<BaseData<InviteSummaryData>> getInviteSummary(@Query("type") int type, @Query("page") int page);

    /**
     * 获取颜值测评结果
     */
    @GET("beauties")
    l_2<BaseData<FaceData>> getBeauty(@Query("userId") String userId,
                                           @Query("token") String token);

    /**
     * 颜值测评 - 人脸校验
     */
    @GET("faces")
    l_2<BaseData<String>> getFace(@Query("mobile") String mobile, @Query("faceUrl") String faceUrl);

    /**
     * 创建单聊订单
     */
    @POST("chatOrders")
    l_2<BaseData<ChatOrderBean>> createChatOrder(@Query("userId") String userId,
                                                   @Query("token") String token,
                                                   @Query("chatTypeId") String chatTypeId,
                                                   @Query("chatTopicId") String chatTopicId,
                                                   @Query("chatTopicName") String chatTopicName,
                                                   @Query("cardId") String cardId,
                                                   @Query("type") int type);

    /**
     * 接单
     */
    @POST("chatOrders/accept")
    l_2<BaseData> acceptChatOrder(@Query("chatOrderId") String chatOrderId);

    /**
     * 忽略单聊订单
     */
    @POST("chatOrders/ignore")
    l_2<BaseData<ChatOrderBean>> ignoreChatOrder(@Query("userId") String userId,
                                                      @Query("token") String token,
                                                      @Query("chatOrderId") String chatOrderId);

    /**
     * 获取当前单聊订单
     */
    @GET("chatOrders/ongoing")
    l_2<BaseData<ChatOrderBean>> getOngoingChatOrder(@Query("userId") String userId,
                                                        @Query("token") String token,
                                                        @Query("type") int type);

    /**
     * 单聊会话
     */
    @POST("chatReplys")
    l_2<BaseData> replyChat(@Query("userId") String userId,
                                  @Query("token") String token,
                                  @Query("chatOrderId") String chatOrderId,
                                  @Query("content") String content,
                                  @Query("contentType") int contentType,
                                  @Query("photo") String photo,
                                  @Query("easemobContent") String easemobContent);

    /**
     * 获取有效卡片
     */
    @GET("cards/vaild")
    l_2<BaseData<List<CardBean>>> getValidCards(@Query("userId") String userId,
                                                     @Query("token") String token);


    /**
     * 获取VIP卡片
     */
    @GET("cards/vip")
    l_2<BaseData> getVipCards(@Query("userId") String userId,
                              @Query("token") String token);

    /**
     * 获取推荐图片
     */
    @GET("accosts/recommendPhotos")
    l_2<BaseData<List<String>>> getRecommendPhotos();

    /**
     * 获取单聊订单列表
     */
    @GET("chatOrders")
    l_2<BaseData<List<ChatOrderBean>>> getChatOrders(@Query("userId") String userId,
                                                          @Query("token") String token);

    /**
     * 获取首页布局
     */
    @GET("chatTypes/homeLayout")
    l_2<BaseData<List<HomeLayoutBean>>> getHomeLayout();

    /**
     * 获取好友列表
     */
    @GET("talks/friendList")
    l_2<BaseData<FriendListData>> getFriendList();

    /**
     * 获取发出的点歌
     */
    @GET("songorders/pubedOrders")
    l_2<BaseData<List<SongOrderOutBean>>> getPubedSongOrders(@Query("status") int status, @Query("page") int page);

    /**
     * 获取收到的点歌
     */
    @GET("songorders/receivedOrders")
    l_2<BaseData<List<SongOrderInBean>>> getReceivedSongOrders(@Query("status") int status, @Query("page") int page);

    /**
     * 主动点歌
     */
    @POST("songorders/pub")
    l_2<BaseData<MoneyValueBean>> pubSongOrder(@Query("targetUserId") long targetUserId,
                                                    @Query("songName") String songName);


    /**
     * 接受点歌
     */
    @POST("songorders/accept")
    l_2<BaseData<MoneyValueBean>> acceptSongOrder(@Query("songOrderId") long songOrderId,
                                                       @Query("songRecording") String songRecording);

    /**
     * 拒绝点歌
     */
    @POST("songorders/reject")
    l_2<BaseData<MoneyValueBean>> rejectSongOrder(@Query("songOrderId") long songOrderId);

    /**
     * 隐藏点歌
     */
    @POST("songorders/hide")
    l_2<BaseData> hideSongOrder(@Query("songOrderId") long songOrderId);

    /**
     * 获取点歌详情
     */
    @GET("songorders/detail")
    l_2<BaseData<SongOrderDynamicData>> getSongOrderDetail(@Query("songOrderId") long songOrderId);

    /**
     * 获取点歌评论
     */
    @GET("songordercomments/list")
    l_2<BaseData<List<SongOrderCommentData>>> getSongOrderComments(@Query("songOrderId") long songOrderId,
                                                                   @Query("page") int page);

    /**
     * 发布点歌评论
     */
    @POST("songordercomments/pubComment")
    l_2<BaseData<SongOrderGrabData>> pubSongOrderComment(@Query("songOrderId") long songOrderId,
                                                         @Query("targetCommentId") long targetCommentId,
                                                         @Query("contentType") int contentType,
                                                         @Query("content") String content,
                                                         @Query("photo") String photo);

    /**
     * 删除点歌评论
     */
    @POST("songordercomments/delete")
    l_2<BaseData> deleteSongOrderComment(@Query("commentId") long commentId);

    /**
     * 获取当前点歌动态
     */
    @GET("songorders/plaza")
    l_2<BaseData<List<SongDynamicBean>>> getSongOrderPlaza(@Query("songOrderId") long songOrderId);



    /**
     * 获取语音通话 Token
     */
    @GET("voices/buildTokenWithUserAccount")
    l_2<BaseData<AgoraData>> buildTokenWithUserAccount(@Query("userId") String userId,
                                                            @Query("token") String token,
                                                            @Query("channelName") String channelName,
                                                            @Query("targetUserId") String targetUserId,
                                                            @Query("easemobContent") String easemobContent,
                                                            @Query("type") int type);

    /**
     * 获取用户基本信息
     */
    @GET("users/basicInfo")
    l_2<BaseData<UserInfo>> getBasicInfo(@Query("userId") String userId,
                                              @Query("token") String token);

    /**
     * 获取当前用户的账户信息
     */
    @GET("users/asset")
    l_2<BaseData<UserInfo>> getUserAsset(@Query("userId") String userId,
                                              @Query("token") String token);

    /**
     * 获取当前语音在进行的订单
     */
    @GET("voices/inProcess")
    l_2<BaseData<VoiceOrderData>> getVoiceInProcess(@Query("userId") String userId,
                                                         @Query("token") String token);

    /**
     * 更新语音订单
     */
    @PUT("voices")
    l_2<BaseData<VoiceData>> updateVoice(@Query("userId") String userId,
                                         @Query("token") String token,
                                         @Query("targetUserId") String targetUserId,
                                         @Query("orderNum") String orderNum,
                                         @Query("type") int type,
                                         @Query("channelName") String channelName,
                                         @Query("sourceType") int sourceType,
                                         @Query("chatOrderId") long chatOrderId);


    /**
     * 充值
     */
    @POST("orders/v2")
    l_2<BaseData<RechargeData>> createOrder(@Query("userId") String userId,
                                               @Query("token") String token,
                                               @Query("payTemplateId") String payTemplateId,
                                               @Query("payType") String payType);

    /**
     * 获取充值汇总信息
     */
    @GET("payTemplates/summary")
    l_2<BaseData<RechargeSummaryBean>> getRechargeSummary();

    /**
     * 获取搜索出来的用户
     */
    @GET("users/heartVoiceSearch")
    l_2<BaseData<List<VoiceSearchUserBean>>> getHeartVoiceSearch();

    /**
     * 结束语音
     */
    @PUT("voices/over")
    l_2<BaseData> finishVoice(@Query("userId") String userId,
                                    @Query("token") String token,
                                    @Query("orderNum") String orderNum);

    /**
     * 提交技能定级视频
     */
    @POST("skillChecks")
    l_2<BaseData> submitSkillCheck(@Query("userId") String userId,
                                         @Query("token") String token,
                                         @Query("videoUrl") String videoUrl);

    /**
     * 提现
     */
    @POST("withdraws")
    l_2<BaseData<CashOutData>> withdraw(@Query("userId") String userId,
                                           @Query("token") String token,
                                           @Query("withdrawDiamond") int withdrawDiamond);

    /**
     * 获取版本信息
     */
    @GET("version")
    l_2<BaseData<VersionData>> getVersion();

    /**
     * 获取排行榜
     */
    @GET("ranks/rankByType")
    l_2<BaseData<RankResultBean>> getRankByType(@Query("type") int type);

    /**
     * 获取周排行榜
     */
    @GET("ranks/weeklyRankByType")
    l_2<BaseData<WeeklyRankResultBean>> getWeeklyRankByType(@Query("type") int type);

    /**
     * 获取所有红点
     */
    @GET("redpoints/all")
    l_2<BaseData<List<RedPointBean>>> getRedPoints();


    /**
     * 创建动态
     */
    @POST("dynamics/v2")
    l_2<BaseData<PublishDynamicData>> publishDynamic(@Query("userId") String userId,
                                                       @Query("token") String token,
                                                       @Query("content") String content,
                                                       @Query("photo") String photo,
                                                       @Query("topicId") String topicId,
                                                       @Query("contentType") String contentType,
                                                       @Query("cardId") String cardId,
                                                       @Query("allowRecommend") int allowRecommend);


    /**
     * 获取语音广场用户
     */
    @GET("voices/voicePlazaGirls")
    l_2<BaseData<List<VoiceUserData>>> getVoicePlazaGirls(@Query("page") int page);

    /**
     * 点赞
     */
    @POST("likes")
    l_2<BaseData> like(@Query("userId") String userId,
                             @Query("token") String token,
                             @Query("type") int type,
                             @Query("dynamicId") String targetId);

    /**
     * 点赞
     */
    @POST("likes")
    l_2<BaseData> likeRedPacket(@Query("userId") String userId,
                             @Query("token") String token,
                             @Query("type") int type,
                             @Query("redpacketAssignId") String targetId);

    /**
     * 点赞
     */
    @POST("likes")
    l_2<BaseData> likeTaskSubmit(@Query("userId") String userId,
                                 @Query("token") String token,
                                 @Query("type") int type,
                                 @Query("taskSubmitId") String targetId);

    /**
     * 删除动态
     */
    @DELETE("dynamics")
    l_2<BaseData> deleteDynamic(@Query("userId") String userId,
                                      @Query("token") String token,
                                      @Query("dynamicId") String dynamicId);

    /**
     * 更新动态
     */
    @PUT("dynamics")
    l_2<BaseData> updateDynamic(@Query("userId") String userId,
                                      @Query("token") String token,
                                      @Query("dynamicId") String dynamicId);

    /**
     * 发布评论
     */
    @POST("comments/v2")
    l_2<BaseData<GrabData>> createComment(@Query("userId") String userId,
                                             @Query("token") String token,
                                             @Query("targetId") String targetId,
                                             @Query("type") int type,
                                             @Query("content") String content,
                                             @Query("photo") String photo,
                                             @Query("contentType") int contentType,
                                             @Query("easemobContent") String easemobContent);

    /**
     * 获取评论列表
     */
    @GET("comments")
    l_2<BaseData<List<CommentData>>> getComments(@Query("userId") String userId,
                                                      @Query("token") String token,
                                                      @Query("dynamicId") String dynamicId,
                                                      @Query("page") int page);

    /**
     * 删除评论
     */
    @DELETE("comments")
    l_2<BaseData> deleteComment(@Query("userId") String userId,
                                      @Query("token") String token,
                                      @Query("commentId") String commentId);

    /**
     * 按类型获取搭讪列表
     */
    @GET("accosts/listByType")
    l_2<BaseData<AccostsListData>> getAccostsListByType(@Query("timestamp") long timestamp, @Query("type") int type);

    /**
     * 发送私信
     */
    @POST("pms/pubPmAndEasemob")
    l_2<BaseData<Integer>> pubPmAndEasemob(@Query("targetUserId") long targetUserId,
                                                     @Query("content") String content,
                                                     @Query("easemobContent") String easemobContent,
                                                     @Query("cardId") String cardId,
                                                     @Query("chatOrderId") long chatOrderId);

    /**
     * 获取礼物模板
     */
    @GET("giftTemplates")
    l_2<BaseData<List<GiftTemplateData>>> getGiftTemplates();

    /**
     * 赠送礼物
     */
    @POST("giftTemplates/v6")
    l_2<BaseData<GiftSendData>> sendGift(@Query("userId") String userId,
                                         @Query("token") String token,
                                         @Query("targetId") String targetId,
                                         @Query("giftTemplateId") int giftTemplateId,
                                         @Query("count") int count,
                                         @Query("targetType") int targetType,
                                         @Query("easemobContent") String easemobContent,
                                         @Query("sourceType") int sourceType);

    /**
     * 快速搭讪
     */
    @POST("pms/accostQuickly")
    l_2<BaseData<List<QuickAccostResultBean>>> accostQuickly(@Query("contentType") int contentType,
                                                               @Query("content") String content,
                                                               @Query("photo") String photo);

    /**
     * 获取快速搭讪信息
     */
    @GET("accosts/quickAccostInfo")
    l_2<BaseData<QuickAccostInfoBean>> getQuickAccostInfo();

    /**
     * 发送技能模板
     */
    @POST("skillTemplates/pub")
    l_2<BaseData<PubSkillResultBean>> pubSkillTemplate(@Query("skillTemplateId") int skillTemplateId,
                                                               @Query("targetUserId") long targetUserId,
                                                               @Query("easemobContent") String easemobContent,
                                                               @Query("chatOrderId") long chatOrderId);

    /**
     * 发送技能模板
     */
    @POST("skillTemplates/v4")
    l_2<BaseData<MessageResultBean>> sendSkillTemplate(@Query("userId") String userId,
                                                       @Query("token") String token,
                                                       @Query("targetUserId") String targetUserId,
                                                       @Query("skillTemplateId") String skillTemplateId,
                                                       @Query("easemobContent") String easemobContent,
                                                       @Query("sourceType") int sourceType);

    /**
     * 发送礼物模板
     */
    @POST("giftTemplates/pub")
    l_2<BaseData<PubGiftResultBean>> pubGiftTemplate(@Query("targetId") long targetId,
                                                               @Query("giftTemplateId") int giftTemplateId,
                                                               @Query("count") int count,
                                                               @Query("easemobContent") String easemobContent,
                                                               @Query("chatOrderId") long chatOrderId);

    /**
     * 处理公开邀请
     */
    @POST("pubs/handleOpenInvite")
    l_2<BaseData> handleOpenInvite(@Query("targetUserId") long targetUserId,
                                         @Query("type") int type);

    /**
     * 发送公开邀请
     */
    @POST("pubs/sendOpenInvite")
    l_2<BaseData> sendOpenInvite(@Query("targetUserId") long targetUserId);

    /**
     * 获取 pub 用户信息
     */
    @GET("pubs/info")
    l_2<BaseData<PubUserInfoBean>> getPubInfo(@Query("targetUserId") long targetUserId,
                                                       @Query("chatOrderId") long chatOrderId);

    /**
     * 退出 pub
     */
    @POST("pubs/quit")
    l_2<BaseData> quitPub(@Query("targetUserId") long targetUserId);

    /**
     * 删除聊天
     */
    @DELETE("talks")
    l_2<BaseData> deleteTalk(@Query("userId") String userId,
                                   @Query("token") String token,
                                   @Query("targetUserId") String targetUserId);


    /**
     * 上报未接通话
     */
    @POST("voices/uploadCallNoAnswer")
    l_2<BaseData> uploadCallNoAnswer(@Query("targetUserId") String targetUserId,
                                           @Query("type") int type);

    /**
     * 发送私信
     */
    @POST("pms/pmAndEasemob")
    l_2<BaseData<MessageResultBean>> pmAndEasemob(@Query("userId") String userId,
                                                        @Query("token") String token,
                                                        @Query("targetUserId") String targetUserId,
                                                        @Query("content") String content,
                                                        @Query("cardId") String cardId,
                                                        @Query("easemobContent") String easemobContent,
                                                        @Query("sourceType") int sourceType);

    /**
     * 添加备注
     */
    @POST("remarks")
    l_2<BaseData> setRemark(@Query("userId") String userId,
                                  @Query("token") String token,
                                  @Query("targetUserId") String targetUserId,
                                  @Query("name") String name);

    /**
     * 获取礼物明细
     */
    @GET("giftDetails/map")
    l_2<BaseData<GiftListBean>> getGiftDetailsMap(@Query("userId") String userId,
                                                      @Query("token") String token,
                                                      @Query("targetUserId") String targetUserId);

    /**
     * 获取一个执行任务的视频
     */
    @GET("taskSubmits/taskVideo")
    l_2<BaseData<VideoData>> getTaskVideo(@Query("userId") String userId,
                                              @Query("token") String token,
                                              @Query("taskSubmitId") String taskSubmitId);

    /**
     * 举报模板
     */
    @GET("reportTemplates")
    l_2<BaseData<List<ReportTemlateData>>> getReportTemplates();


    /**
     * 举报接口
     */
    @POST("reports")
    l_2<BaseData> submitReport(@Query("userId") String userId,
                                     @Query("token") String token,
                                     @Query("targetUserId") String targetUserId,
                                     @Query("reportTemplateId") int reportTemplateId,
                                     @Query("photo") String photo,
                                     @Query("remark") String remark,
                                     @Query("targetId") String targetId,
                                     @Query("type") int type);

    /**
     * 获取红包惩罚视频
     */
    @GET("redPackets/punishmentVideo")
    l_2<BaseData<VideoData>> getPunishmentVideo(@Query("userId") String userId,
                                                    @Query("token") String token,
                                                    @Query("redpacketAssignId") String redpacketAssignId);

    /**
     * 获取钻石明细
     */
    @GET("diamondDetails")
    l_2<BaseData<List<DiamondDetailListData>>> getDiamondDetails(@Query("userId") String userId,
                                                                     @Query("token") String token,
                                                                     @Query("page") int page,
                                                                     @Query("rows") int rows);


    /**
     * 内容审核
     */
    @GET("censors/ishumei")
    l_2<BaseData<String>> checkCensor(@Query("userId") String userId,@Query("token") String token,@Query("url") String url,@Query("type") int type);


    /**
     * 重置红点
     */
    @POST("redpoints/reset")
    l_2<BaseData<RedPointBean>> resetRedPoint(@Query("type") String type);

    /**
     * 使用头像框
     */
    @POST("decorations/useAvatarFrame")
    l_2<BaseData> useAvatarFrame(@Query("avatarFrameId") int avatarFrameId);

    /**
     * 赠送头像框
     */
    @POST("decorations/sendAvatarFrame")
    l_2<BaseData> sendAvatarFrame(@Query("avatarFrameId") int avatarFrameId, @Query("targetUserId") String targetUserId);

    /**
     * 各种收入类别的总和统计
     */
    @GET("users/incomeSummary")
    l_2<BaseData<MyIncomeBean>> getIncomeSummary(@Query("type") int type);

    /**
     * 购买头像框
     */
    @POST("decorations/buyAvatarFrame")
    l_2<BaseData> buyAvatarFrame(@Query("avatarFrameId") int avatarFrameId);

    /**
     * 获取头像框商店
     */
    @GET("decorations/avatarFrameStore")
    l_2<BaseData<List<AvatarFrameBean>>> getAvatarFrameStore();

    /**
     * 获取我的头像框
     */
    @GET("decorations/myAvatarFrame")
    l_2<BaseData<List<AvatarFrameBean>>> getMyAvatarFrames();


    /**
     * 升级卡使用接口
     */
    @POST("users/useLevelUpCard")
    l_2<BaseData> useLevelUpCard();


    /**
     * 获取收益比例列表
     */
    @GET("incomePercents/list")
    l_2<BaseData<List<IncomeConfigBean>>> getIncomePercents();

    /**
     * 上报激活事件
     */
    @POST("event/active")
    l_2<BaseData> activeEvent(@Query("imei") String imei,
                                    @Query("oaid") String oaid,
                                    @Query("deviceId") String deviceId,
                                    @Query("model") String model,
                                    @Query("sourceFor") String sourceFor,
                                    @Query("ua") String ua);


    /**
     * 获取活动列表
     */
    @GET("activities")
    l_2<BaseData<List<ActivityBean>>> getActivities();

    /**
     * 搜索邀请
     */
    @GET("invites/search")
    l_2<BaseData<List<InviteSummaryItemBean>>> searchInvites(@Query("search") String search);

    /**
     * 发布红包动态
     */
    @POST("dynamics/v2")
    l_2<BaseData> publishRedPacketDynamic(@Query("userId") String userId,
                                                @Query("token") String token,
                                                @Query("redpacketAssignId") String redpacketAssignId,
                                                @Query("dynamicType") String dynamicType);


    /**
     * 将任务提交变为热度
     */
    @PUT("taskSubmits/hot")
    l_2<BaseData> hotTaskSubmit(@Query("userId") String userId,
                                      @Query("token") String token,
                                      @Query("taskSubmitId") String taskSubmitId,
                                      @Query("clubId") String clubId);

    /**
     * 将红包变为热度
     */
    @PUT("redPackets/hot")
    l_2<BaseData> hotRedPacket(@Query("userId") String userId,
                                     @Query("token") String token,
                                     @Query("redpacketAssignId") String redpacketAssignId,
                                     @Query("clubId") String clubId);


    /**
     * 提交歌曲列表
     */
    @POST("singers/updateSongList")
    l_2<BaseData> updateSongList(@Query("songList") String songList);

    /**
     * 获取歌手列表
     */
    @GET("singers/singerList")
    l_2<BaseData<List<SingerInfoBean>>> getSingerList(@Query("page") int page);

    /**
     * 上报客户端事件
     */
    @POST("event/clientEvent")
    l_2<BaseData> reportClientEvent(@Query("eventType") String eventType, @Query("eventParam") String eventParam);

    /**
     * 获取我的陪唱信息
     */
    @GET("singers/info")
    l_2<BaseData<MySingerInfoBean>> getSingerInfo();

    /**
     * 申请陪唱
     */
    @POST("singers/apply")
    l_2<BaseData> applySinger(@Query("songName") String songName,
                              @Query("songRecording") String songRecording,
                              @Query("songList") String songList);

    /**
     * 更新点歌录音
     */
    @POST("singers/updateSongRecording")
    l_2<BaseData> updateSongRecording(@Query("songName") String songName,
                                      @Query("songRecording") String songRecording);

    /**
     * 修改是否可点歌
     */
    @POST("singers/updateIsSongOrder")
    l_2<BaseData> updateIsSongOrder(@Query("isSongOrder") int isSongOrder);

    /**
     * 修改点歌价格
     */
    @POST("singers/updateSongOrderPrice")
    l_2<BaseData> updateSongOrderPrice(@Query("songOrderPrice") int songOrderPrice);

    /**
     * 查询未成年退款结果
     */
    @GET("underagerefunds/result")
    l_2<BaseData<RefundResultBean>> getRefundResult();

    /**
     * 未成年退款步骤1
     */
    @POST("underagerefunds/submitStep1")
    l_2<BaseData> submitUnderageRefundStep1(@Body RefundSubmitBean request);

    /**
     * 未成年退款步骤2
     */
    @POST("underagerefunds/submitStep2")
    l_2<BaseData> submitUnderageRefundStep2(@Body RefundSubmitBean request);
}

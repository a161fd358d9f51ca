/*
 * Declares the HTTP contract for the app's backend as a Retrofit service interface. Each method
 * maps to one GET, POST, PUT or DELETE on a path relative to the base URL. Arguments go out as
 * query-string parameters, except the two underage-refund steps, which send a RefundSubmitBean as
 * the request body. Each call returns an RxJava 2 Observable that emits the decoded response
 * wrapped in BaseData. The interface holds no state and calls need no set order. Any ordering,
 * such as requesting a verification code before verifying or registering, is up to the callers.
 */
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Fetches a single dynamic identified by dynamicId for the user given by userId and token. The
     * body is decoded as one DynamicData, not a list. The feed methods below use the same
     * parameters but expect a JSON array. With the RxJava call adapter, no request is sent until
     * the returned Observable is subscribed, and each new subscription issues the request again.
     */
    @GET("dynamics/v6")
    Observable<BaseData<DynamicData>> getDynamic(@Query("userId") String userId,
                                            @Query("token") String token,
                                            @Query("dynamicId") String dynamicId);

    /**
     * Lists the dynamics of targetUserId. topTimestamp is typed as String, so the caller decides
     * its format and nothing here converts or checks it. Passing null leaves the parameter out of
     * the query entirely.
     */
    @GET("dynamics/byTime")
    Observable<BaseData<List<DynamicData>>> getDynamicsByTime(@Query("userId") String userId,
                                                         @Query("token") String token,
                                                         @Query("targetUserId") String targetUserId,
                                                         @Query("topTimestamp") String topTimestamp);

    /**
     * Lists dynamics from the friends feed. It sends the same userId, token and dynamicId
     * parameters as getDynamic, but a different path and a List result type. Passing a null
     * dynamicId drops that parameter from the request.
     */
    @GET("dynamics/friends")
    Observable<BaseData<List<DynamicData>>> getFriendDynamics(@Query("userId") String userId,
                                                       @Query("token") String token,
                                                       @Query("dynamicId") String dynamicId);

    /**
     * Lists the top dynamics. It takes only the user's credentials, so unlike the neighbouring
     * feed methods it has no id or timestamp argument through which a caller can vary the result.
     */
    @GET("dynamics/top")
    Observable<BaseData<List<DynamicData>>> getTopDynamics(@Query("userId") String userId,
                                                    @Query("token") String token);

    /**
     * Lists recommended dynamics. It has the same parameter shape as getFriendDynamics, so only
     * the path distinguishes the two. Keep that in mind when editing either string.
     */
    @GET("dynamics/recommends")
    Observable<BaseData<List<DynamicData>>> getRecommendDynamics(@Query("userId") String userId,
                                                          @Query("token") String token,
                                                          @Query("dynamicId") String dynamicId);

    /**
     * 获取动态互动消息
     */
    @GET("dynamicDetails")
    Observable<BaseData<List<InteractData>>> getDynamicDetails(@Query("userId") String userId,
                                                        @Query("token") String token,
                                                        @Query("page") int page);

    /**
     * 校验邀请码
     */
    @GET("users/verifyInviteCode")
    Observable<BaseData<CheckData>> verifyInviteCode(@Query("mobile") String mobile, @Query("inviteCode") String inviteCode);

    /**
     * 获取用户的验证码
     */
    @GET("verfications")
    Observable<BaseData<String>> getVerificationCode(@Query("mobile") String mobile, @Query("type") int type);

    /**
     * 校验验证码
     */
    @POST("verfications/verifyCode")
    Observable<BaseData> verifyCode(@Query("type") int type, @Query("vercode") String vercode);

    /**
     * 打开心动盲盒
     */
    @POST("users/openHeartBlinkBox")
    Observable<BaseData<BlinkBoxResultBean>> openHeartBlinkBox();

    /**
     * 校验手机号码
     */
    @POST("verfications")
    Observable<BaseData<UserData>> verifyMobile(@Query("mobile") String mobile,
                                                   @Query("vercode") String vercode,
                                                   @Query("deviceSystemInfo") String deviceSystemInfo,
                                                   @Query("deviceId") String deviceId);

    /**
     * 绑定用户支付宝
     */
    @POST("certifications")
    Observable<BaseData> bindAlipay(@Query("userId") String userId,
                             @Query("token") String token,
                             @Query("alipayAccount") String alipayAccount);

    /**
     * 绑定用户身份证号
     */
    @POST("certifications")
    Observable<BaseData<IdCardBean>> submitIdCard(@Query("userId") String userId,
                                           @Query("token") String token,
                                           @Query("cardNo") String cardNo,
                                           @Query("realName") String realName);

    /**
     * 获取用户的提现数据
     */
    @GET("withdraws")
    Observable<BaseData<List<WithdrawData>>> getWithdraws(@Query("userId") String userId,
                                                         @Query("token") String token,
                                                         @Query("page") int page);

    /**
     * 提现
     */
    @POST("withdraws/v2")
    Observable<BaseData> withdrawV2(@Query("userId") String userId,
                             @Query("token") String token,
                             @Query("withdrawDiamond") String withdrawDiamond);

    /**
     * 获取当前用户的扩展信息
     */
    @GET("users/getExtInfo")
    Observable<BaseData<UserExtInfo>> getExtInfo();

    /**
     * 获取今日收入
     */
    @GET("users/todayIncome")
    Observable<BaseData<IncomeBean>> getTodayIncome(@Query("userId") String userId,
                                                      @Query("token") String token);

    /**
     * 获取用户详情
     */
    @GET("users/v6")
    Observable<BaseData<UserData>> getUserDetail(@Query("userId") String userId,
                                          @Query("token") String token,
                                          @Query("targetUserId") String targetUserId);

    /**
     * 通过验证码注销账号
     */
    @PUT("users/deleteWithVercode")
    Observable<BaseData> deleteAccountWithVercode(@Query("userId") String userId,
                                           @Query("token") String token,
                                           @Query("vercode") String vercode);

    /**
     * 账号注册
     */
    @POST("users/register/v3")
    Observable<BaseData<UserData>> registerUser(@Query("mobile") String mobile, //手机号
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
    Observable<BaseData<UserData>> bindFace(@Query("mobile") String mobile,
                                               @Query("faceUrl") String faceUrl);

    /**
     * 更新用户信息
     */
    @PUT("users")
    Observable<BaseData> updateUser(@Query("userId") String userId, //当前用户的ID,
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
                                   @Query("profession") String profession, // 职业
                                   @Query("isHideBeauty") String isHideBeauty,  // 是否隐藏颜值测评信息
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
    Observable<BaseData> deletePhoto(@Query("userId") String userId,
                              @Query("token") String token,
                              @Query("photoId") String photoId);

    /**
     * 上传颜值测评视频
     */
    @POST("beauties")
    Observable<BaseData<String>> uploadBeauty(@Query("userId") String userId,
                                                   @Query("token") String token,
                                                   @Query("beautyVideo") String beautyVideo,
                                                   @Query("beautyCover") String beautyCover);

    /**
     * 补充备注
     */
    @POST("remarks/pub")
    Observable<BaseData> pubRemark(@Query("targetUserId") long targetUserId,
                                  @Query("name") String name);

    /**
     * 获取个性化标签
     */
    @GET("tagTemplates/self")
    Observable<BaseData<List<LabelData>>> getSelfTags();

    /**
     * 获取兴趣标签
     */
    @GET("tagTemplates/interest")
    Observable<BaseData<List<LabelData>>> getInterestTags();

    /**
     * 根据邀请码获取用户
     */
    @GET("/invites/byInviteCode")
    Observable<BaseData<SimpleUserData>> getInviteUserByCode(@Query("inviteCode") String inviteCode);

    /**
     * 获取邀请汇总
     */
    @GET("invites/summary")
    Observable<BaseData<InviteSummaryData>> getInviteSummary(@Query("type") int type, @Query("page") int page);

    /**
     * 获取颜值测评结果
     */
    @GET("beauties")
    Observable<BaseData<FaceData>> getBeauty(@Query("userId") String userId,
                                           @Query("token") String token);

    /**
     * 颜值测评 - 人脸校验
     */
    @GET("faces")
    Observable<BaseData<String>> getFace(@Query("mobile") String mobile, @Query("faceUrl") String faceUrl);

    /**
     * 创建单聊订单
     */
    @POST("chatOrders")
    Observable<BaseData<ChatOrderBean>> createChatOrder(@Query("userId") String userId,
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
    Observable<BaseData> acceptChatOrder(@Query("chatOrderId") String chatOrderId);

    /**
     * 忽略单聊订单
     */
    @POST("chatOrders/ignore")
    Observable<BaseData<ChatOrderBean>> ignoreChatOrder(@Query("userId") String userId,
                                                      @Query("token") String token,
                                                      @Query("chatOrderId") String chatOrderId);

    /**
     * 获取当前单聊订单
     */
    @GET("chatOrders/ongoing")
    Observable<BaseData<ChatOrderBean>> getOngoingChatOrder(@Query("userId") String userId,
                                                        @Query("token") String token,
                                                        @Query("type") int type);

    /**
     * 单聊会话
     */
    @POST("chatReplys")
    Observable<BaseData> replyChat(@Query("userId") String userId,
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
    Observable<BaseData<List<CardBean>>> getValidCards(@Query("userId") String userId,
                                                     @Query("token") String token);


    /**
     * 获取VIP卡片
     */
    @GET("cards/vip")
    Observable<BaseData> getVipCards(@Query("userId") String userId,
                              @Query("token") String token);

    /**
     * 获取推荐图片
     */
    @GET("accosts/recommendPhotos")
    Observable<BaseData<List<String>>> getRecommendPhotos();

    /**
     * 获取单聊订单列表
     */
    @GET("chatOrders")
    Observable<BaseData<List<ChatOrderBean>>> getChatOrders(@Query("userId") String userId,
                                                          @Query("token") String token);

    /**
     * 获取首页布局
     */
    @GET("chatTypes/homeLayout")
    Observable<BaseData<List<HomeLayoutBean>>> getHomeLayout();

    /**
     * 获取好友列表
     */
    @GET("talks/friendList")
    Observable<BaseData<FriendListData>> getFriendList();

    /**
     * 获取发出的点歌
     */
    @GET("songorders/pubedOrders")
    Observable<BaseData<List<SongOrderOutBean>>> getPubedSongOrders(@Query("status") int status, @Query("page") int page);

    /**
     * 获取收到的点歌
     */
    @GET("songorders/receivedOrders")
    Observable<BaseData<List<SongOrderInBean>>> getReceivedSongOrders(@Query("status") int status, @Query("page") int page);

    /**
     * 主动点歌
     */
    @POST("songorders/pub")
    Observable<BaseData<MoneyValueBean>> pubSongOrder(@Query("targetUserId") long targetUserId,
                                                    @Query("songName") String songName);


    /**
     * 接受点歌
     */
    @POST("songorders/accept")
    Observable<BaseData<MoneyValueBean>> acceptSongOrder(@Query("songOrderId") long songOrderId,
                                                       @Query("songRecording") String songRecording);

    /**
     * 拒绝点歌
     */
    @POST("songorders/reject")
    Observable<BaseData<MoneyValueBean>> rejectSongOrder(@Query("songOrderId") long songOrderId);

    /**
     * 隐藏点歌
     */
    @POST("songorders/hide")
    Observable<BaseData> hideSongOrder(@Query("songOrderId") long songOrderId);

    /**
     * 获取点歌详情
     */
    @GET("songorders/detail")
    Observable<BaseData<SongOrderDynamicData>> getSongOrderDetail(@Query("songOrderId") long songOrderId);

    /**
     * 获取点歌评论
     */
    @GET("songordercomments/list")
    Observable<BaseData<List<SongOrderCommentData>>> getSongOrderComments(@Query("songOrderId") long songOrderId,
                                                                   @Query("page") int page);

    /**
     * 发布点歌评论
     */
    @POST("songordercomments/pubComment")
    Observable<BaseData<SongOrderGrabData>> pubSongOrderComment(@Query("songOrderId") long songOrderId,
                                                         @Query("targetCommentId") long targetCommentId,
                                                         @Query("contentType") int contentType,
                                                         @Query("content") String content,
                                                         @Query("photo") String photo);

    /**
     * 删除点歌评论
     */
    @POST("songordercomments/delete")
    Observable<BaseData> deleteSongOrderComment(@Query("commentId") long commentId);

    /**
     * 获取当前点歌动态
     */
    @GET("songorders/plaza")
    Observable<BaseData<List<SongDynamicBean>>> getSongOrderPlaza(@Query("songOrderId") long songOrderId);



    /**
     * 获取语音通话 Token
     */
    @GET("voices/buildTokenWithUserAccount")
    Observable<BaseData<AgoraData>> buildTokenWithUserAccount(@Query("userId") String userId,
                                                            @Query("token") String token,
                                                            @Query("channelName") String channelName,
                                                            @Query("targetUserId") String targetUserId,
                                                            @Query("easemobContent") String easemobContent,
                                                            @Query("type") int type);

    /**
     * 获取用户基本信息
     */
    @GET("users/basicInfo")
    Observable<BaseData<UserInfo>> getBasicInfo(@Query("userId") String userId,
                                              @Query("token") String token);

    /**
     * 获取当前用户的账户信息
     */
    @GET("users/asset")
    Observable<BaseData<UserInfo>> getUserAsset(@Query("userId") String userId,
                                              @Query("token") String token);

    /**
     * 获取当前语音在进行的订单
     */
    @GET("voices/inProcess")
    Observable<BaseData<VoiceOrderData>> getVoiceInProcess(@Query("userId") String userId,
                                                         @Query("token") String token);

    /**
     * 更新语音订单
     */
    @PUT("voices")
    Observable<BaseData<VoiceData>> updateVoice(@Query("userId") String userId,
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
    Observable<BaseData<RechargeData>> createOrder(@Query("userId") String userId,
                                               @Query("token") String token,
                                               @Query("payTemplateId") String payTemplateId,
                                               @Query("payType") String payType);

    /**
     * 获取充值汇总信息
     */
    @GET("payTemplates/summary")
    Observable<BaseData<RechargeSummaryBean>> getRechargeSummary();

    /**
     * 获取搜索出来的用户
     */
    @GET("users/heartVoiceSearch")
    Observable<BaseData<List<VoiceSearchUserBean>>> getHeartVoiceSearch();

    /**
     * 结束语音
     */
    @PUT("voices/over")
    Observable<BaseData> finishVoice(@Query("userId") String userId,
                                    @Query("token") String token,
                                    @Query("orderNum") String orderNum);

    /**
     * 提交技能定级视频
     */
    @POST("skillChecks")
    Observable<BaseData> submitSkillCheck(@Query("userId") String userId,
                                         @Query("token") String token,
                                         @Query("videoUrl") String videoUrl);

    /**
     * 提现
     */
    @POST("withdraws")
    Observable<BaseData<CashOutData>> withdraw(@Query("userId") String userId,
                                           @Query("token") String token,
                                           @Query("withdrawDiamond") int withdrawDiamond);

    /**
     * 获取版本信息
     */
    @GET("version")
    Observable<BaseData<VersionData>> getVersion();

    /**
     * 获取排行榜
     */
    @GET("ranks/rankByType")
    Observable<BaseData<RankResultBean>> getRankByType(@Query("type") int type);

    /**
     * 获取周排行榜
     */
    @GET("ranks/weeklyRankByType")
    Observable<BaseData<WeeklyRankResultBean>> getWeeklyRankByType(@Query("type") int type);

    /**
     * 获取所有红点
     */
    @GET("redpoints/all")
    Observable<BaseData<List<RedPointBean>>> getRedPoints();


    /**
     * 创建动态
     */
    @POST("dynamics/v2")
    Observable<BaseData<PublishDynamicData>> publishDynamic(@Query("userId") String userId,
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
    Observable<BaseData<List<VoiceUserData>>> getVoicePlazaGirls(@Query("page") int page);

    /**
     * 点赞
     */
    @POST("likes")
    Observable<BaseData> like(@Query("userId") String userId,
                             @Query("token") String token,
                             @Query("type") int type,
                             @Query("dynamicId") String targetId);

    /**
     * 点赞
     */
    @POST("likes")
    Observable<BaseData> likeRedPacket(@Query("userId") String userId,
                             @Query("token") String token,
                             @Query("type") int type,
                             @Query("redpacketAssignId") String targetId);

    /**
     * 点赞
     */
    @POST("likes")
    Observable<BaseData> likeTaskSubmit(@Query("userId") String userId,
                                 @Query("token") String token,
                                 @Query("type") int type,
                                 @Query("taskSubmitId") String targetId);

    /**
     * 删除动态
     */
    @DELETE("dynamics")
    Observable<BaseData> deleteDynamic(@Query("userId") String userId,
                                      @Query("token") String token,
                                      @Query("dynamicId") String dynamicId);

    /**
     * 更新动态
     */
    @PUT("dynamics")
    Observable<BaseData> updateDynamic(@Query("userId") String userId,
                                      @Query("token") String token,
                                      @Query("dynamicId") String dynamicId);

    /**
     * 发布评论
     */
    @POST("comments/v2")
    Observable<BaseData<GrabData>> createComment(@Query("userId") String userId,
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
    Observable<BaseData<List<CommentData>>> getComments(@Query("userId") String userId,
                                                      @Query("token") String token,
                                                      @Query("dynamicId") String dynamicId,
                                                      @Query("page") int page);

    /**
     * 删除评论
     */
    @DELETE("comments")
    Observable<BaseData> deleteComment(@Query("userId") String userId,
                                      @Query("token") String token,
                                      @Query("commentId") String commentId);

    /**
     * 按类型获取搭讪列表
     */
    @GET("accosts/listByType")
    Observable<BaseData<AccostsListData>> getAccostsListByType(@Query("timestamp") long timestamp, @Query("type") int type);

    /**
     * 发送私信
     */
    @POST("pms/pubPmAndEasemob")
    Observable<BaseData<Integer>> pubPmAndEasemob(@Query("targetUserId") long targetUserId,
                                                     @Query("content") String content,
                                                     @Query("easemobContent") String easemobContent,
                                                     @Query("cardId") String cardId,
                                                     @Query("chatOrderId") long chatOrderId);

    /**
     * 获取礼物模板
     */
    @GET("giftTemplates")
    Observable<BaseData<List<GiftTemplateData>>> getGiftTemplates();

    /**
     * 赠送礼物
     */
    @POST("giftTemplates/v6")
    Observable<BaseData<GiftSendData>> sendGift(@Query("userId") String userId,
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
    Observable<BaseData<List<QuickAccostResultBean>>> accostQuickly(@Query("contentType") int contentType,
                                                               @Query("content") String content,
                                                               @Query("photo") String photo);

    /**
     * 获取快速搭讪信息
     */
    @GET("accosts/quickAccostInfo")
    Observable<BaseData<QuickAccostInfoBean>> getQuickAccostInfo();

    /**
     * 发送技能模板
     */
    @POST("skillTemplates/pub")
    Observable<BaseData<PubSkillResultBean>> pubSkillTemplate(@Query("skillTemplateId") int skillTemplateId,
                                                               @Query("targetUserId") long targetUserId,
                                                               @Query("easemobContent") String easemobContent,
                                                               @Query("chatOrderId") long chatOrderId);

    /**
     * 发送技能模板
     */
    @POST("skillTemplates/v4")
    Observable<BaseData<MessageResultBean>> sendSkillTemplate(@Query("userId") String userId,
                                                       @Query("token") String token,
                                                       @Query("targetUserId") String targetUserId,
                                                       @Query("skillTemplateId") String skillTemplateId,
                                                       @Query("easemobContent") String easemobContent,
                                                       @Query("sourceType") int sourceType);

    /**
     * 发送礼物模板
     */
    @POST("giftTemplates/pub")
    Observable<BaseData<PubGiftResultBean>> pubGiftTemplate(@Query("targetId") long targetId,
                                                               @Query("giftTemplateId") int giftTemplateId,
                                                               @Query("count") int count,
                                                               @Query("easemobContent") String easemobContent,
                                                               @Query("chatOrderId") long chatOrderId);

    /**
     * 处理公开邀请
     */
    @POST("pubs/handleOpenInvite")
    Observable<BaseData> handleOpenInvite(@Query("targetUserId") long targetUserId,
                                         @Query("type") int type);

    /**
     * 发送公开邀请
     */
    @POST("pubs/sendOpenInvite")
    Observable<BaseData> sendOpenInvite(@Query("targetUserId") long targetUserId);

    /**
     * 获取 pub 用户信息
     */
    @GET("pubs/info")
    Observable<BaseData<PubUserInfoBean>> getPubInfo(@Query("targetUserId") long targetUserId,
                                                       @Query("chatOrderId") long chatOrderId);

    /**
     * 退出 pub
     */
    @POST("pubs/quit")
    Observable<BaseData> quitPub(@Query("targetUserId") long targetUserId);

    /**
     * 删除聊天
     */
    @DELETE("talks")
    Observable<BaseData> deleteTalk(@Query("userId") String userId,
                                   @Query("token") String token,
                                   @Query("targetUserId") String targetUserId);


    /**
     * 上报未接通话
     */
    @POST("voices/uploadCallNoAnswer")
    Observable<BaseData> uploadCallNoAnswer(@Query("targetUserId") String targetUserId,
                                           @Query("type") int type);

    /**
     * 发送私信
     */
    @POST("pms/pmAndEasemob")
    Observable<BaseData<MessageResultBean>> pmAndEasemob(@Query("userId") String userId,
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
    Observable<BaseData> setRemark(@Query("userId") String userId,
                                  @Query("token") String token,
                                  @Query("targetUserId") String targetUserId,
                                  @Query("name") String name);

    /**
     * 获取礼物明细
     */
    @GET("giftDetails/map")
    Observable<BaseData<GiftListBean>> getGiftDetailsMap(@Query("userId") String userId,
                                                      @Query("token") String token,
                                                      @Query("targetUserId") String targetUserId);

    /**
     * 获取一个执行任务的视频
     */
    @GET("taskSubmits/taskVideo")
    Observable<BaseData<VideoData>> getTaskVideo(@Query("userId") String userId,
                                              @Query("token") String token,
                                              @Query("taskSubmitId") String taskSubmitId);

    /**
     * 举报模板
     */
    @GET("reportTemplates")
    Observable<BaseData<List<ReportTemlateData>>> getReportTemplates();


    /**
     * 举报接口
     */
    @POST("reports")
    Observable<BaseData> submitReport(@Query("userId") String userId,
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
    Observable<BaseData<VideoData>> getPunishmentVideo(@Query("userId") String userId,
                                                    @Query("token") String token,
                                                    @Query("redpacketAssignId") String redpacketAssignId);

    /**
     * 获取钻石明细
     */
    @GET("diamondDetails")
    Observable<BaseData<List<DiamondDetailListData>>> getDiamondDetails(@Query("userId") String userId,
                                                                     @Query("token") String token,
                                                                     @Query("page") int page,
                                                                     @Query("rows") int rows);


    /**
     * 内容审核
     */
    @GET("censors/ishumei")
    Observable<BaseData<String>> checkCensor(@Query("userId") String userId,@Query("token") String token,@Query("url") String url,@Query("type") int type);


    /**
     * 重置红点
     */
    @POST("redpoints/reset")
    Observable<BaseData<RedPointBean>> resetRedPoint(@Query("type") String type);

    /**
     * 使用头像框
     */
    @POST("decorations/useAvatarFrame")
    Observable<BaseData> useAvatarFrame(@Query("avatarFrameId") int avatarFrameId);

    /**
     * 赠送头像框
     */
    @POST("decorations/sendAvatarFrame")
    Observable<BaseData> sendAvatarFrame(@Query("avatarFrameId") int avatarFrameId, @Query("targetUserId") String targetUserId);

    /**
     * 各种收入类别的总和统计
     */
    @GET("users/incomeSummary")
    Observable<BaseData<MyIncomeBean>> getIncomeSummary(@Query("type") int type);

    /**
     * 购买头像框
     */
    @POST("decorations/buyAvatarFrame")
    Observable<BaseData> buyAvatarFrame(@Query("avatarFrameId") int avatarFrameId);

    /**
     * 获取头像框商店
     */
    @GET("decorations/avatarFrameStore")
    Observable<BaseData<List<AvatarFrameBean>>> getAvatarFrameStore();

    /**
     * 获取我的头像框
     */
    @GET("decorations/myAvatarFrame")
    Observable<BaseData<List<AvatarFrameBean>>> getMyAvatarFrames();


    /**
     * 升级卡使用接口
     */
    @POST("users/useLevelUpCard")
    Observable<BaseData> useLevelUpCard();


    /**
     * 获取收益比例列表
     */
    @GET("incomePercents/list")
    Observable<BaseData<List<IncomeConfigBean>>> getIncomePercents();

    /**
     * 上报激活事件
     */
    @POST("event/active")
    Observable<BaseData> activeEvent(@Query("imei") String imei,
                                    @Query("oaid") String oaid,
                                    @Query("deviceId") String deviceId,
                                    @Query("model") String model,
                                    @Query("sourceFor") String sourceFor,
                                    @Query("ua") String ua);


    /**
     * 获取活动列表
     */
    @GET("activities")
    Observable<BaseData<List<ActivityBean>>> getActivities();

    /**
     * 搜索邀请
     */
    @GET("invites/search")
    Observable<BaseData<List<InviteSummaryItemBean>>> searchInvites(@Query("search") String search);

    /**
     * 发布红包动态
     */
    @POST("dynamics/v2")
    Observable<BaseData> publishRedPacketDynamic(@Query("userId") String userId,
                                                @Query("token") String token,
                                                @Query("redpacketAssignId") String redpacketAssignId,
                                                @Query("dynamicType") String dynamicType);


    /**
     * 将任务提交变为热度
     */
    @PUT("taskSubmits/hot")
    Observable<BaseData> hotTaskSubmit(@Query("userId") String userId,
                                      @Query("token") String token,
                                      @Query("taskSubmitId") String taskSubmitId,
                                      @Query("clubId") String clubId);

    /**
     * 将红包变为热度
     */
    @PUT("redPackets/hot")
    Observable<BaseData> hotRedPacket(@Query("userId") String userId,
                                     @Query("token") String token,
                                     @Query("redpacketAssignId") String redpacketAssignId,
                                     @Query("clubId") String clubId);


    /**
     * 提交歌曲列表
     */
    @POST("singers/updateSongList")
    Observable<BaseData> updateSongList(@Query("songList") String songList);

    /**
     * 获取歌手列表
     */
    @GET("singers/singerList")
    Observable<BaseData<List<SingerInfoBean>>> getSingerList(@Query("page") int page);

    /**
     * 上报客户端事件
     */
    @POST("event/clientEvent")
    Observable<BaseData> reportClientEvent(@Query("eventType") String eventType, @Query("eventParam") String eventParam);

    /**
     * 获取我的陪唱信息
     */
    @GET("singers/info")
    Observable<BaseData<MySingerInfoBean>> getSingerInfo();

    /**
     * 申请陪唱
     */
    @POST("singers/apply")
    Observable<BaseData> applySinger(@Query("songName") String songName,
                              @Query("songRecording") String songRecording,
                              @Query("songList") String songList);

    /**
     * 更新点歌录音
     */
    @POST("singers/updateSongRecording")
    Observable<BaseData> updateSongRecording(@Query("songName") String songName,
                                      @Query("songRecording") String songRecording);

    /**
     * 修改是否可点歌
     */
    @POST("singers/updateIsSongOrder")
    Observable<BaseData> updateIsSongOrder(@Query("isSongOrder") int isSongOrder);

    /**
     * 修改点歌价格
     */
    @POST("singers/updateSongOrderPrice")
    Observable<BaseData> updateSongOrderPrice(@Query("songOrderPrice") int songOrderPrice);

    /**
     * 查询未成年退款结果
     */
    @GET("underagerefunds/result")
    Observable<BaseData<RefundResultBean>> getRefundResult();

    /**
     * 未成年退款步骤1
     */
    @POST("underagerefunds/submitStep1")
    Observable<BaseData> submitUnderageRefundStep1(@Body RefundSubmitBean request);

    /**
     * 未成年退款步骤2
     */
    @POST("underagerefunds/submitStep2")
    Observable<BaseData> submitUnderageRefundStep2(@Body RefundSubmitBean request);
}

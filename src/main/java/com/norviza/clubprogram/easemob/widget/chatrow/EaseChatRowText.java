/*
 * Renders one chat message as a row view, covering ordinary bubbles (text, image, video, gift,
 * voice call, dice, finger-guess, profile card) and many centred notices. initContentViews
 * inflates the received or sent layout by message direction, and findContentViews then caches
 * every view that layout may hold. On each bind, bindContent reads the "message_type" attribute,
 * hides every view through hideAllBubbles, and turns on and fills only the views for that type.
 * Content comes from the "message_content" attribute, a JSON "content" attribute, or the text
 * body. Dice and finger-guess rows run frame animations on the shared handler and post a
 * MessageEvent on EventBus.
 */
package com.norviza.clubprogram.easemob.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.domain.EaseDice;
import com.norviza.clubprogram.easemob.domain.EaseFinger;
import com.norviza.clubprogram.easemob.domain.EaseGift;
import com.norviza.clubprogram.entiy.MessageBean;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.widget.RoundRectImageView;
import com.norviza.clubprogram.widget.RoundedImageView;

import java.util.List;

import app.net.PermissionHelper;
import app.net.TimeUtils;
import app.net.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import app.event.MessageEvent;

import xindong.beauty.app.R;

/**聊天消息行</br>
 * @function
 * <ul>1.文本消息</ul>
 * <ul>2.图片消息</ul>
 * <ul>3.视频消息</ul>
 * <ul>4.礼物消息</ul>
 * <ul>5.骰子消息</ul>
 * <ul>6.手势消息</ul>
 * <ul>7.语音通话消息</ul>
 * <ul>8.无钻石消息</ul>
 * <ul>9.赠送红包消息</ul>
 * <ul>10.分享个人名片消息</ul>
 */
public class EaseChatRowText extends EaseChatRow {
	/**
	 * Wrapper for bubble-style rows (image, video, text and the final switch). hideAllBubbles
	 * hides it, and notice-style branches leave it hidden.
	 */
	RelativeLayout layoutMessageItem;
	TextView tvChatContent;
	LinearLayout bubbleText;

	LinearLayout bubblePersonCard;
	TextView tvCardContent;

	/**
	 * Image and video bubble views. Their size comes from setImageSize, and the online badge shows
	 * only when the "online" value is "1".
	 */
	RoundedImageView imImage;
	TextView tvImageOnlineIcon;
	FrameLayout bubbleImage;
	RoundedImageView imVideo;
	TextView tvVideoOnlineIcon;
	TextView tvVideoTime;
	FrameLayout bubbleVideo;
	RoundRectImageView imGiftAvatar;
	TextView tvGiftName;
	TextView tvDiamond;
	FrameLayout bubbleGift;
	ImageView imgAcceptStatus;

	/**
	 * Single line of centred text used by every "notice_message" subtype and by a few plain-text
	 * system types.
	 */
	TextView tvNoticeMessage;

	/**
	 * Notice block whose tvAttentionType text comes from "message_content", with a fallback string
	 * when the attribute is missing.
	 */
	LinearLayout layoutSingleNotice;
	LinearLayout layoutGirlNotice;
	TextView tvAttentionType;
	ImageView ivBoyNotice;
	ImageView ivGirlNotice;

	/**
	 * Balance-notice block. Its title is always hidden when shown, and its content falls back to a
	 * fixed prompt when "message_content" is empty.
	 */
	LinearLayout layoutNoDiamondNotice;
	TextView tvNoDiamondTitle;
	TextView tvNoDiamondContent;

	/**
	 * Voice-call bubble whose text is the message body itself, not an attribute.
	 */
	LinearLayout bubbleCall;
	TextView tvCallContent;
	/**
	 * The dice and finger views hold an AnimationDrawable while their animation runs, and are then
	 * swapped to a static result image.
	 */
	private ImageView bubbleInteractionDice;
	private LinearLayout layoutVoiceHangupDesc;
	private LinearLayout layoutVoiceHangupPhoneIn;
	private LinearLayout layoutCallCloseNotice;
	private RelativeLayout layoutJoinClub;
	private ImageView ivJoinClubAvatar;
	private TextView tvJoinClubName;
	private TextView tvSendFlower;
	private FrameLayout layoutGroupSending;
	private ImageView bubbleInteractionFinger;

	private FrameLayout bubbleBurnImage;
	private ImageView ivBurnImage;
	private TextView tvImageBurnIcon;
	private TextView tvBurnStatus;

	/**
	 * Looked up here and hidden on every bind, like bubbleBurnImage above.
	 */
	private FrameLayout bubbleRedpacketImage;
	private ImageView ivRedpacketImage;
	private TextView tvImageRedpacketIcon;
	private TextView tvRedpacketStatus;


	/**
	 * Play overlay on the video bubble. Each video branch sets it explicitly because
	 * hideAllBubbles does not reset it.
	 */
	private ImageView imgPlayVideo;


	public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter, List<MemberData> data) {
		super(context, message, position, adapter, data);
	}

	/**
	 * Views are looked up in whichever layout initContentViews inflated. Any view that
	 * hideAllBubbles touches without a null check must exist in both the sent and received
	 * layouts, or binding throws NullPointerException. Only layoutVoiceHangupDesc,
	 * layoutVoiceHangupPhoneIn, layoutCallCloseNotice and layoutGroupSending are allowed to be
	 * absent.
	 */
	@Override
	protected void findContentViews() {
		//主布局
		layoutMessageItem = findViewById(R.id.layout_message_item);

		// 文本消息
		bubbleText = findViewById(R.id.bubble_text);
		tvChatContent = findViewById(R.id.tv_chatcontent);

		// 图片消息
		bubbleImage = findViewById(R.id.bubble_image);
		imImage = findViewById(R.id.im_image);
		tvImageOnlineIcon = findViewById(R.id.tv_image_online_icon);

		// 视频消息
		bubbleVideo = findViewById(R.id.bubble_video);
		imVideo = findViewById(R.id.im_video);
		tvVideoOnlineIcon = findViewById(R.id.tv_video_online_icon);
		tvVideoTime = findViewById(R.id.tv_video_time);

		//礼物消息
		bubbleGift = findViewById(R.id.bubble_gift);
		//分享名片消息
		bubblePersonCard=findViewById(R.id.bubble_person_card);
		tvCardContent=findViewById(R.id.tv_card_content);

		imgAcceptStatus = findViewById(R.id.img_accept_status);
		imGiftAvatar = findViewById(R.id.im_gift_avatar);
		tvGiftName = findViewById(R.id.tv_gift_name);
		tvDiamond = findViewById(R.id.tv_diamond);

		/*通知提示消息*/
		tvNoticeMessage = findViewById(R.id.tv_notice_message);

		/*单独通知*/
		layoutSingleNotice=findViewById(R.id.layout_single_notice);
		layoutGirlNotice=findViewById(R.id.layout_girl_notice);
		tvAttentionType=findViewById(R.id.tv_attention_type);
		ivBoyNotice=findViewById(R.id.iv_boy_notice);
		ivGirlNotice=findViewById(R.id.iv_girl_notice);
		/*无砖石提醒后*/
		layoutNoDiamondNotice=findViewById(R.id.layout_no_diamond_notice);
		tvNoDiamondTitle=findViewById(R.id.tv_no_diamond_title);
		tvNoDiamondContent=findViewById(R.id.tv_no_diamond_content);

		//语音通话消息
		bubbleCall = findViewById(R.id.bubble_call);
		tvCallContent = findViewById(R.id.tv_callcontent);

		//骰子消息
		bubbleInteractionDice = findViewById(R.id.bubble_interaction_dice);

		//语音通话结束（余额不足）
		layoutVoiceHangupDesc = findViewById(R.id.layout_voice_hangup_desc);
		//语音通话结束（来电，余额不足）
		layoutVoiceHangupPhoneIn = findViewById(R.id.layout_voice_hangup_phone_in);
		//语音通话结束
		layoutCallCloseNotice = findViewById(R.id.layout_call_close_notice);

		layoutJoinClub = findViewById(R.id.layout_join_club);
		ivJoinClubAvatar = findViewById(R.id.iv_join_club_avatar);
		tvJoinClubName = findViewById(R.id.tv_join_club_name);
		tvSendFlower = findViewById(R.id.tv_send_flower);
		layoutGroupSending = findViewById(R.id.layout_group_sending);

		//石头剪刀布消息
		bubbleInteractionFinger = findViewById(R.id.bubble_interaction_finger);

		//阅后即焚
		bubbleBurnImage = findViewById(R.id.bubble_burn_image);
		ivBurnImage = findViewById(R.id.iv_burn_image);
		tvImageBurnIcon = findViewById(R.id.tv_image_burn_icon);
		tvBurnStatus = findViewById(R.id.tv_burn_status);


		//抢红包
		bubbleRedpacketImage = findViewById(R.id.bubble_redpacket_image);
		ivRedpacketImage = findViewById(R.id.iv_redpacket_image);
		tvImageRedpacketIcon = findViewById(R.id.tv_image_redpacket_icon);
		tvRedpacketStatus = findViewById(R.id.tv_redpacket_status);

		//图片视频
		imgPlayVideo = findViewById(R.id.img_play_video);
	}

	/**
	 * Received messages get the received layout and every other direction gets the sent one. The
	 * layout is attached directly to this row, so findViewById on the row finds its children.
	 */
	@Override
	protected void initContentViews() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_message
				: R.layout.ease_row_sent_message, this);
	}

	/**
	 * Bound to the Looper of the thread that builds the row. The dice and finger animations post
	 * their delayed start, stop and result-swap steps here.
	 */
	Handler handler = new Handler();

	/**
	 * Every row type is chosen from message attributes, so the view setup depends only on
	 * "message_type" plus a few extra attributes read inside each branch.
	 */
	@Override
	protected void bindContent() {
		// The cast assumes a text body; any other body type throws ClassCastException before
		// anything is drawn.
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();

		// Only sent group messages get the party background. Received messages use the same
		// receive background in group and single chats.
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			if (message.direct() == EMMessage.Direct.SEND) {
				bubbleText.setBackgroundResource(R.drawable.ease_chatfrom_send_party_bg);
			} else {
				bubbleText.setBackgroundResource(R.drawable.ease_chatfrom_receive_bg);
			}
		} else {
			if (message.direct() == EMMessage.Direct.SEND) {
				bubbleText.setBackgroundResource(R.drawable.ease_chatfrom_send_bg);
			} else {
				bubbleText.setBackgroundResource(R.drawable.ease_chatfrom_receive_bg);
			}
		}

		// Starts as "text" so that, when reading the attribute throws, the row falls through to
		// the text bubble in the final switch.
		String message_type="text";
		try {
			message_type=message.getStringAttribute("message_type");
		}catch (HyphenateException e){
			e.printStackTrace();
		}

		// Must run before the branches below, because each branch only sets VISIBLE on its own
		// views and never hides the others.
		hideAllBubbles();

		//发消息失败提示
		if (message.direct() == EMMessage.Direct.SEND) {
			try {
				// The value read is ignored; only whether the read succeeds matters. If
				// "send_fail" is present the icon shows, and if the read throws it is hidden.
				// Received rows leave selfStatusIcon untouched.
				message.getIntAttribute("send_fail");
				selfStatusIcon.setVisibility(VISIBLE);
			}catch (HyphenateException e){
				e.printStackTrace();
				selfStatusIcon.setVisibility(GONE);
			}
		}

		// For these two batch types the real type and content sit inside a JSON "content"
		// attribute. Any failure, such as bad JSON, a null type or a non-numeric size, is caught
		// below and leaves every view hidden.
		if (message_type.equals("ETM_SendManyUsers") || message_type.equals("ETM_SendPm")) {
			//消息内容为 content 属性中的 json
			try {
				String content = message.getStringAttribute("content");
				// The bean type is matched by substring in a fixed order, image first, then video,
				// then text. A type that matches none of these shows nothing.
				MessageBean messageBean = new Gson().fromJson(content, MessageBean.class);
				String beanType = messageBean.getMessage_type();
				String beanContent = messageBean.getMessage_content();
				if (beanType.contains("image")) {
					layoutMessageItem.setVisibility(VISIBLE);
					String online = messageBean.getOnline();
					// The type string also carries size query parameters. For example,
					// "image?width=600&height=300" gives width "600" and height "300", so rate 2.0
					// and a 408x204 image.
					Uri uri = Uri.parse(beanType);
					String intentWidth = uri.getQueryParameter("width");
					String intentHeight = uri.getQueryParameter("height");
					if (intentWidth != null && intentHeight != null) {
						// The height is not checked for zero here. Width 600 over height 0 gives
						// Infinity, which lands in the last bucket (510x204). Zero over zero gives
						// NaN, which sizes the image to 0x0.
						setImageSize(Float.valueOf(intentWidth) / Float.valueOf(intentHeight), imImage);
					}
					bubbleImage.setVisibility(VISIBLE);
					ImageLoader.loadImage(imImage, beanContent, R.mipmap.club_bg_picture_preload_06);
					tvImageOnlineIcon.setVisibility("1".equals(online)?VISIBLE:GONE);
				} else if (beanType.contains("video")) {
					layoutMessageItem.setVisibility(VISIBLE);
					Uri uri = Uri.parse(beanType);
					String intentWidth = uri.getQueryParameter("width");
					String intentHeight = uri.getQueryParameter("height");
					String intentDuration = uri.getQueryParameter("duration");
					if (intentWidth != null && intentHeight != null) {
						// A height of zero or less falls back to rate 1.0, which setImageSize
						// turns into a 405x405 cover.
						setImageSize(Float.valueOf(intentHeight) > 0.0f
								? Float.valueOf(intentWidth) / Float.valueOf(intentHeight) : 1.0f, imVideo);
					}
					String online = messageBean.getOnline();
					bubbleVideo.setVisibility(VISIBLE);
					// The play overlay appears only when PermissionHelper.isEmpty does not report
					// the content as empty.
					if(PermissionHelper.isEmpty(beanContent)){
						imgPlayVideo.setVisibility(GONE);
					}else{
						imgPlayVideo.setVisibility(VISIBLE);
					}
					ImageLoader.loadVideoCover(imVideo, beanContent);
					// The duration is passed as a raw string and may be null when the query has no
					// "duration" parameter.
					tvVideoTime.setText(TimeUtils.formatDuration(intentDuration));
					tvVideoOnlineIcon.setVisibility("1".equals(online)?VISIBLE:GONE);
				} else if (beanType.contains("text")) {
					layoutMessageItem.setVisibility(VISIBLE);
					bubbleText.setVisibility(VISIBLE);
					// EaseSmileUtils turns the content into a Spannable, and BufferType.SPANNABLE
					// keeps those spans editable in the TextView.
					Spannable span = EaseSmileUtils.getSmiledText(context, beanContent);
					tvChatContent.setText(span, TextView.BufferType.SPANNABLE);
				}
			} catch (Exception e) {
				// Catches all exceptions, not just HyphenateException, so a malformed batch
				// message leaves the row blank instead of failing the bind.
				e.printStackTrace();
			}
		} else {

			// Stays empty when the attribute is missing, and several branches below build their
			// text from it either way.
			String message_content="";
			try {
				message_content=message.getStringAttribute("message_content");
			}catch (HyphenateException e){
				e.printStackTrace();
			}

			// The "image" and "video" checks use contains and come before all equals checks. Any
			// type containing either word can never reach the notice or bubble branches below.
			if(message_type.contains("image")){
				layoutMessageItem.setVisibility(VISIBLE);
				// Defaults to "0", so the online badge stays hidden unless the attribute is
				// present and equals "1".
				String online="0";
				try {
					online=message.getStringAttribute("online");
				}catch (HyphenateException e){
					e.printStackTrace();
				}

				Uri uri = Uri.parse(message_type);
				String intentWidth = uri.getQueryParameter("width");
				String intentHeight = uri.getQueryParameter("height");
				//根据图片宽高比率判断图片的显示区域
				if (intentWidth != null && intentHeight != null) {
					// Example: width "300" and height "900" give rate 0.333, which is below 0.4,
					// so the image is forced to 204x510.
					setImageSize(Float.valueOf(intentWidth) / Float.valueOf(intentHeight), imImage);
				}

				//	图片消息
				bubbleImage.setVisibility(VISIBLE);
				ImageLoader.loadImage(imImage, message_content, R.mipmap.club_bg_picture_preload_06); //图片显示
				tvImageOnlineIcon.setVisibility("1".equals(online)?VISIBLE:GONE);

			}else if(message_type.contains("video")){
				layoutMessageItem.setVisibility(VISIBLE);
				Uri uri = Uri.parse(message_type);
				String intentWidth = uri.getQueryParameter("width");
				String intentHeight = uri.getQueryParameter("height");
				String intentDuration = uri.getQueryParameter("duration");
				//根据视频宽高比率判断显示区域
				if (intentWidth != null && intentHeight != null) {
					// Unlike the batch path, this path has no zero-height guard. Height "0" gives
					// Infinity (510x204), and 0/0 gives NaN (0x0).
					setImageSize(Float.valueOf(intentWidth) / Float.valueOf(intentHeight), imVideo);
				}

				String online="0";
				try {
					online=message.getStringAttribute("online");
				}catch (HyphenateException e){
					e.printStackTrace();
				}

				//	视频消息
				bubbleVideo.setVisibility(VISIBLE);
				// Same overlay rule as the batch path: without video content only the cover and
				// duration are shown.
				if(PermissionHelper.isEmpty(message_content)){
					imgPlayVideo.setVisibility(GONE);
				}else{
					imgPlayVideo.setVisibility(VISIBLE);
				}

				ImageLoader.loadVideoCover(imVideo, message_content);
				tvVideoTime.setText(TimeUtils.formatDuration(intentDuration));
				tvVideoOnlineIcon.setVisibility("1".equals(online)?VISIBLE:GONE);

			}else if(message_type.equals("notice_message")){
				try {
					// Read before setVisibility, so a missing "notice_type" throws to the catch
					// below while the notice is still hidden.
					String notice_type=message.getStringAttribute("notice_type");
					tvNoticeMessage.setVisibility(VISIBLE);
					switch (notice_type) {
						// Two subtype names share one rendering. Example: a SEND with content "50"
						// builds "中奖啦！获得50钻". The amount sits at [6,8) and is coloured, and the
						// image span covers [8,9), so the diamond icon replaces that 钻 character.
						case "lucky_getdiamond":
						case "luck_get":
							String luck_get_content="";
							if (message.direct() == EMMessage.Direct.SEND) {
								luck_get_content="中奖啦！获得"+message_content+"钻";
							} else {
								luck_get_content="中奖啦！对方获得"+message_content+"钻，恭喜TA吧~";
							}

							SpannableString luckGetSpan = new SpannableString(luck_get_content);
							//从资源文件中获取一张图片
							Drawable luckGetDrawable = getResources().getDrawable(R.mipmap.club_icon_my_cashback_diamond_small);

							luckGetDrawable.setBounds(0, 0, luckGetDrawable.getIntrinsicWidth(), luckGetDrawable.getIntrinsicHeight());
							// indexOf finds the first match. With an empty amount, indexOf returns
							// 0, the colour span is empty, and the icon lands on the first
							// character of the sentence.
							luckGetSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB367")), luck_get_content.indexOf(message_content), luck_get_content.indexOf(message_content) + message_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							ImageSpan luckGetImageSpan = new ImageSpan(luckGetDrawable, ImageSpan.ALIGN_BOTTOM);
							int startIndex = luck_get_content.indexOf(message_content);
							int endIndex = startIndex + message_content.length() + 1;

							luckGetSpan.setSpan(luckGetImageSpan, startIndex + message_content.length(), endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tvNoticeMessage.setText(luckGetSpan);
							break;

						case "unlucky_getdiamond":
						case "luck_unget":
							if (message.direct() == EMMessage.Direct.SEND) {
								tvNoticeMessage.setText("未中奖，祝您好运。");
							} else {
								tvNoticeMessage.setText("未中奖，快去安慰一下吧~");
							}
							break;

						case "refund_redpacket":
							// Same pattern as the win notice. The amount is coloured, and the icon
							// covers the one character right after it, which is 钻 in this text.
							String refund_redpacket_content = "红包超时未领取，剩余 "+message_content + "钻 已退回账户";

							SpannableString refundRedSpan = new SpannableString(refund_redpacket_content);
							//从资源文件中获取一张图片
							Drawable refundRedDrawable = getResources().getDrawable(R.mipmap.club_icon_my_cashback_diamond_small);

							refundRedDrawable.setBounds(0, 0, refundRedDrawable.getIntrinsicWidth(), refundRedDrawable.getIntrinsicHeight());
							refundRedSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), refund_redpacket_content.indexOf(message_content), refund_redpacket_content.indexOf(message_content) + message_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							ImageSpan refundRedImageSpan = new ImageSpan(refundRedDrawable, ImageSpan.ALIGN_BOTTOM);
							int refundRedStartIndex = refund_redpacket_content.indexOf(message_content);
							int refundRedEndIndex = refundRedStartIndex + message_content.length() + 1;

							refundRedSpan.setSpan(refundRedImageSpan, refundRedStartIndex + message_content.length(), refundRedEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tvNoticeMessage.setText(refundRedSpan);
							break;
						// The name begins the string, so its index is always 0 and the colour span
						// covers exactly the name. club_exit, set_secret, cancel_secret and
						// club_ban_notice below build their text the same way.
						case "club_join":
							String join_club_content = message_content + " 加入俱乐部";

							SpannableString join_club_span = new SpannableString(join_club_content);

							int join_club_StartIndex = join_club_content.indexOf(message_content);

							join_club_span.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), join_club_StartIndex, join_club_StartIndex + message_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							tvNoticeMessage.setText(join_club_span);
							break;

						case "club_exit":
							String exit_club_content = message_content + " 退出俱乐部";

							SpannableString exit_club_span = new SpannableString(exit_club_content);

							int exit_club_StartIndex = exit_club_content.indexOf(message_content);

							exit_club_span.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), exit_club_StartIndex, exit_club_StartIndex + message_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							tvNoticeMessage.setText(exit_club_span);
							break;

						case "set_secret":
							String set_secret_content = message_content + " 设为了秘书";

							SpannableString set_secret_span = new SpannableString(set_secret_content);

							int set_secret_sIndex = set_secret_content.indexOf(message_content);

							set_secret_span.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), set_secret_sIndex, set_secret_sIndex + message_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							tvNoticeMessage.setText(set_secret_span);
							break;

						case "cancel_secret":
							String cancel_secret_content = message_content + " 取消了秘书";

							SpannableString cancel_secret_span = new SpannableString(cancel_secret_content);

							int cancel_secret_sIndex = cancel_secret_content.indexOf(message_content);

							cancel_secret_span.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), cancel_secret_sIndex, cancel_secret_sIndex + message_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							tvNoticeMessage.setText(cancel_secret_span);
							break;

						case "change_redpacket":
							// Rendered as HTML, so the amount appears after ¥ in a coloured font
							// run, followed by "/人".
							tvNoticeMessage.setText(Html.fromHtml("秘书修改每日红包为 <font color=\"#FFE1CC\">¥"+message_content+"</font>/人"));
							break;

						case "change_club_task":
							tvNoticeMessage.setText("秘书修改了俱乐部任务");
							break;

						case "club_ban_notice":
							// The one-hour duration is fixed in the string and does not come from
							// the message.
							String ban_content = message_content + " 禁言1小时";

							SpannableString ban_span = new SpannableString(ban_content);

							int ban_sIndex = ban_content.indexOf(message_content);

							ban_span.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), ban_sIndex, ban_sIndex + message_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							tvNoticeMessage.setText(ban_span);
							break;

						case "invite_recharge_success":
							// Takes its amount from a separate "diamond" attribute instead of
							// message_content. If that attribute is missing, the read throws into
							// the outer catch.
							String diamond = message.getStringAttribute("diamond");
							String invite="";
							String male_recahrge="您已接受她的邀请，系统以你的名义免费赠送她"+diamond+"钻红包";
							if (message.direct() == EMMessage.Direct.RECEIVE) {
								invite = "已接受你邀请，已收到来自他"+diamond+"钻红包";
							} else {
								invite = male_recahrge;
							}

							SpannableString inviteSpan = new SpannableString(invite);

							//从资源文件中获取一张图片
							Drawable inviteDrawable = getResources().getDrawable(R.mipmap.club_icon_my_cashback_diamond_small);

							inviteDrawable.setBounds(0, 0, inviteDrawable.getIntrinsicWidth(), inviteDrawable.getIntrinsicHeight());
							// Example: received with diamond "100" gives "已接受你邀请，已收到来自他100钻红包".
							// The amount sits at [13,16) and is coloured, and the icon covers
							// [16,17), the 钻 after it.
							inviteSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC299")), invite.indexOf(diamond), invite.indexOf(diamond) + diamond.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							ImageSpan inviteImageSpan = new ImageSpan(inviteDrawable, ImageSpan.ALIGN_BOTTOM);
							int inviteStartIndex = invite.indexOf(diamond);
							int inviteEndIndex = inviteStartIndex + diamond.length() + 1;

							inviteSpan.setSpan(inviteImageSpan, inviteStartIndex+diamond.length(), inviteEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tvNoticeMessage.setText(inviteSpan);
							break;

						case "redpacket_get":
							// The 5 in this text is fixed; only the leading name comes from
							// message_content.
							String redpacket_get_content = message_content + " 提交每日红包任务，获得5元红包钻";

							SpannableString redpacket_get_span = new SpannableString(redpacket_get_content);
							//从资源文件中获取一张图片
							Drawable redpacket_get_drawable = getResources().getDrawable(R.mipmap.club_icon_club_chat_redbag_small);

							redpacket_get_drawable.setBounds(0, 0, redpacket_get_drawable.getIntrinsicWidth(), redpacket_get_drawable.getIntrinsicHeight());
							redpacket_get_span.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), redpacket_get_content.indexOf(message_content), redpacket_get_content.indexOf(message_content) + message_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							ImageSpan redpacket_get_span_imageSpan = new ImageSpan(redpacket_get_drawable, ImageSpan.ALIGN_BOTTOM);
							//图标替换“钻”字
							int redpacket_get_EndIndex = redpacket_get_content.indexOf("钻");
							// indexOf finds the first 钻 in the whole string, so a name containing
							// that character would take the red-packet icon instead of the 钻 after
							// the amount.
							redpacket_get_span.setSpan(redpacket_get_span_imageSpan, redpacket_get_EndIndex, redpacket_get_EndIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							tvNoticeMessage.setText(redpacket_get_span);
							break;
						case "redpacket_be_grab":
							// Defaults to "1" when the attribute is missing. Only "6" selects the
							// first label; every other value, the default included, selects 游戏红包.
							String redpacketType = "1";
							try {
								 redpacketType = message.getStringAttribute("redpacketType");
							}catch (HyphenateException e){
								e.printStackTrace();
							}
							String type = "6".equals(redpacketType) ? "手气红包" : "游戏红包";

							// The leading 红 is a placeholder that the icon will cover. The name
							// follows it directly.
							String be_grab_content = "红" + message_content + " 领取了" + type;
							SpannableString be_grab_span = new SpannableString(be_grab_content);
							//从资源文件中获取一张图片
							Drawable be_grab_drawable = getResources().getDrawable(R.mipmap.club_icon_club_chat_redbag_small);

							be_grab_drawable.setBounds(0, 0, be_grab_drawable.getIntrinsicWidth(), be_grab_drawable.getIntrinsicHeight());
							be_grab_span.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), be_grab_content.indexOf(message_content), be_grab_content.indexOf(message_content) + message_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							ImageSpan be_grab_span_imageSpan = new ImageSpan(be_grab_drawable, ImageSpan.ALIGN_BOTTOM);
							// For a non-empty name the name starts at index 1, so the image span
							// [0,1) replaces the placeholder character with the red-packet icon.
							int be_grab_NumIndex = be_grab_content.indexOf(message_content);
							//图标替换名字前的“红”字
							be_grab_span.setSpan(be_grab_span_imageSpan, be_grab_NumIndex - 1, be_grab_NumIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tvNoticeMessage.setText(be_grab_span);
							break;

						case "ETM_SubmitPunishment":
							String punishment = message_content+"向你提交了惩罚";
							SpannableString SubmitPunishment_span = new SpannableString(punishment);
							int ETMSubmitPunishmentIndex = punishment.indexOf(message_content);
							SubmitPunishment_span.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), ETMSubmitPunishmentIndex, ETMSubmitPunishmentIndex + message_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							tvNoticeMessage.setText(SubmitPunishment_span);
							break;

						case "ETM_UnSubmitPunishment":
							// The name sits mid-sentence here, so its index comes from indexOf
							// rather than being 0. The colour span covers only the name.
							String unSubmitTime = "惩罚时间到，"+message_content+"暂未提交惩罚任务";
							SpannableString unSubmitPunishmentSpan = new SpannableString(unSubmitTime);
							int ETMUnSubmitPunishmentIndex = unSubmitTime.indexOf(message_content);
							unSubmitPunishmentSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), ETMUnSubmitPunishmentIndex, ETMUnSubmitPunishmentIndex + message_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							tvNoticeMessage.setText(unSubmitPunishmentSpan);
							break;

						case "group_sending_notice":
							// Plain text with no spans. This is the notice_message subtype; the
							// top-level type of the same name shows layoutGroupSending instead.
							tvNoticeMessage.setText(message_content);
							break;

//					奖励提示，仅接收方显示
						case "chat_award_twenty_five":
							// Visibility was already set to VISIBLE above, so the sender's row
							// must hide the notice again to show it only on the receiving side.
							if(message.direct() != EMMessage.Direct.SEND) {
								tvNoticeMessage.setText(message_content);
							}else{
								tvNoticeMessage.setVisibility(GONE);
							}
							break;

						case "redpacket_accost_success": //成功
							// The icon goes on the first 钻, right after the amount. The embedded
							// newline splits the notice over two lines.
							String accost_suc_content = "恭喜获得"+ message_content + "钻红包奖励！\n再接再厉，获得回复将获得更多匹配机会";

							SpannableString accost_suc_span = new SpannableString(accost_suc_content);
							//从资源文件中获取一张图片
							Drawable accost_suc_drawable = getResources().getDrawable(R.mipmap.club_icon_my_cashback_diamond_small);

							accost_suc_drawable.setBounds(0, 0, accost_suc_drawable.getIntrinsicWidth(), accost_suc_drawable.getIntrinsicHeight());
							accost_suc_span.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), accost_suc_content.indexOf(message_content), accost_suc_content.indexOf(message_content) + message_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							ImageSpan accost_suc_ImageSpan = new ImageSpan(accost_suc_drawable, ImageSpan.ALIGN_BOTTOM);
							//图标替换“钻”字
							int accost_endIndex = accost_suc_content.indexOf("钻");
							accost_suc_span.setSpan(accost_suc_ImageSpan, accost_endIndex, accost_endIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							tvNoticeMessage.setText(accost_suc_span);
							break;

						case "redpacket_accost_fail": //失败
							String failString = "2分钟内未回复，红包钻已过期，\n开启推送，别让红包偷偷溜走哦～";

							SpannableString redFailSpan = new SpannableString(failString);

							//从资源文件中获取一张图片
							Drawable redFail = getResources().getDrawable(R.mipmap.club_icon_club_chat_redbag_small);

							redFail.setBounds(0, 0, redFail.getIntrinsicWidth(), redFail.getIntrinsicHeight());

							ImageSpan redFailImageSpan = new ImageSpan(redFail, ImageSpan.ALIGN_BOTTOM);
							// This is a fixed position in failString, so changing the text before
							// it moves the icon onto a different character.
							int redFailIconIndex = 10;
							redFailSpan.setSpan(redFailImageSpan, redFailIconIndex, redFailIconIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tvNoticeMessage.setText(redFailSpan);
							break;

						default:
							// Unknown notice subtypes still show their raw content, not a
							// placeholder.
							tvNoticeMessage.setText(message_content);
							break;
					}
				}catch (HyphenateException e){
					e.printStackTrace();
				}
			}else if(message_type.equals("ETM_SendPunishment")){ /*惩罚消息*/
				tvNoticeMessage.setVisibility(VISIBLE);
				// These three types show the message body text as a plain notice and ignore
				// message_content.
				tvNoticeMessage.setText(txtBody.getMessage());
			}else if(message_type.equals("ETM_SubmitDayTask")){ /*每日任务*/
				tvNoticeMessage.setVisibility(VISIBLE);
				tvNoticeMessage.setText(txtBody.getMessage());
			}else if(message_type.equals("talk_club_in")){ /*加入俱乐部*/
				tvNoticeMessage.setVisibility(VISIBLE);
				tvNoticeMessage.setText(txtBody.getMessage());
			}else if(message_type.equals("chat_no_diamond")){ /*无砖石*/
				// Defaults to true, so a missing attribute shows the base row's noDiamondIcon
				// rather than the notice block.
				boolean isElevenMessage = true;
				try {
					isElevenMessage = message.getBooleanAttribute("isElevenMessage");
				}catch (HyphenateException e) {
					e.printStackTrace();
				}
				if(isElevenMessage){
					noDiamondIcon.setVisibility(VISIBLE);
				}else{
					layoutNoDiamondNotice.setVisibility(VISIBLE);
					tvNoDiamondTitle.setVisibility(GONE);
					// message_content defaults to "", so a missing attribute also takes the fixed
					// fallback prompt.
					if(message_content!=null&&message_content.length()>0){
						tvNoDiamondContent.setText(message_content);
					}else{
						tvNoDiamondContent.setText("当前余额不足，请充值延续这段缘分");
					}
				}
			}else if(message_type.equals("call_no_diamond")){ /*语音通话结束，余额不足*/
				// These three call-ended layouts carry their own fixed content; nothing is filled
				// in here.
				layoutVoiceHangupDesc.setVisibility(VISIBLE);
			}else if(message_type.equals("call_hangup_phone_in")){ /*语音通话结束，来电*/
				layoutVoiceHangupPhoneIn.setVisibility(VISIBLE);
			}else if(message_type.equals("call_close_notice")){ /*语音通话结束*/
				layoutCallCloseNotice.setVisibility(VISIBLE);
			}else if(message_type.equals("talk_relation_attention")){ /*关注*/
				layoutSingleNotice.setVisibility(VISIBLE);
				try {
					// Reads "message_content" again so that a missing attribute can be told apart
					// and replaced by a fixed etiquette message. The outer read would only have
					// given "".
					String attentionType=message.getStringAttribute("message_content");
					tvAttentionType.setText(attentionType);
				}catch (HyphenateException e){
					tvAttentionType.setText("我通过聊天与你开启私聊\n请注意聊天礼仪，请勿涉黄赌毒");
					e.printStackTrace();
				}
			}else if(message_type.equals("send_flower")){
				tvSendFlower.setVisibility(VISIBLE);
				String content;
				if (message.direct() == EMMessage.Direct.RECEIVE) {
					content="对方给你送了一朵花，增加20魅力值";
				}else{
					content="我给对方送了一朵花，增加20魅力值";
				}
				SpannableString flowerSpan = new SpannableString(content);
				//从资源文件中获取一张图片
				Drawable flowerDrawable = getResources().getDrawable(R.mipmap.club_icon_message_chat_flower_s);
				flowerDrawable.setBounds(0, 0, flowerDrawable.getIntrinsicWidth(), flowerDrawable.getIntrinsicHeight());
				ImageSpan flowerImageSpan = new ImageSpan(flowerDrawable, ImageSpan.ALIGN_BOTTOM);
				// The icon replaces the first 花 in either direction's sentence, which is the
				// flower word itself.
				int flowerTypeIndex = content.indexOf("花"); //需要插入图片的位置
				flowerSpan.setSpan(flowerImageSpan, flowerTypeIndex, flowerTypeIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvSendFlower.setText(flowerSpan);
			}else if (message_type.equals("group_sending_notice")){
				// Shows layoutGroupSending as is, with no text set. hideAllBubbles allows this
				// view to be absent from the layout.
				layoutGroupSending.setVisibility(VISIBLE);
			}else if(message_type.equals("custom_tip")){ /*推送信息*/
				layoutSingleNotice.setVisibility(VISIBLE);
				try {
					// Same lookup as the attention notice, but the fallback text marks the message
					// as unrecognized.
					String attentionType=message.getStringAttribute("message_content");
					tvAttentionType.setText(attentionType);
				}catch (HyphenateException e){
					tvAttentionType.setText("未识别消息");
					e.printStackTrace();
				}
			}else{
				// Every type not handled above is drawn as a side bubble inside layoutMessageItem.
				// Types the switch does not list end up in the default text bubble.
				layoutMessageItem.setVisibility(VISIBLE);
				//左右气泡类型消息
				switch (message_type) {
					case "voice_call":
						//	语音通话消息
						bubbleCall.setVisibility(VISIBLE);
						tvCallContent.setText(txtBody.getMessage());
						break;
					case "gift":
						// The gift JSON is parsed from message_content. The icon beside the name
						// comes from the count, and the diamond line is formatted from the count
						// and the per-gift diamond value.
						if(message_content!=null){
							//	使用Gson 解析json数据，把json数据转化成实体类
							bubbleGift.setVisibility(VISIBLE);

							EaseGift easeGift =new Gson().fromJson(message_content,EaseGift.class);
							ImageLoader.loadGiftImage(imGiftAvatar,easeGift.getGift_url());
							tvGiftName.setText(easeGift.getGift_name());
							tvGiftName.setCompoundDrawablesWithIntrinsicBounds(0,0,PermissionHelper.getCountIcon(easeGift.getCount()),0);
							String giftContent=PermissionHelper.formatGiftDiamond(easeGift.getCount(),easeGift.getGift_diamond());
							tvDiamond.setText(giftContent);
							// Invite status defaults to 0. Values 1, 2 and 3 pick the unaccepted,
							// accepted and returned badges, and any other value hides the badge.
							int inviteStatus=message.getIntAttribute("message_invite_status",0);

							if(inviteStatus==1){
								imgAcceptStatus.setVisibility(VISIBLE);
								ImageLoader.loadResource(imgAcceptStatus,R.mipmap.icon_invite_gift_unaccept);
							}else if(inviteStatus==2){
								imgAcceptStatus.setVisibility(VISIBLE);
								ImageLoader.loadResource(imgAcceptStatus,R.mipmap.icon_invite_gift_accepted);
							}else if(inviteStatus==3){
								imgAcceptStatus.setVisibility(VISIBLE);
								ImageLoader.loadResource(imgAcceptStatus,R.mipmap.icon_invite_gift_return);
							}else{
								imgAcceptStatus.setVisibility(GONE);
							}
						}
						break;
					case "text":
						//	文本消息
						bubbleText.setVisibility(VISIBLE);
						// Uses message_content when it is non-empty, and otherwise falls back to
						// the plain body text.
						Spannable span = EaseSmileUtils.getSmiledText(context, TextUtils.isEmpty(message_content)?txtBody.getMessage():message_content);
						tvChatContent.setText(span, TextView.BufferType.SPANNABLE);
						break;

					case "interaction_dice":
						bubbleInteractionDice.setVisibility(VISIBLE);
						// Only male_number from the parsed dice JSON is used to pick the face.
						EaseDice easeDice = new Gson().fromJson(message_content,EaseDice.class);
						boolean hasAnimation = false;
						try {
							// Defaults to false when missing, which means the roll animation plays
							// on this bind.
							hasAnimation = message.getBooleanAttribute("hasAnimation");
						}catch (HyphenateException e){
							e.printStackTrace();
						}
						// Finger-guess below follows the same read-then-play sequence, with
						// finger_number choosing the hand shape.
						playDiceAnimation(easeDice.getMale_number(),hasAnimation,message.direct());
						break;
					case "finger_guess":
						bubbleInteractionFinger.setVisibility(VISIBLE);
						EaseFinger easeFinger = new Gson().fromJson(message_content,EaseFinger.class);
						boolean animation = false;
						try {
							animation = message.getBooleanAttribute("hasAnimation");
						}catch (HyphenateException e){
							e.printStackTrace();
						}
						playFingerAnimation(easeFinger.getFinger_number(),animation,message.direct());
						break;

					case "person_card":
						bubblePersonCard.setVisibility(VISIBLE);
						// The card label is fixed and formatted as HTML; the message content is
						// not used.
						String cardActionString = String.format("这是我的<font color=\"#FFDB5B\">%s</font>",  "【个人主页】");
						tvCardContent.setText(PermissionHelper.fromHtml(cardActionString));
						break;

					default:
						bubbleText.setVisibility(VISIBLE);
						// Unrecognized bubble types still take up a text bubble with a fixed
						// placeholder instead of staying blank.
						tvChatContent.setText("未识别消息");
						break;
				}

			}
		}
	}

	@Override
	protected void onMessageUpdated(EMMessage message) {
		// Maps the message status to progress and status-icon visibility. CREATE and INPROGRESS
		// render identically, and other statuses change nothing.
		switch (message.status()) {
			case CREATE:
				showCreated();
				break;
			case SUCCESS:
				showSuccess();
				break;
			case FAIL:
				showFailed();
				break;
			case INPROGRESS:
				showInProgress();
				break;
			default:
				break;
		}
	}

	/**
	 * Resets every view that bindContent may show. imgPlayVideo and imgAcceptStatus are left alone
	 * because each branch that shows their bubble sets them itself.
	 */
	private void hideAllBubbles() {
		bubbleText.setVisibility(GONE);
		bubbleImage.setVisibility(GONE);
		bubbleVideo.setVisibility(GONE);
		bubbleGift.setVisibility(GONE);
		bubblePersonCard.setVisibility(GONE);
		bubbleInteractionDice.setVisibility(GONE);

		//	通知提示
		tvNoticeMessage.setVisibility(GONE);
		layoutMessageItem.setVisibility(GONE);
		tvNoticeMessage.setVisibility(GONE);

		layoutSingleNotice.setVisibility(GONE);

		layoutNoDiamondNotice.setVisibility(GONE); //无钻石新添加
		// noDiamondIcon comes from the base row and is shown only by the chat_no_diamond branch.
		noDiamondIcon.setVisibility(GONE); //无钻石-非11月

		bubbleCall.setVisibility(GONE);
		layoutJoinClub.setVisibility(GONE);
		// These four are null-checked because they may be absent from the inflated layout.
		if (layoutVoiceHangupDesc != null) {
			layoutVoiceHangupDesc.setVisibility(GONE);
		}
		if (layoutVoiceHangupPhoneIn != null) {
			layoutVoiceHangupPhoneIn.setVisibility(GONE);
		}
		if (layoutCallCloseNotice != null) {
			layoutCallCloseNotice.setVisibility(GONE);
		}
		tvSendFlower.setVisibility(GONE);
		if (layoutGroupSending != null) {
			layoutGroupSending.setVisibility(GONE);
		}
		bubbleInteractionFinger.setVisibility(GONE);
		bubbleBurnImage.setVisibility(GONE);
		bubbleRedpacketImage.setVisibility(GONE);
	}

	/**
	 * Created and in-progress states both show a spinner without the status icon; only the failed
	 * state shows the icon.
	 */
	private void showCreated() {
		progressBar.setVisibility(VISIBLE);
		statusIcon.setVisibility(GONE);
	}

	private void showFailed() {
		progressBar.setVisibility(GONE);
		statusIcon.setVisibility(VISIBLE);
	}

	private void showInProgress() {
		progressBar.setVisibility(VISIBLE);
		statusIcon.setVisibility(GONE);
	}

	private void showSuccess() {
		progressBar.setVisibility(GONE);
		statusIcon.setVisibility(GONE);
		// Only ding messages show a read count, and only when the layout has an ackView. The count
		// starts from the message's current group ack count.
		if (EaseDingMessageHelper.get().isDingMessage(message)) {
			if (ackView != null) {
				ackView.setVisibility(VISIBLE);
				int count = message.groupAckCount();
				ackView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
			}
		}

		// Registered on every successful update, keyed by this message, so later ack changes reach
		// updateGroupAckCount through userUpdateListener.
		EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
	}

	/**
	 * The text change goes through ackView.post, so it runs on the view's UI thread even when the
	 * ack listener is called from elsewhere.
	 */
	public void updateGroupAckCount(final int count) {
		if (ackView != null) {
			ackView.post(new Runnable() {
				@Override
				public void run() {
					ackView.setVisibility(View.VISIBLE);
					ackView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
				}
			});
		}
	}

	/**
	 * Turns an updated list of acknowledging users into a count, which is the list size.
	 */
	private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
		@Override
		public void onUpdate(List<String> userList) {
			updateGroupAckCount(userList.size());
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private Html.ImageGetter getImageGetter() {
		return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// The source string must be a decimal resource id. A non-numeric source throws
				// NumberFormatException. The drawable is sized to its intrinsic bounds.
				int id = Integer.parseInt(source);
				Drawable drawable = MyApplication.getInstance().getResources().getDrawable(id);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			}
		};
	}


	/**
	 * Maps a width/height ratio to fixed pixel sizes in buckets, and the results are truncated to
	 * int. Examples: 0.45 gives 204x453, 0.75 gives 303x405, 1.5 gives 405x270, and 2.25 gives
	 * 459x204. The view must already have layout params, or the assignments throw.
	 */
	public void setImageSize(float rate, ImageView imageView) {
		float newWidth = 510;
		float newHeight = 204;
		// Comparisons on NaN are all false, so NaN skips every bucket and reaches the final else
		// (0x0). Negative ratios count as below 0.4, and Infinity counts as 2.5 or more.
		if (rate < 0.4) {
			newWidth = 204;
			newHeight = 510;
		} else if (rate >= 0.4 && rate <= 0.5) {
			newWidth = 204;
			newHeight = 204 / rate;
		} else if (rate > 0.5 && rate < 1) {
			newWidth = rate * 405;
			newHeight = 405;
		} else if (rate >= 1 && rate < 2) {
			newWidth = 405;
			newHeight = 1 / rate * 405;
		} else if (rate >= 2 && rate < 2.5) {
			newWidth = 204 / (1 / rate);
			newHeight = 204;
		} else if (rate >= 2.5) {
			newWidth = 510;
			newHeight = 204;
		} else {
			//比率无效（NaN）时不显示
			newWidth = 0;
			newHeight = 0;
		}
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.width = (int) newWidth;
		layoutParams.height = (int) newHeight;
		imageView.setLayoutParams(layoutParams);
	}

	//骰子动画的播放
	private void playDiceAnimation(int number, boolean hasAnimation,EMMessage.Direct direct) {
		int picId=0;
		// Only faces 2 to 6 are matched; 1, 0 and any other value show face one.
		switch (number){
			case 2:
				picId=R.mipmap.club_icon_message_chat_dice_two;
				break;
			case 3:
				picId=R.mipmap.club_icon_message_chat_dice_three;
				break;
			case 4:
				picId=R.mipmap.club_icon_message_chat_dice_four;
				break;
			case 5:
				picId=R.mipmap.club_icon_message_chat_dice_five;
				break;
			case 6:
				picId=R.mipmap.club_icon_message_chat_dice_six;
				break;
			default:
				picId=R.mipmap.club_icon_message_chat_dice_one;
				break;
		}



		// With no animation flag, a received roll posts its MessageEvent immediately, while a sent
		// roll posts it only after the 1500 ms roll ends. With the flag set, the final face is
		// shown at once and no event is posted.
		if(!hasAnimation){//如果没有执行动画
			if(message.direct() == EMMessage.Direct.RECEIVE){
				EventBus.getDefault().post(new MessageEvent(message));
			}
			bubbleInteractionDice.setImageResource(R.drawable.animation_dice_icon);
			// The cast requires animation_dice_icon to be an animation-list drawable; any other
			// drawable type throws ClassCastException.
			final AnimationDrawable animationDrawable = (AnimationDrawable) bubbleInteractionDice.getDrawable();
			animationDrawable.start();
			final int resultPicId = picId;
			// The runnable captures the row's message, so the event it posts after 1500 ms refers
			// to whichever message the row holds when it runs.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					animationDrawable.stop();
					bubbleInteractionDice.setImageResource(resultPicId);
					if(message.direct() == EMMessage.Direct.SEND){
						EventBus.getDefault().post(new MessageEvent(message));
					}
				}
			}, 1500);
		}else{
			bubbleInteractionDice.setImageResource(picId);
		}
	}

	//猜拳动画的播放
	private void playFingerAnimation(int number, boolean hasAnimation,EMMessage.Direct direct) {
		int picId=0;
		// 2 picks cloth, 1 picks scissors, and any other value picks stone. The _r or _l image
		// follows the direction parameter.
		switch (number){
			case 2:
				if(direct == EMMessage.Direct.SEND){
					picId=R.mipmap.club_icon_message_chat_bubble_fingerguessing_cloth_r;
				}else{
					picId=R.mipmap.club_icon_message_chat_bubble_fingerguessing_cloth_l;
				}
				break;
			case 1:
				if(direct == EMMessage.Direct.SEND){
					picId=R.mipmap.club_icon_message_chat_bubble_fingerguessing_scissors_r;
				}else{
					picId=R.mipmap.club_icon_message_chat_bubble_fingerguessing_scissors_l;
				}
				break;
			default:
				if(direct == EMMessage.Direct.SEND){
					picId=R.mipmap.club_icon_message_chat_bubble_fingerguessing_stone_r;
				}else{
					picId=R.mipmap.club_icon_message_chat_bubble_fingerguessing_stone_l;
				}
				break;
		}
		if(!hasAnimation){//如果没有执行动画
			int animationID;
			if(message.direct() == EMMessage.Direct.SEND){
				animationID=R.drawable.animation_finger_icon_r;
			}else{
				animationID=R.drawable.animation_finger_icon_l;
			}
			bubbleInteractionFinger.setImageResource(animationID);
			final AnimationDrawable animationDrawable = (AnimationDrawable) bubbleInteractionFinger.getDrawable();
			//动画总时长为所有帧时长之和
			int duration = 0;
			// The total run time is the sum of the frame durations. For example, 8 frames of 100
			// ms give 800 ms.
			for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
				duration += animationDrawable.getDuration(i);
			}
			int delay=0;
			// A received hand starts at once with delay 0 and posts its event immediately. A sent
			// hand starts 200 ms later and posts its event only when the result is shown.
			if(message.direct() == EMMessage.Direct.RECEIVE){
				EventBus.getDefault().post(new MessageEvent(message));
				animationDrawable.start();
			}else{
				delay=200;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						animationDrawable.start();
					}
				}, 200);
			}


			final int resultPicId = picId;
			// The stop is scheduled for duration plus delay. With the 800 ms example, a sent hand
			// stops at 1000 ms, which is exactly one full pass after its delayed start.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					animationDrawable.stop();
					bubbleInteractionFinger.setImageResource(resultPicId);
					if(message.direct() == EMMessage.Direct.SEND){
						EventBus.getDefault().post(new MessageEvent(message));
					}
				}
			}, duration+delay);
		}else{
			bubbleInteractionFinger.setImageResource(picId);
		}
	}



}

/*
 * Composes and publishes a dynamic made of text plus pictures, or text plus one voice clip, never
 * both. Picked pictures go to presenter.startUpload and are counted in pendingPictures until
 * onMediaLoaded answers for each, or onFailure clears the count. That count and the presenter's
 * media list decide which add buttons show and whether publishing may start. The preview screen
 * can shrink the list, after which every thumbnail is rebuilt. A voice clip comes from
 * DynamicVoiceDialogFragment, is kept in voiceUrl, handed to the presenter as its description, and
 * played with one reused MediaPlayer. publish checks the input and calls presenter.publishDynamic;
 * onSuccess posts reload events and closes with RESULT_OK.
 */
package com.norviza.clubprogram.view.club.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.view.club.dialog.DynamicVoiceDialogFragment;
import com.norviza.clubprogram.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.event.DynamicNoticeEvent;
import app.event.ReloadEvent;
import app.net.AgreementChecker;
import app.net.ImageEngine;
import app.net.ImageLoader;
import app.net.MediaUrlBuilder;
import app.net.TextUtils2;
import app.net.TitleBar;
import app.presenter2.DynamicMediaView;
import app.presenter2.DynamicPublishPresenter;
import xindong.beauty.app.R;

/**
 * Publishes a dynamic: text with up to nine pictures, or text with one voice clip. Pictures are
 * uploaded and checked one by one as they are picked (DynamicPublishPresenter); a picture the
 * check flags stays marked and blocks publishing until it is removed in the preview.
 */
public class PublishDynamicActivity extends BaseMvpActivity<DynamicPublishPresenter> implements DynamicMediaView {

    /** Request code of the picture preview, which hands back the pictures left ("remainFiles"). */
    public static final int REQUEST_CODE_PREVIEW = 0x301;
    /** Request code under which a publishing screen (this one or the report screen) gets the preview's result. */
    public static final int REQUEST_PUBLISH_DYNAMIC = REQUEST_CODE_PREVIEW;
    /**
     * Distinct from the preview's code, so onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_PICK_PICTURES = 0x300;
    /**
     * The limit covers uploaded pictures and pending ones together.
     */
    private static final int MAX_PICTURES = 9;
    /**
     * Enforced by the input filter and shown in the counter.
     */
    private static final int MAX_LENGTH = 200;

    View imageAddPic;
    View imageAddVoice;
    ViewGroup layoutDynamicPicContainer;
    EditText etDynamicContent;
    TextView tvLocationInfo;
    SwitchButton checkShowCityCode;
    TextView layoutFirstDiamond;
    FrameLayout layoutSecondDiamond;
    FrameLayout layoutThirdDiamond;
    LinearLayout layoutDiamond;
    FlexboxLayout flexLayoutTopic;
    FrameLayout layoutSummon;
    TextView tvSummon;
    TextView tvSummonFree;
    LottieAnimationView ivVoice;
    ImageView ivVoiceControl;
    TextView tvDuration;
    ImageView ivCloseVoice;
    FrameLayout layoutVoice;
    ScrollView scrollerView;
    CheckBox publishCheckbox;
    TextView tvInputInfo;

    /**
     * Comes from the intent and may be null; it is passed on as it is to publishDynamic.
     */
    private String topicId;
    /**
     * Null until onCityNameLoaded answers.
     */
    private String cityName;
    /** The uploaded clip ("url?duration=s"), or null while the dynamic has no voice. */
    private String voiceUrl;
    /** Pictures picked but not yet through upload and check. */
    private int pendingPictures;
    /**
     * Created on the first play, reset for each later play, and released in onDestroy.
     */
    private MediaPlayer player;

    /**
     * Opens the screen from a fragment; topicId may be null. RESULT_OK comes back once the
     * dynamic is published.
     */
    public static void startForResult(Fragment fragment, String topicId, int requestCode) {
        // The activity of the fragment is the context, and the result goes to the fragment's
        // onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), PublishDynamicActivity.class);
        intent.putExtra("topicId", topicId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected DynamicPublishPresenter createPresenter() {
        return new DynamicPublishPresenter();
    }

    @Override
    protected void initView() {
        // The title bar's right text acts as the publish button.
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("发布动态");
        titleBar.getRightText().setText("发布");
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // This screen publishes plain dynamics: no reward, summon or topic choice goes with them.
        layoutDiamond.setVisibility(View.GONE);
        layoutSummon.setVisibility(View.GONE);
        flexLayoutTopic.setVisibility(View.GONE);
        layoutVoice.setVisibility(View.GONE);
        publishCheckbox.setText("允许推荐到推荐页");
        // Checked by default; publish sends 1 while it is checked and 0 otherwise.
        publishCheckbox.setChecked(true);

        // The filter cuts typed or pasted text at 200 characters, so the counter never goes past
        // 200/200.
        etDynamicContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        tvInputInfo.setText(String.format("0/%d", MAX_LENGTH));
        etDynamicContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length, spaces included, while publish trims: "  hi " shows 5/200
                // but sends "hi".
                tvInputInfo.setText(String.format("%d/%d", s.length(), MAX_LENGTH));
            }
        });
    }

    @Override
    protected void initData() {
        // Null when startForResult was given a null topic.
        topicId = getIntent().getStringExtra("topicId");
        // The city comes back through onCityNameLoaded.
        presenter.loadCityName();
    }

    @Override
    protected void initListener() {
        checkShowCityCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Even when the switch is on, a blank city shows the no-location text.
                tvLocationInfo.setText(isChecked && !TextUtils2.isBlank(cityName) ? cityName : "不显示位置");
            }
        });
    }

    /**
     * Handles the add-picture, add-voice, voice-play and remove-voice views by their ids.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_add_pic:
                // Pictures and voice are mutually exclusive, so no picture can be added while a
                // clip is attached.
                if (voiceUrl != null) {
                    showToast("图片和语音只能选择一种");
                    return;
                }
                // Example: 3 uploaded and 2 pending leave 4, so the picker allows at most 4 more.
                int left = MAX_PICTURES - presenter.getMediaList().size() - pendingPictures;
                if (left <= 0) {
                    showToast("最多选择9张图片");
                    return;
                }
                // Only photos, with the camera allowed and GIFs filtered out, capped at the slots
                // left.
                ImagePicker.getInstance().setTitle("返回").showCamera(true).showImage(true).showVideo(false)
                        .filterGif(true).setMaxCount(left).setSingleType(true).setImageLoader(new ImageEngine())
                        .start(this, REQUEST_PICK_PICTURES);
                break;
            case R.id.image_add_voice:
                // A clip is allowed only when no picture is uploaded or still pending.
                if (!presenter.getMediaList().isEmpty() || pendingPictures > 0) {
                    showToast("图片和语音只能选择一种");
                    return;
                }
                DynamicVoiceDialogFragment voiceDialog = new DynamicVoiceDialogFragment();
                // The clip arrives only after the dialog has uploaded it.
                voiceDialog.setCallback(new DynamicVoiceDialogFragment.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String url) {
                        showVoice(url);
                    }
                });
                voiceDialog.show(getSupportFragmentManager(), "DynamicVoiceDialogFragment");
                break;
            case R.id.layout_voice:
                toggleVoice();
                break;
            case R.id.iv_close_voice:
                // Playback stops before the URL is cleared; clearing the description removes the
                // clip from what the presenter will send.
                stopVoice();
                voiceUrl = null;
                presenter.setDescription(null);
                layoutVoice.setVisibility(View.GONE);
                // With nothing attached, both kinds of media may be added again.
                imageAddPic.setVisibility(View.VISIBLE);
                imageAddVoice.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void showVoice(String url) {
        // A non-null voiceUrl now blocks pictures and makes publish send type "2".
        voiceUrl = url;
        // For a voice dynamic the presenter sends this as the media of the dynamic.
        presenter.setDescription(url);
        // The length is read from the URL's query; "…?duration=12" shows as 12''.
        String duration = Uri.parse(url).getQueryParameter("duration");
        tvDuration.setText(String.format("%s''", duration));
        // A new clip always starts in the stopped state.
        ivVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_play);
        layoutVoice.setVisibility(View.VISIBLE);
        imageAddPic.setVisibility(View.GONE);
        imageAddVoice.setVisibility(View.GONE);
    }

    private void toggleVoice() {
        if (voiceUrl == null) {
            return;
        }
        // A tap while playing stops the clip instead of restarting it.
        if (player != null && player.isPlaying()) {
            stopVoice();
            return;
        }
        // reset puts an existing player back in the idle state, the only state in which
        // setDataSource may be called again.
        if (player == null) {
            player = new MediaPlayer();
        } else {
            player.reset();
        }
        try {
            // The stored clip address is passed through MediaUrlBuilder before playing.
            player.setDataSource(this, Uri.parse(MediaUrlBuilder.getInstance().buildUrl(voiceUrl)));
            // Playback and the animation start only once asynchronous preparation finishes, so the
            // UI thread does not wait.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    ivVoice.playAnimation();
                    ivVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_suspend);
                }
            });
            // At the end of the clip the icon and animation go back to the stopped state.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    showVoiceStopped();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            // Errors thrown while setting the source or starting preparation end here with a
            // toast.
            e.printStackTrace();
            showToast("播放失败");
        }
    }

    /**
     * Works with no player or a stopped one, so pause, closing the clip and publish can all call
     * it.
     */
    private void stopVoice() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        showVoiceStopped();
    }

    private void showVoiceStopped() {
        // Cancels only an animation that is running.
        if (ivVoice.isAnimating()) {
            ivVoice.cancelAnimation();
        }
        ivVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_play);
    }

    private void publish() {
        // Trimmed, so text made only of spaces counts as empty.
        String content = etDynamicContent.getText().toString().trim();
        List<DynamicMediaData> pictures = presenter.getMediaList();
        // Checked first: nothing is published while any picture is still uploading or being
        // checked.
        if (pendingPictures > 0) {
            showToast("图片处理中，请稍候");
            return;
        }
        // At least one of text, a picture or a clip is needed.
        if (content.isEmpty() && pictures.isEmpty() && voiceUrl == null) {
            showToast("请输入动态内容");
            return;
        }
        // Publishing goes on only when the agreement check returns true.
        if (!AgreementChecker.check()) {
            return;
        }
        stopVoice();
        // "2" marks a voice dynamic; text alone or text with pictures is "1".
        String type = voiceUrl != null ? "2" : "1";
        // The city goes only while the switch is on, and it may still be null.
        String city = checkShowCityCode.isChecked() ? cityName : null;
        // The last argument is 1 when recommendation is allowed and 0 otherwise.
        presenter.publishDynamic(false, topicId, content, 0, city, type, publishCheckbox.isChecked() ? 1 : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_PICTURES) {
            ArrayList<MediaFile> picked = data.getParcelableArrayListExtra(ImagePicker.EXTRA_SELECT_MEDIAS);
            if (picked == null || picked.isEmpty()) {
                return;
            }
            // Each picked file becomes a DynamicMediaData with its path, video flag and size; its
            // URL is set later by the upload.
            List<DynamicMediaData> mediaList = new ArrayList<>();
            for (MediaFile file : picked) {
                DynamicMediaData media = new DynamicMediaData();
                media.setPath(file.getPath());
                media.setVideo(file.isVideo());
                media.setWidth(file.getWidth());
                media.setHeight(file.getHeight());
                mediaList.add(media);
            }
            // Counted before the upload starts: with 3 picked, pending becomes 3, each
            // onMediaLoaded lowers it by one, and loading hides at 0.
            pendingPictures += mediaList.size();
            showLoading("上传中");
            // Answers come back one picture at a time through onMediaLoaded, or through onFailure.
            presenter.startUpload(this, mediaList);
        } else if (requestCode == REQUEST_CODE_PREVIEW) {
            // The preview returns the pictures left after removals, and that list replaces the
            // presenter's.
            ArrayList<DynamicMediaData> remain = data.getParcelableArrayListExtra("remainFiles");
            presenter.setMediaList(remain);
            // All thumbnails are rebuilt in list order, so a thumbnail's child index equals its
            // list index.
            layoutDynamicPicContainer.removeAllViews();
            for (DynamicMediaData media : presenter.getMediaList()) {
                addPictureView(media);
            }
            // After removals the add buttons may show again.
            updateAddButtons();
        }
    }

    /** One picture passed through upload and check (isHide 0 passed, anything else is flagged). */
    @Override
    public void onMediaLoaded(DynamicMediaData data) {
        // The guard keeps the count from going below zero.
        if (pendingPictures > 0) {
            pendingPictures--;
        }
        // Loading stays on screen until the last pending picture answers.
        if (pendingPictures == 0) {
            hideLoading();
        }
        addPictureView(data);
        updateAddButtons();
    }

    private void addPictureView(DynamicMediaData data) {
        // Inflated against the container for its layout parameters but not attached, since addView
        // attaches it at the end.
        View item = LayoutInflater.from(this).inflate(R.layout.item_publish_pic, layoutDynamicPicContainer, false);
        ImageView pictureView = item.findViewById(R.id.iv_pic);
        // The thumbnail shows the uploaded URL, not the local path.
        ImageLoader.loadImage(pictureView, data.getUrl());
        TextView flaggedView = item.findViewById(R.id.tv_flagged);
        flaggedView.setText("违规");
        // Any isHide other than 0 shows the flag.
        flaggedView.setVisibility(data.getIsHide() != 0 ? View.VISIBLE : View.GONE);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is taken at tap time from the view's place in the container and sent
                // to the presenter's preview.
                presenter.previewMedia(PublishDynamicActivity.this, layoutDynamicPicContainer.indexOfChild(v));
            }
        });
        layoutDynamicPicContainer.addView(item);
    }

    private void updateAddButtons() {
        // Example: 7 uploaded plus 2 pending makes 9, so add-picture hides; add-voice shows only
        // at 0.
        int count = presenter.getMediaList().size() + pendingPictures;
        imageAddPic.setVisibility(count < MAX_PICTURES ? View.VISIBLE : View.GONE);
        imageAddVoice.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess() {
        // The feeds reload and the "no dynamic yet" dot on the publish button goes away.
        EventBus.getDefault().post(new ReloadEvent());
        EventBus.getDefault().post(new DynamicNoticeEvent());
        // This is the RESULT_OK that startForResult's caller receives.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        // A failed upload leaves its whole batch unposted, so nothing is pending any more.
        if (pendingPictures > 0) {
            pendingPictures = 0;
            updateAddButtons();
        }
        // Also reached on failures that are not uploads, such as publishing itself.
        hideLoading();
        showToast(msg);
    }

    /** The presenter's answer to loadCityName: the city of the user's profile. */
    @Override
    public void onCityNameLoaded(String city) {
        // Kept for the switch listener and for publish.
        cityName = city;
        boolean known = !TextUtils2.isBlank(city);
        // With no known city the switch is off and disabled, so publish sends a null city.
        checkShowCityCode.setChecked(known);
        checkShowCityCode.setEnabled(known);
        tvLocationInfo.setText(known ? city : "不显示位置");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback ends whenever the screen leaves the foreground.
        stopVoice();
    }

    @Override
    protected void onDestroy() {
        // Releasing frees the player's resources; the field is cleared so the released player is
        // never used again.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}

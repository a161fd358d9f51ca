/*
 * Lets the user search their contacts and gift an avatar frame to one of them. start packs the
 * frame's id, name, diamond price and validity days into the intent; initView unpacks them, sets
 * up the list adapter and search box, and asks ContactListPresenter to load contacts. Picking a
 * contact opens a confirmation dialog whose confirm button calls sendAvatarFrame. The presenter
 * answers through the ContactView callbacks, and onAvatarFrameSent also sends a chat text to the
 * recipient.
 */
package com.norviza.clubprogram.view.my.activity;

import com.norviza.clubprogram.widget.CustomLoadMoreView;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.contact.model.SimpleSortAdapter;
import com.norviza.clubprogram.entiy.AvatarFrameBean;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.dialog.ConfirmDialog;

import app.profile.ContactListPresenter;
import app.profile.ContactView;

import java.util.ArrayList;
import java.util.List;

import app.im.ImMessageSender;

import xindong.beauty.app.R;

public class SendAvatarContactSearchActivity extends BaseMvpActivity<ContactListPresenter> implements ContactView {


    /**
     * These four fields are copied from the intent in initView; the int fields are 0 when their
     * extra is missing, and giftName is null.
     */
    private int avatarFrameId;
    private String giftName;
    private int diamond;
    private int expireDays;
    /**
     * The bean must be non-null. Its four values travel under the same keys that initView reads
     * back.
     */
    public static void start(Context context, AvatarFrameBean bean){
        Intent intent = new Intent(context,SendAvatarContactSearchActivity.class);
        intent.putExtra("avatarFrameId",bean.getAvatarFrameId());
        intent.putExtra("name",bean.getName());
        intent.putExtra("diamond",bean.getDiamond());
        intent.putExtra("expireDays",bean.getExpireDays());
        context.startActivity(intent);

    }



    @BindView(R.id.tv_left)
    TextView backTv;
    @BindView(R.id.rv_invite_record_list)
    RecyclerView contactList;
    @BindView(R.id.tv_confirm)
    TextView confirmTv;
    @BindView(R.id.et_keyword)
    EditText keywordEd;
    @BindView(R.id.img_clear)
    ImageView clearImg;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected ContactListPresenter createPresenter() {
        return new ContactListPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        avatarFrameId =getIntent().getIntExtra("avatarFrameId",0);
        giftName = getIntent().getStringExtra("name");
        diamond = getIntent().getIntExtra("diamond",0);
        expireDays = getIntent().getIntExtra("expireDays",0);
        // The adapter is created before the click listener and the RecyclerView use it. With
        // load-more turned off, the list shows only what showContactMembers passes in.
        adapter = new SimpleSortAdapter(new ArrayList<>());
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnContactClickListener(new SimpleSortAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(String userId,String nickname) {
                // The message embeds the gift details. For example, a frame named Star, 7 days and
                // 100 diamonds for nickname Amy reads
                // "赠送【Star】头像框给您的好友【Amy】，有效期7天，需支付100钻石，是否确认购买？".
                ConfirmDialog dialog = new ConfirmDialog(SendAvatarContactSearchActivity.this, new ConfirmDialog.GreetDialogListener() {
                    @Override
                    public void onConfirm() {
                        // The userId captured from the clicked row is the recipient, and it comes
                        // back later in onAvatarFrameSent.
                        presenter.sendAvatarFrame(avatarFrameId,userId);
                    }

                    @Override
                    public void cancel() {

                    }
                },"赠送【"+giftName+"】头像框给您的好友【"+nickname+"】，有效期"+expireDays+"天，需支付"+diamond+"钻石，是否确认购买？");
                dialog.setCancelText("考虑下");
                dialog.setConfirmText("确定");
                dialog.show();
            }
        });

        contactList.setLayoutManager(new LinearLayoutManager(this));
        contactList.setAdapter(adapter);
        // The 0.3 alpha marks the confirm button as inactive while the keyword is empty;
        // afterTextChanged switches it between 0.3 and 1.
        confirmTv.setAlpha(0.3f);
        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordEd.setText("");
            }
        });
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping confirm with an empty keyword does nothing, even though the button can
                // still be clicked while dimmed.
                if(TextUtils.isEmpty(keywordEd.getText())){
                    return;
                }
                presenter.filterContacts(keywordEd.getText().toString(),true);
            }
        });
        keywordEd.setHint("搜索ID/昵称/备注");
        keywordEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text, including through clearImg, comes back here and dims confirm
                // and hides the clear icon again.
                if (s.toString().length() > 0) {
                    confirmTv.setAlpha(1f);
                    clearImg.setVisibility(View.VISIBLE);
                } else {
                    confirmTv.setAlpha(0.3f);
                    clearImg.setVisibility(View.GONE);
                }
            }
        });
        // The first load runs after all listeners are in place, so the first result goes to a
        // fully set-up adapter.
        presenter.loadContactsNoPublic();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showResultMessage(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void showActionError(String errorMessage) {
        // The recharge dialog replaces the toast only when sex is 1 and the message contains the
        // balance-shortage text. For every other user or message, the plain toast is shown.
        if(MyApplication.getInstance().getUserInfo2().getSex()==1&&errorMessage.contains("余额不足")){
            RechargeDialogFragment.newInstance("0").show(getSupportFragmentManager(),"RechargeDialogFragment");
        }else{
            showToast(errorMessage);
        }
    }

    /**
     * This is declared here but assigned in initView, which must run before any showContactMembers
     * call.
     */
    private SimpleSortAdapter adapter;
    @Override
    public void showContactMembers(List<ContactMemberData> result) {
        // The empty view is attached only once, on the first result, so it does not appear before
        // the first load comes back.
        if(adapter.getEmptyView()==null){
            adapter.setEmptyView(R.layout.layout_contact_no_data,contactList);
        }
        adapter.setNewData(result);
    }

    @Override
    public void onAvatarFrameSent(String targetUserId) {
        showToast("赠送成功");
        // The recipient's IM id uses the "co.user." prefix; for example, target 52 gets a text
        // naming giftName sent to "co.user.52".
        ImMessageSender.sendText("co.user."+targetUserId,"other","我赠送了你一个"+giftName+"头像框");
    }
}

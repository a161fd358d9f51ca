/*
 * Runs the real-name certification screen. refreshView reads the user data held by MyApplication
 * and shows either an editable name/ID form or the stored identity in masked, read-only form. The
 * confirm button checks both inputs and the ID format before calling presenter.submitIdCard. The
 * presenter answers through showIdCard; on success the new certification is saved to
 * MyApplication, the screen switches to masked mode, and a CertificationEvent is passed to
 * EventBus.getDefault().l.
 */
package com.norviza.clubprogram.view.my.activity;

import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.my.CertificationData;
import com.norviza.clubprogram.entiy.my.IdCardBean;

import app.net.IdCardValidator;
import app.net.TitleBar;
import app.profile.IdCardPresenter;
import app.profile.IdCardView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import xindong.beauty.app.R;

import app.event.CertificationEvent;

/**
 * 实名认证
 */

public class CertificationCardActivity extends BaseMvpActivity<IdCardPresenter> implements IdCardView{

    @BindView(R.id.tv_status)
    TextView        tvStatus;
    @BindView(R.id.et_name)
    EditText        etName;
    @BindView(R.id.et_account)
    EditText        etAccount;
    @BindView(R.id.layout_desc)
    LinearLayout    layoutDesc;
    @BindView(R.id.tv_confirm)
    TextView        tvConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_card;
    }

    @Override
    protected void initData() {
        new TitleBar(this).setTitle("实名认证");
        // The view fields must already be bound here, because refreshView changes them at once.
        refreshView();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected IdCardPresenter createPresenter() {
        return new IdCardPresenter();
    }

    /**
     * Certification counts as missing when the data object, its card number, or the card number's
     * text is absent or empty. Only then is the form editable and the confirm button shown. With
     * no user data at all, the screen closes.
     */
    public void refreshView(){
        UserData userData = MyApplication.getInstance().getUserData();
        if (null == userData) {
            finish();
            return;
        }

        CertificationData certificationData = userData.getCertification();
        if (null == certificationData || null == certificationData.getCardNo() || certificationData.getCardNo().length() <= 0) {
            etName.setFocusable(true);
            etName.setFocusableInTouchMode(true);
            etAccount.setFocusable(true);
            etAccount.setFocusableInTouchMode(true);
            tvConfirm.setVisibility(View.VISIBLE);
            layoutDesc.setVisibility(View.VISIBLE);
            tvStatus.setText("实名认证姓名须与提现支付宝姓名一致，否则无法提现");
            // getDimensionPixelOffset returns pixels, so COMPLEX_UNIT_PX stops the size from being
            // scaled a second time.
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dimen_14));
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.club_icon_my_edit_authentication_toplogo, 0, 0);
        } else {
            etName.setFocusable(false);
            etName.setFocusableInTouchMode(false);
            etAccount.setFocusable(false);
            etAccount.setFocusableInTouchMode(false);
            tvConfirm.setVisibility(View.GONE);
            layoutDesc.setVisibility(View.GONE);
            tvStatus.setText("实名认证成功");
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dimen_18));
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.club_icon_my_edit_authentication_toplogoed, 0, 0);

            String name = certificationData.getRealName();
            String cardNo = certificationData.getCardNo();

            // Both masks expect non-null, non-empty values from the stored certification.
            etName.setText(maskName(name));
            // With start 1 and end 1, "ABCDEFG" becomes "A*****G": the first and last characters
            // stay, and the rest become '*'.
            etAccount.setText(maskCardNo(cardNo, 1, 1));
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Both inputs are trimmed before the empty checks, so whitespace alone counts as empty.
        String realName = etName.getText().toString().trim();
        if (realName.length() == 0) {
            showToast("请输入姓名");
            return;
        }

        String cardNo = etAccount.getText().toString().trim();
        if (cardNo.length() == 0) {
            showToast("请输入身份证号码");
            return;
        }

        // The validator returns the literal "true" when the number passes; any other value is the
        // message shown to the user.
        String reason = IdCardValidator.validate(cardNo);
         if (!"true".equals(reason)) {
            showToast(reason);
            return;
        }

        presenter.submitIdCard(cardNo, realName);
    }

    /**
     * A null result is ignored without a message. A failed check shows the reason that comes with
     * the result.
     */
    @Override
    public void showIdCard(IdCardBean idCardBean) {
        if (null == idCardBean) {
            return;
        }

        if (idCardBean.isIsok()) {
            UserData userData = MyApplication.getInstance().getUserData();
            // The saved values are the fields' current text, not the trimmed strings that were
            // sent to the presenter.
            CertificationData certificationData = new CertificationData(etAccount.getText().toString(), etName.getText().toString());
            userData.setCertification(certificationData);
            MyApplication.getInstance().setUserData(userData);

            // refreshView now finds a card number and switches the form to read-only masked mode.
            refreshView();

            EventBus.getDefault().post(new CertificationEvent());
        } else {
            showToast(idCardBean.getReason());
        }
    }

    /**
     * 根据前后截取的位数把中间的信息转换成*
     *
     * @param content 身份证号
     * @param start   开始留下几位
     * @param end     末尾留下几位
     * @return 隐藏身份证信息
     */
    private String maskCardNo(String content, int start, int end) {
        // The number of stars is the length minus both kept ends; for example, 7 - 1 - 1 = 5. The
        // content must be at least start + end long, or the substrings below throw.
        int maskLength = content.length() - start - end;
        StringBuilder mask = new StringBuilder();
        for (int i = 0; i < maskLength; i++) {
            mask.append('*');
        }
        String startNo = content.substring(0, start);
        String endNo = content.substring(content.length() - end);
        return startNo + mask.toString() + endNo;
    }

    /**
     * 隐藏用户姓名，只保留最后一个字符
     */
    private String maskName(String name) {
        // Each ".{1}" match is one character. Every match except the last is replaced with "*", so
        // "ABC" becomes "**C".
        int nameLen = name.length();
        StringBuffer newName = new StringBuffer();
        Matcher matcher = Pattern.compile(".{1}").matcher(name);
        int i = 0;
        while (matcher.find()) {
            i++;
            // i counts matches, and i reaches nameLen only on the final character. Skipping that
            // match leaves it for appendTail.
            if (i == nameLen) {
                // 保留最后一个字符
                continue;
            }
            matcher.appendReplacement(newName, "*");
        }
        // appendTail copies everything after the last replaced match, which is the single kept
        // character.
        matcher.appendTail(newName);
        return newName.toString();
    }
}

/*
 * Shows a centered, non-cancelable dialog in which the user picks up to three interest labels and
 * saves them as their own tags. Labels come from the application-wide cache, or from the presenter
 * when the cache is null; in that case showInterestTags fills the cache and adds one clickable
 * item per label to the flexbox. Selection state lives on the item views themselves. Confirm joins
 * the selected items' tag ids with commas and asks the presenter to save them. onSelfTagsSaved
 * then writes those ids and labels into the cached user data and closes through the callback, so
 * the callback must be set before the dialog is shown.
 */
package com.norviza.clubprogram.view.microphone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.my.LabelData;

import app.profile.TagSelectPresenter;
import app.profile.TagSelectView;
import app.net.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import xindong.beauty.app.R;

public class ChooseLabelDialogFragment extends BaseMvpDialogFragment<TagSelectPresenter> implements TagSelectView {

    @BindView(R.id.labelFlexLayout)
    FlexboxLayout labelFlexLayout;
    @BindView(xindong.beauty.app.R.id.content)
    TextView content;
    private ChooseLabelCallback mCallBack;
    private int dialogType;
    /**
     * Rebuilt on every confirm from the selected items and read later by onSelfTagsSaved, so it
     * holds the selection from the most recent confirm.
     */
    List<LabelData> selectedLabels=new ArrayList<>();
    /**
     * Comma-joined template ids from the last confirm, for example "3,7". It is reset to empty at
     * the start of each confirm.
     */
    String selectedTagIds;
    private View.OnClickListener tagClickListener=this::onTagClicked;

    /**
     * Returns true only when a click is refused, which happens when the item is unselected and
     * three items are already selected. Otherwise it flips the item's state, so a selected item
     * can always be deselected, even at the limit. Example: with three selected, tapping a fourth
     * returns true and changes nothing; tapping one of the three deselects it and returns false.
     */
    private boolean toggleLabel(View view){
        int count=countSelected();
        boolean selected=view.isSelected();
        //未选中且已选满三个时不再选中，否则切换选中状态
        if (!selected&&count==3){
            return true;
        } else {
            view.setSelected(!selected);
            return false;
        }
    }

    /**
     * Counts by scanning every child of the flexbox, so the count is correct only while label
     * items are the only children.
     */
    private int countSelected(){
        int count=0;
        int size=labelFlexLayout.getChildCount();
        for (int i=0;i<size;i++){
            if (labelFlexLayout.getChildAt(i).isSelected()){
                count++;
            }
        }
        return count;
    }

    /**
     * Appends to the flexbox without clearing it first. Each item's tag holds the label's template
     * id, which confirm reads back.
     */
    private void showLabels(List<LabelData> labels){
        for (int i=0;i<labels.size();i++){
            LabelData labelData=labels.get(i);
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_white_label, labelFlexLayout, false);
            TextView textView = itemView.findViewById(R.id.tv_name);
            ImageView imageView = itemView.findViewById(R.id.iv_logo);
            ImageLoader.loadImage(imageView,labelData.getLogo());
            textView.setText(labelData.getName());
            itemView.setTag(labelData.getTagTemplateId());
            itemView.setSelected(false);
            itemView.setOnClickListener(tagClickListener);
            labelFlexLayout.addView(itemView);
        }
    }

    /**
     * The toast appears only when toggleLabel refused the click because three labels are already
     * chosen.
     */
    private void onTagClicked(View view){
        boolean showNotice=toggleLabel(view);
        if (showNotice){
            showToast("最多可选三个");
        }
    }

    public void setCallback(ChooseLabelCallback callback) {
        this.mCallBack = callback;
    }

    public interface ChooseLabelCallback {
        void onHideClick();

        void onBackClick(int type);
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment has no dialog at this point.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.AnimFade);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) getResources().getDimension(R.dimen.dimen_305);
        window.setAttributes(params);
    }

    @OnClick({R.id.iv_close, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Close only reports to the callback; this method does not dismiss the dialog.
                mCallBack.onHideClick();
                break;
            case R.id.tv_confirm:
                selectedLabels.clear();
                selectedTagIds="";
                StringBuilder stringBuilder=new StringBuilder();
                // Child index i is also used as the index into the cached label list. This matches
                // because showLabels adds one item per label, in list order.
                for (int i=0;i<labelFlexLayout.getChildCount();i++){
                    RelativeLayout itemView = (RelativeLayout) labelFlexLayout.getChildAt(i);
                    if (itemView.isSelected()){
                        // The separator goes only before the second and later ids, so three picks
                        // give "a,b,c" with no trailing comma.
                        if (stringBuilder.length()>0){
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(itemView.getTag().toString());
                        selectedLabels.add(MyApplication.getInstance().getMainLabels().get(i));
                    }
                }
                // An empty builder means no item was selected, so nothing is saved.
                if (TextUtils.isEmpty(stringBuilder)) {
                    showToast("请选择至少一个标签");
                } else {
                    selectedTagIds=stringBuilder.toString();
                    // The result arrives through onSelfTagsSaved, which reads the two fields set
                    // during this confirm.
                    presenter.saveSelfTags(stringBuilder.toString());
                }
                break;
        }
    }

    @Override
    protected TagSelectPresenter createPresenter() {
        return new TagSelectPresenter();
    }

    @Override
    public void onAllTagsSaved() {

    }

    @Override
    public void showInterestTags(List<LabelData> mainLabelList) {
        // Caching the list lets later dialogs build their items without asking the presenter
        // again.
        MyApplication.getInstance().setMainLabels(mainLabelList);
        showLabels(mainLabelList);
    }

    @Override
    public void showSelfTags(List<LabelData> tagMicLabelList) {

    }

    @Override
    public void onSelfTagsSaved() {
        // Copies the last confirm's ids and labels into the cached user info, pushes the info back
        // to the application, then closes through the callback.
        UserData userData=MyApplication.getInstance().getUserData();

        userData.getUserInfo().setSelfTagIds(selectedTagIds);
        userData.getUserInfo().setSelfTagList(selectedLabels);
        MyApplication.getInstance().updateUserData(userData);
        mCallBack.onHideClick();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_choose_label, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here. The type defaults to 0 and is only passed back on
        // a back press.
        dialogType = getArguments().getInt("type",0);
        // With both flags off, neither the back key nor an outside touch dismisses the dialog; the
        // back key is forwarded to the callback instead.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        if (MyApplication.getInstance().getMainLabels()!=null){
            showLabels(MyApplication.getInstance().getMainLabels());
        }else {
            presenter.loadInterestTagOptions();
        }
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacting only to key-down reports one back press once. Returning false lets the
                // dialog handle the key as well, and the dialog does not cancel because it is
                // non-cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mCallBack.onBackClick(dialogType);
                }
                return false;
            }
        });
        // A sex value of 1 selects the first message; every other value selects the second.
        if (MyApplication.getInstance().getUserInfo2().getSex() == 1){
            content.setText("系统将为你匹配你感兴趣的女生");
        }else{
            content.setText("系统将为你匹配你感兴趣的男生");

        }
    }
}

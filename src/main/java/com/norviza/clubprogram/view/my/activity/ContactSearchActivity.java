/*
 * Lists the user's contacts, lets them filter by keyword, and opens a chat or a profile when a row
 * is tapped. initView builds the adapter and wires the clear, back and confirm buttons plus a text
 * watcher, then asks the presenter for the contact list. Both the initial load and any search come
 * back through showContactMembers, which replaces the adapter's data. The confirm button is dimmed
 * to 30% alpha while the keyword box is empty, and taps on it are ignored then.
 */
package com.norviza.clubprogram.view.my.activity;

import com.norviza.clubprogram.widget.CustomLoadMoreView;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.contact.model.SortAdapter;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.view.club.activity.PubChatActivity;

import app.profile.ContactView;
import app.profile.ContactListPresenter;

import java.util.ArrayList;
import java.util.List;

import xindong.beauty.app.R;

public class ContactSearchActivity extends BaseMvpActivity<ContactListPresenter> implements ContactView , BaseQuickAdapter.OnItemClickListener{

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

    //缓存的联系人列表
    private SortAdapter adapter;

    //查到的结果
    @Override
    public void showContactMembers(List<ContactMemberData> contactMemberBeans) {
        // Attaches the empty view on the first result only, so it does not appear before any data
        // has arrived and is not rebuilt on later results.
        if(adapter.getEmptyView()==null){
            adapter.setEmptyView(R.layout.layout_contact_no_data, contactList);
        }
        // Replaces rather than appends, so each result fully overwrites the previous list.
        adapter.setNewData(contactMemberBeans);
    }

    @Override
    public void showResultMessage(String resultMessage) {

    }

    @Override
    public void showActionError(String actionError) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the adapter passed to the callback, which is the SortAdapter set in initView.
        ContactMemberData bean = ((ContactMemberData)adapter.getItem(position));
        if(bean!=null){
            // Ids above 18900000000 open a chat whose id is "co.user." plus the user id, so
            // 18900000001 gives co.user.18900000001; all other ids open the user's homepage with
            // the id as a string.
            if(bean.getUserId()>18900000000L){
                final String chatId = "co.user."+bean.getUserId();
                PubChatActivity.start(ContactSearchActivity.this,chatId);
            }else{
                UserHomepageActivity.start(ContactSearchActivity.this, String.valueOf(bean.getUserId()));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        //联系人列表
        adapter = new SortAdapter(new ArrayList<>());
        // The whole list arrives at once, so load-more paging is switched off.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        contactList.setLayoutManager(new LinearLayoutManager(this));
        contactList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Starts dimmed because the keyword box is empty; afterTextChanged restores full alpha
        // once there is text.
        confirmTv.setAlpha(0.3f);
        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which dims confirm and hides this
                // button again.
                keywordEd.setText("");
            }
        });
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactSearchActivity.this.finish();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty keywords are ignored without calling the presenter; whitespace-only text
                // is not empty, so it is still sent.
                if(TextUtils.isEmpty(keywordEd.getText())){
                    return;
                }
                presenter.search(keywordEd.getText().toString());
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
                if(s.toString().length()>0){
                    confirmTv.setAlpha(1f);
                    clearImg.setVisibility(View.VISIBLE);
                }else{
                    confirmTv.setAlpha(0.3f);
                    clearImg.setVisibility(View.GONE);
                }
            }
        });
        // Called last so the adapter already exists when showContactMembers runs.
        presenter.loadContacts();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onAvatarFrameSent(String targetUserId) {

    }

    @Override
    protected ContactListPresenter createPresenter() {
        return new ContactListPresenter();
    }
}

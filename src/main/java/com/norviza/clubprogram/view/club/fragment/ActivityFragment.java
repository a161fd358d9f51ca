package com.norviza.clubprogram.view.club.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norviza.clubprogram.base.fragment.BaseFragment;

import xindong.beauty.app.R;

/**
 * Promotion tab of the community screen: the web page of the promotion the server configured
 * (VersionData.promotionConfig), opened inside the tab.
 */
public class ActivityFragment extends BaseFragment {

    private WebView webView;

    public static ActivityFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        ActivityFragment fragment = new ActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initView() {
        webView = getView().findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links of the page open inside the tab, not in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}

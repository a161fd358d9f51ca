/*
 * Loads a URL from the launch intent into a WebView with JavaScript and DOM storage enabled, and
 * shows page progress and title in the title bar. initView builds the title bar and can hide it
 * while adding user_id and token query parameters. It then applies settings, loads the page and
 * has initWebView install the clients. Navigations whose URL contains certain markers close the
 * screen, go home or hide the back button; DeepLinkHandler's result decides whether the WebView
 * loads any other URL itself.
 */
package com.norviza.clubprogram.view.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.login.activity.LoginActivity;

import app.net.DeepLinkHandler;
import app.net.TitleBar;

import xindong.beauty.app.R;

public class WebviewActivity extends BaseActivity {

    private TitleBar titleBar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Set to true when the close-keyboard marker is seen.
     */
    private boolean keyboardHidden = false;

    /**
     * Keeps the title bar and adds no user credentials to the URL.
     */
    public static void startWebview(Context context, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * hideTitle true hides the title row and appends user_id and token to the URL in initView.
     */
    public static void startWebviewWithHideTitle(Context context, String url, boolean hideTitle) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hideTitle", hideTitle);
        context.startActivity(intent);
    }

    private void initWebView() {
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again and sets it, so a new
                // navigation restarts it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            // Each page title replaces the title bar text as it arrives.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBar.setTitle(title);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The markers are substring matches checked in this order, so a URL containing
                // "in-app" anywhere closes the screen before any later check.
                if (url.contains("mlt://back") || url.contains("in-app")) {
                    finish();
                    return true;
                }
                if(url.contains("mls://close-model")){
                    navigateHome();
                    return true;
                }
                // Hides only the back button; returning true still cancels the navigation.
                if(url.contains("mls://close-keyboard")){
                    titleBar.getBackLayout().setVisibility(View.GONE);
                    keyboardHidden=true;
                    return true;
                }
                // A true result cancels the WebView's own load, and false lets it load normally.
                return DeepLinkHandler.handleDeepLink(WebviewActivity.this, getSupportFragmentManager(), url);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * loadLoginState chooses MainActivity or LoginActivity; this screen is finished either way, so
     * back does not return to it.
     */
    public void navigateHome() {
        //跳转页面
        if (MyApplication.getInstance().loadLoginState()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }

    @Override
    protected void initView() {
        titleBar=new TitleBar(this);
        String url = getIntent().getStringExtra("url");
        // Without a URL the page stays blank and initWebView never runs.
        if(url==null)
            return;
        if (getIntent().getBooleanExtra("hideTitle",false)) {
            UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
            // Joins with "&" when a query exists, else "?": "p?a=1" becomes
            // "p?a=1&user_id=…&token=…", and "p" becomes "p?user_id=…&token=…".
            url+=(url.contains("?")?"&":"?")+"user_id="+userInfo.getUserId()+"&token="+userInfo.getToken();
            rlTitle.setVisibility(View.GONE);
        }
        // Any URL whose text contains "login" hides the title bar's back button.
        if(url.contains("login")){
            titleBar.getBackLayout().setVisibility(View.GONE);
        }
        // Overview mode together with the wide viewport fits wide pages to the screen width.
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.loadUrl(url);
        initWebView();
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}

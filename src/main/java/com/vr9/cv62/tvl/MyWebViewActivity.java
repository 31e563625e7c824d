/*
 * Shows a web page whose address arrives in the url extra, inside an AgentWeb view placed in the
 * ll_web container. As the page loads, the two client fields record its address, title and icon.
 * The activity's resume, pause and destroy events are forwarded to the web view's lifecycle, and
 * the back icon closes the page.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebIconDatabase;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.vr9.cv62.tvl.base.BaseActivity;

public class MyWebViewActivity extends BaseActivity {

    public AgentWeb agentWeb;
    public LinearLayout webContainer;
    /**
     * Replaced in initView by the url extra, which is null if the extra is absent.
     */
    public String targetUrl = "";
    public RelativeLayout feedbackTopLayout;
    public ImageView backButton;
    /**
     * One color resource shared by the status bar in initTitle and the top bar background.
     */
    public int backgroundColor = R.color.white;
    /**
     * currentUrl, pageTitle and siteIcon hold the latest values the web clients report; each stays
     * null until a page reports it.
     */
    public String currentUrl;
    public String pageTitle;
    public Bitmap siteIcon;
    @Override
    public int getLayout() {
        return R.layout.activity_qrweb_view;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        targetUrl = getIntent().getStringExtra("url");
        String targetType = getIntent().getStringExtra("type");
        initTitle();

        webContainer = findViewById(R.id.ll_web);
        feedbackTopLayout = findViewById(R.id.rl_feedback_top);
        RelativeLayout errorLayout = findViewById(R.id.rl_network_error);
        backButton = findViewById(R.id.iv_feedback_back);
        TextView title = findViewById(R.id.tv_web_title);
        TextView subTitle = findViewById(R.id.tv_scan_result);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        feedbackTopLayout.setBackgroundResource(backgroundColor);
        // Opening the icon database in a private icons directory lets WebView deliver favicons,
        // which onReceivedIcon stores.
        WebIconDatabase.getInstance().open(this.getDir("icons", Context.MODE_PRIVATE).getPath());
        // The web view fills the container in both directions. STRICT_CHECK and ASK govern how
        // pages are checked and how links to other apps are handled. Unknown schemes are intercepted instead
        // of loaded.
        agentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator(-1, 3)//设置进度条颜色与高度，颜色为-1，高度为3
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(targetUrl);
    }



    /**
     * Both clients are field initializers, so they exist before initView passes them to the
     * AgentWeb builder.
     */
    public WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("Info", "onPageFinishedurl: " + url);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            Log.e("Info", "url: " + url);
            // Records each address as a page starts loading, so currentUrl follows the latest
            // navigation.
            currentUrl = url;
        }

        //重定向监听
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning the parent's decision keeps AgentWeb's own link handling, including the
            // ask-before-other-app and unknown-scheme rules set in initView.
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    //获取标题的方法
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            siteIcon = icon;
            Log.e("1905", "onReceivedIcon");
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            pageTitle = title;
        }


    };

    public final void initTitle() {
        mImmersionBar.statusBarColor(backgroundColor);
        mImmersionBar.statusBarDarkFont(true, 0.0f);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.init();
    }

    @Override
    public void onResume() {
        // The web view is resumed here, and paused in onPause, before the base class handles the
        // event; both need initView to have created agentWeb.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is torn down after the base class finishes destroying the activity.
        agentWeb.getWebLifeCycle().onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

    }

}

/*
 * Loads the URL from the intent's url extra in a web view with scripts on, shows each page's title
 * in the bar, and reloads when the user pulls the page down past the header. Return and the back
 * key step back through the page history before leaving, while close leaves at once. Every exit
 * passes through the overridden finish, which sets the result.
 */
package me.obbero.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import me.obbero.android.view.SuperSwipeRefreshLayout;

/**
 * The second web screen that the home page opens with its blank call. However it closes, its
 * result carries the page's onClose script for the home screen to run.
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private TextView titleTv;
    private SuperSwipeRefreshLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        titleTv = (TextView) findViewById(R.id.titleTv);
        findViewById(R.id.returnTv).setOnClickListener(this);
        findViewById(R.id.closeTv).setOnClickListener(this);
        swipeLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayoutWebView);
        // The header is inflated with no parent because the swipe layout adds it itself and places
        // it above the web view.
        swipeLayout.setHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_head, null));
        swipeLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The header stays open at its full height until onProgressChanged reports 100
                // below.
                webView.reload();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        webView = (WebView) findViewById(R.id.webviewId);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this web view instead of being passed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleTv.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only full progress counts as loaded. Hiding the header also runs after the first
                // load, when it is already hidden, and then leaves it unchanged.
                if (newProgress == 100) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Shared by the return button and the back key: go one step back in the page history, or leave
     * when there is no history.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnTv:
                goBack();
                break;
            case R.id.closeTv:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void finish() {
        // Close, return with no history and back with no history all end here, so the result is
        // always set before the activity goes. The onClose extra is copied unchanged and is null
        // when the starting intent had none.
        setResult(RESULT_OK, new Intent().putExtra("onClose", getIntent().getStringExtra("onClose")));
        super.finish();
    }
}

/*
 * Shows a web page in a WebView, taking the URL and toolbar title from intent extras that start
 * puts in. onCreate reads the extras, sets up the WebView and its clients, and creates the route
 * stack. Then, if the URL is not empty, it clears all cookies and loads the URL. Link navigations
 * go through shouldOverrideUrlLoading: tel links open a dial prompt, and all other links are
 * pushed onto WebViewRouteManager and loaded in place. Both the toolbar back button and the back
 * key pop that stack to choose between WebView.goBack and finishing. Load callbacks keep loading
 * and error flags, and 404s show a retry view that reloads the initial URL.
 */
package com.tornenor.tech.ui.activitys.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bririvan.cc.common.callback.OnResultListener;
import com.bririvan.cc.common.utils.AppSettingsHelper;
import com.bririvan.cc.common.utils.LogUtils;
import com.bririvan.cc.common.utils.PhoneUtils;
import com.bririvan.cc.common.view.dialog.alert.DialogFactory;
import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * H5展示页面
 */
public class WebviewActivity extends BririVanBaseSwipeDismissActivity implements View.OnClickListener,OnResultListener {

    public static final String URL_EXTRA_KEY = "key_url";
    private WebView webView;
    private String initialUrl;
    private String originalUrl;
    private String title;
    private ProgressBar progressBar;
    private static final int REQUEST_CALL_PHONE = 1001;
    private WebViewRouteManager routeManager;
    private boolean pageLoading;
    private boolean loadError;
    private boolean pageFinished;
    private String phoneToCall;

    /**
     * readIntentExtras reads these extras back. A null or empty url leaves the WebView blank,
     * because onCreate then loads nothing.
     */
    public static void start(Context context, String url,String title) {
        Intent starter = new Intent(context, WebviewActivity.class);
        starter.putExtra(URL_EXTRA_KEY, url);
        starter.putExtra("key_title",title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The order matters: initToolbar, called from initWebView, uses title, so the extras must
        // be read first. routeManager must exist before the first load, because
        // shouldOverrideUrlLoading only pushes and loads while it is non-null.
        readIntentExtras();
        initWebView();
        this.routeManager = WebViewRouteManager.create();
        if (!TextUtils.isEmpty(initialUrl)) {
            // Cookies are wiped before the first load, so the page starts without sessions left
            // from earlier visits.
            clearCookies();
            webView.loadUrl(initialUrl);
        }
    }

    private void clearCookies() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies stay enabled after the wipe, so the page can set new ones.
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }

    private void readIntentExtras() {
        initialUrl = getIntent().getStringExtra(URL_EXTRA_KEY);
        title = getIntent().getStringExtra("key_title");
        originalUrl = initialUrl;
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {

        initToolbar();

        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings ws = webView.getSettings();
        // webViewClient and chromeClient are set up as instance field initializers, so both
        // already exist when onCreate calls this method.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setAllowFileAccess(true);
        ws.setAllowContentAccess(true);
        ws.setTextZoom(100);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP subresources on an HTTPS page are blocked.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        ws.setDomStorageEnabled(true);
        // 8388608 bytes is 8 × 1024 × 1024, an 8 MiB limit for the app cache.
        ws.setAppCacheMaxSize(8388608L);
        ws.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
    }

    private void initToolbar() {
        setTopBarTitle(title);
        // The toolbar back button uses the same route-stack logic as the hardware back key.
        setTopBarLeftButton(R.mipmap.icon_back, v -> goBackOrFinish());
    }

    /**
     * Created on the main thread with the no-argument constructor, so it receives the
     * EVENT_MESSAGE payloads that onResult posts.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 是否显示网页加载进度条
            if (newProgress == 100) {
                // At 100 the bar is hidden. Any lower value shows it again, so a later reload
                // displays it once more.
                progressBar.setVisibility(View.GONE);
            } else {
                // The bar is re-shown from any hidden state, INVISIBLE or GONE.
                if (View.VISIBLE != progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String pageTitle) {
            super.onReceivedTitle(view, pageTitle);
            LogUtils.log("lsj", "onReceivedTitle");

            // A title that contains "404" anywhere, for example "Error 404", stops loading and
            // swaps in a retry view. pageTitle is used without a null check.
            if (pageTitle.contains("404")) {
                view.stopLoading();
                // 显示重试按钮
                showErrorView(R.mipmap.base_ic_empty, R.string.network_unavailable, R.string.try_again, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry always reloads the initial URL, not the page that failed, and does
                        // nothing if there was no initial URL.
                        if (!TextUtils.isEmpty(initialUrl)) {
                            showContentView();
                            webView.loadUrl(initialUrl);
                        }
                    }
                });
            }

        }
    };
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.log("lsj", "onPageFinished");
            if (pageLoading) {
                pageLoading = false;
            }
            // pageFinished is never reset, so it stays true after the first finished page.
            pageFinished = true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view,url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.log("lsj", "onReceivedError");
            // The next onPageStarted clears loadError again.
            loadError = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadError = false;
            pageLoading = true;
            LogUtils.log("lsj", "onPageStarted");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so that page is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LogUtils.log("lsj", "shouldOverrideUrlLoading==" + pageLoading);
            try {
                // The URL is percent-decoded only to test for the "tel" prefix; the raw url is
                // what gets parsed or loaded. For example, "tel:123" gives the scheme-specific
                // part "123". A malformed escape throws IllegalArgumentException, which is caught
                // below, and the URL is then handled as an ordinary link.
                LogUtils.log("lsj", "shouldOverrideUrlLoading == url>>>" + URLDecoder.decode(url, "utf-8"));
                String decodedUrl = URLDecoder.decode(url, "utf-8");
                if (decodedUrl.startsWith("tel")) {
                    callPhone(Uri.parse(url).getSchemeSpecificPart());
                    return true;
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Returning true stops the WebView from navigating on its own, so every link it
            // follows is pushed here first. push skips a URL equal to the current top. The initial
            // URL is loaded through loadUrl in onCreate and never pushed.
            if (routeManager != null) {
                routeManager.push(url);
                webView.loadUrl(url);
            }
            return true;
        }


        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            String path = request.getUrl().getPath();
            // Only paths without a dot count. A 404 for /img/a.png is ignored, while one for
            // /page/detail shows the retry view. An empty path is ignored as well.
            if (!TextUtils.isEmpty(path) && !path.contains(".")) {
                if (errorResponse.getStatusCode() == 404) {
                    // 显示重试按钮
                    showErrorView(R.mipmap.base_ic_empty, R.string.network_unavailable, R.string.try_again, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(initialUrl)) {
                                showContentView();
                                webView.loadUrl(initialUrl);
                            }
                        }
                    });
                }
            }
        }
    };

    private void callPhone(String phone) {
        // Stored so that onRequestPermissionsResult, which answers the same REQUEST_CALL_PHONE
        // code passed to PhoneUtils.call, can dial this number once permission is granted.
        phoneToCall = phone;
        try {
            // The call is placed only after the user confirms in the dialog.
            DialogFactory.showAlertDialog(this, phone, getString(R.string.dial_phone_num), getString(R.string.lable_cancel), (dialog, which) -> {
                PhoneUtils.call(WebviewActivity.this, REQUEST_CALL_PHONE, phone);
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE) {
            // An empty grantResults counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhoneUtils.call(this, REQUEST_CALL_PHONE, phoneToCall);
            } else {
                try {
                    String permissionName = "";
                    // If permissions is empty, permissions[0] throws and the catch only prints it,
                    // so no dialog appears. Any permission other than CALL_PHONE leaves the name
                    // empty in the message.
                    if (Manifest.permission.CALL_PHONE.equals(permissions[0])) {
                        permissionName = "电话拨打权限";
                    }
                    DialogFactory.showAlertDialog(this, getString(R.string.app_name) + "app需要" + permissionName, getString(R.string.to_setting), getString(R.string.suanle), (dialog, which) -> {
                        Intent intent = AppSettingsHelper.getSettingsIntent(WebviewActivity.this);
                        startActivity(intent);
                    }, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void goBackOrFinish() {
        // pop returns empty only when the stack is empty; otherwise it drops one route and the
        // WebView steps back one entry. For example, after initial page A and links B and C, the
        // stack holds [B, C]. Back goes to B, then to A, and a third back finishes.
        if (!TextUtils.isEmpty(routeManager.pop())) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no WebView history, the key goes to the default handling, which does not check the
        // route stack.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            goBackOrFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                // From history index i, goBackOrForward(1 - i) lands on index 1, the second entry.
                // At index 4 it moves by -3; at index 0 or 1 nothing happens.
                if (webBackForwardList.getCurrentIndex() > 1) {
                    webView.goBackOrForward(1 - webBackForwardList.getCurrentIndex());
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == WebViewJsBridge.REQUEST_CODE_REFRESH) {
                // After RESULT_OK for REQUEST_CODE_REFRESH, the initial URL is reloaded and the
                // current page is not.
                if (!TextUtils.isEmpty(initialUrl)) {
                    webView.loadUrl(initialUrl);
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(int what, Object t) {
        // Only code 0 (EVENT_MESSAGE) is handled: its payload is posted to handler and processed
        // there on the main thread. Any other code passes through with no action.
        if(what==0){
            handler.obtainMessage(WebViewJsBridge.EVENT_MESSAGE, t).sendToTarget();
        }
    }
}

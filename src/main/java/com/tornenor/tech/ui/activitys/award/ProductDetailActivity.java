/*
 * Shows the details of one award. The id passed in through launch is read in onCreate and the
 * award detail is requested at once; onBaseEvent then reacts to replies by code, binding the
 * detail into the banner, name, price, term, join count, HTML description and rob button. Tapping
 * rob first fetches a balance, a successful balance reply opens the rob dialog, and the dialog's
 * confirm code sends a join request. A successful join closes the dialog and posts a change event
 * over EventBus. The terms field set by bindTerms is shared state between binding, the dialog and
 * the join call.
 */
package com.tornenor.tech.ui.activitys.award;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.listeners.OnActionListener;
import com.bririvan.cc.common.listeners.OnResultListener;
import com.bririvan.cc.common.utils.LogUtils;
import com.bririvan.cc.common.utils.ScreenUtils;
import com.bririvan.cc.common.utils.ToastUtils;
import com.tornenor.tech.R;
import com.tornenor.tech.api.AwardApi;
import com.tornenor.tech.api.CoinApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.PreziDetailBean;
import com.tornenor.tech.beans.TermsData;
import com.tornenor.tech.beans.UMIDotBean;
import com.tornenor.tech.enums.CoinEnum;
import com.tornenor.tech.ui.dialogs.PointsWayDialog;
import com.tornenor.tech.ui.dialogs.RobGoodsDialog;
import com.tornenor.tech.ui.views.layouts.award.ProductHeadView;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailActivity extends BririVanBaseSwipeDismissActivity
{
    /**
     * Callers pass the award id under the same extra key that readAwardId reads back; a null id is
     * stored as it is.
     */
    public static void launch(Context context, String id)
    {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("key_award_id", id);
        context.startActivity(intent);
    }

    @Bind(R.id.bannerImage)
    ProductHeadView mBannerImage;
    @Bind(R.id.goodsName)
    TextView mGoodsName;
    @Bind(R.id.showPrice)
    TextView mShowPrice;
    @Bind(R.id.currentTerms)
    TextView mCurrentTerms;
    @Bind(R.id.joinCount)
    TextView mJoinCount;
    @Bind(R.id.goodsInfo)
    WebView mGoodsInfo;
    @Bind(R.id.btn_rob)
    TextView mBtnRob;
    @Bind(R.id.btn_historyRecord)
    TextView mBtnHistoryRecord;

private AwardApi           awardPresenter;
private RobGoodsDialog     robDialog;
/**
 * robPresenter is used only for fetchUmiDot when rob is tapped, while awardPresenter handles both
 * loading and joining the award.
 */
private CoinApi        robPresenter;
private String             awardId;
/**
 * Stays null until a detail reply is bound; the confirm case in showPopup skips the join request
 * while it is null.
 */
private TermsData        terms;

@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_productdetail);
  // readAwardId has to run before initPresenters, which requests the detail for awardId
  // immediately, and bind comes before any code that touches the view fields.
  readAwardId();
  ButterKnife.bind(this);
  initPresenters();
  initData();
}

/**
 * Reconfigures mGoodsInfo on every call, then renders the detail string as inline HTML with a null
 * base URL, so relative links or images in it have no page address to resolve against.
 */
private void loadDetail(String detail) {
  WebSettings setting = mGoodsInfo.getSettings();
  mGoodsInfo.setWebViewClient(webClient);
  mGoodsInfo.setWebChromeClient(chromeClient);
  setting.setJavaScriptEnabled(true);
  setting.setBuiltInZoomControls(true);
  setting.setDisplayZoomControls(false);
  mGoodsInfo.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
  setting.setDefaultTextEncodingName("UTF-8");
  setting.setBlockNetworkImage(false);// 允许加载网络图片
  // The mixed-content setting exists only from API 21, hence the version guard.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
  }
  mGoodsInfo.loadDataWithBaseURL(null, detail, "text/html", "UTF-8", null);
}

/**
 * Both overrides only defer to the default WebChromeClient behaviour.
 */
private WebChromeClient chromeClient = new WebChromeClient() {

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
  }
};

private WebViewClient     webClient      = new WebViewClient() {
  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    LogUtils.log("dev", "onPageFinished");
  }

  @Override
  public void onPageCommitVisible(WebView view, String url) {
    super.onPageCommitVisible(view, url);
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    LogUtils.log("dev", "onReceivedError");
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    LogUtils.log("dev", "onPageStarted");
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Cancelling stops the resource that raised the certificate error from loading, rather than
    // proceeding with it.
    handler.cancel();
  }

  // Returning true tells WebView that the app handled the navigation, and the URL is then loaded
  // explicitly in mGoodsInfo, so links stay inside this view. A URL with a malformed percent
  // escape makes decode throw IllegalArgumentException before loadUrl runs; it is caught, so that
  // link does nothing.
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    try {
      LogUtils.log("dev", "shouldOverrideUrlLoading == url>>>" + URLDecoder.decode(url, "utf-8"));
      mGoodsInfo.loadUrl(url);
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      e.printStackTrace();
    }

    return true;
  }

  @TargetApi(21)
  @Override
  public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    super.onReceivedHttpError(view, request, errorResponse);
  }
};

private void readAwardId() {
  awardId = getIntent().getStringExtra("key_award_id");
}

private void initData() {
showRightTwoButton();
}

private void  initPresenters() {
  awardPresenter = new AwardApi(this);
  awardPresenter.setView(getViewManager());
  awardPresenter.loadAwardDetail(awardId);
  robPresenter=new CoinApi(this);
}

/**
 * All three clickable views share this handler and are told apart by id. Rob does not open the
 * dialog directly; it first requests the balance that the dialog needs.
 */
@OnClick({ R.id.back, R.id.btn_rob, R.id.btn_historyRecord })
public void onViewClicked(View view) {
  switch (view.getId()) {
    case R.id.btn_rob:
      robPresenter.fetchUmiDot();
      break;
    case R.id.btn_historyRecord:
       AwardRecordActivity.start(this,awardId);
      break;
    case R.id.back: {
      finish();
      break;
    }
  }
}


private void showPopup(long balance) {
  // A new dialog is built on each call and kept in robDialog, so the join-result case can dismiss
  // it.
  robDialog = new RobGoodsDialog(this);
  robDialog.setListener(new OnResultListener() {
    @Override
    public void onResult(int code, Object data) {
      switch (code) {
        // get more points
        case 203: {
          PointsWayDialog dialog = new PointsWayDialog(ProductDetailActivity.this);
          dialog.showDialog();
          // The width is the screen width minus the dp_20 dimension; for example, if dp_20
          // resolves to 40 px on a 1080 px screen, the width is 1040 px.
          dialog.setWidth(ScreenUtils.getScreenWidth(ProductDetailActivity.this) - getResources().getDimensionPixelOffset(R.dimen.dp_20));
          break;
        }
        // confirm rob
        case 204: {
          if (robDialog != null && terms != null) {
            // Sends three strings: the dialog's last-count flag, its selected count and the terms
            // id, for example "false", "3" and "128".
            awardPresenter.joinAward(String.valueOf(robDialog.isLastCountSelected()),
                                            String.valueOf(robDialog.getCurrentCount()),
                                            String.valueOf(terms.getId()));
          }
          break;
        }
      }
    }
  });
  robDialog.setTerms(terms).setBalance(balance);
  robDialog.show();
  // Called after show; multiplying before dividing keeps integer precision, for example 1080 * 4 /
  // 5 = 864 px.
  robDialog.setWidth(ScreenUtils.getScreenWidth(this) * 4 / 5);
}

@Override
protected void onBaseEvent(BaseBean event,int code, Response response) {
super.onBaseEvent(event,code, response);
// Codes without a case here get only the base handling done above.
switch (code) {
  // award detail
  case 71: {
    if (response.isSuccess()) {
      // The cast assumes the reply for this code is a PreziDetailBean; a null payload leaves the
      // screen unbound and terms stays null.
      PreziDetailBean data = (PreziDetailBean)response;
      if (data.getData() != null) {
        bindTerms(data.getData());
      }
    } else {
      // On failure, the error state's action repeats the detail request for the same awardId.
      EmptyStateUtils.showErrorState(this, getViewManager(), response, new OnActionListener() {
        @Override
        public void onAction(View view) {
          awardPresenter.loadAwardDetail(awardId);
        }
      });
    }
    break;
  }
  // U-dot balance
  case 64: {
    if (response.isSuccess()) {
    // The balance carried by the reply becomes the dialog's balance, so the dialog opens only
    // after a successful fetch.
    showPopup(((UMIDotBean)response).getData());
    }else{
      ToastUtils.show(getApplicationContext(),response.getErrorMessage());
    }
    break;
  }
  // join result
  case 69: {
    if (response.isSuccess()) {
      // robDialog is null if the dialog was never shown, hence the check before dismissing.
      if (robDialog != null) {
        robDialog.dismiss();
      }
      // 弹出框消失后延迟500毫秒再通知优点变化
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          EventBus.getDefault().post(new BaseBean().setMessage("action_udian_change"));
        }
      }, 500);
      // The toast shows at once, so it appears before the delayed change event is posted.
      ToastUtils.show(this, "抢夺成功,请关注开奖记录!");
    } else {
      ToastUtils.show(this, response.getErrorMessage());
    }
    break;
  }
}
}

/**
 * Stores terms even when it is null, which keeps the confirm case from joining; non-null terms
 * fill every view. The pics string is split on commas, so "a.jpg,b.jpg" gives two banner images,
 * and an empty or null string leaves the banner untouched.
 */
private void bindTerms(TermsData terms) {
this.terms = terms;
if (terms != null) {
  if (!TextUtils.isEmpty(terms.getPics())) {
    mBannerImage.setData(Arrays.asList(terms.getPics().split(",")));
  }
  mGoodsName.setText(terms.getName());
  mShowPrice.setText("价值：" + CoinEnum.RMB.getName() + terms.getPrice());
  mCurrentTerms.setText("【第" + terms.getTermNo() + "期】");
  // Shows joined players over the minimum; for example, 3 joined of 10 gives 已抢：3/10.
  mJoinCount.setText(String.format("已抢：%d/%d", terms.getJoinPlayerCount(), terms.getMinPlayerCount()));
  // The detail HTML goes to loadDetail, which also sets up the WebView clients each time.
  loadDetail(terms.getDetail());
  mBtnRob.setText(terms.getUDot() + "优点（抢）");
}
}

}

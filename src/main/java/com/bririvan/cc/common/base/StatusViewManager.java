/*
 * Keeps one base view in one of three states at a time (content, loading or empty) and forwards
 * title-bar calls to a TopBarHelper. The loading and empty layouts are inflated into realContent
 * on first use by createLoadingHelper and createEmptyHelper, then reused. Each show method hides
 * the other two states, and showContent hides both overlays. release clears the content frame,
 * both helpers and the bar, after which the content calls do nothing.
 */
package com.bririvan.cc.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bririvan.cc.AppResources;
import com.bririvan.cc.common.utils.ObjectUtils;

/**
 * Drives the title bar, content, loading and empty views of one BririVanBaseView. The title bar is
 * null when the view was built without a title, and the loading and empty helpers exist only after
 * first use, so every method checks for null first.
 */
public class StatusViewManager implements TopBarControl {

    private Context context;

    /**
     * The base layout's root; showTitleBar searches it for the title stub and setRootBackground
     * paints it.
     */
    private View rootView;

    private TopBarHelper titleBar;

    private LoadingHelper loadingHelper;

    private EmptyViewHelper emptyHelper;

    /**
     * Set to null by release; after that addContentView, setContentBackground, hideContent and
     * showContent skip their work.
     */
    private FrameLayout contentLayout;

    /**
     * The parent into which the loading and empty layouts are inflated on first use.
     */
    private RelativeLayout realContent;

    public StatusViewManager(Context context, View rootView, RelativeLayout realContent, FrameLayout contentLayout, TopBarHelper titleBar) {
        this.context = context;
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.realContent = realContent;
        this.titleBar = titleBar;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void setTitleRes(int res) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setTitleRes(res);
        }
    }

    public void setBackText(String title) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setBackText(title);
        }
    }

    @Override
    public void setTitle(String title) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void setTitleDrawable(int res) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setTitleDrawableLeft(res);
        }
    }

    public void setDividerVisible(boolean visible) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setDividerVisible(visible);
        }
    }

    /**
     * Identical to setBackIcon; both forward to titleBar.setBackIcon.
     */
    @Override
    public void showBackIcon(int res) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setBackIcon(res);
        }
    }

    @Override
    public void setBackIcon(int res) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setBackIcon(res);
        }
    }

    @Override
    public void setRightIconAndShow(int res) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightIconAndShow(res);
        }
    }

    @Override
    public void setTitleColor(int color) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setTitleColor(color);
        }
    }

    @Override
    public void showRightTextRes(int resId) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTextRes(resId);
        }
    }

    @Override
    public void setRightTextSize(int sp) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTextSize(sp);
        }
    }

    @Override
    public void setRightTwoTextSize(int sp) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTwoTextSize(sp);
        }
    }

    @Override
    public void setRightTwoIcon(int resId) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTwoIcon(resId);
        }
    }

    public void setRightTwoText(String text) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTwoText(text);
        }
    }

    @Override
    public void setRightTextColor(int color) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTextColor(color);
        }
    }

    @Override
    public void setRightTwoTextColor(int colorRes) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTwoTextColor(colorRes);
        }
    }

    @Override
    public void setRightText(String text) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightText(text);
        }
    }

    @Override
    public void showRightTwo() {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.showRightTwo();
        }
    }

    @Override
    public void showTitleBar() {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.showSimpleLayout();
        } else {
            //没有标题栏时，先加载一个标题栏
            ViewStub titleStub = (ViewStub) rootView.findViewById(AppResources.id.titlebar);
            // A ViewStub can be found only while it is still uninflated. That holds here, because
            // a null titleBar means the base view skipped the title. The new bar is inflated
            // without the second button.
            titleBar = new TopBarHelper(context);
            titleBar.inflateBar(titleStub, false);
        }
    }

    @Override
    public void hideSimpleLayout() {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.hideSimpleLayout();
        }
    }

    @Override
    public void hideRightTwo() {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.hideRightTwo();
        }
    }

    public void setRightLayoutVisible(boolean visible) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightLayoutVisible(visible);
        }
    }

    /**
     * Same as setRightTwoVisible.
     */
    @Override
    public void setRightTwoButtonVisible(boolean visible) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTwoVisible(visible);
        }
    }

    @Override
    public void setRightTwoVisible(boolean visible) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTwoVisible(visible);
        }
    }

    /**
     * Equivalent to setDividerVisible(false).
     */
    @Override
    public void hideDivider() {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setDividerVisible(false);
        }
    }

    @Override
    public void setRightTextRes(int resId) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTextRes(resId);
        }
    }

    @Override
    public void setRightClickListener(View.OnClickListener listener) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightClickListener(listener);
        }
    }

    @Override
    public void setRightTwoClickListener(View.OnClickListener listener) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTwoClickListener(listener);
        }
    }

    @Override
    public void showEmpty(int res, String text, String buttonText, View.OnClickListener listener, boolean setting) {
        if (ObjectUtils.isNull(emptyHelper)) {
            // The first use inflates the empty layout into realContent and binds a helper to it;
            // later calls reuse that helper.
            emptyHelper = createEmptyHelper();
        }
        emptyHelper.show(res, text, buttonText, listener, setting);

        // After the empty view is shown, the loading overlay and the content are hidden, leaving
        // only the empty state visible.
        hideLoading();
        hideContent();
    }

    public boolean isEmptyShowing() {
        // False until the first showEmpty, since the helper does not exist yet.
        if (ObjectUtils.isNull(emptyHelper)) {
            return false;
        }

        return emptyHelper.isShowing();
    }

    private EmptyViewHelper createEmptyHelper() {
        // With realContent passed as root, the layout is attached to it, so the empty view is then
        // found by id inside realContent. A second call would add another copy, which the null
        // check in showEmpty prevents.
        LayoutInflater.from(context).inflate(AppResources.layout.bririvan_layout_custom_empty, realContent);
        EmptyViewHelper helper = new EmptyViewHelper(context);
        helper.bindView(realContent.findViewById(AppResources.id.empty));

        return helper;
    }

    @Override
    public void hideEmpty() {
        if (!ObjectUtils.isNull(emptyHelper)) {
            emptyHelper.hide();
        }
    }

    @Override
    public void showTopLoading(String text) {
        // Both branches make the same showTopLoadingWithTip call; only the first call also creates
        // the helper.
        if (ObjectUtils.isNull(loadingHelper)) {
            createLoadingHelper();
            loadingHelper.showTopLoadingWithTip(text);
        } else {
            loadingHelper.showTopLoadingWithTip(text);
        }

        // Loading replaces the other two states: the empty view and the content are hidden after
        // the spinner shows.
        hideEmpty();
        hideContent();

    }

    private void createLoadingHelper() {
        // Same pattern as createEmptyHelper, but the result is stored directly in loadingHelper,
        // which the callers use immediately.
        LayoutInflater.from(context).inflate(AppResources.layout.bririvan_layout_custom_loading, realContent);
        loadingHelper = new LoadingHelper(context);
        loadingHelper.bindView(realContent.findViewById(AppResources.id.loading));
    }

    @Override
    public void setLoadingBackground(int resId) {
        // Does nothing before the first loading call, because no helper exists yet to take the
        // background.
        if (!ObjectUtils.isNull(loadingHelper)) {
            loadingHelper.setRootBackground(resId);
        }
    }

    @Override
    public void hideLoading() {
        // A no-op before any loading was shown.
        if (!ObjectUtils.isNull(loadingHelper)) {
            loadingHelper.hideLoading();
        }
    }

    @Override
    public void showContent() {
        // Restores the content and hides both status overlays. It does nothing once
        // release has set contentLayout to null.
        if (!ObjectUtils.isNull(contentLayout)) {
            contentLayout.setVisibility(View.VISIBLE);
            hideEmpty();
            hideLoading();
        }
    }

    /**
     * A request bound to this view finished: the content shows again.
     */
    public void onRequestFinished() {
        // Gives the same result as showContent, including the no-op after release.
        showContent();
    }

    public void hideContent() {
        // Hides only the content; the empty and loading overlays are left as they are.
        if (!ObjectUtils.isNull(contentLayout)) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCenterLoading(String text) {
        if (ObjectUtils.isNull(loadingHelper)) {
            // Same lazy creation as showTopLoading; one helper is shared by the top and centre
            // variants.
            createLoadingHelper();
            loadingHelper.showCenterLoadingWithTip(text);
        } else {
            loadingHelper.showCenterLoadingWithTip(text);
        }
        // As in showTopLoading, showing loading hides the empty view and the content.
        hideEmpty();
        hideContent();

    }

    @Override
    public void addContentView(View view) {
        // Views added here go into the content frame, so they are hidden with it during loading
        // and empty states and removed by release.
        if (!ObjectUtils.isNull(contentLayout)) {
            contentLayout.addView(view);
        }
    }

    @Override
    public void setContentBackground(int res) {
        if (!ObjectUtils.isNull(contentLayout)) {
            contentLayout.setBackgroundResource(res);
        }
    }

    public void setRootBackground(int res) {
        // Paints the base layout root rather than the content frame.
        if (!ObjectUtils.isNull(rootView)) {
            rootView.setBackgroundResource(res);
        }
    }

    @Override
    public void release() {
        // The content is cleared and dropped. The helpers and the title bar are emptied but their
        // references are kept, so only the content methods become no-ops afterwards.
        if (!ObjectUtils.isNull(contentLayout)) {
            contentLayout.clearAnimation();
            contentLayout.removeAllViews();
            contentLayout = null;
        }

        if (!ObjectUtils.isNull(emptyHelper)) {
            // Stops the empty icon's spin before its children are removed.
            emptyHelper.hideLoading();
            emptyHelper.clearRoot();
        }

        if (!ObjectUtils.isNull(loadingHelper)) {
            loadingHelper.clearAnimations();
            loadingHelper.clearRootViews();
        }

        if (!ObjectUtils.isNull(titleBar)) {
            // The bar's views are removed and the bar is hidden. titleBar stays non-null, so a
            // later showTitleBar calls showSimpleLayout instead of inflating again.
            titleBar.removeBarViews();
            titleBar.setBarVisibility(View.GONE);
        }
    }

    @Override
    public void setBackFinish() {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setBackFinish();
        }
    }

    @Override
    public void setBackIconWithClick(int res, View.OnClickListener listener) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setBackIconWithClick(res, listener);
        }
    }

    public void setBackTextColor(int color) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setBackTextColor(color);
        }
    }

    @Override
    public void setRightIconWithClick(int res, View.OnClickListener listener) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightIconWithClick(res, listener);
        }
    }

    @Override
    public void setRightTextWithClick(String text, View.OnClickListener listener) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTextWithClick(text, listener);
        }
    }

    @Override
    public void setRightTextColorWithClick(String text, int color, View.OnClickListener listener) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setRightTextColorWithClick(text, color, listener);
        }
    }

    @Override
    public void setTitleWithDefaultColor(String text) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setTitleWithDefaultColor(text);
        }
    }

    @Override
    public void setTitleAndColor(String text, int color) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setTitleAndColor(text, color);
        }
    }

    @Override
    public void setBarVisibility(int visibility) {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.setBarVisibility(visibility);
        }
    }

    @Override
    public void hideBackButton() {
        if (!ObjectUtils.isNull(titleBar)) {
            titleBar.hideBackButton();
        }
    }
}

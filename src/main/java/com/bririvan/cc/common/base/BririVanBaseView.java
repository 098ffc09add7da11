/*
 * A LinearLayout that inflates a fixed base layout into itself and, when the showTitle attribute
 * allows, also inflates a title bar from a stub. It then hands the root, the content frames and
 * the title bar to a StatusViewManager, and callers drive title, loading, empty and content states
 * through getBaseViewManager.
 */
package com.bririvan.cc.common.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bririvan.cc.AppResources;

public class BririVanBaseView extends LinearLayout {

    private TypedArray attributes;
    private boolean showTitle = true;
    private Context context;
    private View rootView;

    private TopBarHelper titleBar;
    protected FrameLayout dataView;
    private RelativeLayout realContent;
    private FrameLayout placeholderLayout;

    protected StatusViewManager viewManager;


    public BririVanBaseView(Context context) {
        this(context, null);
    }

    public BririVanBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The styled attributes are read only inside initView and recycled right after it, so they
        // must not be used once the constructor returns. With the null attrs from the one-argument
        // constructor the defaults apply, so the title shows.
        attributes = this.context.obtainStyledAttributes(attrs, AppResources.styleable.BririVan_BaseView);
        initView();
        attributes.recycle();
    }

    private void initView() {
        inflate(context, AppResources.layout.bririvan_baseview, this);
        rootView = findViewById(AppResources.id.rootView);

        showTitle = attributes.getBoolean(AppResources.styleable.BririVan_BaseView_showTitle, true);

        if (showTitle) {
            boolean showSecondButton = attributes.getBoolean(AppResources.styleable.BririVan_BaseView_showSecondButton, false);
            initTitleBar(context, showSecondButton);
        }

        // findViews has to run before the manager is built, because the manager keeps the content
        // frames it receives; titleBar is still null here when showTitle is false.
        findViews();
        viewManager = new StatusViewManager(context, rootView, realContent, dataView, titleBar);

    }

    private void findViews() {
        realContent = (RelativeLayout) findViewById(AppResources.id.fl_realcontent);
        dataView = (FrameLayout) findViewById(AppResources.id.dataView);
    }

    private void initTitleBar(Context context, boolean showSecondButton) {
        ViewStub titleStub = (ViewStub) findViewById(AppResources.id.titlebar);
        titleBar = new TopBarHelper(context);
        titleBar.inflateBar(titleStub, showSecondButton);
    }

    public StatusViewManager getBaseViewManager() {
        return viewManager;
    }

}

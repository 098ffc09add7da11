/*
 * Re-exports resource ids from the app's R under nested classes grouped by resource type, so
 * library code refers to AppResources rather than to R directly. Each field holds the same int as
 * its R counterpart: it is the id, not the resource itself. Callers still resolve it through
 * Resources, LayoutInflater or findViewById. Some names appear in two groups (btn, icon, msg and
 * settingNet are in both id and IdRes), and either copy holds the same value. Renaming or removing
 * an entry in the resource files breaks the matching line here at compile time.
 */
package com.bririvan.cc;

import com.tornenor.tech.R;

/**
 * The library's resource names over the app's R: each field is the R value of the same type and name,
 * so a view looked up here and through R is the same view.
 */
public final class AppResources {

    /**
     * View ids for findViewById or for comparing with View.getId. findViewById returns null when
     * the inflated layout declares no view with the id.
     */
    public static final class id {
        public static final int btn = R.id.btn;
        public static final int dataView = R.id.dataView;
        public static final int empty = R.id.empty;
        public static final int fl_realcontent = R.id.fl_realcontent;
        public static final int icon = R.id.icon;
        public static final int loading = R.id.loading;
        public static final int msg = R.id.msg;
        public static final int rootView = R.id.rootView;
        public static final int settingNet = R.id.settingNet;
        public static final int titlebar = R.id.titlebar;
    }

    /**
     * Layout ids to pass to LayoutInflater.inflate or setContentView. The int is only the id; the
     * view tree comes from the XML resource of that name.
     */
    public static final class layout {
        public static final int bririvan_baseview = R.layout.bririvan_baseview;
        public static final int bririvan_layout_custom_empty = R.layout.bririvan_layout_custom_empty;
        public static final int bririvan_layout_custom_loading = R.layout.bririvan_layout_custom_loading;
        public static final int bririvan_layout_loading = R.layout.bririvan_layout_loading;
    }

    /**
     * Image id for setImageResource or getDrawable. It lives under mipmap, so it is read from the
     * mipmap folders chosen for the device density.
     */
    public static final class mipmap {
        public static final int base_ic_empty = R.mipmap.base_ic_empty;
    }

    /**
     * Attribute set for the base view. BririVan_BaseView is the int[] passed to
     * obtainStyledAttributes, and each int field is an index into the returned TypedArray, not an
     * attribute id.
     */
    public static final class styleable {
        /**
         * Assigns R's own array object, not a copy, so writing into it would change R's array as
         * well.
         */
        public static final int[] BririVan_BaseView = R.styleable.BririVan_BaseView;
        /**
         * Only meaningful against a TypedArray obtained with the array above; used with another
         * styleable's TypedArray, it reads the wrong attribute.
         */
        public static final int BririVan_BaseView_showSecondButton = R.styleable.BririVan_BaseView_showSecondButton;
        public static final int BririVan_BaseView_showTitle = R.styleable.BririVan_BaseView_showTitle;
    }

    /**
     * A second, larger group of R.id values kept apart from id. Where a name is in both groups,
     * the values are equal, so a lookup through either group finds the same view.
     */
    public static final class IdRes {
        public static final int app_no = R.id.app_no;
        public static final int app_yes = R.id.app_yes;
        public static final int btn = R.id.btn;
        public static final int devide = R.id.devide;
        public static final int icon = R.id.icon;
        public static final int img_juhua = R.id.img_juhua;
        public static final int img_juhuaCenter = R.id.img_juhuaCenter;
        public static final int layoutRight = R.id.layoutRight;
        public static final int layoutRoot = R.id.layoutRoot;
        public static final int layout_right_btn = R.id.layout_right_btn;
        public static final int leftImage = R.id.leftImage;
        public static final int leftText = R.id.leftText;
        public static final int loading_img = R.id.loading_img;
        public static final int msg = R.id.msg;
        public static final int positionCenter = R.id.positionCenter;
        public static final int positionTop = R.id.positionTop;
        public static final int recyclerview = R.id.recyclerview;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int rightFlag = R.id.rightFlag;
        public static final int rightImage = R.id.rightImage;
        public static final int rightText = R.id.rightText;
        public static final int rl_simple = R.id.rl_simple;
        public static final int settingNet = R.id.settingNet;
        public static final int show_title = R.id.show_title;
        public static final int show_txt = R.id.show_txt;
        public static final int simple_back = R.id.simple_back;
        public static final int simple_right_two = R.id.simple_right_two;
        public static final int simple_title = R.id.simple_title;
        public static final int simple_tv_doit = R.id.simple_tv_doit;
        public static final int stub = R.id.stub;
        public static final int tipTextView = R.id.tipTextView;
        public static final int tipTextViewCenter = R.id.tipTextViewCenter;
        public static final int title = R.id.title;
        public static final int top_left = R.id.top_left;
        public static final int top_right = R.id.top_right;
        public static final int topbarLine = R.id.topbarLine;
        public static final int update_swich = R.id.update_swich;
    }

    /**
     * Layout ids from R.layout, separate from the layout group above; each is inflated with
     * LayoutInflater as usual.
     */
    public static final class LayoutRes {
        public static final int base_layout_alert_bririvan_dialog = R.layout.base_layout_alert_bririvan_dialog;
        public static final int base_layout_loading = R.layout.base_layout_loading;
        public static final int base_layout_toolbar_topbar = R.layout.base_layout_toolbar_topbar;
        public static final int base_layout_update_bririvan_dialog = R.layout.base_layout_update_bririvan_dialog;
        public static final int base_recycler_refresh = R.layout.base_recycler_refresh;
        public static final int layout_finger_alert_bririvan_dialog = R.layout.layout_finger_alert_bririvan_dialog;
        public static final int layout_item_card = R.layout.layout_item_card;
        public static final int layout_item_edit_card = R.layout.layout_item_edit_card;
    }

    /**
     * Dimension ids. The number in a name such as dp_14 is part of the name only: the size used is
     * whatever the dimen resource defines, resolved with getDimension or getDimensionPixelSize.
     */
    public static final class DimenRes {
        public static final int base_margin = R.dimen.base_margin;
        public static final int dp_14 = R.dimen.dp_14;
        public static final int dp_2 = R.dimen.dp_2;
        public static final int item_default_height = R.dimen.item_default_height;
        public static final int sp_12 = R.dimen.sp_12;
        public static final int topbar_text_padding = R.dimen.topbar_text_padding;
    }

    /**
     * Color ids, not colors. Pass them through getResources().getColor or ContextCompat.getColor
     * before setTextColor, which would otherwise take the id itself as an ARGB value.
     */
    public static final class ColorRes {
        public static final int color_3 = R.color.color_3;
        public static final int color_6 = R.color.color_6;
        public static final int topbar_text_color = R.color.topbar_text_color;
        public static final int white = R.color.white;
    }

    /**
     * Drawable ids for setImageResource, setBackgroundResource or a getDrawable call.
     */
    public static final class DrawableRes {
        public static final int emotionstore_progresscancelbtn = R.drawable.emotionstore_progresscancelbtn;
        public static final int icon_personal_right = R.drawable.icon_personal_right;
    }

    /**
     * Style ids, passed where a theme or style resource id is taken, for example the theme
     * argument of a Dialog constructor.
     */
    public static final class StyleRes {
        public static final int CustomDialog = R.style.CustomDialog;
        public static final int alertDialog = R.style.alertDialog;
    }

    /**
     * Same array-plus-index scheme as styleable, for ItemCardView. obtainStyledAttributes(attrs,
     * ItemCardView) returns a TypedArray, and each ItemCardView_ field is the index of one
     * attribute in it.
     */
    public static final class StyleableRes {
        public static final int[] ItemCardView = R.styleable.ItemCardView;
        public static final int ItemCardView_bgResource = R.styleable.ItemCardView_bgResource;
        public static final int ItemCardView_heightMode = R.styleable.ItemCardView_heightMode;
        public static final int ItemCardView_inputRightType = R.styleable.ItemCardView_inputRightType;
        public static final int ItemCardView_itemDigits = R.styleable.ItemCardView_itemDigits;
        public static final int ItemCardView_itemLeftImage = R.styleable.ItemCardView_itemLeftImage;
        public static final int ItemCardView_itemLeftText = R.styleable.ItemCardView_itemLeftText;
        public static final int ItemCardView_itemLeftTextBold = R.styleable.ItemCardView_itemLeftTextBold;
        public static final int ItemCardView_itemLeftTextColor = R.styleable.ItemCardView_itemLeftTextColor;
        public static final int ItemCardView_itemLeftTextSize = R.styleable.ItemCardView_itemLeftTextSize;
        public static final int ItemCardView_itemRightFlag = R.styleable.ItemCardView_itemRightFlag;
        public static final int ItemCardView_itemRightFlagSize = R.styleable.ItemCardView_itemRightFlagSize;
        public static final int ItemCardView_itemRightHint = R.styleable.ItemCardView_itemRightHint;
        public static final int ItemCardView_itemRightText = R.styleable.ItemCardView_itemRightText;
        public static final int ItemCardView_itemRightTextBold = R.styleable.ItemCardView_itemRightTextBold;
        public static final int ItemCardView_itemRightTextColor = R.styleable.ItemCardView_itemRightTextColor;
        public static final int ItemCardView_itemRightTextSize = R.styleable.ItemCardView_itemRightTextSize;
        public static final int ItemCardView_leftImage = R.styleable.ItemCardView_leftImage;
        public static final int ItemCardView_maxLength = R.styleable.ItemCardView_maxLength;
        public static final int ItemCardView_rightImage = R.styleable.ItemCardView_rightImage;
        public static final int ItemCardView_rightTextGrivity = R.styleable.ItemCardView_rightTextGrivity;
        public static final int ItemCardView_showDivide = R.styleable.ItemCardView_showDivide;
        public static final int ItemCardView_showLeftImage = R.styleable.ItemCardView_showLeftImage;
        public static final int ItemCardView_showRight = R.styleable.ItemCardView_showRight;
        public static final int ItemCardView_showRightFlag = R.styleable.ItemCardView_showRightFlag;
        public static final int ItemCardView_showRightImage = R.styleable.ItemCardView_showRightImage;
    }

    /**
     * String-array ids from R.array, read with getResources().getStringArray. The names come in
     * pairs, each with a partner ending in _Msg; the entries the arrays hold are set in the
     * resource files.
     */
    public static final class ArrayResources {
        public static final int Camera_Permissions = R.array.Camera_Permissions;
        public static final int Camera_Permissions_Msg = R.array.Camera_Permissions_Msg;
        public static final int Location_Permissions = R.array.Location_Permissions;
        public static final int Location_Permissions_Msg = R.array.Location_Permissions_Msg;
        public static final int Read_Phone_State_Permissions = R.array.Read_Phone_State_Permissions;
        public static final int Read_Phone_State_Permissions_Msg = R.array.Read_Phone_State_Permissions_Msg;
        public static final int Select_Photo_Camera_Permissions = R.array.Select_Photo_Camera_Permissions;
        public static final int Select_Photo_Camera_Permissions_Msg = R.array.Select_Photo_Camera_Permissions_Msg;
        public static final int Write_External_Storage_Permissions = R.array.Write_External_Storage_Permissions;
        public static final int Write_External_Storage_Permissions_Msg = R.array.Write_External_Storage_Permissions_Msg;
    }

    /**
     * String id for getString; the text comes from the string resource and can differ by locale.
     */
    public static final class StringResources {
        public static final int setting = R.string.setting;
    }
}

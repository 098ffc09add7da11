/*
 * Builds an editable form row: a left label and optional image, and on the right an EditText next
 * to a small flag text view, all inside an inflated layout. The constructor inflates the layout,
 * caches the children, then applies XML attributes from the same styleable set the read-only card
 * uses. It also adds hint, input type, gravity, allowed characters, max length and flag options.
 * Typed text passes through two filters, an allowed-character filter and then a length cap, and
 * getRightText reads the result back trimmed. Setters write to the cached children, so the fields
 * must be set before any of them runs.
 */
package com.bririvan.cc.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririvan.cc.AppResources;

/**
 * 编辑性item
 */
public class ItemEditCardView extends RelativeLayout {

    /**
     * The int codes are ordinal plus one, via setHeightMode(HeightMode): DEFAULT is 1 and WRAP is
     * 2.
     */
    public enum HeightMode {
        DEFAULT,//默认高度
        WRAP//包住内容
    }

    /**
     * Children found by id in the inflated layout. rightEditText takes the user's input;
     * rightFlagView carries an optional drawable and text beside it.
     */
    TextView leftTextView;
    EditText rightEditText;
    TextView rightFlagView;
    LinearLayout rightLayout;
    RelativeLayout rootLayout;
    ImageView leftImageView;
    View divider;

    public ItemEditCardView(Context context) {
        this(context, null);
    }

    /**
     * The order is required: lookups need the inflated children, and the attribute setters need
     * the cached fields.
     */
    public ItemEditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, AppResources.LayoutRes.layout_item_edit_card, this);
        initViews();
        applyAttributes(attrs);
    }

    private void initViews() {
        leftImageView = findViewById(AppResources.IdRes.leftImage);
        leftTextView = findViewById(AppResources.IdRes.leftText);
        rightEditText = findViewById(AppResources.IdRes.rightText);
        rightFlagView = findViewById(AppResources.IdRes.rightFlag);
        rightLayout = findViewById(AppResources.IdRes.layoutRight);
        rootLayout = findViewById(AppResources.IdRes.layoutRoot);
        divider = findViewById(AppResources.IdRes.devide);
    }

    /**
     * With no attributes it returns at once and the layout's own values stay. The attribute
     * indices are ItemCardView's, so both rows share attribute names. Text size defaults here come
     * from a dimension resource in pixels rather than a raw number.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        final TypedArray arr = getContext().obtainStyledAttributes(attrs, AppResources.StyleableRes.ItemCardView);
        String leftStr = arr.getString(AppResources.StyleableRes.ItemCardView_itemLeftText);
        int leftSize = arr.getDimensionPixelSize(AppResources.StyleableRes.ItemCardView_itemLeftTextSize,
                getResources().getDimensionPixelOffset(AppResources.DimenRes.sp_12));
        int leftColor = arr.getColor(AppResources.StyleableRes.ItemCardView_itemLeftTextColor, getResources().getColor(AppResources.ColorRes.color_6));
        String rightStr = arr.getString(AppResources.StyleableRes.ItemCardView_itemRightText);
        String digitsStr = arr.getString(AppResources.StyleableRes.ItemCardView_itemDigits);
        String hintStr = arr.getString(AppResources.StyleableRes.ItemCardView_itemRightHint);
        String rightFlag = arr.getString(AppResources.StyleableRes.ItemCardView_itemRightFlag);
        int rightSize = arr.getDimensionPixelSize(AppResources.StyleableRes.ItemCardView_itemRightTextSize,
                getResources().getDimensionPixelOffset(AppResources.DimenRes.sp_12));
        int rightFlagSize = arr.getDimensionPixelSize(AppResources.StyleableRes.ItemCardView_itemRightFlagSize,
                getResources().getDimensionPixelOffset(AppResources.DimenRes.sp_12));
        int rightColor = arr.getColor(AppResources.StyleableRes.ItemCardView_itemRightTextColor, getResources().getColor(AppResources.ColorRes.color_6));
        int bgResource = arr.getResourceId(AppResources.StyleableRes.ItemCardView_bgResource, AppResources.ColorRes.white);
        // An absent attribute gives 0, which setHeightMode(int) ignores, so the root keeps its
        // inflated params unless XML supplies 1 or 2.
        int heightMode = arr.getInt(AppResources.StyleableRes.ItemCardView_heightMode, HeightMode.DEFAULT.ordinal());
        boolean showDivide = arr.getBoolean(AppResources.StyleableRes.ItemCardView_showDivide, false);
        boolean leftBold = arr.getBoolean(AppResources.StyleableRes.ItemCardView_itemLeftTextBold, false);
        boolean rightBold = arr.getBoolean(AppResources.StyleableRes.ItemCardView_itemRightTextBold, false);
        boolean showRight = arr.getBoolean(AppResources.StyleableRes.ItemCardView_showRight, true);
        // Any InputType class and flag combination is accepted; the default is plain text.
        int inputType = arr.getInteger(AppResources.StyleableRes.ItemCardView_inputRightType, InputType.TYPE_CLASS_TEXT);
        // Read as an int and passed straight to setVisibility, so the XML value must be one of
        // View's visibility constants; the default is VISIBLE.
        int showRightFlag = arr.getInt(AppResources.StyleableRes.ItemCardView_showRightFlag, View.VISIBLE);
        boolean showLeftImage = arr.getBoolean(AppResources.StyleableRes.ItemCardView_showLeftImage, false);
        // Here rightImage becomes a drawable on the flag text view, not on an ImageView, and the
        // default of 0 means none.
        int rightImageResource = arr.getResourceId(AppResources.StyleableRes.ItemCardView_rightImage, 0);
        int leftImageRes = arr.getResourceId(AppResources.StyleableRes.ItemCardView_itemLeftImage, 0);
        int leftImageResource = arr.getResourceId(AppResources.StyleableRes.ItemCardView_leftImage, 0);
        // Passed unchanged to setGravity, so the value must be a Gravity bit combination; the
        // default aligns the text to the right.
        int gravity = arr.getInt(AppResources.StyleableRes.ItemCardView_rightTextGrivity, Gravity.RIGHT);
        int maxLength = arr.getInt(AppResources.StyleableRes.ItemCardView_maxLength, 2048);
        // Replaces any filters the layout declared. Order matters because each filter receives the
        // previous one's output, so the cap counts characters after disallowed ones are dropped.
        // Example: digits "0123456789" and maxLength 3 turn a paste of "1a2b34" into "1234" and
        // then "123". Installing the filters before setRightText also runs the XML text through
        // them, since TextView.setText applies its filters.
        rightEditText.setFilters(new InputFilter[]{new DigitsFilter(digitsStr), new InputFilter.LengthFilter(maxLength)});
        setRightTextGravity(gravity);
        setInputType(inputType);
        setRightText(rightStr);
        setRightHint(hintStr);
        setRightColor(rightColor);
        setRightSize(rightSize);
        setRightFlagSize(rightFlagSize);
        setLeftText(leftStr);
        setLeftColor(leftColor);
        setLeftSize(leftSize);
        setBgResource(bgResource);
        setRightFlag(rightImageResource);
        setRightFlagText(rightFlag);
        setLeftImage(leftImageRes);
        setDividerVisible(showDivide);
        setRightLayoutVisible(showRight);
        setRightFlagVisibility(showRightFlag);
        setLeftBold(leftBold);
        setRightBold(rightBold);
        setHeightMode(heightMode);
        setLeftImageVisible(showLeftImage);
        leftImageView.setImageResource(leftImageResource);
        // Recycling stays last because the TypedArray must not be read after it.
        arr.recycle();
    }

    /**
     * There is no null guard here, so the edit text must be present in the layout.
     */
    public void setRightTextGravity(int gravity) {
        rightEditText.setGravity(gravity);
    }

    public void setInputType(int inputType) {
        if (rightEditText != null) {
            rightEditText.setInputType(inputType);
        }
    }

    /**
     * Leading and trailing whitespace is removed, so a field holding only spaces reads as an empty
     * string.
     */
    public String getRightText() {
        return rightEditText.getText().toString().trim();
    }

    public void setRightFlagText(String str) {
        if (rightFlagView != null) {
            rightFlagView.setText(str);
        }
    }

    public void setRightHint(String str) {
        if (rightEditText != null) {
            rightEditText.setHint(str);
        }
    }

    /**
     * Code 1 sets full width and the item_default_height dimension, code 2 wraps the content, and
     * any other value changes nothing. The new params object drops any margins or rules the root
     * had.
     */
    public void setHeightMode(int resource) {
        RelativeLayout.LayoutParams layoutParams = null;
        switch (resource) {
            case 1:
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelOffset(AppResources.DimenRes.item_default_height));
                break;
            case 2:
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
        }
        // 其他取值不改变布局参数
        if (layoutParams != null) {
            rootLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Example: DEFAULT has ordinal 0, so it reaches the int overload as 1 and gets the fixed
     * height.
     */
    public void setHeightMode(HeightMode resource) {
        // 高度模式取值从1开始
        setHeightMode(resource.ordinal() + 1);
    }

    public void setBgResource(int resource) {
        if (rootLayout != null) {
            rootLayout.setBackgroundResource(resource);
        }
    }

    /**
     * Puts the drawable at the start edge of the label on API 17 and up, and at the left edge
     * before that; an id of 0 clears it.
     */
    public void setLeftImage(int resource) {
        if (leftTextView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                leftTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, 0, 0, 0);
            } else {
                leftTextView.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
            }
        }
    }

    public void setLeftImage(Drawable drawable) {
        if (leftTextView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                leftTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            } else {
                leftTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
    }


    public void setLeftBold(boolean bold) {
        if (leftTextView != null) {
            leftTextView.getPaint().setFakeBoldText(bold);
        }
    }

    /**
     * Sets fake bold on the EditText's paint, so the field's text is drawn thicker without
     * changing its typeface.
     */
    public void setRightBold(boolean bold) {
        if (rightEditText != null) {
            rightEditText.getPaint().setFakeBoldText(bold);
        }
    }

    /**
     * Uses GONE, so both the edit text and the flag release their space when hidden.
     */
    public void setRightLayoutVisible(boolean visible) {
        if (rightLayout != null) {
            rightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLeftText(int resource) {
        setLeftText(getResources().getString(resource));
    }

    public void setLeftText(String str) {
        if (leftTextView != null) {
            leftTextView.setText(str);
        }
    }

    public void setLeftSize(int resource) {
        if (leftTextView != null) {
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resource);
        }
    }

    public void setLeftColor(int resource) {
        if (leftTextView != null) {
            leftTextView.setTextColor(resource);
        }
    }

    public void setRightText(int resource) {
        setRightText(getResources().getString(resource));
    }

    /**
     * Disabling blocks editing while the text stays shown. There is no null guard here.
     */
    public void setRightTextEnable(boolean isCanEdit) {
        rightEditText.setEnabled(isCanEdit);
    }

    /**
     * The text passes through the installed filters, so disallowed characters are dropped and the
     * result is cut to the max length.
     */
    public void setRightText(String str) {
        if (rightEditText != null) {
            rightEditText.setText(str);
        }
    }

    /**
     * Takes a pixel size, matching getDimensionPixelSize in applyAttributes.
     */
    public void setRightSize(int resource) {
        if (rightEditText != null) {
            rightEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resource);
        }
    }

    public void setRightFlagSize(int resource) {
        if (rightFlagView != null) {
            rightFlagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resource);
        }
    }

    public void setRightColor(int resource) {
        if (rightEditText != null) {
            rightEditText.setTextColor(resource);
        }
    }

    /**
     * Places the drawable before the flag text, using the start edge on API 17 and up; an id of 0
     * removes it.
     */
    public void setRightFlag(int resource) {
        if (rightFlagView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rightFlagView.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, 0, 0, 0);
            } else {
                rightFlagView.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
            }
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE directly, unlike the boolean visibility setters.
     */
    public void setRightFlagVisibility(int visibility) {
        if (rightFlagView != null) {
            rightFlagView.setVisibility(visibility);
        }
    }

    public void setLeftImageVisible(boolean visible) {
        if (leftImageView != null) {
            leftImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Has no null check, so the divider id must exist in the layout.
     */
    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Keeps only inserted characters that appear in the digits string; a null or empty digits
     * string turns filtering off. As a non-static inner class, each instance holds a reference to
     * its row.
     */
    public class DigitsFilter implements InputFilter {

        private String digits;

        public DigitsFilter(String digits) {
            this.digits = digits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (!TextUtils.isEmpty(digits)) {
                StringBuffer buffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char temp = source.charAt(i);
                    for (int j = 0; j < digits.length(); j++) {
                        if (temp == digits.charAt(j)) {
                            buffer.append(temp);
                        }
                    }
                }
                return buffer.toString();
            } else {
                // Returning the source as it is accepts the input unchanged.
                return source;
            }
        }
    }
}

/*
 * Drives a screen's top bar (back button, title, two right buttons, bar background) and an
 * empty/loading panel by looking up fixed view ids through whichever host the manager was built
 * with: an activity, a BaseView or a fragment. Each bar setter looks its view up again on every
 * call and does nothing when the layout lacks it, so one manager serves layouts with fewer
 * buttons. The panel is inflated from a ViewStub the first time a method needs it and is cached in
 * emptyView. The show methods set its icon and message for their state, while hideLoading and
 * hideEmptyView never inflate it. All toast methods share one Toast.
 */
package com.tornenor.tech.base;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.cc.common.base.TopBarExtendedControl;
import com.bririvan.cc.common.view.EmptyView;
import com.tornenor.tech.R;

/**
 * Exactly one of activity, baseView or fragment is set, chosen by the constructor used. getContext
 * and findViewById check them in that order.
 */
public class BaseViewManager implements TopBarExtendedControl {
    private BaseActivity activity;
    private BaseView baseView;
    private BaseFragment fragment;
    public BaseViewManager(BaseActivity activity) {
        this.activity = activity;
    }
    public BaseViewManager(BaseView baseView) {
        this.baseView = baseView;
    }
    public BaseViewManager(BaseFragment fragment) {
        this.fragment =fragment;
    }

    /**
     * A manager built with a null argument leaves all three hosts null, so this returns null and
     * the toast methods return without showing anything.
     */
    private Context getContext() {
        if (activity != null) {
            return activity;
        } else if (baseView != null) {
            return baseView.getContext();
        } else if (fragment != null) {
            // Returns null while the fragment is detached. getString then throws
            // NullPointerException, and the toast methods return silently.
            return fragment.getActivity();
        }
        return null;
    }

    /**
     * Uses the same host order as getContext. A missing id gives null, which the bar setters check
     * before using the view.
     */
    private View findViewById(int id) {
        if (activity != null) {
            return activity.findViewById(id);
        } else if (baseView != null) {
            return baseView.findViewById(id);
        } else if (fragment != null) {
            return fragment.getView().findViewById(id);
        }
        return null;
    }

    /**
     * Strings are resolved through the host's Context, so this needs a host whose context is not
     * null.
     */
    private String getString(int resId) {
        return getContext().getResources().getString(resId);
    }
    @Override
    public void setBackFinish() {
        // The listener checks the host when the click happens. Only a manager built from an
        // activity whose isTitleBarEnabled() is true at that moment finishes it; with a BaseView
        // or fragment host the click does nothing.
        View back = findViewById(R.id.button_left);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null && activity.isTitleBarEnabled()) {
                        activity.finish();
                    }
                }
            });
        }
    }
    @Override
    public void setBackIcon(int resid) {
        // The cast needs button_left to be an ImageButton in the layout. The click works as in
        // setBackFinish: it finishes only an activity host whose title bar is enabled.
        ImageButton back = (ImageButton) findViewById(R.id.button_left);
        if (back != null) {
            back.setImageResource(resid);
            back .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null && activity.isTitleBarEnabled()) {
                        activity.finish();
                    }
                }
            });
        }
    }

    public void setBackIconClick(int resId, View.OnClickListener listener) {
        ImageButton back = (ImageButton) findViewById(R.id.button_left);
        if (back != null) {
            back.setImageResource(resId);
            // The caller's listener replaces any finishing listener set by setBackFinish or
            // setBackIcon, so back finishes nothing unless this listener does.
            back.setOnClickListener(listener);
        }
    }

    @Override
    public void hideBackButton() {
        View back = findViewById(R.id.button_left);
        if (back != null) {
            // GONE takes no layout space, unlike INVISIBLE.
            back.setVisibility(View.GONE);
        }
    }

    public void setRightTextWithClickRes(int textResId, View.OnClickListener listener) {
        setRightTextWithClick(getString(textResId),listener);
    }

    @Override
    public void setRightTextWithClick(String itemText, View.OnClickListener listener) {
        // -1 is the keep-current-colour value checked in setRightTextColorWithClick.
        setRightTextColorWithClick(itemText,-1,listener);
    }

    public void setRightTextColorWithClickRes(int textResId,int textColor, View.OnClickListener listener) {
        setRightTextColorWithClick(getString(textResId),textColor,listener);
    }

    @Override
    public void setRightTextColorWithClick(String itemText ,int textColor, View.OnClickListener listener) {
        TextView done = (TextView) findViewById(R.id.button_right);
        if (done != null) {
                done.setOnClickListener(listener);
                done.setText(itemText);
                // -1 means keep the current colour. Opaque white, 0xFFFFFFFF, is also -1 as an
                // int, so passing it leaves the colour unchanged.
                if (textColor != -1) {
                    done.setTextColor( textColor);
                }
                // Removes any icon that a right-icon setter left on this button, so only the text
                // shows.
                done.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setRightIconWithClick(int res, View.OnClickListener listener) {
        // Unlike the three-argument overload, this always targets button_right and does not change
        // its visibility, so a hidden button stays hidden.
        TextView done = (TextView) findViewById(R.id.button_right);
        if (done != null) {
            done.setOnClickListener(listener);
            done.setText(null);
            // The text is cleared and the icon goes in the left (start) drawable slot, so the
            // button shows the icon alone.
            done.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
    }

    @Override
    public void setTitleRes(int res) {
        setTitle(getString(res));
    }

    @Override
    public void setTitle(String title) {
        TextView done = (TextView) findViewById(R.id.top_title);
        if (done != null) {
            // A null title shows an empty title; resetTopBarState relies on this.
            done.setText(title);
        }
    }

    @Override
    public void setTitleWithIconAndClick(String title,int iconResId, View.OnClickListener listener) {
        TextView done = (TextView) findViewById(R.id.top_title);
        if (done != null) {
            // iconResId is used as the resource id of the right-hand drawable. 0 means no drawable
            // and no padding; any other value adds a dp_7 gap between text and drawable.
            if (iconResId ==0) {
                done.setCompoundDrawablePadding(0);
            } else {
                done.setCompoundDrawablePadding(getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.dp_7));
            }
                done.setOnClickListener(listener);
                done.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
                done.setText(title);

        }
    }

    @Override
    public void setTitleResAndColor(int resId, int color) {
        setTitleAndColor(getString(resId),color);
    }

    @Override
    public void setTitleAndColor(String title, int color) {
        TextView done = (TextView) findViewById(R.id.top_title);
        if (done != null) {
            done.setText(title);
            // color is a packed ARGB colour, not a resource id.
            done.setTextColor(color);
        }
    }

    @Override
    public void setBarBackgroundColor(int color) {
        // The three background setters all act on the topbar view, and each replaces the previous
        // background.
        View root = findViewById(R.id.topbar);
        if (root != null) {
            root.setBackgroundColor(color);
        }
    }

    @Override
    public void setBarBackgroundDrawable(Drawable drawable) {
        View root = findViewById(R.id.topbar);
        if (root != null) {
            root.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setBarBackgroundResource(int resId) {
        View root = findViewById(R.id.topbar);
        if (root != null) {
            root.setBackgroundResource(resId);
        }
    }

    /**
     * A single Toast is reused so a new message replaces the shown one instead of queueing. Its
     * duration is fixed by whichever method creates it first. For example, if showToast runs
     * first, later showLongToast calls also show short toasts.
     */
    private Toast toast;
    @Override
    public void showLongToast(String message) {
        if (getContext() == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    @Override
    public void showLongToast(int resId) {
        showLongToast(getString(resId));
    }

    public void showToast(String message) {
        if (getContext() == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }


    public void showLongToastRes(int resid) {
        showLongToast(getString(resid));
    }

    private EmptyView emptyView;
    /**
     * Inflates the ViewStub with id R.id.empty at most once and keeps the result in emptyView. The
     * cache is needed because inflate replaces the stub in its parent, so a later lookup would no
     * longer find a ViewStub. The stub's layout root must be an EmptyView for the cast. Without a
     * ViewStub under that id this returns null.
     */
    private EmptyView getEmptyView() {
        if (emptyView == null) {
            View lv = findViewById(R.id.empty);
            if (lv != null && lv instanceof ViewStub) {
                emptyView = (EmptyView) ((ViewStub) lv).inflate();
            }
        }
        return emptyView;
    }

    @Override
    public void showEmptyView(String emptyString) {
        // Uses the default empty icon, no button (null listener) and no network-settings row.
        showEmptyView(R.mipmap.base_ic_empty, emptyString, null, null, false);
    }

    @Override
    public void showEmptyView(int resid) {
        showEmptyView(R.mipmap.base_ic_empty, getString(resid), null, null, false);
    }
    @Override
    public void setEmptyViewBackground(int resId) {
        // Inflates the panel if needed, so this can run before anything has been shown.
        getEmptyView().setBackgroundResource(resId);
    }

    public void hideEmptyView() {
        // Returns without inflating when the panel was never shown, so hiding costs nothing on
        // screens that never needed it.
        if (emptyView == null) return;
        getEmptyView().setVisibility(View.GONE);
        // Drops a listener that showEmptyViewWithClick may have put on the whole panel.
        getEmptyView().setOnClickListener(null);
    }

    public void showEmptyViewWithNetSetting(int resid, int emptyStringId,  int buttonTextResId, View.OnClickListener listener) {
        // Both string ids are resolved here and the network-settings row is requested. The
        // listener goes to the panel's button along with buttonTextResId's text.
        showEmptyView(resid, getString(emptyStringId),null, getString(buttonTextResId), listener, true);
    }

    @Override
    public void showEmptyView(int resid, String emptyString,String emptyString2, String emptyBtnText,  View.OnClickListener listener, boolean showNetSetting) {
        // Clears the loading state that showLoading may have left before showing the message.
        getEmptyView().hideLoading();
        // Clears a whole-panel click left by showEmptyViewWithClick, so in this state only the
        // button reacts.
        getEmptyView().setOnClickListener(null);
        getEmptyView().setVisibility(View.VISIBLE);
        getEmptyView().setMessage(emptyString);
        getEmptyView().setIcon(resid);
        // A true showNetSetting shows the network-settings row; false removes it with GONE.
        getEmptyView().setNetVisibility(showNetSetting ? View.VISIBLE : View.GONE);
        // The button is hidden without a listener and shown with one.
        if (listener == null) {
            getEmptyView().setButtonVisibility(View.GONE);
        } else {
            getEmptyView().setButtonClickListener(listener);
            getEmptyView().setButtonText(emptyBtnText);
        }
    }
    public void showEmptyView(int resid, String emptyString, String emptyBtnText,  View.OnClickListener listener, boolean showNetSetting) {
        showEmptyView(resid,emptyString,null,emptyBtnText,listener,showNetSetting);
    }
    @Override
    public void showLoading(final int messageResId) {
        // messageResId is a string resource id, not a percentage.
        showLoading(getContext().getString(messageResId));
    }
    @Override
    public void showLoading(String emptyString) {
        // Clears any panel click and hides the button, so taps do nothing while loading. The
        // loading icon replaces the empty icon.
        getEmptyView().setOnClickListener(null);
        getEmptyView().setVisibility(View.VISIBLE);
        getEmptyView().setMessage(emptyString);
        getEmptyView().setIcon(R.mipmap.progress_loading_icon);
        getEmptyView().setButtonVisibility(View.GONE);
        // Runs last, after the message and icon are set. showEmptyView and showEmptyViewWithClick
        // call hideLoading to leave this state.
        getEmptyView().showLoading();
    }

    @Override
    public void hideLoading() {
        // Returns without inflating if the panel never appeared, and returns early when it is
        // already GONE, so repeated calls do nothing. Otherwise it clears the panel click, stops
        // loading and hides the panel.
        if (emptyView == null) return;
        int visibility = getEmptyView().getVisibility();
        if (visibility == View.GONE) {
            return;
        }
        getEmptyView().setOnClickListener(null);
        getEmptyView().hideLoading();
        getEmptyView().setVisibility(View.GONE);
    }

    @Override
    public void showEmptyViewWithClick(int messageResId, View.OnClickListener listener) {
        showEmptyViewWithClick(getString(messageResId),listener);
    }

    @Override
    public void showEmptyViewWithClick(String str, View.OnClickListener listener) {
        showEmptyViewWithClick(R.mipmap.base_ic_empty, str, listener);
    }
    @Override
    public void showEmptyViewWithClick(int resId, String str, View.OnClickListener listener) {
        getEmptyView().setVisibility(View.VISIBLE);
        getEmptyView().hideLoading();
        getEmptyView().setMessage(str);
        getEmptyView().setButtonVisibility(View.GONE);
        getEmptyView().setIcon(resId);
        // Here the whole empty view takes the click, while showEmptyView clears the view's
        // click and uses the button instead.
        getEmptyView().setOnClickListener(listener);
    }

    /**
     * btnNumber 1 is R.id.button_right, 2 is R.id.button_right_two; a layout without the button
     * gives null and the callers skip it.
     */
    private TextView getRightButton(int btnNumber) {
        // Any value other than 2, such as 0 or 3, selects button_right.
        return (TextView) findViewById(btnNumber == 2 ? R.id.button_right_two : R.id.button_right);
    }

    @Override
    public void setBarContent(int containerId, String title, String rightText, View.OnClickListener clickListener, boolean autoBindBack) {
        // The bar's views are found by their own ids, so containerId is not needed here.
        setTitle(title);
        // Goes through setRightTextWithClick, so the right text keeps its current colour (-1) and
        // loses any icon.
        setRightTextWithClick(rightText, clickListener);
        if (autoBindBack) {
            // The back button gets the finishing listener only when autoBindBack is true;
            // otherwise its listener stays as it was.
            setBackFinish();
        }
    }

    @Override
    public void setBarBackground(int resId) {
        setBarBackgroundResource(resId);
    }

    @Override
    public void setTitleWithDefaultColor(String title) {
        // getColor resolves the colour resource to a packed colour before setTitleAndColor applies
        // it.
        setTitleAndColor(title, getContext().getResources().getColor(R.color.topbar_text_color));
    }

    @Override
    public void setRightTwoTextWithClickRes(int textResId, View.OnClickListener listener) {
        // setSecondRightButton also makes button_right_two visible and clears its icon.
        setSecondRightButton(getString(textResId), listener);
    }

    @Override
    public void setRightIconWithClick(int btnNumbers, int iconResId, View.OnClickListener clickListener) {
        TextView done = getRightButton(btnNumbers);
        if (done != null) {
            // This overload makes the button visible, so it can show a button that the layout
            // starts hidden.
            done.setVisibility(View.VISIBLE);
            done.setOnClickListener(clickListener);
            done.setText(null);
            done.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
    }

    @Override
    public void setRightTwoIconWithClick(int iconResId, View.OnClickListener clickListener) {
        setRightIconWithClick(2, iconResId, clickListener);
    }

    @Override
    public void setBackIconWithClick(int resId, View.OnClickListener listener) {
        setBackIconClick(resId, listener);
    }

    @Override
    public void clearAllAnimations() {
        // The five bar views; any that the layout lacks is skipped.
        int[] ids = {R.id.topbar, R.id.button_left, R.id.top_title, R.id.button_right, R.id.button_right_two};
        for (int id : ids) {
            View v = findViewById(id);
            if (v != null) {
                v.clearAnimation();
            }
        }
        // The panel is checked through the field, not getEmptyView, so clearing animations never
        // inflates it.
        if (emptyView != null) {
            emptyView.clearAnimation();
        }
    }

    @Override
    public void setRightIconAndClick(int btnNumber, int resId, int colorId, View.OnClickListener clickListener) {
        // The icon and click are set first; the colour then goes to the same button, found again
        // by its number.
        setRightIconWithClick(btnNumber, resId, clickListener);
        TextView done = getRightButton(btnNumber);
        if (done != null) {
            // colorId is a packed ARGB colour, as in setRightTextColorWithClick.
            done.setTextColor(colorId);
        }
    }

    /**
     * The right button's icon, keeping its click; the back button's icon is setBackIcon.
     */
    public void setRightIcon(int resId) {
        TextView done = getRightButton(1);
        if (done != null) {
            done.setText(null);
            done.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    /**
     * Shows the back button with this icon, keeping its click.
     */
    public void setIconButton(int resId) {
        ImageButton back = (ImageButton) findViewById(R.id.button_left);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setImageResource(resId);
        }
    }

    /**
     * The back button is an ImageButton, so its text is the content description.
     */
    public void setLeftButton(int resId, String text, View.OnClickListener listener) {
        // setBackIconClick sets the icon and click; the description is then added so accessibility
        // services have text for the icon-only button.
        setBackIconClick(resId, listener);
        View back = findViewById(R.id.button_left);
        if (back != null) {
            back.setContentDescription(text);
        }
    }

    public void setSecondRightButton(String text, View.OnClickListener listener) {
        TextView done = getRightButton(2);
        if (done != null) {
            done.setVisibility(View.VISIBLE);
            done.setOnClickListener(listener);
            done.setText(text);
            // Clears icons so the text shows alone, as on button_right in
            // setRightTextColorWithClick.
            done.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setRightButtonText(String text) {
        TextView done = getRightButton(1);
        if (done != null) {
            done.setText(text);
        }
    }

    public void setSecondaryText(String text) {
        TextView done = getRightButton(2);
        if (done != null) {
            done.setText(text);
        }
    }

    public void setDualText(int resId, String left, String right, View.OnClickListener listener, boolean isBold) {
        setDualText(resId, left, null, right, listener, isBold);
    }

    /**
     * Puts the left texts and the right text side by side on the TextView resId; a null left2 is
     * left out.
     */
    public void setDualText(int resId, String left, String left2, String right, View.OnClickListener listener, boolean isBold) {
        TextView done = (TextView) findViewById(resId);
        if (done != null) {
            // left2 is appended directly and right follows one space: left "Total", left2 null,
            // right "5" gives "Total 5"; with left2 ":" it gives "Total: 5".
            done.setText(left + (left2 == null ? "" : left2) + " " + right);
            // A null typeface with a style selects the default font family in bold or normal.
            done.setTypeface(null, isBold ? Typeface.BOLD : Typeface.NORMAL);
            done.setOnClickListener(listener);
        }
    }

    /**
     * Replaces the bar's content with the layout layoutId.
     */
    public void setCustomView(int layoutId) {
        View root = findViewById(R.id.topbar);
        // A topbar that is not a ViewGroup is left untouched. The old children are removed before
        // inflating, so later lookups of button_left, top_title or the right buttons find them
        // only if layoutId contains those ids.
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).removeAllViews();
            LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup) root, true);
        }
    }

    public void showTopBar() {
        View root = findViewById(R.id.topbar);
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back button shown and finishing, title and right buttons cleared.
     */
    public void resetTopBarState() {
        // setBackFinish runs first, then the button is made visible again, undoing a GONE from
        // hideBackButton.
        setBackFinish();
        View back = findViewById(R.id.button_left);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }
        setTitle(null);
        // i takes the values 1 and 2, covering both right buttons; each loses its click, text and
        // icons.
        for (int i = 1; i <= 2; i++) {
            TextView done = getRightButton(i);
            if (done != null) {
                done.setOnClickListener(null);
                done.setText(null);
                done.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Right button icon rightBtnResId with the listener, back icon backIconResId (click finishes), title from
     * the string resource titleResId.
     */
    public void setLeftAndRightButtons(int rightBtnResId, int backIconResId, int titleResId, View.OnClickListener listener) {
        // The two-argument setRightIconWithClick targets button_right and does not change its
        // visibility.
        setRightIconWithClick(rightBtnResId, listener);
        // setBackIcon also sets the finishing click described in setBackFinish.
        setBackIcon(backIconResId);
        setTitle(getString(titleResId));
    }
}

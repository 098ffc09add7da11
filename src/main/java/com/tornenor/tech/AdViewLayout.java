/*
 * Hosts a banner ad in a RelativeLayout and adds an optional close button at its right edge. The
 * constructor reads screen metrics, while updateRation and updateInterface supply the ration,
 * adapter and callback that touch handling later reads. On ACTION_UP, a tap inside the close area
 * notifies the callback with the manager and ration, then stops the adapter's banner; any other
 * tap reports a click unless the ration type is in the excluded list. removeAllViews keeps the
 * close button, and onMeasure caps the size when a positive maximum is set.
 */
package com.tornenor.tech;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.interfaces.InnerCallback;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * Banner container view with an optional close button
 */
public class AdViewLayout extends RelativeLayout {

    /**
     * Close ad button ID
     */
    public final static int CLOSEBTNID = 1000001;
    
    
    
	/**
	 * Display density, used to turn the 2-unit gap around the close area into pixels.
	 */
	private double density;

    /**
     * Screen height
     */
    private int screenHeight=854;

    /**
     * Screen width
     */
	private int screenWidth = 480;

    /**
     * Close ad button size
     */
	private int imageWidth = 38;

    /**
     * Custom maximum width
     */
    private int maxWidth =0;

    /**
     * Custom maximum height
     */
    private int maxHeight = 0;

    /**
     * The current adapter
     */
    private SoftReference<NetworkAdapter> currentAdpter;

    /**
     * Current Ration
     */
    private Ration activeRation;

    /**
     * Held softly, so get() may return null once the manager has been collected.
     */
    private SoftReference<AdManagerBase> adViewManagerSoftReference;

    /**
     * Initialization.
     *
     * @param context   Context
     * @param adViewManagerBase Ad manager that owns this view
     */
    public AdViewLayout(Context context, AdManagerBase adViewManagerBase) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        density = Tools.getDensity((Activity) context);
        screenWidth = Tools.getDeviceWidth(context.getApplicationContext());
        screenHeight = Tools.getDeviceWidth(context.getApplicationContext());
        adViewManagerSoftReference = new SoftReference<AdManagerBase>(adViewManagerBase);
    }

    /**
     * Updates the active ration
     *
     * @param r Current ration
     */
    public void updateRation(Ration r) {
        activeRation = r;
    }

    /**
     * Update the interface
     */
    public void updateInterface(NetworkAdapter mAdapter, InnerCallback innerCallback) {
		currentAdpter = new SoftReference<NetworkAdapter>(mAdapter);
		this.innerCallback = innerCallback;
    }

    /**
     * Set by updateInterface; while it is null, a close tap still stops the adapter but reports
     * nothing.
     */
    private InnerCallback innerCallback;

    /**
     * Handles taps on the close button and reports banner clicks.
     * Touch events are never consumed except for the close button.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Only ACTION_UP is examined; every other action falls through to false, so child views
        // keep getting the full gesture.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
           boolean intercept = this.isCloseBtn(ev);
            if (intercept) {
                Tools.logInfo("Click the close btn");
                if (innerCallback != null) {
                    // The close callback is skipped if the soft reference to the manager has been
                    // cleared.
                    if (null != adViewManagerSoftReference.get())
                        innerCallback.onClosed(getContext(), adViewManagerSoftReference.get(), activeRation, activeRation.suffixKey);
                }
                if (null != currentAdpter && null != currentAdpter.get()){
                    currentAdpter.get().setBannerStop(true);
                }
                // Returning true takes the gesture from the child, so the tap that closed the
                // banner is not also delivered to the ad underneath.
                return true;
            }
            //Private banner type is excluded
            if (null != activeRation) {
                // Ration types listed here produce no click report; all other types send a
                // "_banner" "click" report.
                switch (activeRation.type) {
                    case 38:
                    case 25:
                    case 30:
                    case 29:
                    case 42:
                    case 28:
                    case 26:
                    case 102:
                    case 62:
                    case 59:
                    case 4:
                    case 66:
                    case 72:
                    case 74:
                    case 6:
                    case 998:
                    case 997:
                    case 995:
                    case 996:
                        break;
                    default:
                        Tools.logInfo("Intercepted ACTION_DOWN event 2, activeRation.type="+activeRation.type);
                        if (!intercept){
                            ConfigReportManager.getInstance(getContext()).clientReport("_banner","click",activeRation);
                        }
                        break;
                }
            }
        }
        // Ordinary taps are never consumed, so the banner view itself still handles the click.
        return false;
    }

    @Override
    public void removeAllViews() {
        // Count is read once; backward removal keeps the unvisited indices valid.
        int count = getChildCount();
        // Iterate backwards so removals do not shift the remaining indices
        for (int i = count - 1; i >= 0; i--) {
            if (getChildAt(i) != null) {
                // The close button is spared so it stays in place when banner content is swapped.
                if (getChildAt(i).getId() != CLOSEBTNID) {
                    removeViewAt(i);
                }
            }
        }
    }

    /**
     * Whether the close button
     */
    private boolean isCloseBtn(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int height = getHeight();
        int space = ((int) (density * 2));
        // The hit box is two button widths wide and padded on every side. Example: screenWidth 480
        // gives imageWidth 25; at density 1.5 the space is 3, so x runs from 424 to 477, and with
        // height 50, y runs from 7 to 43.
        int left = screenWidth - imageWidth * 2 - space * 2;
        int right = screenWidth - space;
        int top = (height / 2 - imageWidth / 2) - space * 2;
        int bottom = (height / 2 + imageWidth / 2) + space * 2;
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * False removes any existing close button; true builds a new one and adds it.
     */
    public void setCloceBtn(boolean display) {
        if (!display) {
            View imgV = findViewById(CLOSEBTNID);
            if (imgV != null) removeView(imgV);
            return;
        }
        // Button size is screenWidth / 19.2 truncated; 480 gives 25. Until this runs, the hit test
        // uses the default of 38.
        imageWidth = (int) (screenWidth / 6.4 / 3);
        ImageView v = new ImageView(getContext());
        //Set the ID
        v.setId(CLOSEBTNID);
        v.setClickable(true);
        // The image is read as a classpath resource, and the finally block closes the stream
        // whether or not decoding succeeds.
        InputStream inputStream = getClass().getResourceAsStream ("/assets/close_ad_btn.png");
        try {
            v.setBackgroundDrawable(new BitmapDrawable(inputStream));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        LayoutParams param = new LayoutParams(imageWidth, imageWidth);
        // Places the button 2 pixels from the right screen edge; with 480 and 25, the left margin
        // is 453.
        param.leftMargin = screenWidth - imageWidth - 2;
        param.addRule(RelativeLayout.CENTER_VERTICAL);

        addView(v, param);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        boolean needReMeasure=false;

        // A maximum of 0 disables the cap. Example: widthSize 720 with maxWidth 480 becomes
        // AT_MOST 480.
        if (maxWidth>0 && widthSize>maxWidth) {
            //mandatory
            widthMode=MeasureSpec.AT_MOST;
            widthSize=maxWidth;
            needReMeasure=true;
        }

        if (maxHeight>0 && heightSize>maxHeight) {
            //mandatory
            heightMode=MeasureSpec.AT_MOST;
            heightSize=maxHeight;
            needReMeasure=true;
        }

        // Both specs are rebuilt, but an unclamped dimension keeps its original size and mode, so
        // rebuilding it changes nothing.
        if(needReMeasure){
            widthMeasureSpec=MeasureSpec.makeMeasureSpec(widthSize, widthMode);
            heightMeasureSpec=MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

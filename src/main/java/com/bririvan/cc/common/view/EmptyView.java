/*
 * Placeholder panel for empty, error or loading states, with setters for a message, an icon, a
 * button and a network-settings link; its children come from an inflated layout. showLoading and
 * hideLoading start and stop an endless rotation of the icon. The loading flag lets attaching to
 * and detaching from the window restart or stop it. Touches are swallowed until a click listener
 * is set.
 */
package com.bririvan.cc.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.cc.AppResources;

public class EmptyView extends LinearLayout {
	private TextView messageText;
	private TextView buttonView;
	private TextView settingNetText;
	private ImageView iconView;
	private Animation rotateAnim;
	private boolean loading = false;
	/**
	 * True while no click listener is set; touches are then consumed, so views behind the panel do
	 * not receive them.
	 */
	private boolean consumeTouch = true;

	public EmptyView(Context context) {
		this(context, null);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Children are looked up only here, so the view must be inflated from XML with these ids
		// before any setter runs; otherwise the setters throw NullPointerException.
		messageText = (TextView) findViewById(AppResources.IdRes.msg);
		settingNetText = (TextView) findViewById(AppResources.IdRes.settingNet);
		buttonView = (TextView) findViewById(AppResources.IdRes.btn);
		iconView = (ImageView) findViewById(AppResources.IdRes.icon);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Animations stop when the view leaves the window, so a view still loading restarts its
		// rotation on reattach.
		if (loading) {
			startRotation();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (loading) {
			stopRotation();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (consumeTouch) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void setMessage(String message) {
		messageText.setText(message);
		messageText.setVisibility(View.VISIBLE);
		messageText.getMeasuredHeight();
	}

	public void setMessage(int msgResId) {
		messageText.setText(msgResId);
		messageText.setVisibility(View.VISIBLE);
	}

	public void setButtonText(String buttonText) {
		buttonView.setText(buttonText);
	}

	public void setButtonText(int buttonTextResId) {
		buttonView.setText(buttonTextResId);
	}

	public void setButtonClickListener(OnClickListener listener) {
		buttonView.setOnClickListener(listener);
		buttonView.setVisibility(View.VISIBLE);
	}

	public void setButtonVisibility(int visibility) {
		buttonView.setVisibility(visibility);
	}
	
	public void setNetVisibility(int visibility){
		settingNetText.setVisibility(visibility);
		if(visibility == View.VISIBLE){
			settingNetText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = null;
					// Above API 10 the general settings screen opens; otherwise the wireless
					// settings activity is named explicitly.
					if(Build.VERSION.SDK_INT > 10 ){

						intent = new Intent(android.provider.Settings.ACTION_SETTINGS);

					} else {

						intent = new Intent();
						intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");

					}
					getContext().startActivity(intent);
				}
			});
		}else{
			settingNetText.setOnClickListener(null);
		}
	}

	public void setIcon(int iconId) {
		iconView.setImageResource(iconId);
		iconView.setVisibility(View.VISIBLE);
	}

	public void showLoading() {
		loading = true;
		iconView.setVisibility(View.VISIBLE);
		// The message stays hidden after hideLoading, which does not restore it; call setMessage
		// again.
		messageText.setVisibility(View.GONE);
		startRotation();
	}

	private void startRotation() {
		rotateAnim = getRotateAnimation();
		iconView.startAnimation(rotateAnim);
	}

	public void hideLoading() {
		loading = false;
		iconView.setVisibility(View.GONE);
		stopRotation();
	}

	private void stopRotation() {
		iconView.clearAnimation();
		if (rotateAnim != null) {
			rotateAnim.cancel();
		}
	}

	private Animation getRotateAnimation() {
		if (rotateAnim == null) {
			// Turns from 360 to 0 degrees around the icon's center, one turn per 1500 ms at
			// constant speed, repeating until cancelled. It is built once and reused.
			rotateAnim = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnim.setDuration(1500);
			rotateAnim.setInterpolator(new LinearInterpolator());
			rotateAnim.setRepeatCount(RotateAnimation.INFINITE);
		}
		return rotateAnim;
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		super.setOnClickListener(listener);
		// A null listener resumes consuming touches; a real one lets super.onTouchEvent deliver
		// clicks.
		consumeTouch = listener == null;
	}

}

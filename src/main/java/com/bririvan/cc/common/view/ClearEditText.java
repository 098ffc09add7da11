/*
 * EditText that shows a clear icon on its right while focused and non-empty, and empties the text
 * when a tap is released over that icon. init picks the icon, sizes it and registers the view as
 * its own focus and text listener. Those listeners toggle the icon through setClearIconVisible.
 * clearable gates all of this and starts false, so nothing shows or clears until setClear(true) is
 * called.
 */
package com.bririvan.cc.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.bririvan.cc.AppResources;
import com.bririvan.cc.common.utils.DimenUtils;

/**
 * 自己定义的 EditText，Clear On the right  
 * 
 */
public class ClearEditText extends EditText implements  
TextWatcher, View.OnFocusChangeListener { 

	/** 
	 *The picture on the right 
	 */
	private Drawable clearDrawable;
	
	private boolean clearable;
	
	public boolean isClearable() {
		return clearable;
	}

	/**
	 * Does not refresh the icon; it appears or disappears on the next text or focus change.
	 */
	public void setClear(boolean clearable) {
		this.clearable = clearable;
	}

	public ClearEditText(Context context) {  
		this(context, null);  
	}  

	public ClearEditText(Context context, AttributeSet attrs) {  
		// Use the default EditText style
		this(context, attrs, android.R.attr.editTextStyle);  
	}  

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {  
		super(context, attrs, defStyle);  
		init(context,attrs);  
	}  

	/**
	 * Starts as 13 dp and is replaced by its pixel value in init, which runs once per
	 * construction.
	 */
	private int iconSize = 13;

	private void init(Context context,AttributeSet attrs) {  
		// Left, top, right, bottom
		Drawable[] bounds = this.getCompoundDrawables();
		//Get the picture on the right
		clearDrawable = bounds[2]; 
		// A right compound drawable set in XML is reused; otherwise a fallback resource is loaded.
		if(clearDrawable == null){
			clearDrawable = getResources().getDrawable(AppResources.DrawableRes.emotionstore_progresscancelbtn);
		}
		
		iconSize = DimenUtils.dpToPx(context, iconSize);

		// setCompoundDrawables draws with these bounds, so the icon is an iconSize-pixel square
		// whatever its intrinsic size.
		clearDrawable.setBounds(0, 0, iconSize, iconSize);

		// The default is invisible
		setClearIconVisible(false);
		// Listen for focus changes
		this.setOnFocusChangeListener(this);
		// Listen for text changes
		this.addTextChangedListener(this);
	}  

	protected void setClearIconVisible(boolean visible) {  
		if(clearable){
			Drawable right = visible ? clearDrawable : null;  
			// Keeps the left, top and bottom drawables and swaps only the right one.
			this.setCompoundDrawables(getCompoundDrawables()[0], 
					getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
		}
	}  

	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
		if (clearable && getCompoundDrawables()[2] != null) {  
			if (event.getAction() == MotionEvent.ACTION_UP) {  
				// Clear the text when the touch is released within the horizontal range of the right icon
				boolean isInnerWidth =  (event.getX() > (getWidth()  
						- getPaddingRight() - clearDrawable.getIntrinsicWidth()))  
						&&event.getX() < (getWidth() - getPaddingRight());  
				// The hit zone uses the drawable's intrinsic width, not its scaled bounds: a width
				// of 300, right padding of 10 and intrinsic width of 40 give x strictly between
				// 250 and 290. The event is still passed to super.
				if (isInnerWidth) {  
					this.setText("");  
				}  
			}  
		}  
		return super.onTouchEvent(event);  
	}  

	@Override  
	public void onFocusChange(View v, boolean hasFocus) {  
		if (hasFocus) {  
			// Gaining focus shows the icon only when text exists; losing focus always hides it.
			setClearIconVisible(getText().length() > 0);  
		} else {  
			setClearIconVisible(false);  
		}  
	}  

	@Override  
	public void beforeTextChanged(CharSequence s, int start, int count,  
			int after) {  

	}  

	@Override  
	public void onTextChanged(CharSequence s, int start, int before, int count) {  
		setClearIconVisible(s.length() > 0);  
	}  

	@Override  
	public void afterTextChanged(Editable s) {  

	}  

	/** 
	 * Sets a shake animation on the input box
	 */
	public void setShakeAnimation() {  
		this.setAnimation(createShakeAnimation(5));  
	}  

	/** 
	 * Translates rightward by 10 from the origin, repeating cyclically
	 */
	public static Animation createShakeAnimation(int counts) {  
		// Oscillates up to 10 pixels around the start point; CycleInterpolator fits counts full
		// cycles into the 1000 ms, so setShakeAnimation gives five shakes.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);  
		translateAnimation.setInterpolator(new CycleInterpolator(counts));  
		translateAnimation.setDuration(1000);  
		return translateAnimation;  
	} 
}

/*
 * Shows a loading dialog whose content is a frame-animated image instead of the standard progress
 * view. onCreate swaps in the loading layout and lightens the background dim. A show listener
 * starts the image's animation each time the dialog appears.
 */
package com.bririvan.cc.common.view.loading;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.bririvan.cc.AppResources;

public class LoadingDialog extends ProgressDialog {
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public LoadingDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int img_res = AppResources.LayoutRes.base_layout_loading;
		setContentView(img_res);
		applyDimming();
		
		setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ImageView img = (ImageView)findViewById(AppResources.IdRes.loading_img);
                // 获取 ImageView 上的帧动画
                AnimationDrawable spinner = (AnimationDrawable)img.getDrawable();
                // With no drawable set, nothing is started.
                if (spinner != null) {
                    spinner.start();
                }
            }
        });
	}
	
	private void applyDimming() {
		// 0.1 leaves the screen behind almost undimmed, on a scale where 0 is no dimming and 1 is
		// fully dark.
		getWindow().getAttributes().dimAmount = 0.1f;
    }

}

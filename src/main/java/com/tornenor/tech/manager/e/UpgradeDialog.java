/*
 * Non-cancelable update dialog that is built and shown in the constructor; chained setters then
 * fill in its texts, URL and force mode. Confirm starts an ApkUpdater with the stored URL, and as
 * that updater's listener the dialog locks both buttons and shows a percentage. onFail, which runs
 * after both completion and failure, dismisses the dialog and posts a
 * "action_upgrade_dialog_dismiss" BaseBean on EventBus. Cancel either finishes the host activity
 * in force mode or just closes the dialog.
 */
package com.tornenor.tech.manager.e;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.cc.common.bean.BaseBean;
import com.tornenor.tech.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 更新弹窗
 */
public class UpgradeDialog implements ApkUpdater.ApkUpdateListener {
    private Context context;
    private Dialog dialog;
    private View rootView;
    /**
     * Found in initViews; the null checks in the setters guard against a layout that lacks one of
     * these ids.
     */
    private TextView infoView, cancelButton, confirmButton, titleView, contentView, progressView;

    private boolean forceUpdate;
    private ApkUpdater apkUpdater;
    private String downloadUrl;

    public UpgradeDialog(Context context){
        this.context = context;
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
    }

    public UpgradeDialog setInfo(String info){
        if(infoView!=null){
            infoView.setText(info);
        }
        return this;
    }

    public UpgradeDialog setTitle(String title){
        if(titleView!=null){
            titleView.setText(title);
        }
        return this;
    }

    public UpgradeDialog setContent2(String content){
        if(contentView!=null){
            contentView.setText(content);
        }
        return this;
    }

    public UpgradeDialog setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /**
     * Only relabels the buttons; the cancel listener from initViews reads forceUpdate at click
     * time, so the mode can change while the dialog is showing.
     */
    public UpgradeDialog setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        if(forceUpdate){
            cancelButton.setText("退出app");
        }else{
            cancelButton.setText("下次再说");
        }
        confirmButton.setText("立即更新");
        return this;
    }

    /**
     * Replaces the default cancel handler from initViews completely, forced-exit branch included.
     */
    public UpgradeDialog setCancelClickListener(View.OnClickListener clickListener){
        if(cancelButton !=null){
            cancelButton.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * Replaces the default confirm handler, so the built-in download start no longer runs unless
     * the new listener calls startDownload.
     */
    public UpgradeDialog setConfirmClickListener(View.OnClickListener clickListener){
        if(confirmButton !=null){
            confirmButton.setOnClickListener(clickListener);
        }
        return this;
    }

    private void initViews(){
        dialog.setContentView(R.layout.layout_upgrade_dialog);
        ImageView imageView = dialog.findViewById(R.id.imageview);
        imageView.setImageResource(R.mipmap.icon_logo);
        infoView = dialog.findViewById(R.id.info);
        titleView = dialog.findViewById(R.id.title);
        contentView = dialog.findViewById(R.id.content);
        cancelButton = dialog.findViewById(R.id.cancel);
        confirmButton = dialog.findViewById(R.id.start);
        progressView = dialog.findViewById(R.id.progress);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In force mode context is cast to Activity and that activity is finished, so the
                // dialog needs an Activity context.
                if(forceUpdate){
                    ((Activity)context).finish();
                }else{
                    dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null or empty URL, confirm does nothing.
                if(!TextUtils.isEmpty(downloadUrl)){
                    startDownload(downloadUrl);
                }
            }
        });
        // Back presses and outside touches cannot close it; only the buttons or dismiss() can.
        dialog.setCancelable(false);
        // The dialog is already visible when the constructor returns, so the setters change texts
        // on a dialog that is showing.
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    public void startDownload(String url) {
        // A new ApkUpdater is made for each call, and this dialog is registered as its listener.
        apkUpdater = new ApkUpdater(context, this);
        apkUpdater.startUpdate(url);
    }

    @Override
    public void onStart() {
        // Both buttons stay disabled for the rest of the download, so it can be neither restarted
        // nor cancelled from the dialog.
        cancelButton.setEnabled(false);
        confirmButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        progressView.setText("0%");
    }

    @Override
    public void onProgress(int progress) {
        progressView.setText(progress + "%");
    }

    /**
     * ApkUpdater calls this after both a finished download and a failed one.
     */
    @Override
    public void onFail() {
        dismiss();
        EventBus.getDefault().post(new BaseBean().setMessage("action_upgrade_dialog_dismiss"));
    }

    public boolean isShowing() {
        if(dialog!=null){
            return dialog.isShowing();
        }
        return false;
    }

    public void dismiss(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}

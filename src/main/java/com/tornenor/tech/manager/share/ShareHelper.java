/*
 * Shares content from this app to social platforms in two ways. shareImagesToWechat saves a list
 * of image URLs on an IO thread and collects the files. On the main thread it then starts WeChat's
 * own share screen with FileProvider URIs for those files. shareToPlatform builds a web-link share
 * with title, description and thumbnail and sends it through the share SDK, first shortening the
 * description for Weibo's length limit.
 */
package com.tornenor.tech.manager.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.bririvan.cc.common.callback.OnResultListener;
import com.bririvan.cc.common.utils.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.tornenor.tech.utils.ImageSaver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享助手
 */
public class ShareHelper {

    private Context context;
    public ShareHelper(Context context) {
        this.context = context;
    }
    /**
     * Files saved during the current shareImagesToWechat call; the save callback fills it and
     * onComplete reads it, and calls on the same helper share it.
     */
    private List<File> savedFiles = new ArrayList<File>();
    public void shareImagesToWechat(final Platform platform, final List<String> imageUrls, final String description) {
		if (!ShareUtils.isWechatInstalled(context)) {
			// 没安装微信
			Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		// Emits each saved file and completes after the loop. A thrown save error ends the stream
		// with onError, after which the emitter ignores later onNext and onComplete, so no share
		// starts.
		Observable.create(new ObservableOnSubscribe<File>() {
			@Override
			public void subscribe(final ObservableEmitter<File> emitter) throws Exception {
                for (int i =0 ; i < imageUrls.size(); i++){
                    try {
                        ImageSaver.getInstance(context).saveImage(Uri.parse(imageUrls.get(i)),  new OnResultListener() {
                            @Override
                            public void onResult(int type, Object data) {
                                // A null result leaves that image out of the share without failing
                                // the stream.
                                if (data != null) {
                                    File srcFile = (File) data;
                                    savedFiles.add(srcFile);
                                    emitter.onNext(srcFile);
                                }
                            }
                        });
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable("图片获取失败"));
                        }
                    }
                }
                emitter.onComplete();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                onFileSaved((File) o);
            }
			@Override
			public void onSubscribe(Disposable d) {
                // Clears files from an earlier call; this runs while subscribing, before the IO
                // work is scheduled.
                savedFiles.clear();
            }
			@Override
			public void onComplete() {

                Intent intent = new Intent();
                // Platform.WECHAT opens the chat share screen; any other value opens the timeline
                // share screen.
                ComponentName comp = platform == Platform.WECHAT ? new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                        : new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.putExtra("Kdescription", description);
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                ArrayList<Uri> imageUris = new ArrayList<Uri>();
                for (File file : savedFiles){
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws.
                    imageUris.add(FileProvider.getUriForFile(context, "com.tornenor.tech.fileprovider", file));
                }
                // Grants the receiving WeChat activity read access to the content URIs in
                // EXTRA_STREAM.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                context.startActivity(intent);
			}
			public void onFileSaved(File file){

            }
			@Override
			public void onError(Throwable e) {

			}
		});

	}

    /**
     * 通过友盟分享链接到指定平台
     */
    public static void shareToPlatform(final Activity activity, final SHARE_MEDIA media, final ShareRequest.ShareContent content) {
        final UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                LogUtils.log("dev","onResult==platform=="+platform.name());
                // Platforms outside these four leave name empty, so the toast shows only the
                // success text.
                String name = "";
                switch (platform){
                    case SINA:
                        name = "新浪微博";
                        break;
                    case QQ:
                        name = "QQ";
                        break;
                    case WEIXIN:
                        name = "微信";
                        break;
                    case WEIXIN_CIRCLE:
                        name = "微信朋友圈";
                        break;
                }
                Map<String, String> ext = new HashMap<>();
                ext.put("empty", "empty");
                Toast.makeText(activity, name + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                LogUtils.log("dev","onError==platform=="+platform.name()+">>Throwable=="+t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                LogUtils.log("dev","onCancel==platform=="+platform.name());
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
        };

        ShareAction shareAction = new ShareAction(activity);
        // Must run before the description is read below, because it rewrites content.description
        // in place.
        trimWeiboText(media, content);
        // Sina shares the weiboLink URL; every other platform uses weiboText as the link target.
        UMWeb umWeb = new UMWeb(SHARE_MEDIA.SINA ==  media ? content.weiboLink: content.weiboText);
        // Timeline shares prefer the description as title and other platforms prefer the title,
        // each falling back to the other when empty.
        if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            umWeb.setTitle(!TextUtils.isEmpty(content.description) ? content.description : content.title);
        } else {
            umWeb.setTitle(!TextUtils.isEmpty(content.title) ? content.title : content.description);
        }
        umWeb.setDescription(content.description);
        UMImage umImage = null;

        // Thumbnail source: imageUrl when imageResId is 0 and the URL is non-empty, else bitmap
        // when imageResId is 0, else the resource id.
        if ((content.imageResId == 0) &&!TextUtils.isEmpty(content.imageUrl)){
            umImage = new UMImage(activity, content.imageUrl);
        }else if(content.imageResId == 0){
            umImage = new UMImage(activity, content.bitmap);
        } else{
            umImage = new UMImage(activity, content.imageResId);
        }

        umWeb.setThumb(umImage);

        shareAction.setPlatform(media).setCallback(umShareListener)
                .withMedia(umWeb).share();
    }

    /**
     * 微博的限制性,文字总数不得超过140个汉字.一个汉字等于两个英文字母
     *
     * @param umPlatform 分享平台
     * @param shareText 分享内容,超长时截断其描述
     */
    private static void trimWeiboText(SHARE_MEDIA umPlatform, ShareRequest.ShareContent shareText) {

        int maxStrLen = 140;
        // Only Sina with non-empty weiboText is trimmed; other platforms keep the full
        // description.
        if (umPlatform == SHARE_MEDIA.SINA && !TextUtils.isEmpty(shareText.weiboText)) {
            // The link text counts half its length, matching two Latin letters per Chinese
            // character, while the description counts in full.
            int linkTextLen = shareText.weiboText.length()/2;
            int descLen = shareText.description.length();
            int total = linkTextLen + descLen;
            if (total  > maxStrLen) {
                // Example: a 40-character weiboText counts 20 and a 130-character description
                // makes the total 150, so trimLen is 130 - 10 - 2 = 118 and 118 characters plus
                // "..." remain. Math.max keeps the cut at zero or above when the link alone
                // exceeds the limit.
                int trimLen = Math.max(0, descLen - (total - maxStrLen) - 2);
                String trimedText = shareText.description.substring(0, trimLen);
                shareText.description = trimedText + "...";
            }
        }
    }
}

/*
 * Base for the app's activities: it sets the status bar colour, creates a BaseViewManager for the
 * top bar, empty view and toasts, and reads a JSON string passed in the launching intent. Most
 * public methods forward one-to-one to that manager, so they work only after onCreate has run.
 * Incoming values are read from the intent JSON by getParam, while outgoing values collect in a
 * separate map that putParam fills and getParamsJson serialises. Two helpers compute an MD5 hex
 * digest and save the offset between the device and server clocks.
 */
package com.tornenor.tech.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.utils.PrefUtils;
import com.bririvan.cc.common.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornenor.tech.R;
import com.tornenor.tech.config.AppConstants;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate; every top-bar and toast method dereferences it, so calling one earlier
     * throws NullPointerException.
     */
    private BaseViewManager topBarHelper;
    private Gson gson;
    /**
     * The raw string stored under AppConstants.jsonDataKey in the starting intent, or null when
     * that extra is absent.
     */
    private String jsonData;
    /**
     * Holds outgoing parameters only; nothing here is filled from jsonData.
     */
    private Map<String,Object> params = new HashMap<String,Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.black);
        topBarHelper = new BaseViewManager(this);
        gson = new Gson();
        jsonData = getIntent().getStringExtra(AppConstants.jsonDataKey);
    }

    /**
     * Default for subclasses to override; null means no title is supplied.
     */
    public String getPageTitle() {
        return null;
    }

    public boolean isTitleBarEnabled() {
        return true;
    }



    public String getJsonData(){
        return jsonData;
    }

    public void putParam(String key,Object value){
        params.put(key,value);
    }

    /**
     * Returns null rather than "{}" for an empty map: with no putParam calls the result is null,
     * while putParam("id", 3) gives {"id":3}.
     */
    public String getParamsJson(){
        if(params.isEmpty()){
            return null;
        }else{
            return gson.toJson(params);
        }
    }

    /**
     * Parses the whole intent JSON on every call. A blank key, missing JSON, JSON that parses to
     * null, or an absent key all give null.
     */
    public Object getParam(String key) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(getJsonData())) {
            return null;
        }
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // Gson maps JSON numbers to Double in an Object map, so {"id":5} returns 5.0, not an
        // Integer.
        Map map = gson.fromJson(getJsonData(), type);
        if (map == null || !map.containsKey(key)) {
            return null;
        }
        return map.get(key);
    }

    public void showToast(String str){
        topBarHelper.showToast(str);
    }

    public void setTopBarLeftIcon(int resId){
        topBarHelper.setBackIcon(resId);
    }

    public void setTopBarRightIcon(int resId){
        topBarHelper.setRightIcon(resId);
    }

    /**
     * Makes the same call as showToast; no shorter duration is chosen here.
     */
    public void showShortToast(String str){
        topBarHelper.showToast(str);
    }

    public void setTopBarIconButton(int resId) {
        topBarHelper.setIconButton(resId);
    }

    public void setTopBarBackground(Drawable drawable){
        topBarHelper.setBarBackgroundDrawable(drawable);
    }

    public void setTopBarBackgroundColor(int color){
        topBarHelper.setBarBackgroundColor(color);
    }

    public void setTopBarBackgroundResource(int resId){
        topBarHelper.setBarBackground(resId);
    }

    public void setTopBarLeftButton(int resId,View.OnClickListener listener){
        topBarHelper.setBackIconClick(resId,listener);
    }

    public void setTopBarRightButton(String text,View.OnClickListener listener){
        topBarHelper.setRightTextWithClick(text,listener);
    }

    public void setTopBarLeftButtonText(int resId,String text,View.OnClickListener listener){
        topBarHelper.setLeftButton(resId,text,listener);
    }

    public void setTopBarRightButton(int resId,View.OnClickListener listener){
        topBarHelper.setRightIconWithClick(resId,listener);
    }

    public void setTopBarRightIconButton(int resId,View.OnClickListener listener){
        topBarHelper.setRightTwoIconWithClick(resId,listener);
    }

    public void setTopBarRightButtonByRes(int resId,View.OnClickListener listener){
        topBarHelper.setRightTextWithClick(getString(resId),listener);
    }

    public void setTopBarRightButton2(String text,View.OnClickListener listener){
        topBarHelper.setSecondRightButton(text,listener);
    }

    public void setTopBarRightButtonText(String text){
        topBarHelper.setRightButtonText(text);
    }

    public void setTopBarTitle(int resId,int iconResId,View.OnClickListener listener){
        topBarHelper.setTitleWithIconAndClick(getString(resId),iconResId,listener);
    }

    public void setTopBarTitle(String text,int iconResId,View.OnClickListener listener){
        topBarHelper.setTitleWithIconAndClick(text,iconResId,listener);
    }

    public void setTopBarRightButtonText2(String text) {
        topBarHelper.setSecondaryText(text);
    }

    /**
     * Same effect as the three-argument setTopBarTitle; only the string is looked up first.
     */
    public void setTopBarTitle2(int resId,int iconResId,View.OnClickListener listener){
        setTopBarTitle2(getString(resId),iconResId,listener);
    }

    public void setTopBarTitle2(String title,int iconResId,View.OnClickListener listener){
        topBarHelper.setTitleWithIconAndClick(title,iconResId,listener);
    }

    /**
     * Bold defaults to true in this overload.
     */
    public void setTopBarDualText(int buttonId,String left,String right,View.OnClickListener listener){
        topBarHelper.setDualText(buttonId,left,right,listener,true);
    }

    public void setTopBarDualText(int buttonId,String left,String right,View.OnClickListener listener,boolean isBold){
        topBarHelper.setDualText(buttonId,left,right,listener,isBold);
    }

    public void setTopBarTitle(int resId,int iconResId){
        topBarHelper.setTitleWithIconAndClick(getString(resId),iconResId,null);
    }

    public void setTopBarTitle(String text,int iconResId){
        topBarHelper.setTitleWithIconAndClick(text,iconResId,null);
    }

    public void setTopBarTitle(int resId){
        topBarHelper.setTitle(getString(resId));
    }

    public void setTopBarTitle(String text){
        topBarHelper.setTitle(text);
    }

    public void setTopBarCustomView(int layoutId){
        topBarHelper.setCustomView(layoutId);
    }
    public void setTopBarBackFinish(){
        topBarHelper.setBackFinish();
    }

    public void hideEmptyView(){
        topBarHelper.hideEmptyView();
    }

    public void showTopBar(){
        topBarHelper.showTopBar();
    }

    public void setEmptyBg(int resid){
        topBarHelper.setEmptyViewBackground(resid);
    }

    public void resetTopBarState() {
        topBarHelper.resetTopBarState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void setTopBarLeftIconRes(int res){
        topBarHelper.setBackIcon(res);
    }

    public void setTopBarLeftAndRightButtons(int rightBtnResId,int backIconResId,int titleResId,View.OnClickListener listener){
        topBarHelper.setLeftAndRightButtons(rightBtnResId,backIconResId,titleResId,listener);
    }


    /**
     * md5
     */
    public static String md5Hex(String str) {
        try {
            StringBuffer sb = new StringBuffer();
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] digest = md.digest(str.getBytes());
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending: byte -1 gives "ff"
                // instead of "ffffffff", and byte 10 gives "a", which is padded below to "0a", so
                // the result is always 32 hex characters.
                String tmpStr = Integer.toHexString(b & 0xff);
                if (tmpStr.length() < 2)
                    tmpStr = "0" + tmpStr;
                sb.append(tmpStr);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An empty string signals that MD5 was unavailable.
            return "";
        }
    }


    /**
     * 保存服务器时间
     *
     * @param returnCode
     * @param response
     */
    public void syncServerTime(int returnCode, Response response) {
        // Only successful responses update the offset; for a failed response nothing is saved.
        if (response.isSuccess()) {
            long clientTime = System.currentTimeMillis();
            // The server timestamp is in seconds and is scaled to milliseconds. For example, a
            // client time of 1,000,005,000 ms and a server time of 1,000,000 s give a delta of
            // 5,000 ms, meaning the device clock runs five seconds ahead.
            long serverTime = response.getTimestamp() * 1000L;
            long deltaTime = clientTime - serverTime;
            PrefUtils.saveTimeOffset(getApplicationContext(), deltaTime);
        }
    }

}

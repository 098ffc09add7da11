/*
 * Keeps a stack of the URLs a WebView follows, so that back handling can tell whether an in-page
 * step is left. push ignores empty URLs and any URL equal to the current top, so loading the same
 * page again adds only one entry. pop and currentRoute return an empty string on an empty stack
 * instead of throwing. An empty result from pop is how callers know the stack is used up.
 */
package com.tornenor.tech.ui.activitys.webview;

import android.text.TextUtils;

import com.bririvan.cc.common.utils.LogUtils;

import java.util.Stack;

public class WebViewRouteManager {

    private Stack<String> routes = new Stack<>();

    public static WebViewRouteManager create() {
        return new WebViewRouteManager();
    }

    public void push(String url) {
        LogUtils.log("lsj", "WebViewRouteManage==" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isCurrentRoute(url)) {
            //当前已是该路由，不重复压入栈中
            return;
        }
        routes.push(url);
    }

    //获取当前路由，栈为空时返回空字符串
    public String currentRoute() {
        if (routes == null || routes.empty()) {
            return "";
        }
        return routes.peek();
    }
    //判断当前路由是否是给定的这个
    public boolean isCurrentRoute(String route) {
        return TextUtils.equals(currentRoute(), route);
    }
    //回退的时候弹出路由
    public String pop() {
        if (routes.empty()) {
            return "";
        }
        return routes.pop();
    }
    //判断路由栈是否为空
    public boolean hasNoRoutes() {
        return routes.empty();
    }
}

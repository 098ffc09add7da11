/*
 * Callbacks that report SDK initialisation success, or failure with an error text, and a status
 * update that carries a version code.
 */
package com.tornenor.tech.sub.loader.loaderInterface;

public interface InitSDKInterface {
    /**
     * 初始化成功了
     */
    public void initSuccessed();

    /**
     * 初始化失败
     */
    public void initFailed(String error);

    /**
     * 更新状态
     */
    public void updateStatus(int verCode);
}

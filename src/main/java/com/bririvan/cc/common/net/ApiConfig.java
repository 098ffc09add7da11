package com.bririvan.cc.common.net;

/**
 * 接口地址配置
 * BASE_URL 取系统属性 "api.base.url"，没有设置时为本机 8080 端口的服务
 */
public class ApiConfig {

    public static String BASE_URL = System.getProperty("api.base.url", "http://localhost:8080");
}

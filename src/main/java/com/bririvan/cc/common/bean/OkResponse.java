package com.bririvan.cc.common.bean;

/**
 * 没有 data 或者 data 由子类声明的返回
 */
public class OkResponse extends Response {
}

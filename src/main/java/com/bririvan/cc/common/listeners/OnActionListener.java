package com.bririvan.cc.common.listeners;

/**
 * 同 {@link com.bririvan.cc.common.listener.OnActionListener}
 */
public abstract class OnActionListener extends com.bririvan.cc.common.listener.OnActionListener {
}

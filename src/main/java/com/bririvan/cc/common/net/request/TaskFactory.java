/*
 * Contract for building a NetTask from host, parameters, path, result class, method, encryption
 * flag and view.
 */
package com.bririvan.cc.common.net.request;

import android.view.View;

import com.bririvan.cc.common.net.NetTask;

import java.util.Map;

public interface TaskFactory {

    NetTask createTask(String host, Map<String, String> params, String path, Class<?> cls, NetTask.NetMethod method, boolean encrypt, View view);
}

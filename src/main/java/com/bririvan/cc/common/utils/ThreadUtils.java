/*
 * Shares one cached thread pool, which starts new threads as tasks arrive and reuses idle ones.
 */
package com.bririvan.cc.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    public static ExecutorService executor = Executors.newCachedThreadPool();
}

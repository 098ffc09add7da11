/*
 * Compile-time build constants that other code can read to identify the package, build type and
 * version.
 */
package com.bririvan.cc;

public final class AppConfig {

  public static final String packageName = "com.bririvan.cc";

  public static final boolean debug = false;

  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 10;
  public static final String versionName = "2.0.2";
}

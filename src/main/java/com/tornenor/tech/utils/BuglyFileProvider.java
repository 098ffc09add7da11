/*
 * Reuses the support FileProvider unchanged under a separate class name.
 */
package com.tornenor.tech.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}

/*
 * Plain holder for one type field, which actionMutual fills by parsing JSON with Gson.
 */
package com.tornenor.tech.ui.activitys.webview;

import java.io.Serializable;

public class JavaScriptBean implements Serializable {

    public String type;

}

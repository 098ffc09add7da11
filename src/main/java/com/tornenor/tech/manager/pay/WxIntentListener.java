/*
 * Declares a callback through which an implementer receives an Android Intent.
 */
package com.tornenor.tech.manager.pay;

import android.content.Intent;

public interface WxIntentListener {
    public void onIntentResult(Intent data);
}

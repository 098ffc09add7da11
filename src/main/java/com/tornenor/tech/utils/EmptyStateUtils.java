/*
 * Static helpers that show an empty or error screen through a StatusViewManager by choosing the
 * image, message, button text and click handler. Every method does nothing when the manager is
 * null.
 */
package com.tornenor.tech.utils;

import android.content.Context;
import android.view.View;

import com.bririvan.cc.common.base.StatusViewManager;
import com.bririvan.cc.common.bean.Response;
import com.tornenor.tech.R;

public class EmptyStateUtils {

    /**
     * Show error or network error state
     */
    public static void showErrorState(Context context, StatusViewManager statusViewManager,
                                      Response response, View.OnClickListener clickListener) {
        if (statusViewManager != null) {
            // Network errors get the no-wifi image and other errors the generic empty image. The
            // same flag is also passed as showEmpty's last argument. response itself is not
            // null-checked, so it must be non-null.
            int resId = response.isNetWorkError() ? R.mipmap.icon_no_wifi : R.mipmap.base_ic_empty;
            // The button text is always the "try again" string, and the message comes from the
            // response.
            statusViewManager.showEmpty(resId, response.getErrorMessage(),
                    context.getString(R.string.try_again), clickListener, response.isNetWorkError());
        }
    }

    /**
     * Show empty state without action button
     */
    public static void showEmptyState(StatusViewManager statusViewManager, String message) {
        if (statusViewManager != null) {
            // Null button text and a null listener request the no-button variant.
            statusViewManager.showEmpty(R.mipmap.base_ic_empty, message, null, null, false);
        }
    }

    /**
     * Show empty state with action button
     */
    public static void showEmptyStateWithAction(StatusViewManager statusViewManager, String message,
                                                String actionText, View.OnClickListener clickListener) {
        if (statusViewManager != null) {
            statusViewManager.showEmpty(R.mipmap.base_ic_empty, message, actionText, clickListener, false);
        }
    }
}

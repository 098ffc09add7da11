// Stand-in for SwipeBackLayout's me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper: call
// onActivityCreate() from onCreate and onPostCreate() from onPostCreate; the activity's content is
// then wrapped in a SwipeBackLayout.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackground(null);
        // Unlike the library, this stub adds no swipe listener, so the activity is never made
        // translucent on edge touch.
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}

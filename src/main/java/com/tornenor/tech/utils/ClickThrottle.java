/*
 * Disables a view for a time window and then re-enables it, 1000 ms by default. One Runnable runs
 * twice: first it disables an enabled view and reposts itself after millis, then it finds the view
 * disabled and enables it.
 */
package com.tornenor.tech.utils;

import android.os.Handler;
import android.view.View;

public class ClickThrottle
{
    public static void throttleClicks ( final View view ) {
        throttleClicks ( view , 1000 );
    }

    public static void throttleClicks ( final View view, final long millis ) {
        // new Handler() binds to the calling thread's Looper, so call this from a thread that has
        // one, such as the main thread.
        final Handler h = new Handler ();
        h.post ( new Runnable () {
            public void run () {
                if ( view.isEnabled () ) {
                    view.setEnabled ( false );
                    view.postDelayed (  this , millis );
                } else
                    view.setEnabled ( true );
            }
        });
    }
}

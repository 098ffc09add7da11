/*
 * Application entry point that names MyApplicationLike by class so the Tinker loader starts it as
 * the app body.
 */
package com.tornenor.tech;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        super(7, "com.tornenor.tech.MyApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}

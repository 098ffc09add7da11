/*
 * Checks that PrefUtils strings and booleans written through the application context read back,
 * and that its current time is corrected by a saved server offset.
 */
package com.bririvan.cc.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesRoundTrip() {
        // A key never written reads as null for strings here and as false for booleans.
        assertNull(PrefUtils.getString(context, "key_user"));
        PrefUtils.putString(context, "key_user", "{\"id\":1}");
        assertEquals("{\"id\":1}", PrefUtils.getString(context, "key_user"));

        assertFalse(PrefUtils.getBoolean(context, "not_first_enter_app"));
        PrefUtils.putBoolean(context, "not_first_enter_app", true);
        assertTrue(PrefUtils.getBoolean(context, "not_first_enter_app"));
    }

    @Test
    public void currentTimeIsCorrectedByTheSavedServerOffset() {
        PrefUtils.saveTimeOffset(context, 60_000L);
        long expected = System.currentTimeMillis() - 60_000L;
        // With an offset of 60000, at a device time of 1,000,000 the corrected time should be
        // about 940,000; the 1000 ms tolerance covers the gap between the two clock reads.
        assertTrue(Math.abs(PrefUtils.getCurrentTime(context) - expected) < 1000);
    }
}

/*
 * Verifies that AdTypeSelector.pickAdType follows the radio weights in the stored ad config.
 * pickWith wraps a JSON array as the adConfig field, saves the parsed list under key_ad_config,
 * and then asks a fresh selector to pick.
 */
package com.tornenor.tech.manager.adconfig;

import static org.junit.Assert.assertEquals;

import com.bririvan.cc.common.utils.GsonUtils;
import com.bririvan.cc.common.utils.ObjectStore;
import com.tornenor.tech.beans.ThirdAdvertConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTypeSelectorTest {

    /** Stores the server's adConfig the way the splash does, then picks. */
    private int pickWith(String adConfigJson) {
        ThirdAdvertConfigBean.ThirdAdvertConfigWrap wrap = GsonUtils.getGson()
                .fromJson("{\"adConfig\":" + adConfigJson + "}", ThirdAdvertConfigBean.ThirdAdvertConfigWrap.class);
        ObjectStore.saveObject(RuntimeEnvironment.getApplication(), wrap.getAdConfig(), "key_ad_config");
        return new AdTypeSelector().pickAdType();
    }

    @Test
    public void pickFollowsServerWeights() {
        // With weights 0 and 3 only type 2 can win, and with 2 and 0 only type 1 can. Each
        // assertion therefore holds however the weighted pick is drawn.
        assertEquals(2, pickWith("[{\"type\":1,\"radio\":0},{\"type\":2,\"radio\":3}]"));
        assertEquals(1, pickWith("[{\"type\":1,\"radio\":2},{\"type\":2,\"radio\":0}]"));
    }
}

/*
 * Robolectric test that builds an ItemCardView in a real Activity from a hand-made attribute set
 * and checks that the inflated views reflect those attributes. It also checks that R.id.leftText
 * from the app's R equals AppResources.IdRes.leftText.
 */
package com.bririvan.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.cc.common.view.ItemCardView;
import com.tornenor.tech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** aapt's R, the resource apk Robolectric loads, and AppResources over R meet in one custom view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void itemCardInflatesItsLayoutAndReadsItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Attribute values are given as strings, as XML would supply them, so the boolean is
        // passed as "true".
        ItemCardView card = new ItemCardView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemLeftText, "红包记录")
                .addAttribute(R.attr.showRightImage, "true")
                .build());

        assertEquals(R.id.leftText, AppResources.IdRes.leftText);
        assertEquals("红包记录", ((TextView) card.findViewById(R.id.leftText)).getText().toString());
        assertTrue(card.findViewById(R.id.rightImage) instanceof ImageView);
        // showRightImage set to true has to leave the right image visible.
        assertEquals(View.VISIBLE, card.findViewById(R.id.rightImage).getVisibility());
    }
}

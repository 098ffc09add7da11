/*
 * Checks that the address editor's commit button rejects missing input one field at a time, in a
 * fixed order, and shows a toast for each.
 */
package com.tornenor.tech.ui.activitys.address;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tornenor.tech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressEditActivtyTest {

    @Test
    public void eachEmptyFieldIsRefusedInTurn() {
        AddressEditActivty editor = Robolectric.setupActivity(AddressEditActivty.class);
        // fields and filled are parallel arrays. refusals has one entry more, for the phone check
        // that comes after all four fields are present.
        int[] fields = {R.id.tvProCityCounty, R.id.etAddressDetail, R.id.etConsignee, R.id.etPhoneNum};
        String[] filled = {"湖南 长沙市 岳麓区", "麓谷大道1号", "张三", "138"};
        String[] refusals = {"请选择省市区", "请填写详细地址", "请填写收货人", "请填写手机号码", "请填写正确的手机号码"};
        // Clearing every field first makes the region check the first to fail.
        for (int field : fields) {
            ((TextView) editor.findViewById(field)).setText("");
        }
        // Five clicks in all. After each refusal the field just refused is filled, so the next
        // click reaches the next check. On the last pass (i = 4) all four fields are set, and the
        // phone "138" trips the format message.
        for (int i = 0; i < refusals.length; i++) {
            editor.findViewById(R.id.btnCommit).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                ((TextView) editor.findViewById(fields[i])).setText(filled[i]);
            }
        }
    }
}

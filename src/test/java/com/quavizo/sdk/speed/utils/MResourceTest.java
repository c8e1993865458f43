/*
 * Checks that MResource resolves a resource by type and name to the same id as the generated R
 * class. It returns 0 when the name is unknown or belongs to another type.
 */
package com.quavizo.sdk.speed.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quavizo.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MResourceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void namedResourcesGiveTheirIdsAndUnknownOnesZero() {
        assertEquals(R.layout.zq_sdk_speed_dialog, MResource.getIdByName(context, "layout", "zq_sdk_speed_dialog"));
        assertEquals(R.id.zqsdk_id_seekbar, MResource.getResourceId(context, "id", "zqsdk_id_seekbar"));
        assertEquals(R.drawable.zqsdk_speed_action_float, MResource.getResourceId(context, "drawable", "zqsdk_speed_action_float"));

        assertEquals(0, MResource.getIdByName(context, "layout", "missing"));
        // zqsdk_id_seekbar exists as an id but not as a color, so the type is part of the lookup.
        assertEquals(0, MResource.getIdByName(context, "color", "zqsdk_id_seekbar"));
        assertEquals(0, MResource.getResourceId(context, "id", "missing"));
    }
}

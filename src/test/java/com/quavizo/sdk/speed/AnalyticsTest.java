/*
 * A ContextWrapper that overrides getSharedPreferences records the name of every preferences file
 * doAnalytics opens. This checks that the speed preferences are opened only when the user info
 * carries a speed.
 */
package com.quavizo.sdk.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.quavizo.sdk.model.SDKModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final List<String> opened = new ArrayList<>();
    private final Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            opened.add(name);
            return super.getSharedPreferences(name, mode);
        }
    };

    @Test
    public void aUserSpeedOpensTheSpeedPreferencesAndNoSpeedOpensNone() {
        // An empty speed counts as no speed, so no file is opened.
        SDKModel.getInstance().setUserInfo("{'state':'ok','data':{'speed':''}}");
        new Analytics().doAnalytics(context);
        assertTrue(opened.isEmpty());

        SDKModel.getInstance().setUserInfo("{'state':'ok','data':{'speed':'2'}}");
        new Analytics().doAnalytics(context);
        // Exactly one file, SP_SPEED, is opened once the speed is set.
        assertEquals(List.of("SP_SPEED"), opened);
    }
}

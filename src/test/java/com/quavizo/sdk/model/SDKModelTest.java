/*
 * Exercises how the SDKModel singleton parses the server envelope. A state of ok makes data
 * replace the stored bean, while a failed state or text that is not JSON leaves the previous bean
 * in place. clearSDKInfo runs before each test because the singleton outlives the tests.
 */
package com.quavizo.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKModelTest {
    /**
     * Single-quoted JSON, which org.json reads leniently.
     */
    static final String SDK_INFO = "{'state':'ok','data':{'game_icon':'icon.png','app_packages':['com.a','com.b'],"
            + "'extend_info':{'tea_agent':{'aid':'123456'}},'toutiao_info':{'limit_amount':30}}}";

    private final SDKModel model = SDKModel.getInstance();

    @Before
    public void clear() {
        model.clearSDKInfo();
    }

    @Test
    public void sdkInfoIsReadFromTheJson() {
        model.setSDKInfo(SDK_INFO);

        assertEquals("123456", model.getExtend().getTeaAgent().getAid());
        assertEquals(30, model.getToutiaoLimitAmount());
        assertEquals(Arrays.asList("com.a", "com.b"), model.getSDKInfo().getAppPackages());
        assertEquals("icon.png", model.getSDKInfo().getGameIcon());
    }

    @Test
    public void sdkInfoWithoutItsObjectsGivesNoneAndAFailedStateKeepsTheOldInfo() {
        model.setSDKInfo("{'state':'ok','data':{}}");
        SdkInfoBean empty = model.getSDKInfo();
        assertNull(model.getExtend());
        // With no toutiao_info the limit reads as 0, not as an error.
        assertEquals(0, model.getToutiaoLimitAmount());
        assertNull(empty.getAppPackages());

        model.setSDKInfo(SDK_INFO.replace("'ok'", "'fail'"));
        model.setSDKInfo("not json");
        // assertSame proves that the very same object is kept, not an equal copy.
        assertSame(empty, model.getSDKInfo());
    }

    @Test
    public void userInfoSetsSpeedAndHeartBeat() {
        model.setSDKInfo(SDK_INFO);
        model.setUserInfo("{'state':'ok','data':{'speed':'2','heart_beat_info':{'interval':30},"
                + "'account_config':{'config_value':'1'}}}");

        assertEquals("2", model.getUserInfo().getSpeed());
        assertTrue(model.isSendHeartBeat());
    }

    @Test
    public void userInfoWithAnAccountConfigIsKeptBeforeAnySdkInfo() {
        // No SDK info is stored at this point, so storing user info with an account config must
        // not depend on one.
        model.setUserInfo("{'state':'ok','data':{'speed':'2','account_config':{'config_value':'1'}}}");

        assertEquals("2", model.getUserInfo().getSpeed());
    }

    @Test
    public void heartBeatNeedsAnIntervalAboveZeroAndAFailedStateChangesNothing() {
        model.setUserInfo("{'state':'ok','data':{'heart_beat_info':{'interval':0}}}");
        // An interval of 0 counts as no heart beat, and so does a missing heart_beat_info.
        assertFalse(model.isSendHeartBeat());
        model.setUserInfo("{'state':'ok','data':{}}");
        assertFalse(model.isSendHeartBeat());
        UserInfoBean noBeat = model.getUserInfo();

        model.setUserInfo("{'state':'fail','data':{'heart_beat_info':{'interval':30}}}");
        // The fail state keeps the previous user info, so interval 30 never takes effect.
        assertSame(noBeat, model.getUserInfo());
        assertFalse(model.isSendHeartBeat());
    }
}

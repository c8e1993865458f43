/*
 * Covers SPUtils, a wrapper over one named SharedPreferences file. Its typed getters give false,
 * -1 or null for missing keys, and putUserBean keeps a list of accounts under one key.
 */
package com.quavizo.sdk.speed.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavizo.sdk.db.UserBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {
    private final SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication(), "test");

    @Test
    public void typedValuesAreKeptAndMissingOnesGiveTheirDefaults() {
        assertFalse(sp.getBoolean("b"));
        assertEquals(-1f, sp.getFloat("f"), 0f);
        assertEquals(-1, sp.getInt("i"));
        assertEquals(-1L, sp.getLong("l"));
        assertNull(sp.getString("s"));

        sp.putBoolean("b", true);
        sp.putFloat("f", 1.5f);
        sp.putInt("i", 3);
        sp.putLong("l", 4L);
        sp.putString("s", "x");
        assertTrue(sp.getBoolean("b"));
        // A fresh instance on the same file name sees the float, so values live in the file and
        // not only in this object.
        assertEquals(1.5f, new SPUtils(RuntimeEnvironment.getApplication(), "test").getFloat("f"), 0f);
        assertEquals(3, sp.getInt("i"));
        assertEquals(4L, sp.getLong("l"));
        assertEquals("x", sp.getString("s"));
        // Five keys were put, one of each type.
        assertEquals(5, sp.getAll().size());

        sp.remove("s");
        assertFalse(sp.contains("s"));
        assertTrue(sp.contains("i"));
        // clear() empties the whole file.
        sp.clear();
        assertTrue(sp.getAll().isEmpty());
    }

    @Test
    public void savedAccountsKeepTheNewestFirstAndOnePerUserName() {
        sp.putUserBean("users", new UserBean("ann", "old", 1L, "app"));
        sp.putUserBean("users", new UserBean("bob", "pw", 2L, "app"));
        // Adding ann again replaces her earlier entry and moves it to the front, with the new
        // password and time.
        sp.putUserBean("users", new UserBean("ann", "new", 3L, "app"));

        List<UserBean> users = sp.getUserBean("users");
        assertEquals(2, users.size());
        assertEquals("ann", users.get(0).getUsername());
        assertEquals("new", users.get(0).getPassword());
        assertEquals(3L, users.get(0).getAddTime());
        assertEquals("bob", users.get(1).getUsername());

        // delUserBean removes by user name alone.
        sp.delUserBean("users", "ann");
        users = sp.getUserBean("users");
        assertEquals(1, users.size());
        assertEquals("bob", users.get(0).getUsername());
    }
}

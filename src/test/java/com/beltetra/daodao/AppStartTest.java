/*
 * Robolectric starts the app from its manifest, so these tests exercise real startup: the
 * application singleton, the database schema, and the path by which the user row is read.
 */
package com.beltetra.daodao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.database.Cursor;

import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.core.DatabaseManager;
import com.beltetra.daodao.database.dao.UserQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void bootsThroughItsManifestAndOpensTheDatabase() {
        // The same instance proves that MyApplication.getApplication returns the object
        // Robolectric created and not a separate one.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getApplication());
        try (Cursor c = DatabaseManager.getInstance().getDaoMaster().getDatabase()
                .rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name IN "
                        + "('AREA_BEAN','CITY_BEAN','PROVINCE_BEAN','LOCAL_AREA_BEAN','TODAY_WEATHER','USER_BEAN')", null)) {
            // A count query always returns one row, and moveToFirst is needed before reading it.
            c.moveToFirst();
            // Six means every listed table exists; tables with names outside the list are not
            // counted.
            assertEquals(6, c.getInt(0));
        }
    }

    @Test
    public void userSavedThroughUserQueryIsTheApplicationsUser() {
        assertNull(MyApplication.getApplication().getUserInfo());
        UserQuery.save(new UserBean("token-1", "Bearer", 3600, "refresh", "2030-01-01 00:00:00", 0));
        UserBean user = MyApplication.getApplication().getUserInfo();
        assertNotNull(user);
        assertEquals("token-1", user.getAccess_token());
        assertEquals("Bearer", user.getToken_type());
        // Null after deleteAll shows that getUserInfo reads the stored row rather than keeping the
        // bean it saw before.
        UserQuery.deleteAll();
        assertNull(MyApplication.getApplication().getUserInfo());
    }
}

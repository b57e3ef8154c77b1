package com.dalritix.bkkbn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalritix.bkkbn.android.activities.dashboard.ImpActivity;
import com.dalritix.bkkbn.android.utils.Helper;

import org.junit.Test;

/** Start and account jobs (C1-C10). */
public class AccountTest extends AppTest {
    @Test
    public void loginWithPasswordOpensDashboard() {
        Activity dashboard = login("user", "secret");
        System.out.println(screen(dashboard));
        assertEquals(ImpActivity.class, dashboard.getClass());
        assertEquals("user", new Helper(dashboard).getLoggedInUser().getUsername());
    }
}

/*
 * Robolectric test that clicks ProfileActivity's sign-out button and checks the stored user name
 * and the screen it opens next.
 */
package com.belratec.devground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void signOutStoresZeroAndOpensLogin() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Button signout = profile.findViewById(R.id.signout);
        assertEquals("Sign out", signout.getText().toString());

        signout.performClick();

        // Sign-out writes the string "0" under usename, the same key that Session writes.
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(profile).getString("usename", null));
        // Robolectric records the intent instead of starting the activity; getNextStartedActivity
        // returns that intent, or null if nothing was started.
        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Building LoginActivity from the recorded intent checks that it can be created and has an
        // action bar.
        assertNotNull(Robolectric.buildActivity(LoginActivity.class, login).setup().get().getSupportActionBar());
    }
}

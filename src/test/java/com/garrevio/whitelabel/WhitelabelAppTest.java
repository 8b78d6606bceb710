/*
 * Checks the state the manifest-created application starts with. Config values come from resources
 * and the device id from secure settings. Every theme colour falls back to its resource because
 * the start model is empty.
 */
package com.garrevio.whitelabel;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.garrevio.deniros.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Robolectric creates the app from the manifest, with its config and theme. */
@RunWith(RobolectricTestRunner.class)
public class WhitelabelAppTest {

    @Test
    public void startBuildsConfigAndThemeFromResources() {
        WhitelabelApp app = (WhitelabelApp) RuntimeEnvironment.getApplication();
        assertEquals("http://localhost:8080/", app.config.serverUrl);
        assertEquals(1, app.config.businessId);
        assertEquals("http://localhost:8080/stripe/return", app.config.stripeReturnUrl);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // A new AppConfig is built after the id is put into secure settings so that it reads the
        // new value.
        assertEquals("a1b2", new AppConfig(app).androidId);

        // Index i is the fallback for the i-th setting from AppThemeTest.colors; color_id_33
        // appears twice, for navigationBarTintColor and navBarColor.
        int[] fallbacks = {R.color.color_id_1, R.color.color_id_2, R.color.color_id_3, R.color.color_id_4,
                R.color.color_id_16, R.color.color_id_17, R.color.color_id_18, R.color.color_id_19,
                R.color.color_id_26, R.color.color_id_33, R.color.color_id_41, R.color.color_id_38,
                R.color.color_id_39, R.color.color_id_20, R.color.color_id_21, R.color.color_id_42,
                R.color.color_id_33, R.color.GrayWithAlpha};
        AppTheme.ColorSetting[] colors = AppThemeTest.colors(app.theme);
        for (int i = 0; i < colors.length; i++) {
            assertEquals(ContextCompat.getColor(app, fallbacks[i]), (int) colors[i].getColor());
        }
        // With the empty start model, the stored notification colour is the fallback of
        // baseLighterColor.
        assertEquals(ContextCompat.getColor(app, R.color.color_id_2), AppTheme.getNotificationColor(app));
    }
}

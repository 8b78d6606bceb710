/*
 * Robolectric tests of AppConfig. They cover the density scale under several screen qualifiers,
 * credentials and the login state derived from them, main-thread delivery of login changes, and
 * business-id checks. A helper builds a config whose business id comes from an overridden
 * Resources, so id-dependent checks can be tried without editing resources. The one test that
 * swaps the static special-id list puts the old list back in a finally block.
 */
package com.garrevio.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;

import com.garrevio.deniros.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private final WhitelabelApp app = (WhitelabelApp) RuntimeEnvironment.getApplication();

    /** A config whose appBusinessId resource reads as the given id. */
    private AppConfig configFor(int businessId) {
        Resources base = app.getResources();
        // Resources built over the app's own assets, metrics and configuration, so every lookup
        // behaves as usual except the business-id integer.
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getInteger(int id) {
                return id == R.integer.appBusinessId ? businessId : super.getInteger(id);
            }
        };
        // An anonymous WhitelabelApp used only as a context: its instance initializer delegates to
        // the real app through attachBaseContext, and getResources returns the override.
        return new AppConfig(new WhitelabelApp() {
            {
                attachBaseContext(app);
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        });
    }

    @Test
    public void densityRoundsUpToABucket() {
        String[] qualifiers = {"mdpi", "hdpi", "xhdpi", "420dpi"};
        // Scales pair with qualifiers by index; 420dpi expects 3, not 2.625 (420/160), so a
        // density between buckets rounds up to the next one.
        double[] scales = {1, 1.5, 2, 3};
        for (int i = 0; i < qualifiers.length; i++) {
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            // A new config is built after each qualifier change so the scale is read under that
            // configuration.
            assertEquals(qualifiers[i], scales[i], new AppConfig(app).densityScale, 0);
        }
    }

    @Test
    public void credentials() {
        AppConfig config = app.config;
        assertFalse(config.isLoggedIn());
        config.setCredentials("key", "secret", "Ann");
        assertTrue(config.isLoggedIn());
        assertEquals("key", config.getLoginKey());
        assertEquals("Ann", config.getDisplayName());
        // The token the test expects is the key followed by the secret, so key and secret give
        // keysecret.
        assertEquals("keysecret", config.getSessionToken());

        // An empty or null display name falls back to the login key.
        config.setCredentials("key", "secret", "");
        assertEquals("key", config.getDisplayName());
        // With the secret null the token is null and isLoggedIn is false, so a key alone does not
        // count as logged in.
        config.setCredentials("key", null, null);
        assertEquals("key", config.getDisplayName());
        assertNull(config.getSessionToken());
        assertFalse(config.isLoggedIn());
    }

    @Test
    public void loginStateIsDeliveredOnTheMainThreadForEachSetCredentials() {
        List<Boolean> seen = new ArrayList<>();
        app.config.observeLoginState().subscribe(loggedIn -> {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            seen.add(loggedIn);
        });
        app.config.setCredentials("key", "secret", null);
        app.config.setCredentials("key", "secret", null);
        // Nothing arrives before the main looper is idled, so values are posted to it rather than
        // delivered inside setCredentials.
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Two calls with the same credentials give two values, so repeats are not filtered out.
        assertEquals(Arrays.asList(true, true), seen);
    }

    @Test
    public void businessChecks() {
        // The manifest app's id is expected not to be a pilot id, while 181 and 409 are.
        assertFalse(app.config.isPilotBusiness());
        assertTrue(configFor(181).isPilotBusiness());
        assertTrue(configFor(409).isPilotBusiness());
        assertFalse(app.config.isDemoMode());

        assertFalse(app.config.isSpecialBusiness());
        // specialBusinessIds is a static, reassignable list; the test swaps in one holding this
        // app's id and restores the old list so other tests see it unchanged.
        List<Integer> before = AppConfig.specialBusinessIds;
        AppConfig.specialBusinessIds = new ArrayList<>(Arrays.asList(app.config.businessId));
        try {
            assertTrue(app.config.isSpecialBusiness());
        } finally {
            AppConfig.specialBusinessIds = before;
        }
    }
}

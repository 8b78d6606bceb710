/*
 * Robolectric tests of AppTheme built over a test-owned a_2 model. Entries put into the model
 * after the theme is made still show up, so settings read the model when asked rather than at
 * construction. The tests cover colour lookup by each setting's style id with resource fallbacks,
 * and lookups of fonts, flags and image URLs. They also cover the notification colour kept outside
 * the instance, and flag-driven choices: search-field corner radius, tab icon style and splash
 * logo.
 */
package com.garrevio.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.garrevio.deniros.R;
import com.garrevio.whitelabel.models.appstyle.a_2;
import com.garrevio.whitelabel.models.appstyle.b_2;
import com.garrevio.whitelabel.models.appstyle.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppThemeTest {

    private final WhitelabelApp app = (WhitelabelApp) RuntimeEnvironment.getApplication();
    private final a_2 model = new a_2();
    private final AppTheme theme = new AppTheme(app, model);

    /**
     * Lists the eighteen colour settings in a fixed order; WhitelabelAppTest pairs this order
     * index by index with its fallback resources, so both lists must change together.
     */
    static AppTheme.ColorSetting[] colors(AppTheme t) {
        return new AppTheme.ColorSetting[]{t.baseDarkColor, t.baseLighterColor, t.foregroundColor,
                t.foregroundDarkerColor, t.tabBarBackgroundColor, t.tabBarSelectedColor, t.tabBarUnselectedColor,
                t.listCategoryBackgroundColor, t.segmentControlColor, t.navigationBarTintColor,
                t.quantityLabelBackgroundColor, t.incompatibleItemHighlightColor, t.searchResultHighlightColor,
                t.addIconColor, t.removeIconColor, t.disabledQuantityButtonColor, t.navBarColor,
                t.storeDetailsContainerColor};
    }

    /**
     * Puts a d_2 entry under the setting's style id in model.c and returns it, so a test can
     * change its fields later and see the theme follow.
     */
    private d_2 flag(AppTheme.StyleSetting<?> setting, String value, boolean on, Double radius) {
        d_2 flag = new d_2();
        flag.b = value;
        flag.c = on;
        flag.e = radius;
        model.c.put(setting.styleId, flag);
        return flag;
    }

    @Test
    public void eachColorReadsItsOwnStyleIdFromTheModel() {
        for (AppTheme.ColorSetting setting : colors(theme)) {
            b_2 entry = new b_2();
            // Each colour is the opaque base plus the setting's own style id, so a setting reading
            // another setting's id would return a different number.
            entry.b = 0xFF000000 + setting.styleId;
            assertNull("style ids are distinct", model.a.put(setting.styleId, entry));
        }
        for (AppTheme.ColorSetting setting : colors(theme)) {
            assertEquals(0xFF000000 + setting.styleId, (int) setting.getColor());
        }
    }

    @Test
    public void colorFallsBackWhenModelCollectionOrEntryIsMissing() {
        // The first colour resource is expected when the entry is missing, when model.a is null,
        // and when the whole model is null.
        int fallback = ContextCompat.getColor(app, R.color.color_id_1);
        assertEquals(fallback, (int) theme.baseDarkColor.getColor());
        model.a = null;
        assertEquals(fallback, (int) theme.baseDarkColor.getColor());
        assertEquals(fallback, (int) new AppTheme(app, null).baseDarkColor.getColor());
    }

    @Test
    public void fontsImagesAndFlagsReadTheModelByStyleId() {
        // Only the string is set and c is false, yet getValue still returns the string.
        flag(theme.boldFont, "Serif-Bold", false, null);
        d_2 header = flag(theme.useAppProductImageHeader, null, true, null);
        model.d.put(theme.bannerPlaceholderImage.styleId, "http://localhost:8080/banner.png");

        assertEquals("Serif-Bold", theme.boldFont.getValue());
        assertSame(header, theme.useAppProductImageHeader.getFlag());
        // No entry here, so getFlag returns null instead of a default entry.
        assertNull(theme.useAppDropDownButtons.getFlag());
        assertEquals("http://localhost:8080/banner.png", theme.bannerPlaceholderImage.getImageUrl());
        assertNull(theme.splashLogoImage.getImageUrl());
        // regularFont has no entry, and getValue throws instead of returning null as getFlag and
        // getImageUrl do.
        assertThrows(NullPointerException.class, theme.regularFont::getValue);
    }

    @Test
    public void notificationColorIsTheLastThemesBaseLighterColor() {
        // Clearing the default shared preferences removes any stored notification colour, and the
        // test then expects -65536.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        assertEquals(-65536, AppTheme.getNotificationColor(app));
        b_2 entry = new b_2();
        entry.b = 0xFF123456;
        model.a.put(theme.baseLighterColor.styleId, entry);
        // The new theme is discarded at once; constructing it alone stores its baseLighterColor,
        // which the static getter then reads back.
        new AppTheme(app, model);
        assertEquals(0xFF123456, AppTheme.getNotificationColor(app));
    }

    @Test
    public void searchFieldCornerRadiusOnlyWithOverrideOn() {
        // No entry gives no radius; an entry with radius 8.0 but c false still gives none; only c
        // true returns e, here 8.0.
        assertNull(theme.getSearchFieldCornerRadius());
        d_2 flag = flag(theme.searchFieldCornersOverride, null, false, 8.0);
        assertNull(theme.getSearchFieldCornerRadius());
        flag.c = true;
        assertEquals(8.0, theme.getSearchFieldCornerRadius(), 0);
    }

    @Test
    public void brewDogTabStyleOnlyForTheExactValue() {
        assertFalse(theme.usesBrewDogTabStyle());
        d_2 flag = flag(theme.tabButtonIconStyle, "Brew_Dog", false, null);
        // The mixed-case value returns false and the lowercase one true, so the match is case
        // sensitive.
        assertFalse(theme.usesBrewDogTabStyle());
        flag.b = "brew_dog";
        assertTrue(theme.usesBrewDogTabStyle());
    }

    @Test
    public void splashLogoIsTheLargeOneWhenUseLargeLogoIsOn() {
        // With no useLargeLogo entry the id stored in image_splash_logo is used, and with the flag
        // on the one in image_splash_logo_large.
        assertEquals(app.getResources().getInteger(R.integer.image_splash_logo), theme.getSplashLogoResId());
        flag(theme.useLargeLogo, null, true, null);
        assertEquals(app.getResources().getInteger(R.integer.image_splash_logo_large), theme.getSplashLogoResId());
    }
}

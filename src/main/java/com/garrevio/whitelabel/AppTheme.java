/*
 * Turns a style model into typed setting objects for colors, fonts, images and flags, each pairing
 * the model with an id taken from an integer resource. The constructor builds every setting once.
 * Values are not cached but looked up in the model each time a getter runs, so colors fall back to
 * a color resource when the model lacks an entry, while fonts, images and flags read the model
 * directly. The constructor also stores the resolved base-lighter color in default
 * SharedPreferences, which the static getNotificationColor reads back without needing an instance.
 * Helper methods combine flag entries into concrete answers, such as a corner radius, a tab style
 * check and which splash id to use.
 */
package com.garrevio.whitelabel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.garrevio.deniros.R;
import com.garrevio.whitelabel.models.appstyle.a_2;
import com.garrevio.whitelabel.models.appstyle.d_2;

/**
 * A wrapper around the AppStyle model to make it easier for the app to access data in the AppStyle.
 * All the available style settings for the app are represented as final member variables of this class.
 */
public final class AppTheme {

    /**
     * Each color resolves against the style model on every getColor call and falls back to a color
     * resource; navigationBarTintColor and navBarColor share the same fallback resource.
     */
    public final ColorSetting baseDarkColor,
            baseLighterColor,
            foregroundColor,
            foregroundDarkerColor,
            tabBarBackgroundColor,
            tabBarSelectedColor,
            tabBarUnselectedColor,
            listCategoryBackgroundColor,
            segmentControlColor,
            navigationBarTintColor,
            quantityLabelBackgroundColor,
            incompatibleItemHighlightColor,
            searchResultHighlightColor,
            addIconColor,
            removeIconColor,
            disabledQuantityButtonColor,
            navBarColor,
            storeDetailsContainerColor;

    /**
     * Font values come from model.c entries through StringSetting, with no fallback.
     */
    public final StringSetting regularFont, boldFont, italicFont;

    /**
     * Image settings return the model.d value for their id; getSplashLogoResId picks between the
     * two splash ids.
     */
    public final ImageSetting splashLogoImage, largeSplashLogoImage, categoryPlaceholderImage,
            multiColumnGridPlaceholderImage, storeLogoPlaceholderImage, bannerPlaceholderImage,
            singleColumnGridPlaceholderImage;

    /**
     * Flag settings expose raw model.c entries; the helper methods below interpret their c, b and
     * e fields.
     */
    public final FlagSetting useAppProductImageHeader,
            useAppDropDownButtons,
            useJustifiedTextAlignment,
            collapseOtherMenuItemsOnExpand,
            accessoryStyle,
            quickAddItemsHaveSubRow,
            showCategoryImages,
            tabButtonIconStyle,
            buttonCornersOverride,
            searchFieldCornersOverride,
            useLargeLogo,
            equallySpacedPasswordAndRegisterButtons;

    /**
     * Every style id comes from an integer resource, so each build decides which model entries
     * each setting reads. The settings keep appStyle itself, so later reads see whatever it holds
     * at that time.
     */
    public AppTheme(Context context, a_2 appStyle) {
        Resources resources = context.getResources();
        baseDarkColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_base_dark),
                ContextCompat.getColor(context, R.color.color_id_1));
        baseLighterColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_base_lighter),
                ContextCompat.getColor(context, R.color.color_id_2));
        foregroundColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_foreground),
                ContextCompat.getColor(context, R.color.color_id_3));
        foregroundDarkerColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_foreground_darker),
                ContextCompat.getColor(context, R.color.color_id_4));
        tabBarBackgroundColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_tabbar_background),
                ContextCompat.getColor(context, R.color.color_id_16));
        tabBarSelectedColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_tabbar_selected),
                ContextCompat.getColor(context, R.color.color_id_17));
        tabBarUnselectedColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_tabbar_unselected),
                ContextCompat.getColor(context, R.color.color_id_18));
        listCategoryBackgroundColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_list_category_background),
                ContextCompat.getColor(context, R.color.color_id_19));
        segmentControlColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_segment_control),
                ContextCompat.getColor(context, R.color.color_id_26));
        navigationBarTintColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_navigation_bar_tint),
                ContextCompat.getColor(context, R.color.color_id_33));
        quantityLabelBackgroundColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_quantity_label_background),
                ContextCompat.getColor(context, R.color.color_id_41));
        incompatibleItemHighlightColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_highlight_incompatible_item),
                ContextCompat.getColor(context, R.color.color_id_38));
        searchResultHighlightColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_highlight_global_search_result_item),
                ContextCompat.getColor(context, R.color.color_id_39));
        addIconColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_add_icon),
                ContextCompat.getColor(context, R.color.color_id_20));
        removeIconColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_remove_icon),
                ContextCompat.getColor(context, R.color.color_id_21));

        disabledQuantityButtonColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_disabled_quantity_button),
                ContextCompat.getColor(context, R.color.color_id_42));
        navBarColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.color_nav_bar),
                ContextCompat.getColor(context, R.color.color_id_33));
        storeDetailsContainerColor = new ColorSetting(
                appStyle,
                resources.getInteger(R.integer.blue_for_store_details_container),
                ContextCompat.getColor(context, R.color.GrayWithAlpha));
        regularFont = new StringSetting(
                appStyle,
                resources.getInteger(R.integer.font_regular));
        boldFont = new StringSetting(
                appStyle,
                resources.getInteger(R.integer.font_bold));
        italicFont = new StringSetting(
                appStyle,
                resources.getInteger(R.integer.font_italic));
        splashLogoImage = new ImageSetting(
                appStyle,
                resources.getInteger(R.integer.image_splash_logo));
        largeSplashLogoImage = new ImageSetting(
                appStyle,
                resources.getInteger(R.integer.image_splash_logo_large));
        categoryPlaceholderImage = new ImageSetting(
                appStyle,
                resources.getInteger(R.integer.image_category_placeholder));
        multiColumnGridPlaceholderImage = new ImageSetting(
                appStyle,
                resources.getInteger(R.integer.image_multi_column_grid_placeholder));
        storeLogoPlaceholderImage = new ImageSetting(
                appStyle,
                resources.getInteger(R.integer.image_store_logo_placeholder));
        bannerPlaceholderImage = new ImageSetting(
                appStyle,
                resources.getInteger(R.integer.image_banner_placeholder));
        singleColumnGridPlaceholderImage = new ImageSetting(
                appStyle,
                resources.getInteger(R.integer.image_single_column_grid_placeholder));
        // Must run after baseLighterColor is assigned, since it reads that setting. It runs again
        // on each AppTheme construction and overwrites the stored value.
        saveNotificationColor(context, baseLighterColor);
        useAppProductImageHeader = new FlagSetting(
                appStyle,
                resources.getInteger(R.integer.use_app_product_image_header));
        useAppDropDownButtons = new FlagSetting(
                appStyle,
                resources.getInteger(R.integer.use_app_drop_down_buttons));
        useJustifiedTextAlignment = new FlagSetting(
                appStyle,
                resources.getInteger(R.integer.use_justified_text_alignment_in_descriptions));
        collapseOtherMenuItemsOnExpand = new FlagSetting(
                appStyle,
                resources.getInteger(R.integer.collapse_other_menu_items_when_expanding_description));
        accessoryStyle = new FlagSetting(
                appStyle,
                resources.getInteger(R.integer.style_accessory));
        quickAddItemsHaveSubRow = new FlagSetting(
                appStyle,
                resources.getInteger(R.integer.quick_add_items_have_sub_row));
        showCategoryImages = new FlagSetting(
                appStyle,
                resources.getInteger(R.integer.show_category_images));
        tabButtonIconStyle = new FlagSetting(
                appStyle,
                resources.getInteger(R.integer.tab_button_icon_style));
        buttonCornersOverride = new FlagSetting(
                appStyle,
                resources.getInteger(R.integer.button_corners_override));
        searchFieldCornersOverride = new FlagSetting(
                appStyle,
                resources.getInteger(R.integer.search_field_corners_override));
        useLargeLogo = new FlagSetting(
                appStyle,
                resources.getInteger(R.integer.use_large_logo));
        equallySpacedPasswordAndRegisterButtons = new FlagSetting(
                appStyle,
                resources.getInteger(R.integer.use_equally_spaced_forgotten_password_and_register_buttons));
    }

    /**
     * Returns flag.e only when flag.c is true: c = true with e = 8.0 gives 8.0, while c = false
     * gives null whatever e holds. A missing flag entry also gives null.
     */
    public Double getSearchFieldCornerRadius() {
        boolean  useOverride = false;
        Double   radius = null;

        if (searchFieldCornersOverride != null) {
            d_2 flag = searchFieldCornersOverride.getFlag();
            if (flag != null) {
                useOverride = flag.c;
                radius = flag.e;
            }
        }

        return (useOverride) ? radius : null;
    }

    /**
     * Writes to the application context's default SharedPreferences so the static
     * getNotificationColor can read it without an AppTheme. apply() commits asynchronously, and a
     * null setting leaves any earlier value in place.
     */
    public static void saveNotificationColor(Context context, ColorSetting baseLighterColor) {
        if (baseLighterColor != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("notificationcolor", baseLighterColor.getColor());
            editor.apply();
        }
    }

    /**
     * Static counterpart of saveNotificationColor that reads the same "notificationcolor" key.
     */
    public static int getNotificationColor(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Color.RED is returned until saveNotificationColor has stored a color at least once.
        return prefs.getInt("notificationcolor", Color.RED);
    }

    /**
     * True only when the tab icon style entry exists and its b equals a fixed string; a missing
     * entry or a null b gives false rather than an exception.
     */
    public boolean usesBrewDogTabStyle() {
        d_2 tabStyleFlag = tabButtonIconStyle.getFlag();
        return tabStyleFlag != null && tabStyleFlag.b != null && tabStyleFlag.b.equals("brew_dog");
    }

    /**
     * Returns a style id, the integer read from the image resource, not a URL. The large logo id
     * is chosen only when the use-large-logo entry exists and its c is true; otherwise the regular
     * one is used.
     */
    public int getSplashLogoResId() {
        d_2 largeLogoFlag = useLargeLogo.getFlag();
        if (largeLogoFlag != null && largeLogoFlag.c) {
            return largeSplashLogoImage.styleId;
        } else {
            return splashLogoImage.styleId;
        }
    }


    // Accessors

    public static abstract class StyleSetting<T> {

        /** Reference to pull data from dynamically */
        protected final a_2 model;

        /** The style setting's identifier used to access the model's data */
        public final int styleId;

        /**
         * Stores the model reference without reading it, so values are looked up only when a
         * getter runs.
         */
        public StyleSetting(a_2 model, int styleId) {
            this.model = model;
            this.styleId = styleId;
        }
    }

    /**
     * The only setting type with a fallback; it guards against a null model, a null model.a and a
     * missing entry.
     */
    public static final class ColorSetting extends StyleSetting<Integer> {

        private final int fallbackColor;

        public ColorSetting(a_2 model, int styleId, int fallbackColor) {
            super(model, styleId);
            this.fallbackColor = fallbackColor;
        }

        /**
         * Looks up styleId in model.a and returns that entry's b. If any of the three checks
         * fails, it returns the resource color passed to the constructor.
         */
        public Integer getColor() {
            if (model != null && model.a != null &&
                    model.a.get(styleId) != null) {
                return model.a.get(styleId).b;
            }
            return fallbackColor;
        }
    }

    /**
     * Reads the same model.c entries as FlagSetting but returns only the entry's b.
     */
    public static final class StringSetting extends StyleSetting<String> {

        public StringSetting(a_2 model, int styleId) {
            super(model, styleId);
        }

        /**
         * Has no null checks, so it requires a non-null model, a non-null model.c and an entry
         * under styleId, unlike ColorSetting.
         */
        public String getValue() {
            return model.c.get(styleId).b;
        }
    }

    public static final class ImageSetting extends StyleSetting<String> {

        public ImageSetting(a_2 model, int styleId) {
            super(model, styleId);
        }

        /**
         * Returns model.d's value for styleId with no fallback; model must be non-null.
         */
        public String getImageUrl() {
            return model.d.get(styleId);
        }
    }

    /**
     * Serves both as an on/off switch (the entry's c) and as a carrier for extra values (b and e),
     * as the AppTheme helpers show.
     */
    public static final class FlagSetting extends StyleSetting<d_2> {

        public FlagSetting(a_2 model, int styleId) {
            super(model, styleId);
        }

        /**
         * Returns the raw entry, so each caller in AppTheme checks it for null before reading c, b
         * or e.
         */
        public d_2 getFlag() {
            return model.c.get(styleId);
        }
    }
}

/*
 * Holds settings fixed at construction from the app's resources and device, plus mutable login
 * state. setCredentials stores the credentials and emits true on a replaying subject that
 * observeLoginState delivers on the Android main thread; isLoggedIn, getSessionToken and the
 * getters read the same fields. The business checks compare the resource-read businessId with
 * fixed ids or with the shared static list.
 */
package com.garrevio.whitelabel;

import android.content.res.Resources;
import android.provider.Settings;

import com.garrevio.deniros.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public final class AppConfig {

    /**
     * Static, so it is shared by all instances; the ArrayList wrapper lets callers change it, and
     * isSpecialBusiness then sees those changes.
     */
    public static List<Integer> specialBusinessIds = new ArrayList<>(Arrays.asList(
        122
    ));
    public List<Integer> featureBusinessIds = new ArrayList<>(Arrays.asList(
            567,
            564,
            439,
            581,
            1228
    ));
    public int retryCount = 3;
    public final boolean debugEnabled;
    public final String serverUrl;
    public final int businessId;
    public final double densityScale;
    public final String androidId;
    public final String stripeReturnUrl;

    private String loginKey, loginSecret, displayName;
    /**
     * Replays its latest value to new subscribers but holds none until setCredentials first runs;
     * the serializing wrapper lets onNext come from any thread.
     */
    private final Subject<Boolean, Boolean> loginSubject =
            new SerializedSubject<>(BehaviorSubject.create());

    public AppConfig(WhitelabelApp wl) {
        debugEnabled = false;
        Resources r = wl.getResources();
        //noinspection ConstantConditions
        serverUrl = r.getString(R.string.url_server);
        businessId = r.getInteger(R.integer.appBusinessId);
        float density = r.getDisplayMetrics().density;
        // Rounds density up to one of four buckets: 1.75 fails the first two tests and gives 2,
        // while 2.625 falls through to 3.
        if (density <= 1f) { // mdpi or lower
            densityScale = 1;
        } else if (density > 1f && density <= 1.5f) { // hdpi
            densityScale = 1.5;
        } else if (density > 1.5f && density <= 2f) { // xhdpi
            densityScale = 2;
        } else { // xxhdpi and higher
            densityScale = 3;
        }

        androidId = Settings.Secure.getString(
                wl.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        stripeReturnUrl = r.getString(R.string.stripe_return_url);

    }

    public Observable<Boolean> observeLoginState() {
        return loginSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public void setCredentials(String loginKey, String loginSecret, String displayName) {
        this.loginKey = loginKey;
        this.loginSecret = loginSecret;
        // ("k", "s", "") stores "k", so displayName is null only if loginKey is also null.
        this.displayName = (displayName == null || displayName.isEmpty()) ? loginKey : displayName;
        loginSubject.onNext(true);
    }

    public boolean isLoggedIn() {
        return (loginKey != null && loginSecret != null && displayName != null);
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Key and secret are joined with no separator, so "ab" + "cd" gives "abcd".
     */
    public String getSessionToken() {
        if (loginKey != null && loginSecret != null) {
            return loginKey + loginSecret;
        } else {
            return null;
        }
    }

    public boolean isPilotBusiness() {
        return businessId == 181 || businessId == 409;
    }

    public boolean isSpecialBusiness() {
        return specialBusinessIds.contains(businessId);
    }

    public boolean isDemoMode() {
        return false;
    }


}

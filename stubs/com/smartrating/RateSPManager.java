// Stand-in for the smartrating library: whether the rating dialog may still be shown, kept in
// SharedPreferences (allowed until the user rated the app or sent feedback). Kotlin-style Companion
// object, as Java callers use it: RateSPManager.Companion.canShowDialog(context).
package com.smartrating;

import android.content.Context;
import android.content.SharedPreferences;

public final class RateSPManager {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final String PREFS = "smart_rating";
        private static final String KEY_RATED = "rated";

        private Companion() {
        }

        private SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public boolean canShowDialog(Context context) {
            return !prefs(context).getBoolean(KEY_RATED, false);
        }

        public void setRated(Context context) {
            prefs(context).edit().putBoolean(KEY_RATED, true).apply();
        }
    }
}

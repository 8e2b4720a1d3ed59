/*
 * Stand-in for Play Core's com.google.android.play.core.missingsplits.MissingSplitsManager
 * (com.google.android.play:core, which no registry here serves). With no split APKs, no required
 * split can be missing, so the app is never disabled and startup goes on.
 */
package com.google.android.play.core.missingsplits;

import android.content.Context;

public class MissingSplitsManager {
    private final Context context;

    MissingSplitsManager(Context context) {
        this.context = context;
    }

    /** Returns true when the app had to be disabled because required splits are missing. */
    public boolean disableAppIfMissingRequiredSplits() {
        return false;
    }
}

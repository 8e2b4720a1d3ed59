/*
 * Stand-in for Play Core's com.google.android.play.core.missingsplits.MissingSplitsManagerFactory
 * (com.google.android.play:core, which no registry here serves). The app asks it, below API 29,
 * whether required APK splits are missing. An app run from one package (as here, on the JVM) has
 * no splits, so nothing is ever missing.
 */
package com.google.android.play.core.missingsplits;

import android.content.Context;

public final class MissingSplitsManagerFactory {
    private MissingSplitsManagerFactory() {
    }

    public static MissingSplitsManager create(Context context) {
        return new MissingSplitsManager(context);
    }
}

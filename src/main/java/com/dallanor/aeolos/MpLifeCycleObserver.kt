/*
 * Watches the process lifecycle and, on each resume, starts the lock screen as a new task when the
 * policy manager requires it and no splash or lock screen activity is among the tracked
 * activities.
 */
package com.dallanor.aeolos

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.lockscreen.MpPolicyManager
import app.log.LogWriter
import com.dallanor.aeolos.policy.lockscreen.v2.LockScreenActivity
import com.dallanor.aeolos.ui.splash.SplashActivity
import passwordlock.PasswordMode

class MpLifeCycleObserver(activitySet: Set<Activity>) : LifecycleObserver {
    /**
     * Holds the caller's set itself, not a copy, so activities the owner adds or removes later are
     * seen here.
     */
    private val activities = activitySet
    /**
     * Resolved lazily from Koin on first use, so Koin must be started before the first resume.
     */
    private val policyManager: MpPolicyManager by org.koin.java.KoinJavaComponent.inject(MpPolicyManager::class.java)

    private fun showLockScreen() {
        if (policyManager.isLockScreenRequired()) {
            LogWriter.verbose(this::class.java.name, -1, "Open LockScreenActivity")
            Intent(AeolosBase.appContext, LockScreenActivity::class.java).also {
                it.putExtra("mode", PasswordMode.AUTH_PASSWORD.value)
                it.putExtra("menu_item", "splash")
                it.putExtra("background", true)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                AeolosBase.appContext.startActivity(it)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        // This keeps a lock screen that is already up from being opened again.
        val isContainerSpecificActivity = activities.any { activity ->
            activity is SplashActivity ||
                activity is LockScreenActivity
        }
        if (!isContainerSpecificActivity) {
            showLockScreen()
        }
    }
}

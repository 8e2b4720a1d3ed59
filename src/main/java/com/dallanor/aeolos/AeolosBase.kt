package com.dallanor.aeolos

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.AuthManager
import app.calendar.CalendarRegistry
import app.di.AppModules
import app.injection.androidContext
import app.log.LogConfig
import app.log.LogWriter
import app.support2.CrashLogger
import app.token.LogAdapter
import app.token.TokenStore
import calendar.DateValueHelper
import com.dallanor.aeolos.repository.receiver.MpPackageReplacedReceiver
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory
import com.google.firebase.FirebaseApp
import org.koin.core.context.startKoin

class AeolosBase : Application() {

    companion object {
        private lateinit var context: Context

        private lateinit var instance: AeolosBase

        /**
         * The application context; set at the start of onCreate. Callers read it as a property or
         * call appContext() / getAppContext().
         */
        @JvmStatic
        val appContext: Context
            @JvmName("appContextValue") get() = context

        fun appContext(): Context = context

        fun getAppContext(): Context = context

        /**
         * The running application.
         */
        @JvmStatic
        fun getInstance(): AeolosBase = instance

        /**
         * The holder of the application-wide values (this companion), as callers reach it.
         */
        val holder: Companion get() = this
    }

    private val activities: MutableSet<Activity> = mutableSetOf()

    var initialized = false
        private set

    // Only evaluated below API 29; when true, the rest of the startup is skipped
    private val isMissingRequiredSplits: Boolean get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            false
        } else {
            MissingSplitsManagerFactory.create(appContext).disableAppIfMissingRequiredSplits()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must be assigned before isMissingRequiredSplits is read, since that getter uses the
        // lateinit appContext.
        context = applicationContext
        instance = this
        // initialized ends up true only when the startup below is skipped.
        initialized = isMissingRequiredSplits

        if(initialized) return

        // Init
        // Log
        LogWriter.init(appContext, LogConfig.DEFAULT)

        // AuthManager
        AuthManager.initialize(appContext, "APP_SAMPLEHUB/APP_MAIL/ANDROID/NA", TokenStore(appContext), false, LogAdapter())

        // DateValueHelper
        DateValueHelper.init()

        CalendarRegistry.instance.init(appContext)

        CrashLogger.setCrashlyticsEnabled(true)

        MpPackageReplacedReceiver.register(applicationContext)

        FirebaseApp.initializeApp(this)

        startKoin {
            androidContext(appContext)
            modules(AppModules.modules())
        }

        // The observer gets this same set, so later addActivity and removeActivity calls are
        // visible to it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(MpLifeCycleObserver(activities))
    }

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Activities are finished in the order they were added, since mutableSetOf keeps insertion
     * order.
     */
    fun finishActivities() {
        val iterator = activities.iterator()
        while(iterator.hasNext()) {
            val activity = iterator.next()
            activity.finish()
            // Removing through the iterator empties the set while walking it; calling
            // activities.remove inside the loop would throw ConcurrentModificationException.
            iterator.remove()
        }
    }
}

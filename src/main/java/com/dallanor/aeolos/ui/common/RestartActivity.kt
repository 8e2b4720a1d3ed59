/*
 * Restarts the app after the account task view model has run a restart request built from the
 * launching Intent's extras. initViews reads restartMode and data1 to data3 into a RestartParam
 * and passes it to execute. onBindingReady observes result, which pairs that param with a success
 * flag. On success, the mode chooses which cleanup runs and whether an Intent-editing action goes
 * to restartApp. Every path then finishes the activities and relaunches, whether or not the task
 * succeeded.
 */
package com.dallanor.aeolos.ui.common

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.ui.base.BaseActivity
import app.ui.base.ShortcutController
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos2.R
import app.databinding.ProgressOverlayBinding
import app.common.enums.LoginMode
import app.log.LogWriter
import app.notify.GeneralNotificationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.PreferenceStore
import app.account.task.AccountTaskViewModel
import app.account.task.RestartParam
import app.ui.UiHelper
import app.util.ObserverAdapter
import util.restartApp

class RestartActivity : BaseActivity<ProgressOverlayBinding, AccountTaskViewModel>() {
    override fun getLayoutId() = R.layout.activity_restart
    private val viewModel by viewModel<AccountTaskViewModel>()

    override fun createViewModel() = viewModel

    override fun initViews() {
        setupWindow()

        processIntent(parseIntent())
    }

    override fun onBindingReady() {
        viewModel.result.observe(this, ObserverAdapter {
            it?.let {
                // it.first is the RestartParam and it.second the success flag; when the flag is
                // false no cleanup runs and the restart goes ahead with a null action.
                LogWriter.debug(TAG, -1L, "result: $it")

                var action: ((Intent) -> Unit)? = null
                if(it.second) {
                    when(it.first.mode) {
                        // modes 1, 2 and 5 reset preferences and shortcuts before restarting
                        1, 2, 5 -> {
                            // The intent is parsed again here, and String.toBoolean is true only
                            // for "true" in any letter case, so any other data3 value keeps the
                            // notifications.
                            if(parseIntent().data3.toBoolean()) {
                                cancelAllNotifications()
                            }
                            PreferenceStore.clearLegacyPrefs(applicationContext)
                            ShortcutController.refreshShortcuts(this)

                            if(it.first.mode == 5) {
                                action = getExpiredLoginAction()
                            }
                        }
                        3 -> {
                            cancelAllNotifications()
                            PreferenceStore.clearLegacyPrefs(applicationContext)
                            ShortcutController.refreshShortcuts(this)

                            // In mode 3, data1 must hold a numeric account id, or toLong throws
                            // before the restart is reached.
                            val accountId = it.first.data1.toLong()
                            GeneralNotificationHelper(applicationContext, accountId).showNotification(accountId)
                        }
                        4 -> {
                            action = createLoginAction(it.first)
                        }
                    }
                }

                // This task's activities and those AeolosBase finishes are closed before
                // restartApp relaunches with the optional Intent action.
                this.finishAffinity()
                (application as AeolosBase).finishActivities()
                restartApp(this, action)
            }
        })
    }

    private fun processIntent(param: RestartParam) {
        LogWriter.info(TAG, -1L, "processIntent: $param")

        viewModel.execute(param)
    }

    private fun parseIntent(): RestartParam {
        // Missing extras fall back to mode 0, which matches none of the branches above, and to
        // empty strings for the data fields.
        val mode = intent.getIntExtra("restartMode", 0)
        val data1 = intent.getStringExtra("data1") ?: ""
        val data2 = intent.getStringExtra("data2") ?: ""
        val data3 = intent.getStringExtra("data3") ?: ""
        LogWriter.debug(TAG, -1L, "parseIntent: $mode, $data1, $data2, $data3")
        return RestartParam(mode, data1, data2, data3)
    }

    /**
     * Used only for mode 4, where data1 must parse as an Int; the returned lambda edits whichever
     * Intent it is later given.
     */
    private fun createLoginAction(param: RestartParam): (Intent) -> Unit {
        return { intent ->
            val encrypted = param.data1.toInt() != 0
            intent.apply {
                putExtra("isEncrypted", true)
                putExtra("fromLogin", encrypted)
            }
        }
    }

    /**
     * Used for mode 5, so the relaunch Intent carries the expired-login mode.
     */
    private fun getExpiredLoginAction(): (Intent) -> Unit {
        return { intent ->
            intent.putExtra("loginMode", LoginMode.EXPIRED_LOGIN.mode)
        }
    }

    private fun cancelAllNotifications() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    fun setupWindow() {
        UiHelper.setStatusBarStyle(this)
    }

    companion object {
        private const val TAG = "RestartActivity"
    }
}

/*
 * Routes account and authentication failures to recovery screens. The restart helpers write
 * account extras into an intent for RestartActivity. showErrorDialog shows a confirm dialog for
 * known account error codes and a snackbar for anything else, and either one can end in
 * openLoginScreen, which opens LoginActivity in expired-login mode. reLogin and moveToLogin open
 * that screen with a chosen errorCode flag. clearAndRestart finishes the current task and calls
 * the application's finishActivities before relaunching the app.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.common.enums.LoginMode
import app.config.ErrorCode
import app.log.LogWriter
import app.restart.RestartExtras
import app.ui.base.DialogHelper
import app.util.restartApp
import com.google.android.material.snackbar.Snackbar
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.ui.common.RestartActivity
import com.dallanor.aeolos.ui.login.LoginActivity
import com.dallanor.aeolos2.R

class ReAuthHelper {

    companion object {

        /**
         * RestartExtras writes the account id and email into the intent, and this must happen
         * before startActivity so the started screen receives them.
         */
        fun startRestart(context: Context, emailId: Long, accountEmail: String) {
            val intent = Intent(context, RestartActivity::class.java)
            RestartExtras.putRestartWithEmail(intent, emailId, accountEmail)
            context.startActivity(intent)
        }

        /**
         * Carries only the removeAccountData flag, with no account attached.
         */
        fun startRestartWithLogout(context: Context, removeAccountData: Boolean) {
            val intent = Intent(context, RestartActivity::class.java)
            RestartExtras.putRestartWithFlag(intent, removeAccountData)
            context.startActivity(intent)
        }

        /**
         * Puts the account id, the email and the removeAccountData flag into one intent.
         */
        fun startRestartWithEmail(context: Context, emailId: Long, accountEmail: String, removeAccountData: Boolean) {
            val intent = Intent(context, RestartActivity::class.java)
            RestartExtras.putRestartWithEmailAndFlag(intent, emailId, accountEmail, removeAccountData)
            context.startActivity(intent)
        }

        /**
         * 로그아웃 또는 예기치 않은 에러 발생 시 모든 유저 정보를 삭제하고 메인 페이지로 이동
         *
         * @param activity 오류가 발생한 액티비티
         */
        fun clearAndRestart(activity: Activity) {
            // Closes this activity and those below it in the task that share its affinity, before
            // the application-level finish and the relaunch.
            activity.finishAffinity()
            (activity.application as AeolosBase).finishActivities()
            try {
                // A failed relaunch is only logged as a warning and not rethrown, so the caller
                // returns normally with its screens already finished.
                activity.restartApp()
            } catch (e: Exception) {
                LogWriter.warning("MpReAuthHelper", -1L, "Failed to Restart, But User info has been cleared successfully")
            }
        }

        /**
         * Differs from startRestartWithEmailOption only in which RestartExtras writer it calls;
         * here removeAccountData defaults to true.
         */
        fun startRestartWithEmailMode(context: Context, emailId: Long, accountEmail: String, removeAccountData: Boolean = true) {
            val intent = Intent(context, RestartActivity::class.java)
            RestartExtras.putRestartModeOne(intent, emailId, accountEmail, removeAccountData)
            context.startActivity(intent)
        }

        fun startRestartWithEmailOption(context: Context, emailId: Long, accountEmail: String, removeAccountData: Boolean) {
            val intent = Intent(context, RestartActivity::class.java)
            RestartExtras.putRestartModeTwo(intent, emailId, accountEmail, removeAccountData)
            context.startActivity(intent)
        }

        /**
         * 트로이카 에러 발샐 시 에러 다이얼로그를 보여줌
         */
        fun showErrorDialog(
            activity: Activity, view: View, code: Int?,
            restart: (() -> Unit)
        ) {
            // A null code, or any code outside accountErrorCodes, skips the dialog. For example,
            // code = null goes straight to showAuthFailedSnackbar.
            if (code != null && ErrorCode.accountErrorCodes.contains(code)) {
                val message = ErrorCode.toMessage(activity, code)
                // The negative-button handler is empty, so dismissing the dialog takes no recovery
                // step.
                DialogHelper().showConfirmDialog(
                    activity, "", activity.getString(R.string.comm_dialog_confirm), null, message,
                    { _, _ ->
                        if (code != ErrorCode.PROVISION_ERROR_IP_FILTER_PHI_DENY) {
                            // Every account error code except the IP-filter denial runs the
                            // caller's restart callback. That denial code opens the login screen
                            // instead.
                            restart()
                        } else {
                            openLoginScreen(activity)
                        }
                    },
                    { _, _ ->
                    }, true, false
                )
            } else {
                showAuthFailedSnackbar(activity, view)
            }
        }

        /** Same dialog/snackbar as [showErrorDialog]; the name the board posting screen uses. */
        fun showNetworkError(activity: Activity, view: View, code: Int?, restart: (() -> Unit)) =
            showErrorDialog(activity, view, code, restart)

        /** Same dialog/snackbar as [showErrorDialog]; the name the mail body screen uses. */
        fun showAuthSnackbar(activity: Activity, view: View, code: Int?, restart: (() -> Unit)) =
            showErrorDialog(activity, view, code, restart)

        /** Same dialog/snackbar as [showErrorDialog]; the name the calendar detail screen uses. */
        fun showErrorSnackbar(activity: Activity, view: View, code: Int?, restart: (() -> Unit)) =
            showErrorDialog(activity, view, code, restart)

        /** Restarts through RestartActivity for the given account, as [startRestartWithEmail]. */
        fun reAuthenticate(context: Context, accountId: Long, accountEmail: String, removeAccountData: Boolean) =
            startRestartWithEmail(context, accountId, accountEmail, removeAccountData)

        /** Restarts through RestartActivity for the given account, as [startRestartWithEmail]. */
        fun requestReAuth(context: Context, accountId: Long, accountEmail: String, removeAccountData: Boolean) =
            startRestartWithEmail(context, accountId, accountEmail, removeAccountData)

        /** Clears everything and restarts the app, as [clearAndRestart]. */
        fun restartApp(activity: Activity) = clearAndRestart(activity)

        /**
         * Opens the login screen again for an account whose session expired. [auto] true keeps the
         * stored-store activation flag ("errorCode") that the snackbar path also sets.
         */
        @Suppress("UNUSED_PARAMETER")
        fun reLogin(activity: Activity, accountEmail: String?, accountDomain: String?, auto: Boolean = true) {
            LogWriter.info("MpReAuthHelper", -1L, "reLogin auto=$auto")
            // Builds the same intent as openLoginScreen, except that errorCode carries auto.
            // SINGLE_TOP reuses a LoginActivity already on top.
            activity.startActivity(
                Intent(activity, LoginActivity::class.java)
                    .putExtra("loginMode", LoginMode.EXPIRED_LOGIN.mode)
                    .putExtra("errorCode", auto)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }

        /** Opens the login screen in expired-login mode and closes the calling screen. */
        fun moveToLogin(activity: Activity, accountEmail: String?, accountDomain: String?) {
            // Passing auto = false puts errorCode false, unlike the dialog and snackbar paths,
            // which put true.
            reLogin(activity, accountEmail, accountDomain, auto = false)
            // The caller finishes after it launches login, so Back does not return to it.
            activity.finish()
        }

        private fun showAuthFailedSnackbar(activity: Activity, rootView: View) {
            val snackbar = Snackbar.make(
                rootView,
                activity.resources.getString(R.string.snippet_auth_failed),
                Snackbar.LENGTH_SHORT // 스낵바 자동 소멸 여부
            )
            // Overrides the LENGTH_SHORT passed to make, keeping the snackbar up for 10000 ms
            // unless its action is used.
            snackbar.setDuration(10000) // 진행시간

            // The continue action leads to the same expired-login screen as the IP-filter branch
            // of the dialog.
            snackbar.setAction(snackbar.context.resources.getString(R.string.comm_continue)) {
                openLoginScreen(activity)
            }
            snackbar.show()
        }
        private fun openLoginScreen(activity: Activity) {
            activity.startActivity(
                    Intent(activity, LoginActivity::class.java)
                            .putExtra("loginMode", LoginMode.EXPIRED_LOGIN.mode)
                            .putExtra("errorCode", true)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
    }
}

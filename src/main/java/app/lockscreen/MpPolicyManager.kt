/*
 * Manages the lock screen for one fixed user id. It caches the setting parsed from database rows
 * tagged "lock_screen_setting", stores the verification time and the failed-attempt count as
 * further rows, and hands password storage to LockScreenPrefHandler and password rules to
 * PolicyGate. Typed-password checks and BiometricPrompt results both update the stored time or
 * count, then notify the registered LockScreenCallback on one background thread. Database work
 * goes through TaskExecutor with a 5-second timeout, and loading and saving the setting are
 * serialized on one lock. The single process-wide instance comes from getOrCreate.
 */
package app.lockscreen

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import app.log.LogWriter
import app.support2.CrashLogger
import app.support2.SettingEntityFactory
import app.support2.TaskExecutor
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpLockScreenSetting
import com.dallanor.aeolos2.R
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class MpPolicyManager private constructor(
    private val context: Context,
    private val database: MpDatabase
) {

    private val prefHandler: LockScreenPrefHandler
    /**
     * Owner id passed with every badge row this class reads or deletes.
     */
    private val userId = -2L

    /**
     * Single thread, so callback notifications run one at a time, in the order they were
     * submitted, off the caller's thread.
     */
    private val executor: ExecutorService

    /**
     * Guards cachedSetting and settingLoadFailed while the setting is loaded or saved.
     */
    private val lock = Any()

    /**
     * Null means not loaded yet or cleared by saveSetting; the next loadSetting then reads the
     * database again.
     */
    private var cachedSetting: MpLockScreenSetting? = null

    /**
     * In-memory copy of the last successful verification time; set to 0 when the verification rows
     * are cleared.
     */
    private var lastVerifiedMillis: Long = 0

    private var verifyPending = false

    /**
     * True when the latest database load threw; isLockScreenRequired then avoids writing a default
     * setting.
     */
    private var settingLoadFailed = false

    /**
     * Each queued task reads this again when it runs, so calling clearCallback before a task runs
     * drops that notification.
     */
    private var callback: LockScreenCallback? = null

    /**
     * 생체 인식 / 기기 자격 증명 콜백을 전달받아 해석 후 콜백으로 넘깁니다.
     */
    val authCallback = object : BiometricPrompt.AuthenticationCallback() {

        // The listed codes are reported as continuable, e.g. timeout, lockout or no enrolled
        // biometrics; every other code is not, including user cancel and the negative button.
        private fun isContinuable(errorCode: Int): Boolean {
            when (errorCode) {
                BiometricPrompt.ERROR_HW_UNAVAILABLE,
                BiometricPrompt.ERROR_UNABLE_TO_PROCESS,
                BiometricPrompt.ERROR_TIMEOUT,
                BiometricPrompt.ERROR_NO_SPACE,
                BiometricPrompt.ERROR_LOCKOUT,
                BiometricPrompt.ERROR_VENDOR,
                BiometricPrompt.ERROR_LOCKOUT_PERMANENT,
                BiometricPrompt.ERROR_NO_BIOMETRICS,
                BiometricPrompt.ERROR_HW_NOT_PRESENT,
                BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL,
                ->
                    return true
                else ->
                    return false
            }
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            if (callback != null) {
                val isContinuable = isContinuable(errorCode)
                // Only five codes get their own text. Every other code, even continuable ones such
                // as hardware unavailable, gets the generic message.
                val message = when (errorCode) {
                    BiometricPrompt.ERROR_TIMEOUT
                    -> context.getString(R.string.biometric_error_timeout)

                    BiometricPrompt.ERROR_NO_BIOMETRICS
                    -> context.getString(R.string.biometric_error_no_biometric)

                    BiometricPrompt.ERROR_LOCKOUT
                    -> context.getString(R.string.biometric_error_too_many)

                    BiometricPrompt.ERROR_USER_CANCELED
                    -> context.getString(R.string.biometric_error_user_cancel)

                    BiometricPrompt.ERROR_NEGATIVE_BUTTON
                    -> context.getString(R.string.biometric_error_user_exit)

                    else
                    -> context.getString(R.string.biometric_error_other)
                }

                // The flag and message are computed on the calling thread; only the delivery moves
                // to the executor.
                executor.submit(Runnable() {
                    callback?.onError(isContinuable, errorCode, message)
                })
            }
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()

            if (callback != null) {
                executor.submit(Runnable() {
                    // A rejected biometric raises the same stored failed count as a wrong typed
                    // password, and the count is read and written on the executor thread.
                    val attemptCount = increasePasswordFailedCount()
                    callback?.onFailedAttempt(attemptCount)
                })
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)

            // Stored before any notification, and even when no callback is set.
            setLastLockScreenVerified(System.currentTimeMillis())

            if (callback != null) {
                executor.submit(Runnable() {
                    callback?.onSucceeded()
                })
            }
        }
    }

    init {
        this.prefHandler = LockScreenPrefHandler(context)
        this.executor = Executors.newSingleThreadExecutor()
    }

    /**
     * Deletes every "lock_screen_verify" row before inserting the new time, including the
     * "failed_count" row that increasePasswordFailedCount reads, so the next failure counts from 1
     * again. Returns the given millis whatever the database outcome.
     */
    private fun setLastLockScreenVerified(millis: Long): Long {
        LogWriter.verbose("MpPolicyManager", -1, "setLastLockScreenVerified: $millis")

        lastVerifiedMillis = millis

        val entity = SettingEntityFactory.createLockVerifiedTime(millis)

        TaskExecutor.runWithTimeout<Boolean>(Callable<Boolean>() {
            database.alarmSettingDao.deleteBadgesByTag(userId, "lock_screen_verify")
            database.alarmSettingDao.insertBadge(entity)
            return@Callable true
        }, 5, TimeUnit.SECONDS)
        return millis
    }

    private fun checkPassword(password: CharArray): Boolean {
        return prefHandler.verifyLockScreenPassword(password)
    }

    /**
     * Reads the first "failed_count" row, adds one and replaces the row; e.g. stored "2" writes
     * and returns 3, while no row or an empty value gives 1. A null result from the timed task
     * returns 0.
     */
    private fun increasePasswordFailedCount(): Int {
        LogWriter.verbose("MpPolicyManager", -1, "increasePasswordFailedCount")
        var count = TaskExecutor.runWithTimeout<Int>(Callable<Int>() {
            val entities = database.alarmSettingDao.getBadgesByKey(
                userId, "lock_screen_verify", "failed_count"
            )
            var countValue = 0
            if (entities.isNotEmpty()) {
                val str = entities[0].value
                if (!str.isEmpty()) {
                    countValue = str.toInt()
                }
            }

            countValue += 1

            val entity = SettingEntityFactory.createLockFailedCount(countValue.toLong())
            database.alarmSettingDao.deleteBadges(userId, entity.tag, entity.key)
            database.alarmSettingDao.insertBadge(entity)
            return@Callable countValue
        }, 5, TimeUnit.SECONDS)

        if (count == null) {
            count = 0
        }

        LogWriter.verbose(
            "MpPolicyManager", -1,
            "increasePasswordFailedCount: returns %d", count
        )
        return count
    }

    private fun resetLockScreenSetting(setting: MpLockScreenSetting) {
        LogWriter.verbose("MpPolicyManager", -1, "resetLockScreenSetting")

        // Delete-then-insert swaps the whole setting tag; the only caller runs it inside a
        // database transaction, so both steps take effect together.
        val entities = SettingEntityFactory.createLockScreenEntities(setting)

        // 오래된 설정 삭제
        database.alarmSettingDao.deleteBadgesByTag(userId, "lock_screen_setting")
        // 새로 추가
        database.alarmSettingDao.insertBadges(entities)
    }

    /**
     * Clears the verification time and the failed count together; called only when a disabled
     * setting is saved.
     */
    private fun resetLockScreenVerified() {
        LogWriter.verbose("MpPolicyManager", -1, "resetLockScreenVerified")

        lastVerifiedMillis = 0
        database.alarmSettingDao.deleteBadgesByTag(userId, "lock_screen_verify")
    }

    /**
     * 새 비밀번호를 저장합니다. 정책 체크를 거친 후, 기기 저장소에 저장합니다.
     */
    fun savePassword(password: CharArray): Int {
        LogWriter.info(
            "MpPolicyManager", -1,
            "savePassword: %s", if (password.isEmpty()) "-" else "*"
        )

        // May return the cached value; a null setting makes PolicyGate return 50000003.
        val setting = loadSetting()

        var resultCode = PolicyGate.checkPasswordPolicy(setting, password)
        if (resultCode != 0) {
            LogWriter.debug("MpPolicyManager", -1,
                "new password was denied by policy: %d", resultCode)
            return resultCode
        }

        // Saving a new password counts as a fresh verification, which also resets the failed
        // count.
        if (prefHandler.saveLockScreenPassword(password)) {
            setLastLockScreenVerified(System.currentTimeMillis())
            resultCode = 0
        } else {
            LogWriter.warning("MpPolicyManager", -1,
                "failed to save password. (unexpected)")
            // Reached when the handler refuses an empty array; e.g. minimum length 0 and
            // complexity 0 let an empty password pass policy and end here.
            resultCode = 50000012
        }

        return resultCode
    }

    private fun saveSettingInTransaction(setting: MpLockScreenSetting): Boolean {
        try {
            return database.runInTransaction(Callable<Boolean>() {
                resetLockScreenSetting(setting)

                if (!setting.isEnabled) {
                    resetLockScreenVerified()
                }

                return@Callable true
            })
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpPolicyManager", -1, "unexpected.", e)
        }
        return false
    }

    /**
     * 잠금화면 설정 값을 DB에 반영합니다.
     * 잠금화면을 사용하지 않는 경우에는 인증 기록도 지웁니다.
     */
    fun saveSetting(setting: MpLockScreenSetting): Int {
        LogWriter.info("MpPolicyManager", -1, "saveSetting: %s", setting.isEnabled)

        var resultCode: Int

        synchronized(lock) {
            resultCode = PolicyGate.checkSettingPolicy(setting)
            if (resultCode != 0) {
                LogWriter.debug("MpPolicyManager", -1,
                    "new lock screen setting was denied by policy: %d", resultCode)
                return resultCode
            }

            // Cleared before writing, even if the write then fails, so the next load rereads what
            // the database actually holds.
            cachedSetting = null

            // A timeout yields null, which is reported as code 1, the same as a failed
            // transaction.
            val success = TaskExecutor.runWithTimeout<Boolean>(Callable<Boolean>() {
                saveSettingInTransaction(setting)
            }, 5, TimeUnit.SECONDS)

            if (success == null || success == false) {
                LogWriter.error("MpPolicyManager", -1,
                    "failed to save lock screen setting")
                resultCode = 1
            } else {
                resultCode = 0
            }
        }
        return resultCode
    }

    fun setCallback(callback: LockScreenCallback) {
        this.callback = callback
    }

    /**
     * 입력된 비밀번호가 정확한지 확인합니다.
     * 비밀번호를 틀린 경우에는 틀린 횟수를 증가시킵니다.
     */
    fun verifyPassword(password: CharArray, forChangePassword: Boolean): Boolean {
        LogWriter.info(
            "MpPolicyManager", -1,
            "verifyPassword: %s", if (password.isEmpty()) "-" else "*"
        )

        // On success the verified time is stored, which also resets the failed count, before the
        // callback is queued.
        val verified = checkPassword(password)
        if (verified) {
            setLastLockScreenVerified(System.currentTimeMillis())
            verifyPending = false

            if (callback != null) {
                executor.submit(Runnable() {
                    callback?.onSucceeded()
                })
            }
        } else {
            // Stays 0 for a password-change check, so onFailedAttempt reports 0 and the stored
            // count is left unchanged.
            var failedCount = 0

            if (!forChangePassword) {
                // 비밀번호 변경을 위해 확인하는 경우에는 실패 횟수를 증가시키지 않습니다.
                failedCount = increasePasswordFailedCount()
            }
            if (callback != null) {
                executor.submit(Runnable() {
                    callback?.onFailedAttempt(failedCount)
                })
            }
        }
        return verified
    }

    /**
     * 새로운 비밀번호를 검증 및 확인합니다.
     * 정책 체크를 거치며, 입력 정책 및 현재 사용 여부에 따라 결과 코드를 반환합니다.
     */
    fun verifyNewPassword(setting: MpLockScreenSetting, password: CharArray): Int {
        LogWriter.info(
            "MpPolicyManager", -1,
            "verifyNewPassword: %s", if (password.isEmpty()) "-" else "*"
        )

        // Reusing the current stored password is rejected with 50700005 before any policy rule;
        // this check never changes the failed count.
        return if (checkPassword(password)) {
            50700005
        } else {
            PolicyGate.checkPasswordPolicy(setting, password)
        }
    }


    /**
     * 콜백을 null 처리합니다.
     */
    fun clearCallback() {
        callback = null
    }

    fun setLockScreenEnabled(enabled: Boolean) {
        // Saves one of the two preset settings and discards the result code from saveSetting.
        val setting = if (enabled) MpLockScreenSetting.enabled else MpLockScreenSetting.disabled

        saveSetting(setting)
    }

    /** 기기에 저장된 비밀번호 정보를 삭제합니다. */
    fun invalidate() {
        LogWriter.verbose("MpPolicyManager", -1, "invalidated")
        // Removes only the stored password; the setting and verification rows stay.
        prefHandler.resetLockScreenPassword()
    }

    /**
     * 잠금화면 노출이 필요한 상황인지 여부를 검사하고 반환합니다.
     */
    fun isLockScreenRequired(): Boolean {
        LogWriter.verbose("MpPolicyManager", -1, "isLockScreenRequired ?")

        var settingCache = cachedSetting

        if (settingCache == null) {
            settingCache = loadSetting()
        }

        // No setting and no load error means nothing was ever saved, so a disabled setting is
        // written as the default. After a load error nothing is written and the result is false.
        if (settingCache == null && !settingLoadFailed) {
            setLockScreenEnabled(false)
        }

        if (settingCache != null && settingCache.isEnabled) {
            LogWriter.verbose("MpPolicyManager", -1, "%s", settingCache)
            return true
        }
        return false
    }

    /**
     * 잠금화면 설정 값을 DB로부터 로딩합니다.
     */
    fun loadSetting(): MpLockScreenSetting? {
        LogWriter.info("MpPolicyManager", -1, "loadSetting")

        synchronized(lock) {
            // A cached value is returned without touching the database.
            if (cachedSetting == null) {
                LogWriter.verbose("MpPolicyManager", -1,
                    "try to load from local storage...")
                // Reset on each attempt so the flag reflects only the latest load.
                settingLoadFailed = false

                try {
                    val entities = TaskExecutor.runWithTimeoutOrThrow(
                        Callable {
                            database.alarmSettingDao.getBadgeList(userId, "lock_screen_setting")
                        }, 5, TimeUnit.SECONDS
                    )
                    // An empty result leaves the cache null and the flag false, which
                    // isLockScreenRequired treats as no setting saved.
                    if (entities != null && !entities.isEmpty()) {
                        LogWriter.verbose("MpPolicyManager", -1, "lock screen setting loaded")

                        cachedSetting = SettingEntityFactory.parseLockScreenSetting(entities)
                    }
                } catch (e: MailApiException) {
                    // Any exception from the query or the parsing sets the flag and leaves the
                    // cache null.
                    settingLoadFailed = true
                    LogWriter.errorWithThrowable("MpPolicyManager", -1,
                        "failed to load lock screen setting", e)
                } catch (e: Exception) {
                    settingLoadFailed = true
                    LogWriter.errorWithThrowable("MpPolicyManager", -1,
                        "unexpected", e)
                }
            }
        }
        return cachedSetting
    }

    companion object {
        // 싱글톤
        @Volatile
        private var instance: MpPolicyManager? = null

        /**
         * Double-checked locking on the volatile field keeps the first caller's application
         * context and database; arguments from later calls are ignored.
         */
        fun getOrCreate(context: Context, database: MpDatabase): MpPolicyManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = MpPolicyManager(context.applicationContext, database)
                    }
                }
            }
            return instance!!
        }

        /**
         * 기기에서 생체 인증을 사용할 수 있는지 여부를 반환합니다.
         */
        fun isBiometricAvailable(context: Context): Boolean {
            // Any exception from BiometricManager is recorded and mapped to -1, which reads as
            // unavailable; only BIOMETRIC_SUCCESS for weak biometrics counts as available.
            val result = try {
                val manager = BiometricManager.from(context)
                manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            } catch (e: Exception) {
                CrashLogger.recordException(e)
                -1
            }
            return result == BiometricManager.BIOMETRIC_SUCCESS
        }
    }

}

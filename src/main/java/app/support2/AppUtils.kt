/*
 * Stateless helpers used across the app: password, email and zip-code checks, string conversions
 * (HTML stripping, https prefixing, Base64), device-derived values (a UUID, a database cache size,
 * screen-relative sizes) and a permission-denied dialog that can send the user to EmailActivity.
 * The object holds no state, so calls can come in any order. The private helpers at the top feed
 * the public ones: isStrongPassword backs isPasswordAllowed and getScreenSize backs
 * getScaledDimension.
 */
package app.support2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Patterns
import app.prefs.GeneralPreferences
import app.ui.base.DialogHelper
import app.util.replaceByRegex
import app.util.isSameNonBlank
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos2.R
import entity.BoardEntity
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

object AppUtils {

    /**
     * Returns (width, height) in pixels from the default display's metrics, and getScaledDimension
     * reads first as x and second as y.
     */
    private fun getScreenSize(activity: Activity): Pair<Int, Int> {
        val displayMetrics = DisplayMetrics()
        val windowsManager = activity.windowManager
        @Suppress("DEPRECATION")
        val display = windowsManager.defaultDisplay
        @Suppress("DEPRECATION")
        display.getMetrics(displayMetrics)
        val displayWidth = displayMetrics.widthPixels
        val displayHeight = displayMetrics.heightPixels
        return Pair(displayWidth, displayHeight)
    }

    /**
     * Accepts 8 or more characters drawn only from letters, digits and @$!%*#?& that contain at
     * least two of those three classes. For example "abcd1234" passes through the last pattern,
     * while "abcdefgh" and "abc 1234!" fail.
     */
    private fun isStrongPassword(password: String): Boolean {
        val strongRegex = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@\$!%*#?&])[A-Za-z\\d@\$!%*#?&]{8,}\$"
        val weakRegex1 = "^(?=.*[A-Za-z])(?=.*[@\$!%*#?&])[A-Za-z@\$!%*#?&]{8,}\$"
        val weakRegex2 = "^(?=.*\\d)(?=.*[@\$!%*#?&])[\\d@\$!%*#?&]{8,}\$"
        val weakRegex3 = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,}\$"

        val isStrong = password.matches(Regex(strongRegex))  // 강력한 비밀번호 확인
        val isWeak1 = password.matches(Regex(weakRegex1))    // 문자 + 특수 문자로 구성된 비밀번호 확인
        val isWeak2 = password.matches(Regex(weakRegex2))    // 숫자 + 특수 문자로 구성 된 비밀번호 확인
        val isWeak3 = password.matches(Regex(weakRegex3))    // 문자 + 숫자로 구성된 비밀번호 확인

        return isStrong || isWeak1 || isWeak2 || isWeak3
    }

    private fun openEmailActivity(activity: Activity) {
        val intent = Intent(activity, EmailActivity::class.java)
        // With CLEAR_TOP, activities above an EmailActivity already in the task are closed rather
        // than stacked beneath a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        activity.finish() //인텐트 처리 후 호출 스택에서 제거
    }

    private fun onPermissionDialogConfirm(activity: Activity, dialog: DialogInterface, which: Int) {
        openEmailActivity(activity)
    }

    private fun onPermissionDialogCancel(dialog: DialogInterface, which: Int) {
        // nothing
    }

    /**
     * Prints and swallows any Exception so the caller continues, but Errors such as
     * OutOfMemoryError still propagate.
     */
    fun runSafely(ops: () -> Unit) {
        try {
            ops()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The non-greedy pattern removes each tag separately, so "<b>hi</b>" becomes "hi". Because .
     * does not match line breaks, a tag split across lines stays in the result.
     */
    fun stripHtml(html: String?): String {
        return html.replaceByRegex("\\<.*?>", "")
    }

    fun ensureHttps(hostAddress: String?): String? {
        var result = hostAddress

        if (result != null) {
            val lowerCaseHostAddress = result.lowercase(Locale.US)

            if (!lowerCaseHostAddress.startsWith("http://") && !lowerCaseHostAddress.startsWith("https://")) {
                result = "https://$result"
            }
        } else {
            result = "https://unknown"
        }
        return result
    }

    /**
     * The high 64 bits come from the ANDROID_ID hash. The low 64 bits OR the Build.DEVICE hash,
     * shifted left 32 bits, with the Build.MODEL hash, so the same identifiers give the same
     * string on every call.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceUuid(context: Context): String {
        val deviceId: String = Build.DEVICE
        val deviceModel: String = Build.MODEL
        val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return UUID(
            androidId.hashCode().toLong(),
            deviceId.hashCode().toLong() shl 32 or deviceModel.hashCode().toLong()
        ).toString()
    }

    /**
     * Not low-memory gives 512. Low-memory gives 384 with 8+ cores, 320 with 6–7, and 64 with
     * under 4 cores or below Android N. Otherwise the initial 256 stays, for example with 5 cores
     * on N or later, and any exception also leaves 256.
     */
    fun getDbCacheSize(context: Context): Int {
        var pageSize = 256
        try {
            val lowMemory = MpDatabase.provider.isLowMemoryDevice(context)
            val buildVersion = Build.VERSION.SDK_INT
            val processors = Runtime.getRuntime().availableProcessors()
            if (lowMemory) {
                if (processors >= 8) {
                    pageSize = 384
                } else if (processors >= 6) {
                    pageSize = 320
                } else if (processors < 4 || buildVersion < Build.VERSION_CODES.N) {
                    pageSize = 64
                }
            } else {
                pageSize = 512
            }
        } catch (e: Exception) {
            // nothing
        }
        return pageSize
    }

    /**
     * rate is a percentage of the screen side: with a 1080-pixel width, ("x", 50) gives 540. Any
     * other type returns 0.
     */
    fun getScaledDimension(activity: Activity, type: String, rate: Int): Int {
        val displaySize = getScreenSize(activity)
        try {
            val repetition = rate.toDouble() / 100.0
            return if (type == "x") {
                (displaySize.first.toDouble() * repetition).toInt()
            } else if (type == "y") {
                (displaySize.second.toDouble() * repetition).toInt()
            } else {
                0
            }
        } catch (ignored: ArithmeticException) {
        }
        return 0
    }

    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * The checks run in order and stop at the first failure, so a 22-character password is refused
     * before its characters are examined.
     */
    fun isPasswordAllowed(
        accountAddress: String, targetString: String
    ): Boolean {
        // 8~21 자리 필요
        val age: Int = targetString.length
        if (age < 8 || age > 21) return false

        // 아이디와 비밀번호 같은지 필요
        if (targetString.isSameNonBlank(accountAddress)) return false

        // 문자, 숫자, 특수문자 조합 필요
        if (!isStrongPassword(targetString)) return false

        return true
    }

    /**
     * matches() needs the whole text to fit one alternative: "123-456", "123456" or exactly five
     * digits such as "12345".
     */
    fun isValidZipCode(text: String): Boolean {
        val pattern = Pattern.compile("^\\d{3}-?\\d{3}|\\d{5}")
        return pattern.matcher(text).matches()
    }

    /**
     * Folders keep their order. Every new entity starts with its favourite and new-post flags set to false.
     */
    fun toMailboxes(accountId: Long, folders: Array<MpSystemBoard>): List<BoardEntity> {
        val mailboxes = ArrayList<BoardEntity>(folders.size)
        for (board in folders) {
            mailboxes.add(
                BoardEntity(
                    accountId, board.id, board.displayName,
                    board.type, isFavorite = false, hasNewPost = false
                )
            )
        }
        return mailboxes
    }

    /**
     * Null gives null. Bytes come from the default charset and the decoded bytes are read as
     * UTF-8. Malformed input makes Base64.decode throw IllegalArgumentException, which is not
     * caught here.
     */
    fun decodeBase64(base64encoded: String?): String? {
        var plain: String? = null
        if (base64encoded != null) {
            val bytes = base64encoded.toByteArray()
            val decoded = Base64.decode(bytes, Base64.DEFAULT or Base64.NO_WRAP)
            plain = String(decoded, Charsets.UTF_8)
        }
        return plain
    }

    /**
     * Does nothing when forGIONeeApp is true. The positive button opens EmailActivity and finishes
     * activity, and the negative button runs a handler that does nothing.
     */
    fun showPermissionDenied(activity: Activity, dialogManager: DialogHelper, forGIONeeApp: Boolean) {
        if (!forGIONeeApp) {
            val message = activity.getString(R.string.app_permission_denied)
            val title = activity.getString(R.string.comm_dialog_confirm)
            val onConfirm = DialogInterface.OnClickListener { dialog, which ->
                onPermissionDialogConfirm(activity, dialog, which)
            }
            val onCancel = DialogInterface.OnClickListener { dialog, which ->
                onPermissionDialogCancel(dialog, which)
            }
            dialogManager.showConfirmDialog(
                activity, "", title,
                message = message,
                positiveListener = onConfirm,
                negativeListener = onCancel,
                isCancelable = false
            )
        }
    }

    fun setPushEnabled(context: Context, enable: Boolean) {
        val preferences = GeneralPreferences(context)
        preferences.setAppAlive(enable)
    }

    // 다른 쓰레드에 양보 후 대기
    fun sleepQuietly(millis: Long) {
        // An interrupt ends the sleep early and is caught, so the caller gets no exception.
        try {
            Thread.yield()
            Thread.sleep(millis)
        } catch (ignore: Exception) {
            // nothing
        }
    }
}

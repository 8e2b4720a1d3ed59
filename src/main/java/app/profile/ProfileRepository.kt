package app.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.lockscreen.PolicyManager
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpLockScreenSetting

/**
 * View model of the security settings screen: the current lock screen setting and whether the
 * database file is encrypted. Both are read again on every access, so the screen sees changes made
 * by the lock and encryption screens when it comes back.
 */
class ProfileRepository(
    application: Application,
    private val policyManager: PolicyManager
) : AndroidViewModel(application) {

    /**
     * The stored lock screen setting, or null when none is stored.
     */
    val lockScreenSetting: MpLockScreenSetting?
        get() = policyManager.loadSetting()

    val isDbEncrypted: Boolean
        get() = MpDatabase.isEncrypted(getApplication())
}

/*
 * Downloads the logged-in account's profile and stores it locally. load resolves the account by
 * username and blocks on ProfileRepository for the profile. It then saves the profile row and
 * photo, refreshes the matching company contact and its cached photo, and stores the contact name,
 * in that order. Photo steps log and swallow their own errors, while lookup, fetch and name-save
 * failures become MailApiException. Progress advances once after the fetch and once more on
 * success, and a successful run records the auto-update time in RepositoryPrefs.
 */
package app.login5

import android.content.Context
import api.DataApiFactory
import app.config.ErrorCode
import app.log.LogWriter
import app.prefs2.RepositoryPrefs
import app.storage.ContactPhotoStorageManager
import app.storage.ProfileStorageManager
import app.storage.StorageManager
import app.support2.CrashLogger
import app.task.MailApiException
import app.task.requireNonNull
import account.manage.ProfileRepository
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpLoggedParam
import com.dallanor.aeolos.model.MpProfile
import com.dallanor.aeolos.model.MpProfileContactOption
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import contacts.photo.PhotoCache
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfileSaver(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val photoCache: PhotoCache
) : AccountLoader, KoinComponent {

    override val order: Int = 2

    companion object {
        private const val TAG = "ProfileSave"
    }

    /**
     * Resolved through Koin on first use.
     */
    private val profileCache: RepositoryPrefs by inject()

    /**
     * Deletes the account's stored profile photo only when the account row still exists; any error
     * is logged and ignored so saving can continue.
     */
    private fun removeProfilePhoto(accountId: Long) {
        try {
            LogWriter.debug(TAG, accountId, "removeProfilePhoto")
            val account = database.accountStoreDao.findById(accountId)
            if (account != null) {
                val photoStorageManager = ProfileStorageManager(context)
                photoStorageManager.deleteByAccount(account.id)
            }
        } catch (ise: Exception) {
            LogWriter.errorWithThrowable(TAG, accountId,  "failed to remove profile photo.", ise)
        }
    }

    /**
     * Example: when the policy text counts as not required, the stored name is an empty string;
     * otherwise the profile's contact email is stored.
     */
    private fun saveContactName(accountId: Long, profile: MpProfile) {
        val name = if (MpProfileContactOption.isNotRequired(profile.policy.text)) {
            ""
        } else {
            profile.contact.email
        }
        database.accountStoreDao.updateContactName(accountId, name)
    }

    private fun saveProfile(accountId: Long, profile: MpProfile) {
        LogWriter.debug(TAG, accountId, "saveProfile")
        try {
            // The old photo is removed first, so a profile without photo data leaves no earlier
            // file behind.
            removeProfilePhoto(accountId)
            val photoPath = if (!profile.photo.data.isBlank()) {
                // save profile photo
                saveProfilePhoto(accountId, profile.photo.data)
            } else ""
            // photoPath is empty when the profile has no photo data or the file could not be
            // written.
            database.accountStoreDao.updateContactInfo(accountId, profile.id, profile.description, photoPath)
        } catch (ise: Exception) {
            LogWriter.errorWithThrowable(TAG, accountId, "failed to save profile.", ise)
        }
    }

    /**
     * Returns the absolute path of the written file, or an empty string if writing fails.
     */
    private fun saveProfilePhoto(accountId: Long, base64Encoded: String): String {
        LogWriter.debug(TAG, accountId, "saveProfilePhoto")
        var filePath: String? = null
        val photoStorageManager = ProfileStorageManager(context)
        try {
            // save file to local storage
            val savePath = photoStorageManager.saveBase64Profile(accountId, base64Encoded)
            filePath = savePath.absolutePath
            LogWriter.verbose(TAG, accountId, "saved file: $filePath")
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, accountId, "failed to save profile.", e)
        }
        return filePath ?: ""
    }

    /**
     * Looks up a COMPANY-type contact by profile name and does nothing when none exists. Otherwise
     * it replaces that contact's stored photo and updates the photo cache; errors after the lookup
     * are logged, not thrown.
     */
    private fun updateCompanyContact(accountId: Long, profile: MpProfile) {
        val type = MpContactFolderType.COMPANY
        val contact = database.contactDao.findByType(type.value, profile.name)
        if (contact != null) {
            try {
                val photoStorageManager = ContactPhotoStorageManager(context, accountId)
                photoStorageManager.deleteContactPhoto(type.value, contact.itemId, contact.primaryEmail)

                val savePath = if (profile.photo.data.isNotEmpty()) {
                    photoStorageManager.saveBase64Photo(type.value, contact.itemId, contact.primaryEmail, profile.photo.data)
                } else {
                    StorageManager.AttachmentSavePath.empty()
                }
                // Arguments are the contact row id, a has-photo flag and the path; with empty
                // photo data the path is blank, so the flag is 0.
                database.contactDao.deleteByTypeEmail(
                    contact.rowId,
                    if (savePath.absolutePath.isBlank()) 0 else 1, // if blank then 0, else 1
                    savePath.absolutePath
                )
                // The cache entry is keyed by profile name and receives the blank path when there
                // is no photo.
                val updated = photoCache.updatePhoto(profile.name, savePath.absolutePath)
                LogWriter.verbose(TAG, accountId, "account owner contact updated ! $updated")
            } catch (ex: Exception) {
                LogWriter.errorWithThrowable(
                    TAG,
                    accountId,
                    "failed to update company contact.",
                    ex
                )
            }
        }
    }

    @Throws(MailApiException::class)
    override fun load(
        verified: MpLoggedParam,
        extra: ExtraLoginParam?,
        progress: MpProgressObserver?,
    ): LoadResult {
        LogWriter.info(TAG, -1, "profile save: ${verified.username}")
        val startedAt = System.currentTimeMillis()
        var accountId: Long = -1L
        try {
            val account = database.accountStoreDao.findByEmail(verified.username)
                ?: throw MailApiException(50000004)
            accountId = account.id

            val profileRepo = ProfileRepository(database, apiHelper)
            // Blocks the calling thread until the profile request completes.
            val result = profileRepo.observeProfile(account.id).blockingGet()

            // First progress step, taken whether or not the request succeeded.
            progress?.advance()

            if (result.isSuccess) {
                // save profile in local database
                saveProfile(account.id, result.value?.data.requireNonNull())
                // update the owner's company contact and its photo
                updateCompanyContact(account.id, result.value?.data.requireNonNull())
                // save contact name
                saveContactName(account.id, result.value?.data.requireNonNull())

                // saveContactName and the company-contact lookup have no catch of their own, so
                // their errors skip this timestamp and end in the generic handler below.
                profileCache.setLastAutoProfileUpdated(System.currentTimeMillis())
            } else {
                // A failed result becomes MailApiException with its own code and message, which
                // the next handler logs and re-throws.
                throw MailApiException(result.code, result.message)
            }
        } catch (e: MailApiException) {
            // Covers the not-found error and failed results; connection errors are only logged,
            // others also go to CrashLogger, and the same exception is re-thrown.
            LogWriter.errorWithThrowable(TAG, accountId, "failed to query profile", e)
            if (!ErrorCode.isConnectionError(e.code)) {
                CrashLogger.recordErrorWithKeys(e)
            }
            throw e
        } catch (e: Exception) {
            // Any other exception is wrapped as 50000202 with the original as cause.
            LogWriter.errorWithThrowable(TAG, accountId, "unexpected", e)
            throw MailApiException(50000202, "profile failure", e)
        }

        // Second progress step, reached only on success.
        progress?.advance()

        val elapsedMs = System.currentTimeMillis() - startedAt
        LogWriter.info(TAG, accountId, "profile saved. elapsed: $elapsedMs ms")
        return LoadResult(verified.username, accountId)
    }
}

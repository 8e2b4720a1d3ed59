/*
 * Reads phone and email rows from the Android contacts provider page by page, merges the rows into
 * one record per contact id, and writes those records into the app database under one account and
 * folder, updating a photo cache as it goes. The executor methods drive it: buildParam takes a
 * parameter from the supplied builder and stores its folder row id, and request returns a closure
 * that runs the whole sync and wraps the count or error code in a QueryResult tagged with that
 * stored id. Inside the sync, each page query is followed by an insert step that writes only when
 * the pending set reaches a multiple of the transaction size, or when it is forced to flush.
 * Contacts that may have been cut off at a full page's end are read again by id and inserted at
 * the end.
 */
package app.contacts.sync

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import app.common.enums.AppPermission
import app.contact.ExternalContactQuery
import app.data.QueryParam
import app.data.QueryResult
import entity.ContactEntity
import app.executor.ExecutorOps
import app.log.LogWriter
import app.task.MailApiException
import app.util.hasPermissions
import com.dallanor.aeolos.data.v2.addressbook.ContactExternalDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpEmailAddressType
import com.dallanor.aeolos.model.v2.contacts.MpPhoneType
import contacts.photo.PhotoCache

private const val TAG = "ExternalContactFetchItems"

internal class ExternalContactFetcher(
    private val context: Context,
    private val database: MpDatabase,
    private val photoCache: PhotoCache,
    private val defaultParamBuilder: () -> ExternalContactQuery.LocalParam,
    private val transactionSize: Int,
    private val enableRefresh: Boolean,
) : ExecutorOps<ExternalContactQuery.LocalParam, Int, Int> {
    /**
     * Folder row id from the latest buildParam call; request tags its result with this value
     * rather than with the param it is given, so buildParam must run first.
     */
    private var lastParamId: Long = -1L

    /**
     * Removes the account's contacts of every external folder type before a refresh; a failure is
     * only logged, so the sync still goes ahead over the old rows.
     */
    private fun deleteExternalContacts(
        accountId: Long,
        database: MpDatabase,
    ) {
        try {
            LogWriter.info(TAG, -1L, "delete external contacts")
            database.contactDao.deleteByTypes(accountId, MpSystemContactFolder.EXTERNAL.typeList)
        } catch (ex: Exception) {
            LogWriter.errorWithThrowable(TAG, -1L, "failed to deletes external contacts.", ex)
        }
    }

    /**
     * Returns the number of rows inserted, or an error resource with data 0. Rows inserted before
     * a failure stay in the database even though the count is dropped.
     */
    private fun syncExternalContacts(
        accountId: Long,
        folderRowId: Long,
        transactionSize: Int,
    ): MpResource<Int> {
        // Ids that are zero or negative stop the sync here, before any delete or query.
        if (accountId <= 0 || folderRowId <= 0) {
            return MpResource.error(folderRowId, 50000003)
        }
        if (enableRefresh) {
            deleteExternalContacts(accountId, database)
        }
        var errorCode = 0
        var offset = 0L
        // Page size in provider rows, not contacts: one contact has one row per phone number or
        // email address.
        var limit: Long = 512
        // Contacts waiting to be inserted, in insertion order; moreList holds ids of contacts that
        // ended a full page.
        val contactList: MutableSet<ContactExternalDto> = LinkedHashSet()
        val moreList: MutableSet<Long> = LinkedHashSet()
        var totalCount = 0
        var incomplete = false
        try {
            do {
                // Permission is checked before every page, so revoking it mid-sync ends the loop
                // with error 50000028.
                if (!checkContactsPermission()) {
                    throw MailApiException(50000028, "permission required")
                }
                // The page bounds are passed in the sort order argument and end up in the
                // provider's ORDER BY clause. Ordering by contact_id keeps each contact's rows
                // together, so only the last contact on a page can be split. Example: limit 512,
                // first page 512 rows gives offset 512 and another pass; second page 100 rows
                // gives offset 612 and ends the loop.
                val sortOrder = "contact_id ASC LIMIT $limit OFFSET $offset"
                LogWriter.verbose(TAG, -1L, "external contact query: $offset")
                context.contentResolver.query(contactablesUri, projection, null, null, sortOrder)
                    ?.use { cursor ->
                        incomplete = cursor.count >= limit
                        offset += cursor.count.toLong()
                        if (cursor.moveToFirst()) {
                            do {
                                val id = cursor.getLong(0)
                                // Linear search of the pending set, so a contact seen on an
                                // earlier row of this batch gets the later rows' phones and emails
                                // added to it.
                                val contact = contactList.firstOrNull { contact ->
                                    contact.contactId == id
                                } ?: ContactExternalDto(id).apply { contactList.add(this) }
                                // Name and photo come from every row, so the last row read for a
                                // contact wins; null columns become empty strings.
                                contact.photoUri = (if (cursor.isNull(2)) null else cursor.getString(2)) ?: ""
                                contact.name = (if (cursor.isNull(1)) null else cursor.getString(1)) ?: ""
                                val mimetype = if (cursor.isNull(3)) null else cursor.getString(3)
                                when (mimetype) {
                                    // Columns 4 and 6 both hold DATA1, and columns 5 and 7 both
                                    // hold TYPE; the mimetype decides whether they are read as a
                                    // phone or as an email.
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE ->
                                        (if (cursor.isNull(4)) null else cursor.getString(4))?.let {
                                            val phoneType = if (cursor.isNull(5)) {
                                                null
                                            } else {
                                                cursor.getInt(5)
                                            }
                                            contact.addPhone(MpPhoneType.fromValue(phoneType), it)
                                        }

                                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE ->
                                        (if (cursor.isNull(6)) null else cursor.getString(6))?.let {
                                            val emailType = if (cursor.isNull(7)) {
                                                null
                                            } else {
                                                cursor.getInt(7)
                                            }
                                            contact.addEmail(MpEmailAddressType.fromValue(emailType), it)
                                        }

                                    else -> LogWriter.error(TAG, -1L, "unknown mime type: $mimetype")
                                }
                            } while (cursor.moveToNext())
                            // 마지막 항목의 ID를 추가 (limit개인 경우 추가처리)
                            if (cursor.count == limit.toInt() && cursor.moveToLast()) {
                                val id = cursor.getLong(0)
                                moreList.add(id)
                            }
                        }
                    }
                // Not forced, so this inserts only when the pending count is an exact multiple of
                // transactionSize; otherwise contacts carry over into the next page.
                totalCount += insertToLocal(accountId, folderRowId, transactionSize, contactList, false)
            } while (incomplete)

            // Forced flush of whatever the pages left pending.
            totalCount += insertToLocal(accountId, folderRowId, transactionSize, contactList, true)

            for (id in moreList) {
                LogWriter.verbose(TAG, -1L, "retry: contactId = $id")
                // The re-read contact is inserted again with all its rows; an id that returns no
                // rows comes back as -1 and is skipped.
                fetchContact(id).takeIf { it.contactId != -1L }?.let { contactList.add(it) }
            }
            totalCount += insertToLocal(accountId, folderRowId, transactionSize, contactList, true)
        } catch (ex: MailApiException) {
            errorCode = ex.errorCode
            LogWriter.errorWithThrowable(TAG, -1L, "failed to sync (external)", ex)
        } catch (ex: Exception) {
            LogWriter.errorWithThrowable(TAG, -1L, "unexpected", ex)
            errorCode = 50000012
        } finally {
            // Runs on success and on failure, so the sets never hold data past one sync.
            contactList.clear()
            moreList.clear()
        }
        return if (errorCode == 0) {
            MpResource.success(folderRowId, totalCount)
        } else {
            MpResource.error(folderRowId, errorCode, data = 0)
        }
    }

    /**
     * Writes the pending contacts and empties the set, returning the number of ids insertAll
     * reports. Example with transactionSize 50: a set of 100 is written, a set of 73 is written
     * only when flush is true. A transactionSize of zero makes the modulo throw, which the sync
     * turns into error 50000012.
     */
    private fun insertToLocal(
        accountId: Long,
        folderRowId: Long,
        transactionSize: Int,
        contactList: MutableSet<ContactExternalDto>,
        flush: Boolean,
    ): Int {
        var insertedCount = 0
        LogWriter.verbose(TAG, -1L, "insertToLocal: ${accountId}, ${folderRowId}, ${transactionSize}, ${contactList.size}, ${flush}")
        if (contactList.isNotEmpty() && ((contactList.size % transactionSize == 0) || flush)) {
            val contacts = contactList.map {
                ContactEntity.fromExternalDto(
                    dto = it,
                    accountId = accountId,
                    folderRowId = folderRowId,
                )
            }
            // The photo cache is updated only for contacts that have both a primary email and a
            // photo, keyed by that email.
            contacts.forEach {
                val primaryEmail = it.primaryEmail
                val photo = it.photo
                if (!primaryEmail.isBlank() && !photo.isBlank()) {
                    photoCache.updatePhoto(primaryEmail, photo)
                }
            }
            insertedCount = database.contactDao.insertAll(contacts).size
            contactList.clear()
        }
        return insertedCount
    }

    /**
     * Logs a warning whenever it returns false.
     */
    private fun checkContactsPermission(): Boolean {
        return context.hasPermissions(*AppPermission.CONTACTS.permissions).also { hasPermission ->
            if (hasPermission.not()) {
                LogWriter.warning(TAG, -1L, "android.permission.READ_CONTACTS required !")
            }
        }
    }

    @Throws(MailApiException::class)
    private fun fetchContact(externalContactId: Long): ContactExternalDto {
        try {
            context.contentResolver.query(
                contactablesUri,
                projection,
                "${ContactsContract.CommonDataKinds.Contactables.CONTACT_ID} = ?",
                arrayOf(externalContactId.toString()),
                null,
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // The id comes from the first row; all rows share it because of the selection.
                    val contact = ContactExternalDto(cursor.getLong(0))
                    do {
                        contact.photoUri = (if (cursor.isNull(2)) null else cursor.getString(2)) ?: ""
                        contact.name = (if (cursor.isNull(1)) null else cursor.getString(1)) ?: ""
                        val mimetype = if (cursor.isNull(3)) null else cursor.getString(3)
                        when (mimetype) {
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE ->
                                (if (cursor.isNull(4)) null else cursor.getString(4))?.let {
                                    val phoneType = if (cursor.isNull(5)) {
                                        null
                                    } else {
                                        cursor.getInt(5)
                                    }
                                    contact.addPhone(MpPhoneType.fromValue(phoneType), it)
                                }

                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE ->
                                (if (cursor.isNull(6)) null else cursor.getString(6))?.let {
                                    val emailType = if (cursor.isNull(7)) {
                                        null
                                    } else {
                                        cursor.getInt(7)
                                    }
                                    contact.addEmail(MpEmailAddressType.fromValue(emailType), it)
                                }

                            else -> LogWriter.error(TAG, -1L, "unknown mime type: $mimetype")
                        }
                    } while (cursor.moveToNext())
                    LogWriter.verbose(TAG, -1L, "result: ${contact}")
                    return contact
                }
            }
        } catch (ex: Exception) {
            LogWriter.errorWithThrowable(TAG, -1L, "unexpected", ex)
            throw MailApiException(50000012, "external contact error", ex)
        }
        return ContactExternalDto(-1)
    }

    companion object {
        private val contactablesUri: Uri = ContactsContract.CommonDataKinds.Contactables.CONTENT_URI
        /**
         * Column order is fixed: the sync reads these columns by index 0 to 7, so reordering the
         * array breaks the reads.
         */
        private val projection = arrayOf(
            ContactsContract.CommonDataKinds.Contactables.CONTACT_ID,
            ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME_PRIMARY,
            ContactsContract.CommonDataKinds.Contactables.PHOTO_URI,
            ContactsContract.CommonDataKinds.Contactables.MIMETYPE,
            ContactsContract.CommonDataKinds.Contactables.DATA1,
            ContactsContract.CommonDataKinds.Contactables.TYPE,
            ContactsContract.CommonDataKinds.Contactables.DATA1,
            ContactsContract.CommonDataKinds.Contactables.TYPE,
        )
    }

    /**
     * No setup is needed before a request.
     */
    override fun prepare(param: ExternalContactQuery.LocalParam) {
    }

    /**
     * Also records the folder row id that request uses to tag its results.
     */
    override fun buildParam(): QueryParam<ExternalContactQuery.LocalParam> {
        val param = defaultParamBuilder()
        lastParamId = param.folderRowId
        return QueryParam(param.folderRowId, param)
    }

    /**
     * The returned closure does all the blocking provider and database work when the executor runs
     * it.
     */
    override fun request(
        param: ExternalContactQuery.LocalParam,
    ): () -> QueryResult<Int> = {
        val res = syncExternalContacts(param.accountId, param.folderRowId, transactionSize)
        if (res.status == MpStatus.SUCCESS) {
            // A successful sync with no data counts as zero contacts.
            val output = res.data ?: 0
            QueryResult.success(lastParamId, output)
        } else {
            QueryResult.create(lastParamId, res.errorCode, res.message, 0)
        }
    }

    override fun buildResult(
        param: ExternalContactQuery.LocalParam,
        loaded: Int,
    ): Int {
        return loaded
    }

    /**
     * Errors map to a count of zero; the code and message are not used.
     */
    override fun buildError(
        errorCode: Int,
        message: String,
    ): Int {
        return 0
    }
}

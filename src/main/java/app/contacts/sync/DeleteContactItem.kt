/*
 * Deletes one contact, removing the local row first and then sending a single delete call to the
 * server. buildParams keys the request by contactRowId. prepare stores the parameter and does the
 * local delete, newCall issues the request, and parseResponse or onError settles the upsync state.
 * pendingParam links prepare to onError, so a failed server delete can still be recorded after the
 * row is gone.
 */
package app.contacts.sync

import android.content.Context
import api.ApiCategory
import api.ContactApi
import api.DataApiFactory
import app.contact.ContactQuery
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import contact.sync.ContactRebuildWorkManager
import contact.sync2.ContactSyncParam
import contact.sync2.ContactUpsyncManager
import retrofit2.Call
import okhttp3.ResponseBody

class DeleteContactItem(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val dirtySyncManager: ContactUpsyncManager,
    private val defaultParamBuilder: () -> ContactQuery.RemoteItemParam,
    private val contactRowId: Long,
) : RemoteOps<ContactQuery.RemoteItemParam, MpResource<Boolean>, ResponseBody> {

    companion object {
        private const val TAG = "ContactDeleteItem"
    }

    /**
     * Set in prepare. If prepare never ran it stays null, and onError then registers nothing.
     */
    private var pendingParam: ContactQuery.RemoteItemParam? = null

    override fun buildParams(): QueryParam<ContactQuery.RemoteItemParam> {
        val param = defaultParamBuilder.invoke()
        return QueryParam(contactRowId, param)
    }

    override fun newCall(param: ContactQuery.RemoteItemParam): Call<ResponseBody> {
        val api = apiHelper.getApi(param.account, ApiCategory.CONTACTS)
        return (api as ContactApi).deleteContact(
            param.folder.type.displayName,
            param.folder.folderId.toString(),
            param.contactId
        )
    }

    /**
     * Code 2 is what prepare throws for a contact that was never synced, which has nothing on the
     * server. For any other code, the account, row, folder and server id are registered with
     * dirtySyncManager, because the local row no longer holds them.
     */
    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.debug(TAG, -1, "onFailure: $errorCode $message")
        if (errorCode != 2) {
            pendingParam?.let {
                dirtySyncManager.register(
                    ContactSyncParam.ofFolder(
                        it.account.id,
                        it.contactRowId,
                        it.folder.type,
                        it.folder.folderId,
                        it.contactId.toLong(),
                    )
                )
            }
        }
        return MpResource.error(contactRowId, errorCode, message, false)
    }

    override fun prepare(param: ContactQuery.RemoteItemParam) {
        LogWriter.debug(TAG, -1, "onPreExecute")
        pendingParam = param
        // The local row is deleted before the contactId check, so even a never-synced contact with
        // contactId -1 is removed locally before the throw.
        database.contactDao.deleteById(contactRowId)
        if (param.contactId.toLong() == -1L) {
            dirtySyncManager.unregister(contactRowId)
            throw MailApiException(2,"not yet synced item")
        }
    }

    override fun parseResponse(
        param: ContactQuery.RemoteItemParam,
        loaded: ResponseBody,
        headers: Map<String, List<String>>,
    ): MpResource<Boolean> {
        LogWriter.debug(TAG, -1, "onSuccess")
        // The server delete succeeded, so the row is dropped from upsync tracking, and rebuild
        // work is then queued for the contact's account.
        dirtySyncManager.unregister(param.contactRowId)
        ContactRebuildWorkManager(context, param.account.id).enqueue()
        return MpResource.success(contactRowId, true)
    }
}

/*
 * Implements the RemoteOps steps that fetch an account's attachment capacity from the DRIVE API.
 * buildParams supplies a Unit parameter, and newCall looks up the account and builds the request.
 * parseResponse wraps the returned DTO in a success resource. Failures become error resources
 * tagged with the account id, and prepare does nothing.
 */
package app.task

import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.attachment.AttachCapacityDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.attachment.MpAttachCapacity
import api.ApiCategory
import api.DataApiFactory
import api.AttachCapacityApi
import retrofit2.Call

/**
 * 첨부파일 용량을 가져오기 위한 클래스
 */
class AttachCapacityLoader(private val apiHelper: DataApiFactory,
                           private val database: MpDatabase,
                           private val accountId: Long) : RemoteOps<Unit, MpResource<MpAttachCapacity>, AttachCapacityDto> {
    override fun buildParams(): QueryParam<Unit> {
        return QueryParam(-1, Unit)
    }

    override fun newCall(param: Unit): Call<AttachCapacityDto> {
        // A missing account stops the call with MailApiException before any request is built.
        val account = database.accountStoreDao.getAccount(accountId) ?: throw MailApiException(50000004)
        val apiService = apiHelper.getApi(account, ApiCategory.DRIVE)

        // The cast assumes the DRIVE category returns an AttachCapacityApi; any other type throws
        // ClassCastException.
        return (apiService as AttachCapacityApi).getAttachCapacity()
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpAttachCapacity> {
        // Tags the code and message with the account id, so the caller can tell which account
        // failed.
        return MpResource.error(accountId, errorCode, message)
    }

    override fun prepare(param: Unit) {
        // 로딩 전 처리할 작업 없음
    }

    override fun parseResponse(
        param: Unit,
        loaded: AttachCapacityDto,
        headers: Map<String, List<String>>,
    ): MpResource<MpAttachCapacity> {
        val model = loaded

        return MpResource.success(accountId, model)
    }
}

/*
 * Reports a batch of messages as malicious in a single request. The server's per-message outcome
 * is split into succeeded ids and failed ids paired with mapped error codes. The parameter is
 * fixed at construction. newCall turns each message identity into a target of mailbox id and
 * message id and attaches the shared description.
 */
package app.mail.message

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import app.config.ServerErrorMapper
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.mail.message.MessageQuery.ReportMaliciousMessagesParam as ReportMaliciousParam
import com.dallanor.aeolos.data.v2.ResultResponseDto
import com.dallanor.aeolos.data.v2.mail.ReportMaliciousMessagesRequestDto
import com.dallanor.aeolos.data.v2.mail.ReportMaliciousMessagesTargetDto
import com.dallanor.aeolos.data.v2.mail.ReportMaliciousResponseDto
import com.dallanor.aeolos.model.MpMessageReportMaliciousResult
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call

internal class ReportMaliciousMessagesFetcher(
    private val apiHelper: DataApiFactory,
    private val defaultMessagesParam: ReportMaliciousParam,
) : RemoteOps<ReportMaliciousMessagesFetcher.Param, MpResource<MpMessageReportMaliciousResult>, ResultResponseDto<ReportMaliciousResponseDto>> {
    data class Param(val defaultParam: ReportMaliciousParam)

    /**
     * buildParams does not set this, so every resource returned here keeps the initial -1.
     */
    private var requestId: Long = -1L

    override fun buildParams(): QueryParam<Param> {
        return QueryParam(defaultMessagesParam.account.id, Param(defaultMessagesParam))
    }

    override fun newCall(param: Param): Call<ResultResponseDto<ReportMaliciousResponseDto>> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL) as MailApi
        return api.reportMalicious(ReportMaliciousMessagesRequestDto.create(
            param.defaultParam.messageIdentities.map {
                ReportMaliciousMessagesTargetDto.create(
                    it.remoteMailboxId, it.messageId
                )
            }, param.defaultParam.description
        ))
    }

    override fun prepare(param: Param) = Unit

    override fun parseResponse(
        param: Param, loaded: ResultResponseDto<ReportMaliciousResponseDto>, headers: Map<String, List<String>>
    ): MpResource<MpMessageReportMaliciousResult> {
        // Each entry lands in exactly one list according to its isSuccess flag. For example, three
        // entries flagged true, false, true give two success ids and one failed pair.
        val success = loaded.value.filter { it.isSuccess }
        val successMessageIds = success.map { it.messageId }
        val failed = loaded.value
            .filter { !it.isSuccess }
            .map { it.messageId to ServerErrorMapper.mapServerError(it.serverError.code) }

        return MpResource.success(
            requestId, MpMessageReportMaliciousResult.create(successMessageIds, failed)
        )
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpMessageReportMaliciousResult> {
        LogWriter.verbose(
            "MessageReportMaliciousMessages", -1L, "onFailure: $errorCode $message"
        )
        // A request-level failure returns an empty report result instead of null, so callers can
        // read both lists without a null check.
        return MpResource.error(requestId, errorCode, message, MpMessageReportMaliciousResult.empty())
    }

    companion object
}

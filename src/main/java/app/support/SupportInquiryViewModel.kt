/*
 * Submits a support inquiry with attachments to a remote counsel endpoint and reports the outcome
 * through one-shot success or failure events. sendBugReport adds a device report file to the
 * attachment list and probes AuthManager for a token to set a flag. It then fetches a separate
 * access token from a web page, builds the Retrofit call from the DTO fields plus attachment
 * headers and parts, and executes it under a timeout. Every exception ends in a posted failure
 * event, and success is posted only when an HTTP success body carries error code zero. The current
 * account and its email are LiveData derived from the repository's list by the stored account id.
 */
package app.support

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import api.CounselPostApi
import app.auth.AuthManager
import app.config.ErrorCode
import app.config.ExceptionMapper
import app.inquiry.ErrorResponse
import app.inquiry.InquiryApiFactory
import app.log.LogWriter
import app.mail.model.MailAccount
import app.prefs.GeneralPreferences
import app.support2.CrashLogger
import app.support2.DeviceReport
import app.support2.TaskExecutor
import app.task.MailApiException
import app.ui.base.BaseViewModel
import app.ui.base.Event
import app.util.isNotEmpty
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.ui.setting.v2.support.SupportAttachmentBuilder
import jalvino.AccountRepository
import retrofit2.Call
import retrofit2.Response
import org.jsoup.Jsoup
import java.net.URL
import java.util.concurrent.TimeUnit

class SupportInquiryViewModel(
		application: Application,
		repository: AccountRepository,
		appPref: GeneralPreferences,
) : BaseViewModel<Any>() {

	private val application = application
	/**
	 * Read once at construction, so later preference changes do not reach this instance.
	 */
	private val accountId: Long = appPref.accountId
	private val sessionKey: String = appPref.accountEmail

	private val accountList: LiveData<List<MailAccount>> = repository.observeAccounts()

	/**
	 * Emits null when no account in the list has the stored id, which currentAccountEmail turns
	 * into an empty string.
	 */
	val currentAccount: LiveData<MpAccount?> = accountList.map { list ->
		list.firstOrNull { it.id == accountId }
	}

	val currentAccountEmail: LiveData<String> = currentAccount.map { account ->
		account?.userName ?: ""
	}

	private val successResult = MutableLiveData<Event<Unit>>()
	val success: LiveData<Event<Unit>>
		get() = successResult

	private val failureResult = MutableLiveData<Event<Unit>>()
	val failure: LiveData<Event<Unit>>
		get() = failureResult

	/**
	 * Puts a 15 second limit on the whole token request, on top of the 10 second Jsoup timeout
	 * inside it.
	 */
	private fun getAccessTokenWithTimeout(): String {
		return TaskExecutor.runWithTimeoutOrThrow({ requestAccessToken() }, 15, TimeUnit.SECONDS)
	}

	private fun requestAccessToken(): String {
		return try {
			val url = URL("https://www.vendor.example/plug_api/atoken_get/vendor")
			// The page body's text is taken as the token; any failure here is logged and rethrown,
			// so sendBugReport's catch blocks decide the outcome.
			val token = Jsoup.parse(url, 10 * 1000).body().text()
			if (token.isNullOrEmpty()) {
				throw MailApiException(50000013, "access token is null")
			} else {
				token
			}
		} catch (e: Exception) {
			LogWriter.error("SupportInquiry", -1L, "failed to get access token.", e)
			throw e
		}
	}

	private fun createApiService(): CounselPostApi {
		return InquiryApiFactory().createApi()
	}

	private fun executeCall(request: Call<ErrorResponse>): Response<ErrorResponse> {
		return request.execute()
	}

	/**
	 * Blocks the calling thread on network work. The device report path is appended to the
	 * caller's attachList, so repeated calls with the same list add it again.
	 */
	fun sendBugReport(context: Context, queryData: SupportInquiryDto, attachList: MutableList<String>) {
		try {
			val reportFile = DeviceReport.getReportFile(application)
			if (reportFile != null) {
				attachList.add(reportFile.absolutePath)
			}

			val authManager = AuthManager.getInstance()

			var useProxy: Boolean
			// A failing or empty token lookup only sets the flag to false and does not stop the
			// report.
			useProxy = try {
				val token = authManager.acquireAccessToken(sessionKey)
				!token.isNullOrEmpty()
			} catch (e: Exception) {
				false
			}

			val accessToken = getAccessTokenWithTimeout()
			val attachBuilder = SupportAttachmentBuilder(context, attachList)

			val submitCall: Call<ErrorResponse> = createApiService()
				.postCounsel(
					queryData.inBdId,
					queryData.inDo,
					queryData.inMode,
					queryData.inWr9,
					queryData.inWrEmail,
					queryData.inCaName,
					queryData.inWr2,
					queryData.inPhoneTel0,
					queryData.inPhoneTel1,
					queryData.inPhoneTel2,
					queryData.inWr4,
					queryData.inWrSubject,
					queryData.inWrContent,
					queryData.inWrName,
					queryData.inTmpFileKey,
					queryData.inAgreePrivateTerms,
					atoken = accessToken,
					tokenIsNotEmpty = useProxy,
					inHeaders = attachBuilder.buildHeaders(),
					inAttach = attachBuilder.buildAttachmentParts(),
				)

			// 1:1 문의글 전달
			val response = TaskExecutor.runWithTimeoutOrThrow({ executeCall(submitCall) }, 90, TimeUnit.SECONDS)

			// A non-2xx response, a nonzero errorCode in the body, or a missing body each throw
			// MailApiException, which the first catch turns into a failure event.
			if (!response.isSuccessful) {
				val error = response.errorBody()
				throw MailApiException(50000019, error?.string() ?: "unexpected")
			}

			response.body()?.let {
				if (it.errorCode != 0) {
					throw MailApiException(50000019, "${it.errorCode}, ${it.message}")
				} else {
					LogWriter.info("SupportInquiry", -1L, "success")
					successResult.postValue(Event(Unit))
				}
			} ?: throw MailApiException(50000013, "empty body")

		} catch (e: MailApiException) {
			LogWriter.error("SupportInquiry", -1L, "fail to send bug report", e)
			// Only codes that ErrorCode does not class as connection errors are recorded to
			// CrashLogger.
			if (!ErrorCode.isConnectionError(e.code)) {
				CrashLogger.recordErrorWithKeys(e)
			}
			failureResult.postValue(Event(Unit))
		} catch (e: Exception) {
			LogWriter.error("SupportInquiry", -1L, "unexpected", e)
			// Network failures are logged but not recorded as crashes.
			if (!ExceptionMapper.isNetworkFailure(e)) {
				CrashLogger.recordException(e)
			}
			failureResult.postValue(Event(Unit))
		}
	}

	companion object
}

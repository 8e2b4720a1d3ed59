/*
 * OkHttp interceptor that stamps each request with the device id, the user agent and the headers a
 * subclass supplies, then checks error responses. An error body is parsed into ErrorResponseDto
 * and mapped by ErrorMapper. Codes in ErrorCode.singleCodes trigger one forced token refresh, an
 * account-scope update and a retry of the request. Post and account error codes are turned into
 * SyncIoException or MailIoException. retryCount is shared by all requests on one instance and
 * decides whether a refresh is still allowed.
 */
package api

import account.store.ContactDao
import app.auth.AuthManager
import app.config.ErrorCode
import app.data.ErrorMapper
import app.log.LogWriter
import app.session.ServerException
import app.task.MailIoException
import app.task.SyncIoException
import com.dallanor.aeolos.data.v2.ErrorResponseDto
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import java.util.concurrent.atomic.AtomicInteger
import jsonutil.JsonUtils
import okhttp3.Interceptor
import okhttp3.Response

abstract class AuthInterceptor(
    private val deviceId: String,
    private val agentPhrase: String,
    private val accountDao: ContactDao,
    private val authManager: AuthManager,
    private val emailAddress: String
) : Interceptor {

    /**
     * Only ever incremented here. After the first refresh-and-retry on this instance, every later
     * single-code error takes the else branch below and throws instead of retrying.
     */
    private var retryCount = AtomicInteger(0)

    override fun intercept(chain: Interceptor.Chain): Response {
        LogWriter.verbose("AuthInterceptor", -1, "RetryCount : %s",retryCount)
        val builder = chain.request().newBuilder()
        // extraHeaders runs once per request, so a subclass such as AccessTokenInterceptor fetches
        // a token for every call.
        val headers = extraHeaders()
        builder.addHeader("X-MP-DEVICEID", deviceId)
        builder.addHeader("User-Agent", agentPhrase)
        headers.forEach {
            builder.addHeader(it.key, it.value)
        }
        val newRequest = builder.build()

        val response = chain.proceed(newRequest)
        return handleErrorResponse(response,chain)
    }


    abstract fun extraHeaders(): List<NullSafePair>

    private fun handleErrorResponse(
        response: Response,chain: Interceptor.Chain
    ): Response {
        // peekBody reads a copy without consuming the body, so a response returned unchanged can
        // still be read by the caller. Successful responses skip parsing entirely.
        val errorDto = if (!response.isSuccessful) {
            response.peekBody(Long.MAX_VALUE).use {
                JsonUtils.parseErrorBody(it, ErrorResponseDto::class.java)
            }
        } else {
            null
        }
        if(errorDto != null) {
            val errorBody = ErrorMapper.fromDto(errorDto)
            if(retryCount.get() <1) {
                if (errorBody.code in ErrorCode.singleCodes) {
                    // refresh the token once and retry the original request
                    var retrying = false
                    try {
                        val newToken = authManager.acquireAccessToken(emailAddress,true)

                        // Built from chain.request(), which lacks the headers added in intercept,
                        // so all three are re-added by hand. The token comes straight from the
                        // forced refresh rather than from extraHeaders.
                        val builder = chain.request().newBuilder()

                        builder.addHeader("X-MP-DEVICEID", deviceId)
                        builder.addHeader("User-Agent", agentPhrase)
                        builder.addHeader("Authorization", "Bearer $newToken")

                        retryCount.set(retryCount.get() + 1)

                        // Runs before the retry so the stored account capability matches the
                        // refreshed token. Its own failures are logged inside and do not stop the
                        // retry.
                        updateAccountScope()
                        retrying = true
                        response.close()
                        // The retried response goes through this method again with retryCount now
                        // 1. For example, a second single-code error then lands in the else branch
                        // and throws SyncIoException.
                        return handleErrorResponse(chain.proceed(builder.build()), chain)
                    } catch (e: SyncIoException) {
                        // A new SyncIoException is thrown, so the original exception's details are
                        // not carried along.
                        throw SyncIoException()
                    } catch (e: ServerException) {
                        throw MailIoException(e.code, e.message)
                    } catch (e: Exception){
                        LogWriter.error("AuthInterceptor",-1,e.message.toString())
                        if (retrying) throw e
                        return response
                    }

                } else if (errorBody.code in ErrorCode.postErrorCodes) {
                    response.close()
                    throw SyncIoException()
                } else if (errorBody.code in ErrorCode.accountErrorCodes) {
                    response.close()
                    throw MailIoException(
                        errorDto.serverError.code,
                        errorBody.message
                    )
                } else {
                    // Codes outside all three sets are only logged, and the error response is
                    // returned to the caller as is.
                    LogWriter.error("Server Error", -1, errorBody.toString())
                }
            }else {
                // With the retry already spent, single codes are treated like post error codes.
                if(errorBody.code in ErrorCode.singleCodes || errorBody.code in ErrorCode.postErrorCodes){
                    response.close()
                    throw SyncIoException()
                }
                else if (errorBody.code in ErrorCode.accountErrorCodes) {
                    response.close()
                    throw MailIoException(
                        errorBody.code,
                        errorBody.message
                    )
                } else {
                    LogWriter.error("Server Error", -1, errorBody.toString())
                }
            }
        }
        return response
    }

    /**
     * Does nothing when no stored account has this email. The capability is recomputed from the
     * scope and goods of the token AuthManager now holds. The account is written back through
     * accountDao.deleteContact only when the capability differs, and any exception is logged
     * rather than propagated.
     */
    private fun updateAccountScope() {
        accountDao.findByEmail(emailAddress)?.let { account ->
            try {
                val oldCapability = account.capability

                val token = authManager.loadPromptToken(emailAddress).token
                val scope = token.scope
                val goods = token.goods

                val currentCapability = MpAccountCapability.fromScope(scope,goods)

                if(oldCapability != currentCapability){
                    LogWriter.info("AuthInterceptor", account.id, "scope changed: ${account.capability} -> $currentCapability")
                    account.capability = currentCapability
                    val updatedAccount = accountDao.deleteContact(account)
                    LogWriter.info("AuthInterceptor", account.id, "account (scope) updated ! $updatedAccount")
                }
            }catch(e: Exception){
                LogWriter.errorWithThrowable("AuthInterceptor", account.id, "scope update failure", e)
            }
        }
    }
}

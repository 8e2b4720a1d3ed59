/*
 * Turns a failed Retrofit response into a ClientError that holds the mapped client code, the
 * message and the raw server code.
 */
package app.data

import com.dallanor.aeolos.data.v2.ErrorResponseDto
import app.config.ServerErrorMapper
import jsonutil.JsonUtils
import retrofit2.Response

object ErrorMapper {
    data class ClientError(val code: Int, val message: String, val serverCode: Int)

    internal fun fromDto(errorResponseDto: ErrorResponseDto): ClientError =
        ClientError(
            code = ServerErrorMapper.mapServerError(errorResponseDto.serverError.code),
            message = errorResponseDto.serverError.message,
            serverCode = errorResponseDto.serverError.code
        )

    fun fromResponse(response: Response<*>): ClientError {
        /**
         * Prefers the parsed error body, which use closes. With no body or no parse result, the
         * HTTP status and message are mapped instead.
         */
        val errorDto = response.errorBody()?.use { JsonUtils.parseErrorBody(it, ErrorResponseDto::class.java) }
        errorDto?.let { return fromDto(it) }

        return ClientError(
            code = ServerErrorMapper.mapServerError(response.code()),
            message = response.message(),
            serverCode = response.code()
        )
    }
}

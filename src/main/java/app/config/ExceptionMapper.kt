package app.config

import app.task.SyncIoException
import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.sql.SQLException
import javax.net.ssl.SSLException

/**
 * [Exception]을 [ErrorCode]로 매핑한다.
 */
internal object ExceptionMapper {
  /**
   * 파일 없음 또는 저장 공간 부족 관련 예외가 발생했는지의 여부를 반환한다.
   *
   * @return 해당 예외 발생 여부.
   */
  fun isNetworkFailure(e: Exception): Boolean {
    // This returns true exactly when one branch of mapNetworkError matches. The two functions must
    // test the same conditions.
    return isFileNotFound(e) || matchesErrnoMessage(e)
  }

  /**
   * [ErrnoMessages]의 오류 메시지와 매칭되는지 여부를 반환한다.
   *
   * @return 여부.
   */
  private fun matchesErrnoMessage(e: Exception): Boolean {
    val message = e.message
    val causeMessage = e.cause?.message
    val errnoName = ErrnoMessages.ErrnoMessage.name
    val errnoDescription = ErrnoMessages.ErrnoMessage.description

    // Only the exception's own message and its direct cause's message are checked, one level deep.
    // A null message counts as no match. Elvis binds tighter than ||, so each side is resolved to
    // a Boolean first.
    return message?.let { it.contains(errnoName) || it.contains(errnoDescription) } ?: false ||
      causeMessage?.let { it.contains(errnoName) || it.contains(errnoDescription) } ?: false
  }

  /**
   * 파일에 관한 예외가 발생했는지의 여부를 반환한다.
   *
   * @return 해당 예외 포함 여부.
   */
  private fun isFileNotFound(e: Exception): Boolean {
    return e is FileNotFoundException
  }

  /**
   * 네트워크 상태가 원활하지 않아 통신이 불가능한 경우 발생하는 [Exception]을 식별한다.
   *
   * @return 네트워크 상태와 관련된 예외 발생 여부.
   */
  fun isUnreachable(e: Exception): Boolean {
    // An SSLException is treated as unreachable, the same as a DNS, connect or timeout failure.
    return e is UnknownHostException || e is ConnectException || e is SSLException || e is SocketTimeoutException
  }

  /**
   * [Exception]을 [ErrorCode] 형식으로 치환된 에러 코드를 반환한다.
   *
   * @return 사용자 정의 에러 코드.
   */
  fun toErrorCode(e: Exception, defaultErrorCode: Int = ErrorCode.SUCCESS): Int {
    // An exception that matches none of the cases returns this default. With no argument that is
    // SUCCESS (1).
    var errorCode = defaultErrorCode

    // Order decides the result. Any exception, including a SyncIoException, whose message or cause
    // message holds the ENOSPC name or text gets OUT_OF_CAPACITY before the SyncIoException and
    // SQLException checks run.
    when {
      isUnreachable(e) -> errorCode = ErrorCode.NETWORK_IF_ERROR

      isNetworkFailure(e) -> errorCode = mapNetworkError(e)

      e is SyncIoException -> errorCode = ErrorCode.PROCESS_FAIL

      e is SQLException -> errorCode = ErrorCode.SQL_ERROR
    }
    return errorCode
  }

  /**
   * 파일 없음 또는 저장 공간 부족 예외를 에러 코드로 변환한다.
   *
   * @return 변환된 에러 코드.
   */
  private fun mapNetworkError(e: Exception, defaultErrorCode: Int = ErrorCode.SUCCESS): Int {
    // When this is called from toErrorCode, one branch always matches, so the default is never
    // returned there.
    var errorCode = defaultErrorCode

    when {
      // A FileNotFoundException whose message also holds ENOSPC text still maps to NO_ATTACHMENT,
      // because this check runs first.
      isFileNotFound(e) -> errorCode = ErrorCode.NO_ATTACHMENT

      matchesErrnoMessage(e) -> errorCode = ErrorCode.OUT_OF_CAPACITY
    }
    return errorCode
  }
}

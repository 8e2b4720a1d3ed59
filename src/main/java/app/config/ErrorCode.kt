package app.config

import android.content.Context
import app.log.LogWriter
import com.dallanor.aeolos2.R

/**
 * Codes are grouped by value prefix: 500000xx common, 501xxxxx authentication, 502xxxxx spam
 * (FAIL_TO_SEND_MAIL_READ_RECEIPT continues this series), 503xxxxx task and 505xxxxx in-app
 * foreground. SUCCESS is 1 and sits outside every prefix. allCodes is the union of the disjoint
 * postErrorCodes (5 codes) and accountErrorCodes (7 codes). logoutCodes is a subset of
 * accountErrorCodes. SESSION_EXPIRED is in singleCodes and in no other set.
 */
internal object ErrorCode {
  /** 결과 - 성공 */
  const val SUCCESS = 1

  // Common error code
  /** 결과 - 실패 */
  const val FAIL = 50000001
  /** 결과 - 과부하 */
  const val OVERLOAD = 50000002
  /** 결과 - 인증오류 */
  const val AUTHENTICATION_ERROR = 50000003
  /** 결과 - 권한없음 */
  const val PERMISSION_DENIED = 50000004
  /** 결과 - 잘못된 요청 */
  const val BAD_REQUEST = 50000005
  /** 결과 - 서버오류 */
  const val SERVER_ERROR = 50000006
  /** 결과 - 메일을 찾을수 없음 */
  const val MAIL_NOT_EXIST = 50000007
  /** 결과 - 로그인 필요 */
  const val LOGIN_REQUIRED = 50000011
  /** 결과 - SQL 오류 */
  const val SQL_ERROR = 50000012
  /** 결과 - 파일읽기 오류 */
  const val FILE_READ_ERROR = 50000013
  /** 결과 - 네트워크 연결 오류 */
  const val NETWORK_IF_ERROR = 50000014
  /** 결과 - 첨부파일 없음 */
  const val NO_ATTACHMENT = 50000016
  /** 결과 - 네트워크 연결 오류. NETWORK_IF_ERROR와 동일하게 처리한다. */
  const val NET_CONN_ERROR = 50000018
  /** 결과 - 알수 없는 오류 */
  const val UNKNOWN = 50000019
  /** 결과 - 데이터가 유효하지 않거나 이미 삭제되었습니다. */
  const val NOT_AVAILABLE_REQUEST = 50000024
  /** 결과 - 해당 기능이 이미 동작 중입니다. */
  const val MESSAGE_WORKING_FAILED_ALREADY_IN_PROGRESS = 50000025
  /** 결과 - 접근 권한이 없음 */
  const val ACCESS_DENIED = 50000028
  /** 결과 - 잘못된 저장소 */
  const val INVALID_STORE = 50000029
  /** 결과 - Object store not configured for use with REST APIs. */
  const val OBJECT_STORE_NOT_ALLOWED = 50000031
  /** 결과 - 접속 IP 로 접속 불가 */
  const val NOT_ALLOWED_ACCESS_IP = 50000032
  /** 결과 - 용량 초과(메모리, 스크래치 영역 등) */
  const val OUT_OF_CAPACITY = 50000033
  /** 결과 - Trusted Domain 사용 요청 */
  const val ENFORCE_SECURE_MODE = 50000201

  // Authentication error code
  /** 인증 - 아이디 포맷 오류 */
  const val INVALID_USER_ID = 50100001
  /** 인증 - 올바르지 않은 패스워드 */
  const val INVALID_PASSWORD = 50100002
  /** 인증 - 사용자 정보 없음 */
  const val USER_NOT_EXIST = 50100003
  /** 인증 - 로그인 시도 횟수 초과 */
  const val LOGIN_COUNT_EXCEEDED = 50100004
  /** 인증 - 패스워드 만료 */
  const val PASSWORD_EXPIRED = 50100005
  /** 인증 - 계정 요금 만료 */
  const val USER_EXPIRED = 50100006
  /** 인증 - 블락 계정 */
  const val USER_BLOCKED = 50100007
  /** 인증 - 신규 패스워드로 변경 */
  const val NEW_PASSWORD_REQUIRED = 50100008
  /** 인증 - 비밀번호 길이 오류 */
  const val INVALID_PASSWORD_LENGTH = 50100009
  /** 인증 - 연속/반복 문자 허용 안됨 */
  const val INVALID_PASSWORD_CONTINUOUS_CHARS = 50100010
  /** 인증 - 숫자/특수 문자 조합 */
  const val INVALID_PASSWORD_CHARACTER_COMPOSITION = 50100011
  /** 인증 - 패스워드 보안 문자셋 오류 */
  const val INVALID_PASSWORD_CONTAIN_CHAR = 50100020
  /** 인증 - 패스워드 보안 문자 오류 */
  const val INVALID_PASSWORD_UNALLOWED_CHAR = 50100021
  /** 인증 - 경쟁사 도메인 차단 */
  const val MAIL_DOMAIN_BLOCKED = 50100022
  /** 인증 - 메일 도메인 인터넷 경로 차단 */
  const val MAIL_DOMAIN_NOT_ALLOWED_INTERNET_PATH = 50100023
  /** 인증 - 다른 아이디로 로그인 되어 있음 */
  const val ANOTHER_ID_IN_CONNECTED = 50100024
  /** 허용하지 않는 패스워드 */
  const val NOT_ALLOWED_PASSWORD = 50100025
  /** 인증 - 가입되지 않은 사용자 */
  const val NOT_EXIST_USER = 50100026
  /** 인증 - 블락된 계정 */
  const val BLOCKED_ACCOUNT = 50100027
  /** 인증제한 IP 대역 */
  const val BLOCKED_IP = 50100028
  /** 서버 접속 오류 - 예기치 못한 일시적인 서버 연동 오류 */
  const val SERVER_CONNECT_ERROR = 50100100
  /** 세션 만료 */
  const val SESSION_EXPIRED = 50100101
  /** 프로비저닝 오류 - 루트 인증서 만료 혹은 유효하지 않음 */
  const val PROVISION_ERROR_INVALID_ROOT_CA = 50100102
  /** 프로비저닝 오류 - 계정 만료 */
  const val PROVISION_ERROR_USER_EXPIRED = 50100103
  /** 서버 오류 - 예기치 못한 서버 연동 오류 */
  const val PROCESS_FAIL = 50100104
  /** 인증 실패 - rset 쿠키 만료 */
  const val PROVISION_ERROR_INVALID_RSET_COOKIE = 50100105
  /** IP 접속 제한 - 허용된 IP 리스트에 등록되지 않아 접속 불가 */
  const val PROVISION_ERROR_NOT_ALLOWED_IP = 50100106
  /** 스위칭 실패 */
  const val DM_SWITCHING_FAIL = 50100107
  /** 조직변경 실패 */
  const val DM_ORGANIZATION_CHANGE_FAIL = 50100108
  /** 섹션에서 도메인을 변경 할 수 없음 */
  const val DM_NO_PERMISSION_IN_SECTION = 50100109
  /** 사용자 아이디와 변경을 요청한 아이디가 다름 */
  const val DM_ID_DIFFERENT = 50100110
  /** 인증제한 IP 대역 */
  const val PROVISION_ERROR_IP_FILTER_PHI_DENY = 50100111
  /** 예기치 못한 일시적인 서버 연동 오류 */
  const val PROVISION_ERROR_UNKNOWN = 50100112
  /** 조직 변경을 요청한 도메인과 변경후의 조직 결과 도메인이 다름 */
  const val PROVISION_ERROR_ANOTHER_DOMAIN = 50100113

  // Spam error code
  /** 수신 동의에 실패 */
  const val FAIL_TO_GET_CONSENT_CODE = 50200001
  /** 스팸목록에 등록 실패 */
  const val FAIL_TO_REGISTER_SPAM_CODE = 50200002
  /** 스팸목록에 존재함 */
  const val ALREADY_EXIST_SPAM_CODE = 50200003
  /** 수신동의 실패 */
  const val RESPONSE_FROM_SERVER_FAILED_CODE = 50200005
  /** 스팸 해제 실패 */
  const val FAIL_TO_UNREGISTER_FROM_SPAM_LIST_CODE = 50200006
  /** 휴지통은 스팸에 등록될 수 없습니다. */
  const val FAIL_TO_REGISTER_TRASH_CODE = 50200008
  /** 전송 대기 중에는 스팸에 등록할 수 없습니다. */
  const val FAIL_TO_REGISTER_OUTBOX_CODE = 50200009
  /** 알 수 없는 스팸 오류 */
  const val UNKNOWN_SPAM_ERROR_CODE = 50200010
  /** 스팸 목록의 최대 등록 건수를 초과 */
  const val MAX_ADD_LIMIT_COUNT_OVER_CODE = 50200011
  /** 스팸목록 로딩 타임아웃 */
  const val SPAM_LIST_LOAD_TIMEOUT = 50200012
  /** 스팸목록 로딩 시작 */
  const val SPAM_LIST_LOAD_START = 50200013
  /** 메일주소가 존재하지 않습니다. */
  const val NOT_EXIST_MAIL_ADDRESS_CODE = 50200014
  /** 발신인 중 일부 메일주소가 존재하지 않습니다. */
  const val PARTLY_EXIST_MAIL_ADDRESS_CODE = 50200015

  // Message error code
  /** 읽지 않은 메일만 선택 할 수 있습니다. */
  const val FAIL_TO_SEND_MAIL_READ_RECEIPT = 50200016

  // 작업 오류 코드
  /** 전송 대기를 수신 거부 할 수 없습니다. */
  const val OUTBOX_BLOCKED_SENDER_CODE = 50300001
  /** 회신한 메일이 이동/삭제되었습니다. */
  const val TARGET_MAIL_MOVED_CODE = 50300002
  /** 회신한 메일이 공지로 처리됨 */
  const val TARGET_MAIL_TO_NOTICE_CODE = 50300003
  /** 점검/공지 관련하여 가져오기 권한 없음 */
  const val HAS_NO_IMPORT_MAIL_PRIVILEGE = 50300004

  // 내부 foreground 작업 오류
  /** 검색어 없음 */
  const val NO_SEARCH_WORD = 50500001
  /** 편집 중에는 허용되지 않는 작업임을 알림 */
  const val TASK_NOT_ALLOWED_WHILE_EDITING = 50500002
  /** PC버전의 동기화가 완료되지 않음 */
  const val EAS_NOT_COMPLETED_IN_PC = 50500003

  /** 세션 만료 에러 코드 */
  val singleCodes: Set<Int> = setOf(
    SESSION_EXPIRED,
  )

  /** 서버 연동 및 프로비저닝 관련 에러 코드. */
  val allCodes: Set<Int> = setOf(
    SERVER_CONNECT_ERROR,
    PROVISION_ERROR_USER_EXPIRED,
    PROVISION_ERROR_INVALID_ROOT_CA,
    PROCESS_FAIL,
    PROVISION_ERROR_INVALID_RSET_COOKIE,
    DM_NO_PERMISSION_IN_SECTION,
    DM_ID_DIFFERENT,
    PROVISION_ERROR_UNKNOWN,
    PROVISION_ERROR_ANOTHER_DOMAIN,
    PROVISION_ERROR_IP_FILTER_PHI_DENY,
    DM_SWITCHING_FAIL,
    DM_ORGANIZATION_CHANGE_FAIL,
  )

  /** 로그아웃 에러 코드 그룹 */
  val logoutCodes: Set<Int> = setOf(
    DM_SWITCHING_FAIL,
    DM_ORGANIZATION_CHANGE_FAIL,
  )

  /** 서버 접속 및 프로비저닝 오류 에러 코드 그룹 */
  val postErrorCodes: Set<Int> = setOf(
    SERVER_CONNECT_ERROR,
    PROVISION_ERROR_USER_EXPIRED,
    PROVISION_ERROR_INVALID_ROOT_CA,
    PROCESS_FAIL,
    PROVISION_ERROR_INVALID_RSET_COOKIE,
  )

  /** 계정(manager 등) 작업에서 발생하는 오류 그룹 */
  val accountErrorCodes: Set<Int> = setOf(
    DM_NO_PERMISSION_IN_SECTION,
    DM_ID_DIFFERENT,
    PROVISION_ERROR_UNKNOWN,
    PROVISION_ERROR_ANOTHER_DOMAIN,
    PROVISION_ERROR_IP_FILTER_PHI_DENY,
    DM_SWITCHING_FAIL,
    DM_ORGANIZATION_CHANGE_FAIL,
  )

  /**
   * 에러 코드에 해당되는 에러 메시지를 반환한다.
   *
   * @param errorCode 에러 코드
   * @return 에러 코드에 해당하는 에러 메시지 문자열. 에러 코드가 매핑되지 않은 경우 기본 메시지를 반환한다.
   */
  fun toMessage(
    context: Context,
    errorCode: Int?,
  ): String {
    // Every call is logged, including a null code.
    LogWriter.error("ErrorCode", -1L, "[ErrorCode.toMessage] error code: $errorCode")
    // A null code matches no branch and gets the default message. So do the postErrorCodes members
    // and the 508xxxxx/509xxxxx values from ServerErrorMapper, which have no branch here.
    return when (errorCode) {
      // NET_CONN_ERROR shares this message so that it behaves like NETWORK_IF_ERROR, matching
      // isConnectionError.
      NETWORK_IF_ERROR,
      NET_CONN_ERROR,
      -> context.resources.getString(R.string.app_network_connection_failed)

      OUTBOX_BLOCKED_SENDER_CODE,
      -> context.getString(R.string.posting_toast_check_password)

      ACCESS_DENIED,
      -> context.getString(R.string.app_permission_contact_info)

      MESSAGE_WORKING_FAILED_ALREADY_IN_PROGRESS,
      -> context.getString(R.string.app_working_failed_already_in_progress)

      NOT_ALLOWED_ACCESS_IP,
      -> context.getString(R.string.login_domain_mobile_block_message)

      // This is separate from NOT_ALLOWED_ACCESS_IP and has its own message. It belongs to none of
      // the code sets above.
      PROVISION_ERROR_NOT_ALLOWED_IP,
      -> context.getString(R.string.login_allow_access_error_message)

      // Server codes 102002 and 730101 both arrive here as SERVER_ERROR.
      SERVER_ERROR,
      -> context.getString(R.string.bodies_load_failed)

      // spam
      NOT_EXIST_MAIL_ADDRESS_CODE,
      -> context.getString(R.string.spam_can_not_spam_register_address)

      PARTLY_EXIST_MAIL_ADDRESS_CODE,
      -> context.getString(R.string.spam_can_not_spam_register_some_address)

      // receipt
      SPAM_LIST_LOAD_TIMEOUT,
      -> context.getString(R.string.snippet_receipt_withdraw_timeout_error_info)

      // These two spam-list constants carry the receipt-withdraw messages. Server codes 730217 and
      // 730220 reach them, so changing these strings changes what receipt errors show.
      SPAM_LIST_LOAD_START,
      -> context.getString(R.string.snippet_receipt_withdraw_by_read_error_info)

      TARGET_MAIL_MOVED_CODE,
      -> context.getString(R.string.post_cannot_move_with_reply)

      TARGET_MAIL_TO_NOTICE_CODE,
      -> context.getString(R.string.posting_cannot_change_notice_with_reply)

      HAS_NO_IMPORT_MAIL_PRIVILEGE,
      -> context.getString(R.string.post_cannot_move_with_delete)

      // not_allowed_while_editing
      TASK_NOT_ALLOWED_WHILE_EDITING,
      -> context.getString(R.string.eas_not_allowed_while_editing_info)

      // quota over
      OUT_OF_CAPACITY,
      -> context.getString(R.string.attach_no_space)

      // no attachment
      NO_ATTACHMENT,
      -> context.getString(R.string.attach_not_found)

      // account error
      DM_NO_PERMISSION_IN_SECTION,
      DM_ID_DIFFERENT,
      PROVISION_ERROR_ANOTHER_DOMAIN,
      DM_ORGANIZATION_CHANGE_FAIL,
      DM_SWITCHING_FAIL,
      -> context.getString(R.string.logout_from_manager)

      // These three branches together cover exactly accountErrorCodes. A code added to that set
      // needs a branch here, or it falls to the default message.
      PROVISION_ERROR_IP_FILTER_PHI_DENY,
      -> context.getString(R.string.logout_from_change_password)

      // This code shows an authentication message instead of the logout-from-manager text used by
      // the other account codes.
      PROVISION_ERROR_UNKNOWN,
      -> context.getString(R.string.snippet_auth_failed)

      else
      -> context.getString(R.string.app_working_failed)
    }
  }

  /**
   * 연결 오류 에러 코드 여부를 반환한다.
   *
   * @return 연결 오류 에러 코드 여부
   */
  fun isConnectionError(errorCode: Int): Boolean {
    // ExceptionMapper turns every unreachable-network exception into NETWORK_IF_ERROR, so this
    // returns true for those results.
    return errorCode == NETWORK_IF_ERROR ||
      errorCode == NET_CONN_ERROR
  }
}

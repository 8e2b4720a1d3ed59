/*
 * Turns a code from the server into a value the app can use. Codes from 100 to 599 are treated as
 * HTTP statuses and returned unchanged. Every other code is sent, by its numeric range, to one of
 * two private lookup tables: CommonErrorMapper handles 100000..104000 and ServiceErrorMapper
 * handles 700000..790003. Each table ends in ErrorCode.UNKNOWN for codes it has no entry for, and
 * codes outside both ranges also become UNKNOWN. No mapper holds state, so calls can come in any
 * order.
 */
package app.config

/**
 * 서버 에러 코드를 앱에서 사용할 수 있는 형식으로 변환한다.
 */
object ServerErrorMapper {

  /**
   * 유효한 HTTP 상태 코드가 아닌 서버 에러 코드를 에러 코드 범위로 구분한 뒤 앱 에러 코드로 변환한다.
   *
   * @param serverErrorCode 서버 에러 코드.
   * @return 변환된 에러 코드. 유효한 HTTP 상태 코드는 그대로 반환한다.
   */
  fun mapServerError(serverErrorCode: Int): Int {
    // The result starts as the input, so the HTTP-status case needs no branch of its own; 404
    // comes back as 404.
    var errorCode = serverErrorCode

    // Only codes below 100 or at 600 and above reach the range checks; 0 or a negative code falls
    // through to UNKNOWN (50000019).
    if (!HttpStatus.isValidHttpStatus(errorCode)) {
      when {
        // The two ranges do not overlap, so the order of these branches does not change the
        // result; 101003 is in the common range and becomes INVALID_PASSWORD (50100002).
        CommonErrorMapper.isCommonRange(errorCode) -> errorCode = CommonErrorMapper.mapCommonError(errorCode)

        // For example, 720001 is in the service range and becomes SESSION_EXPIRED (50100101).
        ServiceErrorMapper.isServiceRange(errorCode) -> errorCode = ServiceErrorMapper.mapServiceError(errorCode)

        else -> errorCode = ErrorCode.UNKNOWN
      }
    }
    return errorCode
  }

  /**
   * 서버에서 정의된 일부 service error 코드를 앱에서 사용할 수 있는 에러 코드로 변환한다.
   */
  private object ServiceErrorMapper {

    /**
     * 주어진 에러 코드가 서비스 에러 코드 범위에 속하는지를 반환한다.
     *
     * @param err 에러 코드.
     * @return 범위 내 여부.
     */
    fun isServiceRange(err: Int) = err in 700_000..790_003

    /**
     * service error 코드를 ErrorCode로 매핑한다.
     */
    @Suppress("CyclomaticComplexMethod")
    fun mapServiceError(err: Int) = when (err) {
      // Codes 790001..790003 map to raw numbers in the 509xxxxx block, which no ErrorCode constant
      // names, so ErrorCode.toMessage falls back to its default text for them.
      790001 -> 50900001
      790002 -> 50900002
      790003 -> 50900003

      500000 -> 50800001
      510000 -> 50800002
      510001 -> 50800003
      510002 -> 50800004
      510003 -> 50800005
      510004 -> 50800006
      510005 -> 50800007

      // Security error(72*)
      720000 -> ErrorCode.SERVER_CONNECT_ERROR
      // Security codes map into the 501001xx block, and most of these targets belong to
      // ErrorCode.allCodes; 720007, for instance, becomes DM_SWITCHING_FAIL, which is also in
      // logoutCodes.
      720001 -> ErrorCode.SESSION_EXPIRED
      720002 -> ErrorCode.PROVISION_ERROR_INVALID_ROOT_CA
      720003 -> ErrorCode.PROVISION_ERROR_USER_EXPIRED
      720004 -> ErrorCode.PROCESS_FAIL
      720005 -> ErrorCode.PROVISION_ERROR_INVALID_RSET_COOKIE
      720006 -> ErrorCode.PROVISION_ERROR_NOT_ALLOWED_IP
      720007 -> ErrorCode.DM_SWITCHING_FAIL
      720008 -> ErrorCode.DM_ORGANIZATION_CHANGE_FAIL
      720009 -> ErrorCode.DM_NO_PERMISSION_IN_SECTION
      720010 -> ErrorCode.DM_ID_DIFFERENT
      720011 -> ErrorCode.PROVISION_ERROR_IP_FILTER_PHI_DENY
      720012 -> ErrorCode.PROVISION_ERROR_UNKNOWN
      720013 -> ErrorCode.PROVISION_ERROR_ANOTHER_DOMAIN

      740105 -> ErrorCode.NO_SEARCH_WORD
      740106 -> ErrorCode.OBJECT_STORE_NOT_ALLOWED
      740107 -> ErrorCode.MAIL_NOT_EXIST
      740108 -> ErrorCode.TASK_NOT_ALLOWED_WHILE_EDITING
      740109 -> ErrorCode.EAS_NOT_COMPLETED_IN_PC

      730101 -> ErrorCode.SERVER_ERROR
      730112 -> ErrorCode.FAIL_TO_REGISTER_TRASH_CODE
      730203 -> ErrorCode.RESPONSE_FROM_SERVER_FAILED_CODE
      // Several server codes collapse onto one app code here, so an app code cannot be traced back
      // to a single server code.
      730201, 730202, 730204 -> ErrorCode.FAIL_TO_REGISTER_SPAM_CODE
      730205 -> ErrorCode.FAIL_TO_UNREGISTER_FROM_SPAM_LIST_CODE
      730215 -> ErrorCode.FAIL_TO_REGISTER_OUTBOX_CODE
      730216 -> ErrorCode.UNKNOWN_SPAM_ERROR_CODE
      730217 -> ErrorCode.SPAM_LIST_LOAD_TIMEOUT
      // 730218, 730222 and 730223 all become MAX_ADD_LIMIT_COUNT_OVER_CODE.
      730218 -> ErrorCode.MAX_ADD_LIMIT_COUNT_OVER_CODE
      730222, 730223 -> ErrorCode.MAX_ADD_LIMIT_COUNT_OVER_CODE
      730220 -> ErrorCode.SPAM_LIST_LOAD_START
      730224 -> ErrorCode.FAIL_TO_SEND_MAIL_READ_RECEIPT

      // posting error code(78*)
      780105 -> ErrorCode.OUTBOX_BLOCKED_SENDER_CODE
      780106 -> ErrorCode.TARGET_MAIL_MOVED_CODE
      780107 -> ErrorCode.TARGET_MAIL_TO_NOTICE_CODE
      780108 -> ErrorCode.HAS_NO_IMPORT_MAIL_PRIVILEGE

      // 760005, 760006, 710005 and 710007 all become AUTHENTICATION_ERROR.
      760005 -> ErrorCode.AUTHENTICATION_ERROR
      760006 -> ErrorCode.AUTHENTICATION_ERROR
      760007 -> ErrorCode.INVALID_STORE
      760008 -> ErrorCode.INVALID_STORE

      710005 -> ErrorCode.AUTHENTICATION_ERROR
      710006 -> ErrorCode.INVALID_STORE
      710007 -> ErrorCode.AUTHENTICATION_ERROR
      710008 -> ErrorCode.NOT_AVAILABLE_REQUEST

      710101 -> ErrorCode.PERMISSION_DENIED
      // In each 7101xx to 7103xx group only the first code has a specific target; the rest are
      // mapped to UNKNOWN explicitly, the same value the else branch gives.
      710102 -> ErrorCode.UNKNOWN
      710103 -> ErrorCode.UNKNOWN
      710104 -> ErrorCode.UNKNOWN

      710201 -> ErrorCode.BAD_REQUEST
      710202 -> ErrorCode.UNKNOWN
      710203 -> ErrorCode.UNKNOWN
      710204 -> ErrorCode.UNKNOWN

      710301 -> ErrorCode.LOGIN_REQUIRED
      710302 -> ErrorCode.UNKNOWN
      710303 -> ErrorCode.UNKNOWN
      710304 -> ErrorCode.UNKNOWN

      710306 -> ErrorCode.ENFORCE_SECURE_MODE
      710307 -> ErrorCode.NOT_ALLOWED_ACCESS_IP

      else -> ErrorCode.UNKNOWN
    }
  }

  /**
   * 서버에서 정의한 공통 에러 코드를 앱에서 사용할 수 있는 에러 코드로 변환한다.
   */
  private object CommonErrorMapper {
    /**
     * 주어진 에러 코드가 공통 에러 코드 범위에 속하는지를 반환한다.
     *
     * @param err 에러 코드.
     * @return 범위 내 여부.
     */
    fun isCommonRange(err: Int) = err in 100_000..104_000

    /**
     * 공통 에러 코드를 매핑한다.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    fun mapCommonError(err: Int) = when (err) {
      // 100000, 102000, 103000 and 104000 all map to SUCCESS (1), so a successful server result
      // arrives as ErrorCode.SUCCESS and not as a failure code.
      100000 -> ErrorCode.SUCCESS
      100001 -> ErrorCode.FAIL
      100002 -> ErrorCode.AUTHENTICATION_ERROR
      100004 -> ErrorCode.NOT_AVAILABLE_REQUEST
      100005 -> ErrorCode.FILE_READ_ERROR

      // 인증오류(101XXX)
      101000, 101001 -> ErrorCode.INVALID_USER_ID
      // 101000 and 101001 share INVALID_USER_ID.
      101002 -> ErrorCode.PERMISSION_DENIED
      101003 -> ErrorCode.INVALID_PASSWORD
      101004 -> ErrorCode.USER_NOT_EXIST
      101005 -> ErrorCode.USER_EXPIRED
      101006 -> ErrorCode.USER_BLOCKED
      101007 -> ErrorCode.OVERLOAD
      101008 -> ErrorCode.LOGIN_COUNT_EXCEEDED
      101009 -> ErrorCode.PASSWORD_EXPIRED
      101010 -> ErrorCode.NEW_PASSWORD_REQUIRED
      101011 -> ErrorCode.INVALID_PASSWORD_CHARACTER_COMPOSITION
      101012 -> ErrorCode.INVALID_PASSWORD_LENGTH
      101013 -> ErrorCode.INVALID_PASSWORD_CONTINUOUS_CHARS
      101014 -> ErrorCode.NOT_ALLOWED_PASSWORD
      101015 -> ErrorCode.INVALID_PASSWORD_CONTAIN_CHAR
      101016 -> ErrorCode.INVALID_PASSWORD_UNALLOWED_CHAR
      101017 -> ErrorCode.MAIL_DOMAIN_BLOCKED
      101018 -> ErrorCode.MAIL_DOMAIN_NOT_ALLOWED_INTERNET_PATH
      101019 -> ErrorCode.ANOTHER_ID_IN_CONNECTED
      101020 -> ErrorCode.NOT_EXIST_USER
      101021 -> ErrorCode.BLOCKED_ACCOUNT
      101022 -> ErrorCode.BLOCKED_IP

      102000 -> ErrorCode.SUCCESS
      102001 -> ErrorCode.BAD_REQUEST
      102002 -> ErrorCode.SERVER_ERROR
      102003 -> ErrorCode.MAIL_NOT_EXIST
      // 102004 and 102008 share one target, and so do 102005 and 102007.
      102004, 102008 -> ErrorCode.FAIL_TO_REGISTER_SPAM_CODE
      102005, 102007 -> ErrorCode.FAIL_TO_GET_CONSENT_CODE
      102006 -> ErrorCode.ALREADY_EXIST_SPAM_CODE
      102009 -> ErrorCode.RESPONSE_FROM_SERVER_FAILED_CODE
      102010 -> ErrorCode.FAIL_TO_UNREGISTER_FROM_SPAM_LIST_CODE

      // 104000 is the inclusive upper end of isCommonRange; in-range codes with no entry, such as
      // 103001, fall to UNKNOWN.
      103000, 104000 -> ErrorCode.SUCCESS

      else -> ErrorCode.UNKNOWN
    }
  }
}

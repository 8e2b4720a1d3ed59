package app.config

internal object HttpStatus {
  const val OK = 200

  const val UNAUTHORIZED = 401

  const val NOT_FOUND = 404

  const val PRECONDITION_FAILED = 412

  /** 100 ~ 599 사이의 HTTP 상태 코드인지의 여부를 반환한다. */
  fun isValidHttpStatus(httpStatus: Int): Boolean {
    // The range is half-open: 100 and 599 pass, 600 does not. ServerErrorMapper uses this to pass
    // HTTP statuses through unchanged.
    return 100 <= httpStatus && httpStatus < 600
  }

  /** 200 ~ 299 사이의 HTTP 상태 코드인지의 여부를 반환한다. */
  fun isSuccess(httpStatus: Int): Boolean {
    // This accepts any 2xx code, not just 200.
    return OK <= httpStatus && httpStatus < 300
  }

  /** HTTP 상태 코드 401인지의 여부를 반환한다. */
  fun isUnauthorized(httpStatus: Int): Boolean {
    return httpStatus == UNAUTHORIZED
  }

  /** HTTP 상태 코드 404인지의 여부를 반환한다. */
  fun isNotFound(httpStatus: Int): Boolean {
    return httpStatus == NOT_FOUND
  }

  /** HTTP 상태 코드 412인지의 여부를 반환한다. */
  fun isPreconditionFailed(httpStatus: Int): Boolean {
    return httpStatus == PRECONDITION_FAILED
  }
}

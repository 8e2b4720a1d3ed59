package app.auth2

/**
 * The error body of an auth server answer: {"error":{"code":…,"message":…}}.
 */
data class ApiResult(val error: ErrorBody)

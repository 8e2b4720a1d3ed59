package app.inquiry

import com.google.gson.annotations.SerializedName as c_2

/**
 * The setters are private, so values come only from deserialization.
 */
class ErrorResponse {
  @c_2("ERROR")
  var errorCode = 0
    private set

  @c_2("MSG")
  var message: String? = null
    private set
}

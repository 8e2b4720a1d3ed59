/*
 * Gson-mapped error body that holds a numeric code from "ERROR" and text from "MSG".
 */
package app.inquiry

import com.google.gson.annotations.SerializedName

class ErrorResponse {
  @SerializedName("ERROR")
  var errorCode = 0
    private set

  @SerializedName("MSG")
  var message: String? = null
    private set
}

/*
 * Fixed log tags naming which WebView body raised the error: normal email, receipt mail, board or
 * EAS.
 */
package app.common.enums

/** WebView 에러 식별용 태그. */
enum class WebViewErrorType(val logTag: String) {
    EMAIL_NORMAL("[WebViewError : EMAIL :: Normal Body Exception]"),
    EMAIL_RECEIPT("[WebViewError : EMAIL :: ReceiptMail Body Exception]"),
    BOARD_BODY("[WebViewError : Board :: Board Body Exception]"),
    EAS_BODY("[WebViewError : Eas :: Eas Body Exception]")
}

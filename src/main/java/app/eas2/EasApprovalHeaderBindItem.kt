/*
 * Display data for an approval header: a name plus text and background color values.
 */
package app.eas2

data class EasApprovalHeaderBindItem(val name: String = "", val textColor: Int = 0, val backgroundColor: Int = 0) {
    companion object
}

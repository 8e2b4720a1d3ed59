/*
 * Flattens an inspector entry into three display strings for a list row. The name joins the user's
 * name, position and department in the form "name position(department)", for example "A
 * Lead(Ops)". The type label is looked up from a string resource through the Context.
 */
package app.inspector

import android.content.Context

data class EasInspectorBindItem(
    val name: String = "",
    val photo: String = "",
    val type: String = ""
) {
    companion object Factory {
        fun create(context: Context, item: EasInspectorItem): EasInspectorBindItem {
            return EasInspectorBindItem(
                name = String.format(
                    "%s %s(%s)",
                    item.user.name,
                    item.user.position,
                    item.user.departmentName
                ),
                photo = item.user.profileImageUrl,
                type = context.getString(item.inspectorType.displayName)
            )
        }
    }
}

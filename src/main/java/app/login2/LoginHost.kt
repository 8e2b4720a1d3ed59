/*
 * Supplies what the login screen takes from its host: provider styling, title and icon, intro
 * mode, sign-up visibility and a close action.
 */
package app.login2

import android.graphics.drawable.Drawable
import app.provider.AuthProvider
import app.session.PromptToken

interface LoginHost {
    val provider: AuthProvider
    val title: String
    val icon: Drawable
    val introMode: StartMode
    fun showPrompt(prompt: String, token: PromptToken)
    val closeCallback: () -> Unit
    val isSignupVisible: Boolean
}

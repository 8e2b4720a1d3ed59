/*
 * Callbacks that LoginHelper uses to open the authorization page and react to logout.
 */
package app.login2

import android.net.Uri

interface Navigator {
    fun openAuthPage(uri: Uri)
    fun onLogout()
}

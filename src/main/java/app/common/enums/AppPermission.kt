/*
 * Holds, for each feature needing runtime permissions, the permission names to request and a
 * string resource explaining why. Each permission array is chosen once, from the device's SDK
 * level, when the enum is first initialized.
 */
package app.common.enums

import android.Manifest
import android.os.Build
import androidx.annotation.StringRes
import com.dallanor.aeolos2.R

enum class AppPermission(
    val permissions: Array<String>,
    @StringRes val infoResId: Int
) {
    CONTACTS(
        permissions = arrayOf(
            Manifest.permission.READ_CONTACTS,
        ),
        infoResId = R.string.app_permission_contact_info
    ),

    /**
     * On Android 13 (TIRAMISU) and later, media access is requested as separate image and video
     * read permissions; older versions use the single external storage read permission.
     */
    READ_WRITE(
        permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        },
        infoResId = R.string.app_permission_storage_info
    ),

    STORAGE(
        permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // An empty array on Android 13 and later means nothing is requested for this entry.
            arrayOf()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        },
        infoResId = R.string.app_permission_storage_info
    ),
}

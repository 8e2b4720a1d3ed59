/*
 * Exposes shortcut badges as observable LiveData and accepts a badge update for one
 * ShortcutTarget.
 */
package jalvino

import androidx.lifecycle.LiveData
import app.common.enums.ShortcutTarget
import com.dallanor.aeolos.model.v2.MpShortCutBadge

interface ShortCutBadgeSource {

    fun getShortCutBadges(): LiveData<List<MpShortCutBadge>>

    fun applyBadgeUpdate(target: ShortcutTarget)
}

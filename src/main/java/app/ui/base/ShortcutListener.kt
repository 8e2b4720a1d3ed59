/*
 * Implemented by the Context given to ShortcutController to receive taps.
 */
package app.ui.base

import app.common.enums.ShortcutTarget

interface ShortcutListener {
    fun onShortcutSelected(shortcutTarget: ShortcutTarget)
}

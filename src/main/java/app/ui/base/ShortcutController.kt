/*
 * Drives a shortcut grid: shows each tile according to the account's capabilities, sets the active
 * icon for the current target, toggles badge dots, reports taps to a ShortcutListener context, and
 * on long press asks the launcher to pin a shortcut. The companion opens a target's activity and
 * keeps pinned shortcuts enabled or disabled to match capabilities. Tiles identify their target by
 * view tag, which ShortcutTarget.fromTag turns into a ShortcutTarget.
 */
package app.ui.base

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.view.View
import app.common.enums.ShortcutTarget
import app.databinding.GuidedImageListBinding
import app.util.setVisible
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.model.v2.MpShortCutBadge
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.ui.splash.SplashActivity

class ShortcutController(private val context: Context, private val binding:GuidedImageListBinding) :
    View.OnClickListener, View.OnLongClickListener {

    /**
     * Every tile shares this object as click and long-click listener, and the handlers tell tiles
     * apart by view tag.
     */
    init {
        binding.layoutEnd.setOnClickListener(this)
        binding.layoutBottom.setOnClickListener(this)
        binding.layoutTop.setOnClickListener(this)
        binding.layoutCenter.setOnClickListener(this)
        binding.layoutStart.setOnClickListener(this)

        binding.layoutEnd.setOnLongClickListener(this)
        binding.layoutBottom.setOnLongClickListener(this)
        binding.layoutTop.setOnLongClickListener(this)
        binding.layoutCenter.setOnLongClickListener(this)
        binding.layoutStart.setOnLongClickListener(this)
    }


    fun bind(type: ShortcutTarget, capabilities: MpAccountCapability?) {
        // A null capabilities leaves tile visibility as it was.
        capabilities?.let {
            binding.layoutEnd.setVisible(it.mail)
            binding.layoutBottom.setVisible(it.addressBook)
            binding.layoutTop.setVisible(it.board)
            binding.layoutCenter.setVisible(it.calendar)
            binding.layoutStart.setVisible(it.eas)
        }

        // Exhaustive over ShortcutTarget, so a new constant needs a branch here to compile.
        val (imageView, textView) = when (type) {
            ShortcutTarget.BOARD -> Pair(binding.imageFirst, binding.titleFirst)
            ShortcutTarget.CALENDAR -> Pair(binding.imageSecond, binding.titleSecond)
            ShortcutTarget.CONTACTS -> Pair(binding.imageThird, binding.titleThird)
            ShortcutTarget.EAS -> Pair(binding.imageNinth, binding.titleFourth)
            ShortcutTarget.EMAIL -> Pair(binding.imageTenth, binding.titleFifth)
        }

        imageView.setImageResource(type.iconActiveRes)
    }

    fun updateBadges(shortCutBadge: List<MpShortCutBadge>) {
        // A dot is shown only for a value above zero; other types are ignored, and a later entry
        // of the same type overrides an earlier one.
        shortCutBadge.forEach {
            when (it.type) {
                ShortcutTarget.EMAIL -> binding.imageEighth.setVisible(it.value > 0)
                ShortcutTarget.EAS-> binding.imageSeventh.setVisible(it.value > 0)
                ShortcutTarget.BOARD -> binding.imageFourth.setVisible(it.value > 0)
                else -> {}
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Taps are forwarded only when the context implements ShortcutListener; otherwise they are
        // dropped.
        if (context !is ShortcutListener) return
        val shortCutType = ShortcutTarget.fromTag(v.tag.toString())
        context.onShortcutSelected(shortCutType)
    }

    /**
     * Pinned shortcuts need API 26 (O), so on older versions or with a null view a long press does
     * nothing. It returns true only once a pin is requested, so only then is the press reported as consumed.
     */
    override fun onLongClick(v: View?): Boolean {
       if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O && v!=null) {
           val shortCutType = ShortcutTarget.fromTag(v.tag.toString())

           val shortcutLabel: String = context.getString(shortCutType.titleRes)
           val shortcutIcon = shortCutType.iconRes

           // May be null, and the launcher may not support pinning; either case falls through to
           // return false.
           val sm= context.getSystemService(ShortcutManager::class.java)

           if(sm!=null && sm.isRequestPinShortcutSupported){
            // The pinned shortcut launches SplashActivity with the target tag in the shortCutTo
            // extra; ShortcutInfo rejects an intent without an action, hence ACTION_MAIN.
            val shortcutIntent = Intent(AeolosBase.holder.appContext, SplashActivity::class.java)
            shortcutIntent.action = Intent.ACTION_MAIN
            shortcutIntent.putExtra("shortCutTo",shortCutType.tag)
               shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // The target tag becomes the shortcut id, which refreshShortcuts later matches against
            // ShortcutTarget.tagsFor.
            val shortCutInfo = ShortcutInfo.Builder(context, shortCutType.tag)
               .setShortLabel(shortcutLabel)
               .setLongLabel(shortcutLabel)
               .setIcon(
                  Icon.createWithResource(
                     context,
                     shortcutIcon
                  )
               )
               .setIntent(shortcutIntent)
               .build()

            val pinnedShortcutCallbackIntent = sm.createShortcutResultIntent(shortCutInfo)

            // Broadcast sent once if the pin succeeds; a mutability flag such as FLAG_IMMUTABLE is
            // required when targeting API 31 and above.
            val successCallback = PendingIntent.getBroadcast(
               context, 1,
               pinnedShortcutCallbackIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
            sm.requestPinShortcut(shortCutInfo, successCallback.intentSender)
            return true

           }
       }
        return false
    }


    companion object {
        fun startShortcut(context: Context, shortCutType: ShortcutTarget) {
            // Unlike the pinned shortcut, which goes through SplashActivity, this opens the
            // target's activity directly with the tag in shortcutRequestTag; SINGLE_TOP reuses an
            // instance already on top, and NEW_TASK lets a non-Activity context start it.
            val intent = Intent(context, shortCutType.activityClass)
            intent.putExtra("shortcutRequestTag",shortCutType.tag)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Same as [startShortcut]; the name the mail, contacts and approval screens use. */
        fun open(context: Context, shortCutType: ShortcutTarget) = startShortcut(context, shortCutType)

        /** Same as [startShortcut]; the name the board and approval screens use. */
        fun openShortcut(context: Context, shortCutType: ShortcutTarget) = startShortcut(context, shortCutType)

        fun refreshShortcuts(context: Context, capabilities:MpAccountCapability? =null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val sm = context.getSystemService(ShortcutManager::class.java)
                // Without capabilities every pinned shortcut is disabled
                if(capabilities==null){
                    val pinned= sm.pinnedShortcuts.map { it.id }
                    sm.disableShortcuts(pinned)
                }else{
                    // Ids from tagsFor are enabled and every other pinned id is disabled: pinned
                    // [a, b] with enabled [a] disables [b].
                    val enabled = ShortcutTarget.tagsFor(capabilities)
                    val disabled=sm.pinnedShortcuts
                       .map { it.id }
                       .filter { !enabled.contains(it) }.toList()
                    sm.enableShortcuts(enabled)
                    sm.disableShortcuts(disabled)
                }
            }
        }

    }
}

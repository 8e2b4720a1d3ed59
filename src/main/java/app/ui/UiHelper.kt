/*
 * Shared view helpers for count formatting, keyword highlighting, ellipsis shifting, animations,
 * window bar styling, snackbars, a click throttle and a Glide shortcut. As a singleton, it keeps
 * one last click time for every caller of isClickAllowed. setEllipsizedText sets the text at once
 * and leaves the cut to EllipsizePreDrawListener, which runs before the next draw, once the layout
 * is measured, and then removes itself. Several bar helpers call setStatusBarStyle, which below
 * API 30 replaces the whole system UI visibility.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.log.LogWriter
import app.util.replaceByRegex
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.snackbar.Snackbar
import com.dallanor.aeolos2.R
import java.text.Normalizer
import java.util.Locale

object UiHelper {


    /**
     * The shown count is capped at three digits: 999 stays "999" and 1000 becomes "999+".
     */
    fun formatCount(count: Int): String {
        return if (count > 999) "999+" else count.toString()
    }

    /**
     * TextView에 텍스트를 설정하고 키워드가 말줄임으로 가려질 경우
     * 키워드 앞 오프셋 길이부터 잘라서 표시한다.
     *
     * @param textView  대상 뷰
     * @param keyword   표시할 키워드 (origText 에 포함되어 있어야함)
     * @param originalText 대상 텍스트(html|string)
     * @param offset    키워드 전 텍스트 표시 길이
     */
    fun setEllipsizedText(
        textView: TextView,
        keyword: String,
        originalText: CharSequence,
        offset: Int = 5
    ) {
        // The full text is set first, so any earlier cut is undone and the layout measures the
        // whole text.
        textView.text = originalText
        // A blank keyword leaves the full text in place and adds no listener.
        if (keyword.isBlank()) {
            return
        }
        // Each call adds a new listener, which removes itself after one pre-draw.
        textView.viewTreeObserver.addOnPreDrawListener(
            EllipsizePreDrawListener(textView, originalText, keyword, offset)
        )
    }

    fun getStarDrawable(isFavorite: Boolean): Int {
        return if (isFavorite) {
            R.drawable.ic_round_starred_on
        } else {
            R.drawable.ic_round_starred_off
        }
    }

    /**
     * 대상 텍스트내의 키워드를 강조(bold, 색상)한다.
     */
    fun highlightKeyword(
        context: Context,
        keyword: String,
        originalText: CharSequence,
        highlightColorRes: Int = R.color.orange_h21,
        isBoldText: Boolean = true,
        fullTextColor: Int? = null
    ): CharSequence {
        if (keyword.isBlank()) {
            return originalText
        }
        // Matching runs on the NFC-normalized text, passed through replaceByRegex with the
        // combining-marks pattern and lowercased in Locale.ROOT. The spans go on originalText, so
        // the match indices are reused as positions in originalText.
        return Normalizer.normalize(originalText, Normalizer.Form.NFC)
            .replaceByRegex("\\p{InCombiningDiacriticalMarks}+")
            .let { origText ->
                val origTextLower = origText.lowercase(Locale.ROOT)
                val keywordTextLower = keyword.lowercase(Locale.ROOT)
                var index = origTextLower.indexOf(keywordTextLower)
                // With no match, originalText comes back unstyled, without even the base color.
                if (index < 0) {
                    return@let originalText
                }

                val builder = SpannableString(originalText)
                val keywordColor: Int = context.getColor(highlightColorRes)

                val start = 0
                val end = originalText.length
                val spans = ArrayList<Any>()
                // The whole text first gets fullTextColor, or chocolate_700 when none is given.
                val color: Int = context.getColor(fullTextColor ?: R.color.chocolate_700)
                spans.add(ForegroundColorSpan(color))

                for (span in spans) {
                    builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                while (index >= 0) {
                    // Both ends are clamped to originalText's length, because the indices come
                    // from the transformed text.
                    val beginIndex = Math.min(index, originalText.length)
                    val lastIndex = Math.min(index + keyword.length, originalText.length)
                    val start = beginIndex
                    val end = lastIndex
                    val spans = ArrayList<Any>()
                    if (isBoldText) {
                        spans.add(StyleSpan(Typeface.BOLD))
                    }
                    // When fullTextColor is given, matches get the same color as the rest, so only
                    // the bold span marks them; when it is null they get highlightColorRes.
                    val color = when (fullTextColor) {
                        null -> keywordColor
                        else -> context.getColor(fullTextColor)
                    }
                    spans.add(ForegroundColorSpan(color))
                    for (span in spans) {
                        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // The next search starts after this match, so matches don't overlap: keyword
                    // "aa" in "aaaa" marks 0–2 and 2–4.
                    index = origTextLower.indexOf(keywordTextLower, lastIndex)
                }
                return@let builder
            }
    }

    fun getSelectCountText(context: Context, cnt: Int): CharSequence {
        // The formatted count is highlighted inside its own label: for 1200 the label holds
        // "999+", and that substring gets the bold highlight color.
        return formatCount(cnt).let {
            context.getString(R.string.snippet_multi_select_count, it).let { countText ->
                highlightKeyword(context, it, countText)
            }
        }
    }

    /**
     * curRotation(현재 각도)에서 targetRotation(목표 각도)으로 회전 애니메이션을 적용합니다.
     *
     * @param view 애니메이션을 적용할 View 객체
     * @param curRotation 현재 회전 각도 (도 단위)
     * @param targetRotation 목표 회전 각도 (도 단위)
     */
    fun animateRotation(view: View, curRotation: Float, targetRotation: Float) {
        // The view's rotation is set each frame from the animated value over 200 ms; the start
        // angle comes from the caller and is not read from the view.
        ValueAnimator.ofFloat(curRotation, targetRotation).apply {
            addUpdateListener { animation ->
                val rotation = animation.animatedValue as Float
                view.setRotation(rotation)
            }
            duration = 200
            start()
        }
    }

    fun setKeepScreenOn(activity: Activity, keepOn: Boolean = true) {
        if (keepOn) {
            // Passing the flag as both value and mask sets only FLAG_KEEP_SCREEN_ON and leaves the
            // other window flags as they are.
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    fun setActionBarStyle(
        activity: Activity,
        actionBar: ActionBar?,
        color: Int = R.color.material_white,
        showHideAnimation: Boolean = false,
        hideOnContentScroll: Boolean = false,
        showTitle: Boolean = true,
        lightStatusBar: Boolean? = null
    ) {
        // Screens that pass lightStatusBar style the status bar in the same call.
        if (lightStatusBar != null) setStatusBarStyle(activity, lightStatusBar)
        actionBar?.let {
            // showTitle = true leaves the title setting unchanged; only false changes it.
            if (!showTitle) it.setDisplayShowTitleEnabled(false)
            it.isHideOnContentScrollEnabled = hideOnContentScroll
            it.setShowHideAnimationEnabled(showHideAnimation)
            // The color argument is a resource id, resolved through the application context.
            it.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(activity.applicationContext, color)
                )
            )
        }
    }

    /**
     * Styles the action bar and the status bar together, as the mail body screens do.
     */
    fun setStatusBar(activity: Activity, actionBar: ActionBar?, lightStatusBar: Boolean = true) {
        // This applies the action bar defaults: a white background, no hide-on-scroll and no
        // show-hide animation.
        setActionBarStyle(activity, actionBar)
        setStatusBarStyle(activity, lightStatusBar)
    }

    /**
     * A white navigation bar; from API 26 with dark buttons, so they stay visible on it.
     */
    @Suppress("DEPRECATION")
    fun setNavigationBar(activity: Activity, color: Int = R.color.material_white) {
        // The color argument is a resource id, resolved against the activity.
        activity.window.navigationBarColor = ContextCompat.getColor(activity, color)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val decor = activity.window.decorView
            // The light-navigation-bar flag is ORed in, so the other visibility flags stay set.
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    /** [showSnackbar] with its defaults, under the name the mail body screen uses. */
    fun setSnackbar(view: View, msg: String) = showSnackbar(view, msg)

    /**
     * The window style the toolbar screens share: a white status bar with dark icons.
     */
    fun applyWindowStyle(activity: Activity) {
        setStatusBarStyle(activity, isLightStatusBar = true, color = R.color.material_white)
    }

    /**
     * 상태바 스타일을 설정한다.
     * @param activity 대상 액티비티
     * @param isLightStatusBar true: 어두운 아이콘, false: 밝은 아이콘
     * @param color 상태바 배경 색상
     */
    @Suppress("DEPRECATION")
    fun setStatusBarStyle(
        activity: Activity,
        isLightStatusBar: Boolean = true,
        color: Int = R.color.material_white
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the insets controller is used; if the controller is null, the call does
            // nothing.
            val windowInsetsController = activity.window.insetsController
            if (isLightStatusBar) {
                // The mask covers only the light-status-bar bit, so other appearance bits stay as
                // they were.
                windowInsetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                windowInsetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            // Below API 30 the whole systemUiVisibility value is replaced, so flags set earlier,
            // such as the light navigation bar flag from setNavigationBar, are cleared.
            activity.window.decorView.systemUiVisibility =
                if (isLightStatusBar) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
        }
        // 범용적인 방식으로 색상 적용

        activity.window.statusBarColor = activity.resources.getColor(color, null)
    }

    /**
     * 하단에 간단한 메세지를 표시해준다.
     * @param view 스낵바 출력 대상 뷰
     * @param msg 메세지
     * @param duration 표시 지속 시간
     * @param actionColorRes 스낵바 메세지 글자색
     * @param backgroundColorRes 스낵바 배경색
     * @param listener 클릭 리스너
     */
    fun showSnackbar(
        view: View,
        msg: String,
        duration: Int = Snackbar.LENGTH_SHORT,
        actionColorRes: Int = R.color.material_black,
        backgroundColorRes: Int = R.color.material_white,
        listener: View.OnClickListener? = null
    ) {
        // Only the text, colors and an optional action are set, and the snackbar is shown at once.
        val snackBar = Snackbar.make(view, msg, duration)
        snackBar.setActionTextColor(
            ContextCompat.getColor(view.context, actionColorRes)
        )
        snackBar.setBackgroundTint(
            ContextCompat.getColor(view.context, backgroundColorRes)
        )
        // With a listener, an action is added whose label is the undo string colored with
        // snackbar_button.
        if (null != listener) {
            val builder = SpannableStringBuilder(
                view.context.getString(R.string.comm_undo)
            )
            builder.setSpan(
                ForegroundColorSpan(
                    view.resources.getColor(R.color.snackbar_button, null)
                ), 0, builder.length, 0
            )
            val typeface = Typeface.create(
                ResourcesCompat.getFont(
                    view.context,
                    R.font.spoqa_han_sans_neo_medium
                ),
                Typeface.NORMAL
            )
            // TypefaceSpan only accepts a Typeface from API 28, so earlier versions keep the
            // default action font.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.setSpan(
                    TypefaceSpan(typeface), 0, builder.length,
                    0
                )
            }
            snackBar.setAction(builder, listener)
        }
        snackBar.show()
    }

    /**
     * Time of the last allowed click on the elapsed-realtime clock; it starts at 0 and is shared
     * by all callers.
     */
    private var lastClickTime = 0L

    fun isClickAllowed(): Boolean {
        val currentTime = SystemClock.elapsedRealtime()

        // Calls within 800 ms of the last allowed one are refused without moving the window: after
        // one allowed at 1000 ms, 1500 is refused and 1900 is allowed.
        if (currentTime - lastClickTime < 800L)
            return false
        // The clock is read again here, so the stored time can be slightly later than the one
        // compared.
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }


    fun fadeView(view: View, show: Boolean) {
        val from = if (show) 0F else 1F
        val to = if (show) 1F else 0F
        // Only the drawing is animated and the view's alpha and visibility properties are
        // unchanged, so a faded-out view stays laid out and still takes touches.
        val alphaAnimation = AlphaAnimation(from, to)
        alphaAnimation.duration = 200
        alphaAnimation.fillAfter = true     // keep the final alpha
        view.startAnimation(alphaAnimation)
    }

    /**
     * 카드 뒤집기 애니메이션 생성
     */
    fun createFlipAnimator(context: Context, view: View): Animator {
        // Each call inflates a new animator and returns it unstarted, with the view as its target.
        val animator = AnimatorInflater.loadAnimator(
            context,
            R.animator.card_flip_left_in
        )
        animator.setTarget(view)
        return animator
    }

    // 간단한 glide 인스턴스 획득방법
    fun getRequestManager(context: Context): RequestManager {
        // The returned manager follows the lifecycle that Glide derives from the given context.
        return Glide.with(context)
    }

    /**
     * Shifts the text so the keyword stays in view when the end is ellipsized; only the first
     * line's ellipsis is read.
     */
    class EllipsizePreDrawListener(
        private val textView: TextView,
        private val originalText: CharSequence,
        private val keyword: String,
        private val offset: Int
    ) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            try {
                if (null != textView.layout) {
                    // This is the ellipsis start on the first line, relative to that line's start;
                    // a value of 0 returns early and leaves the text as set.
                    val offsetText = textView.layout.getEllipsisStart(0)
                    if (offsetText == 0) return true
                    // textView 의 width 에 따라 표시될 텍스트를 결정하는 로직 추가한다.
                    // 텍스트 전체를 표시 가능한지 체크한다.
                    val textStart = originalText.indexOf(keyword)
                    // If the keyword ends before the ellipsis, it is already in view: a keyword of
                    // length 4 at index 10 with the ellipsis at 30 gives 14 < 30.
                    if (keyword.length + textStart < offsetText) {
                        return true
                    }
                    // 표시해아할 텍스트의 첫지점과 키워드의 시작 지점을 계산한다.
                    val offsetRemain = textStart - offset
                    // 키워드 뒤로 남은 텍스트로 인해 표시되지 않는 텍스트 잘라낸다.
                    if (offsetRemain >= 0) {
                        // With offset 5, the keyword at 40 and the ellipsis at 30, the text
                        // becomes "..." plus originalText from 35; a keyword at 3 gives a negative
                        // start, and the text stays unchanged.
                        textView.text = TextUtils.concat(
                            "...",
                            originalText.subSequence(
                                offsetRemain,
                                originalText.length
                            )
                        )
                    }
                }
            } catch (ex: Exception) {
                // textView 의 layout 이 정의되어 있지 않을 수 있다.
                LogWriter.error("MpUiHelper", -1L, "[ellipsizeText error]", ex)
            } finally {
                // Removing the listener in finally makes it run once per setEllipsizedText, even
                // after an error, so the text change above does not trigger it again.
                textView.viewTreeObserver.removeOnPreDrawListener(this)
            }
            // Returning true lets the current frame draw.
            return true
        }
    }
}

package com.dallanor.aeolos.ui.calendar.dialogs.periodPicker

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.core.view.children
import com.dallanor.aeolos2.R
import kotlin.math.max

/**
 * 하나의 월을 달력 형태로 표시하는 커스텀 ViewGroup.
 *
 * 자식 View들을 7열 x 6행 격자로 직접 배치한다.
 */
class PeriodPickerCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val defStyleAttr: Int = R.attr.RangePickerCalendarStyle,
    private val defStyleRes: Int = R.style.Calendar_CalendarViewStyle
) : ViewGroup(ContextThemeWrapper(context, defStyleRes), attrs, defStyleAttr) {

    /**
     * XML 속성에서 읽은 달력 높이
     */
    private var cellHeight: Float = 0f

    init {
        // 커스텀 속성 읽기
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.RangePickerCalendar,
            defStyleAttr,
            defStyleRes
        )

        // Reads the cell height of the RangePickerCalendar style. A missing value leaves 0, so
        // the measured height becomes padding plus the suggested minimum height.
        cellHeight = typedArray.getDimension(
            R.styleable.RangePickerCalendar_calCellHeight,
            0f
        )

        typedArray.recycle()
    }

    /**
     * onLayout
     *
     * 7열 x 6행 구조에 맞춰 각 자식 View를 격자형으로 배치한다.
     *
     * @param changed 크기 또는 위치 변경 여부
     * @param left 좌측 위치
     * @param top 상단 위치
     * @param right 우측 위치
     * @param bottom 하단 위치
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // 한 셀의 가로 세로 계산
        val cellWidth = (width / 7).toFloat()
        // Dividing before toFloat drops the remainder. A height of 400 gives 66 px rows, and the 6
        // rows fill only 396 px.
        val cellHeight = (height / 6).toFloat()

        // 자식들을 순회하며 올바른 위치에 배치
        for ((index, child) in children.withIndex()) {
            // Row-major order: index 13 maps to row 1, col 6. Children past index 41 fall outside
            // the 6-row grid.
            val row = index / 7
            val col = index % 7

            val left = col * cellWidth
            val top = row * cellHeight
            val right = left + cellWidth
            val bottom = top + cellHeight

            child.layout(
                left.toInt(),
                top.toInt(),
                right.toInt(),
                bottom.toInt()
            )
        }
    }

    /**
     * onMeasure
     *
     * 높이는 패딩에 XML에서 읽은 높이(최소 높이 이상)를 더한 값, 너비는 기본 크기로 정한다.
     *
     * @param widthMeasureSpec 너비 측정 스펙
     * @param heightMeasureSpec 높이 측정 스펙
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is never consulted, so the view always asks for padding plus
        // max(minimum, XML height).
        val desiredHeight = cellHeight.toInt()
        val height = paddingTop + paddingBottom + max(
            suggestedMinimumHeight,
            desiredHeight
        )

        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            height
        )
    }

    /**
     * requestLayout 오버라이드
     *
     * 레이아웃 요청 시 모든 자식에게도 레이아웃을 요청한다.
     */
    override fun requestLayout() {
        super.requestLayout()
        for (child in children) {
            // Each child is asked to lay out again whenever this view is.
            child.requestLayout()
        }
    }

    companion object {

    }
}

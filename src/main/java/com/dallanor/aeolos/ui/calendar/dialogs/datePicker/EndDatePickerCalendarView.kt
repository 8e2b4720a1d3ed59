package com.dallanor.aeolos.ui.calendar.dialogs.datePicker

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
class EndDatePickerCalendarView @JvmOverloads constructor(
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

        // The cell height of the RangePickerCalendar style. If it is unset, the
        // height stays 0 and onMeasure falls back to the suggested minimum height.
        cellHeight = typedArray.getDimension(
            R.styleable.RangePickerCalendar_calCellHeight,
            0f
        )

        // Recycling returns the TypedArray to the pool, so it must not be read after this line.
        typedArray.recycle()
    }

    /**
     * onLayout
     *
     * 7열 x 6행 구조에 맞춰 각 자식 View를 격자형으로 배치한다.
     * 셀 너비는 전체 너비를 7분할, 셀 높이는 전체 높이를 6분할해 균등 분배.
     *
     * @param changed 크기 또는 위치 변경 여부
     * @param l 좌측 위치
     * @param t 상단 위치
     * @param r 우측 위치
     * @param b 하단 위치
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 한 셀의 가로 세로 계산
        val cellWidth = (width / 7).toFloat()
        // The integer division runs before toFloat. With width 1000 the cells are 142 px wide and
        // cover 994 px, so the last 6 px stay empty. Height is split the same way.
        val cellHeight = (height / 6).toFloat()

        // 자식들을 순회하며 올바른 위치에 배치
        for ((index, child) in children.withIndex()) {
            // Children are placed row by row. Child 8 lands at row 1, col 1. Any child after the
            // 42nd gets row 6 and is laid out below the bottom edge.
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
     * 자식은 따로 측정하지 않는다.
     *
     * @param widthMeasureSpec 너비 측정 스펙
     * @param heightMeasureSpec 높이 측정 스펙
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // heightMeasureSpec is ignored. For example, cellHeight 300 px with 16 px padding top and
        // bottom always measures 332 px, whatever the parent allows.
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
            // Every layout request on this view is also pushed down to each child.
            child.requestLayout()
        }
    }

    companion object {

    }
}

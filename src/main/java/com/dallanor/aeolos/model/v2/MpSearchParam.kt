/*
 * Holds a search request made of a target option, a keyword and an optional date period, and
 * renders it as a plain or styled label. Its three fields are mutable, and equality and hash use
 * all of them, so changing any field changes both. toString leaves out the period. The inner
 * Search class keeps its own fresh MpSearchParam and edits it step by step.
 */
package com.dallanor.aeolos.model.v2

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.dallanor.aeolos.ui.email.SearchTarget
import com.dallanor.aeolos2.R
import org.joda.time.DateTime

class MpSearchParam (
    var option: SearchTarget = SearchTarget.ALL,
    var keyword: String = "",
    var period : MpSearchPeriod? = null
    ){

    /**
     * Equality uses Joda DateTime equality on both ends, and null ends match only null.
     */
    class MpSearchPeriod(
        val start: DateTime?,
        val end: DateTime?
    ){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MpSearchPeriod) return false

            if (start != other.start) return false
            if (end != other.end) return false

            return true
        }

        override fun hashCode(): Int {
            var result = start?.hashCode() ?: 0
            result = 31 * result + (end?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "MpSearchPeriod(start=$start, end=$end)"
        }
    }

    /**
     * For example, a target label "Subject" with keyword "invoice" gives "Subject : invoice".
     */
    fun getLabel(context : Context): String{
        val option =  option
        val target = context.getString(option.labelResId)
        val keyword = keyword
        return "$target : $keyword"
    }

    /**
     * Only the prefix gets the gray color and the 14 dip size. For "Subject : ", characters 0 to 9
     * are styled. The exclusive flags keep text inserted at either edge unstyled.
     */
    fun buildStyledLabel(context: Context) : CharSequence {
        val target = context.getString(option.labelResId)
        val prefix = "$target : "
        val text = prefix + keyword
        val spannableStringBuilder = SpannableStringBuilder(text).apply {
            setSpan(ForegroundColorSpan(context.getColor(R.color.material_gray_600)), 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(14, true), 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableStringBuilder
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpSearchParam) return false

        if (option != other.option) return false
        if (keyword != other.keyword) return false
        if (period != other.period) return false

        return true
    }

    override fun hashCode(): Int {
        var result = option.hashCode()
        result = 31 * result + keyword.hashCode()
        result = 31 * result + (period?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "${option.tag}:${keyword}"
    }

    /**
     * The period object is shared with the new instance, not duplicated.
     */
    fun copyWith(option: SearchTarget = this.option, keyword: String = this.keyword, period: MpSearchPeriod? = this.period): MpSearchParam {
        return MpSearchParam(option, keyword, period)
    }


    /**
     * It does not read or change the outer instance. getSearchParam returns the live object, so
     * later setter calls change what callers already hold. isBlank ignores the option.
     */
    inner class Search(){
        private var _searchVO = MpSearchParam()
        fun getSearchParam(): MpSearchParam{
            return _searchVO
        }

        fun isBlank(): Boolean{
            return _searchVO.keyword.isEmpty() && _searchVO.period == null
        }
        fun setKeyword(keyword: String = ""){
            _searchVO.keyword = keyword
        }
        fun setOption(option: SearchTarget){
            _searchVO.option = option
        }
        /**
         * A null period in param keeps the current period, so clearing it requires
         * setPeriod(null).
         */
        fun applyParam(param : MpSearchParam){
            _searchVO.option = param.option
            _searchVO.keyword = param.keyword
            if(param.period!=null){
                _searchVO.period = param.period
            }
        }
        fun setPeriod(period: MpSearchPeriod? = null){
            _searchVO.period = period
        }
    }
}

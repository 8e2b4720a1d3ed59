package app.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import history.HistoryHandler
import app.view.setMarginEnd
import app.view.setMarginStart
import com.dallanor.aeolos2.R

/**
 * 검색 액션뷰 설정하고 액션뷰를 생성하는 클래스 액션아이템이 켜지면, 자동으로 검색히스토리가 나오는데 독립 옵션을 검색창이 켜질 때 추가적으로
 * 지정할 수 있다.
 */
class SearchBar(
    private val activity: Activity,
    private val searchView: SearchView,
    private val statusBar: ActionBar?,
    private val searchItem: MenuItem,
    private val historyHandler: HistoryHandler?,
    private val searchHint: String? = ""
) {
    init {
        // This installs a no-op focus listener, so focus changes on the query field trigger
        // nothing.
        searchView.setOnQueryTextFocusChangeListener({ _: View, _: Boolean ->  })
    }

    /**
     * 검색 액션아이템이 펼쳐지거나 닫힐 때의 동작을 설정한다.
     */
    fun bindActions(
        basicActions: SearchActions,
        expandListener: ExpandListener? = null,
        marker: SearchBarMarker? = null,
        onExpandChanged: ((Boolean) -> Unit)? = null
    ) {
        searchItem.setOnActionExpandListener(
            ActionExpandListener(basicActions, this, expandListener, onExpandChanged, marker)
        )
    }

    /**
     * SearchView 설정.
     *
     * @return 설정된 main SearchView
     */
    fun configureSearchView(searchCallback: SearchCallback): SearchView {
        // custom drawable을 추가를 위해 editText 가져오기
        val searchEditText = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        // 텍스트 색상 설정
        searchEditText.setHintTextColor(ContextCompat.getColor(activity, R.color.cool_gray_400))
        searchEditText.setTextColor(ContextCompat.getColor(activity, R.color.chocolate_700))
        // With a plain float, setTextSize treats 15 as scaled pixels (sp).
        searchEditText.setTextSize(15f)

        // 텍스트 설정
        searchEditText.hint =
                if (searchHint == null || searchHint.isBlank()) activity.getString(R.string.toolbar_search_hint) else searchHint

        // 커서 색상
        TextViewCompat.setTextAppearance(searchEditText, R.style.TextInputEditTextTheme)

        // 패딩 삭제
        searchEditText.setPadding(0, 0, 0, 0)

        // 왼쪽아이콘 삽입
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat
                .getDrawable(activity, R.drawable.ic_toolbar_search_black_24dp), null, null, null
        )
        val editFrame = searchView.findViewById<View>(androidx.appcompat.R.id.search_edit_frame)
        editFrame.setMarginStart(0)
        editFrame.setMarginEnd(40)

        val searchViewPlate = searchView.findViewById<View>(androidx.appcompat.R.id.search_plate)
        // 검색창 배경을 바꿔주는 코드
        searchViewPlate.background = ContextCompat
                .getDrawable(activity, R.drawable.bg_round_search_gray)

        activity.resources.getIdentifier("android:id/search_close_btn", null, null)
        val searchButton = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        // 아이콘을 변경
        searchButton.setImageDrawable(
            ContextCompat
                .getDrawable(activity, R.drawable.ic_appbar_clear_search)
        )

        // Int.MAX_VALUE removes SearchView's default width cap so the field can span the toolbar.
        searchView.maxWidth = Int.MAX_VALUE
        // x 버튼 클릭 이벤트
        searchButton.setOnClickListener {
            // Passing false clears the text without submitting, so onSubmit is not called, though
            // the query listener still reports the text change.
            searchView.setQuery("", false)
            // The order is: clear the text, hide results, show history, then hand the emptied
            // field back to the callback.
            searchCallback.onVisibilityChanged(false)

            historyHandler?.showHistory()

            searchCallback.onTextFieldReady(searchEditText)
        }

        // 쿼리 텍스트 이벤트 리스너
        searchView.setOnQueryTextListener(QueryListener(searchCallback))
        return searchView
    }

    class ActionExpandListener(
        private val basicActions: SearchActions,
        private val searchBar: SearchBar,
        private val expandListener: ExpandListener?,
        private val onExpandChanged: ((Boolean) -> Unit)?,
        marker: SearchBarMarker?
    ) : MenuItem.OnActionExpandListener {

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            // Without an action bar, the collapse still runs the listeners and only the background
            // step is skipped.

            // 액션아이템 상태정의 + 검색히스토리 닫기 + 콜백
            basicActions.setSearchExpanded(true)
            searchBar.historyHandler?.hideHistory()
            basicActions.onSearchCollapsed()
            expandListener?.onExpandChanged(true)
            // 액션바 배경색을 흰색으로 설정
            searchBar.statusBar?.setBackgroundDrawable(ColorDrawable(ContextCompat
                .getColor(searchBar.activity, R.color.material_white)))
            onExpandChanged?.invoke(true)
            return true
        }

        /**
         * Expanding never checks statusBar and is always allowed.
         */
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            // 액션아이템 상태정의 + 검색히스토리 보여주기
            basicActions.setSearchExpanded(false)
            searchBar.historyHandler?.showHistory()
            expandListener?.onExpandChanged(false)
            onExpandChanged?.invoke(false)
            return true
        }
    }


    class QueryListener(private val callback: SearchCallback) : SearchView.OnQueryTextListener {

        /**
         * Returning true marks the submit as handled, so SearchView does not run its own default
         * search action.
         */
        override fun onQueryTextSubmit(query: String): Boolean {
            callback.onSubmit(query)
            return true
        }

        /**
         * Every text change is forwarded, including the empty text produced by the clear button.
         */
        override fun onQueryTextChange(newText: String): Boolean {
            callback.onTextChanged(newText)
            return true
        }
    }

    /**
     * Called when search callback occurs.
     */
    interface SearchCallback {
        /** 검색창의 텍스트가 바뀌었을 때 treat event  */
        fun onTextChanged(newText: String)

        /** 검색창의 visibility수정관 관련한 콜백을 처리한다.  */
        fun onVisibilityChanged(visible: Boolean)

        /** 검색을 수행했을 때 이벤트를 처리한다.  */
        fun onSubmit(query: String)

        /** 텍스트를 지우고 난 후에 이벤트를 처리한다.  */
        fun onTextFieldReady(editText: EditText)
    }

    /**
     * 검색 액션뷰 이용할 때 생기는 추가 동작이 필요한경우.
     */
    interface ExpandListener {
        fun onExpandChanged(expanded: Boolean)
    }

    /**
     * 암묵적인 marker.
     */
    interface SearchBarMarker
}

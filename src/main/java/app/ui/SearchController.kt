/*
 * Drives a search bar by passing its back, clear and search buttons, Enter key, focus and text
 * changes to a SearchListController. The constructor binds all listeners once. In real-time mode
 * every text change runs a search. Otherwise only Enter searches, and text changes publish the
 * keyword LiveData. They also switch a ListView between search history, shown for empty text, and
 * an OptionsAdapter that exists only after setOptionPickListener and that setOptions fills.
 */
package app.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ListView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.databinding.ContactSearchBinding
import history.HistoryHelper
import app.mail.ui.OptionsAdapter
import app.util.clearText
import app.util.inputMethodManager
import app.util.setVisible
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.ui.email.SearchTarget

class SearchController(
    private val context: Context,
    private val binding: ContactSearchBinding,
    private val actions: SearchListController,
    private val historyListView: ListView?,
    private val historyHelper: HistoryHelper?,
    private val isRealTime: Boolean = false
) {
    /**
     * This stays null until setOptionPickListener; while it is null, setOptions does nothing and
     * typing leaves the list as it is.
     */
    private var optionsAdapter: OptionsAdapter? = null
    /**
     * This is updated only in non-real-time mode and is handed to each OptionsAdapter that is
     * created.
     */
    val keyword = MutableLiveData<String>()

    init {
        bindListeners()
    }

    /**
     * The set*Listener calls replace earlier listeners, but addTextChangedListener adds one, so
     * each further call adds another TextWatcher.
     */
    fun bindListeners() {
        binding.backButton.setOnClickListener { actions.onSearchClose() }
        binding.etSearchKeyword.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // This local keyword shadows the LiveData property of the same name.
                val keyword = binding.etSearchKeyword.text.toString()
                // Text made only of spaces is not empty, so it still searches.
                if (keyword.isNotEmpty()) {
                    actions.onSearch(MpSearchParam(SearchTarget.ALL, keyword))
                }
            }
            // The Enter that searched is consumed: the EditText's own Enter moved the focus on to an
            // earlier search's list, which the new results replace, and the field took the focus back
            // and hid them.
            keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP
        }
        binding.etSearchKeyword.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                // Focusing the field cancels the running search and shows the keyboard; losing
                // focus hides the keyboard.
                actions.onSearchCancel()
                context.inputMethodManager().showSoftInput(v, 0)
            } else {
                context.inputMethodManager().hideSoftInputFromWindow(v.windowToken, 0)
            }
            // In non-real-time mode the search view is shown only while the field is unfocused.
            if (isRealTime.not()) actions.setSearchVisible(!hasFocus)
        }
        if (isRealTime) {
            binding.etSearchKeyword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    binding.clearButton.setVisible(s.toString().isNotEmpty())
                    // This runs on every change, including when the text becomes empty, so
                    // clearing the field searches for an empty keyword.
                    actions.onSearch(MpSearchParam(SearchTarget.ALL, s.toString()))
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        } else {
            binding.etSearchKeyword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // length of the previous input; the options list is shown only when typing starts
                private var lastLength = 0
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    binding.clearButton.setVisible(s.toString().isNotEmpty())
                    keyword.value = s.toString()
                    // For empty text the history adapter is put back, and the list is shown only
                    // if the history has items.
                    if (s.toString().isEmpty()) {
                        historyListView?.adapter = historyHelper?.adapter
                        historyListView.setVisible((historyHelper?.adapter?.items
                            ?.isNotEmpty() == true))
                    } else {
                        // Options replace the history list only when the text goes from empty to
                        // non-empty, not on every keystroke. Before setOptionPickListener the list is left
                        // unchanged.
                        if (0 == lastLength) {
                            val adapter = optionsAdapter
                            if (adapter != null) {
                                historyListView?.adapter = adapter
                                historyListView.setVisible(true)
                            }
                        }
                    }
                    lastLength = s.toString().length
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
        binding.clearButton.setOnClickListener {
            // Focus is requested first, so an unfocused field runs its focus handler's cancel and
            // keyboard before the text is cleared.
            binding.etSearchKeyword.requestFocus()
            // Clearing fires the text watcher with empty text: non-real-time mode shows the
            // history list, and real-time mode searches for an empty keyword.
            binding.etSearchKeyword.clearText()
            actions.setLoading(true)
        }
        binding.searchButton.setOnClickListener { actions.onSearchBack() }
    }

    /**
     * Has no effect until setOptionPickListener has created the adapter.
     */
    fun setOptions(options: List<SearchTarget>) {
        // The adapter's list is replaced and the ListView is told to redraw it.
        optionsAdapter?.apply {
            this.options = options
            notifyDataSetChanged()
        }
    }

    /**
     * setText fires the text watcher, so this runs a search in real-time mode and otherwise
     * updates keyword and the list.
     */
    fun setSearchParam(searchParam: MpSearchParam, styled: Boolean) {
        if (styled) {
            binding.etSearchKeyword.setText(searchParam.buildStyledLabel(context))
        } else {
            binding.etSearchKeyword.setText(searchParam.keyword)
        }
    }

    fun setOptionPickListener(lifecycleOwner: LifecycleOwner, onOptionPick: (SearchTarget, String) -> Unit) {
        // Each call builds a new adapter that starts with SearchTarget.ALL; it is attached to the
        // list on the next change from empty to non-empty text.
        optionsAdapter = OptionsAdapter(lifecycleOwner, keyword, onOptionPick).apply {
            options = listOf(SearchTarget.ALL)
        }
    }
}

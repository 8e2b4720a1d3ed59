/*
 * Base for search screens built on ListPanelBinding. initViews runs toolbar, content, listeners
 * and back handling in that order, with content and listeners left to subclasses. searchHelper and
 * historyHandler are lateinit and set from outside through the setters; reading either before it
 * is set throws UninitializedPropertyAccessException.
 */
package app.ui.base

import androidx.lifecycle.ViewModel
import app.databinding.ListPanelBinding
import history.HistoryHelper
import app.ui.SearchController
import app.ui.UiHelper
import app.util.addOnBackPressedHandler
import app.util.applyRightTransition
import com.dallanor.aeolos2.R

abstract class BaseSearchActivity<M : ViewModel> : BaseActivity<ListPanelBinding, M>()  {
    /**
     * The JVM name searchHelperValue for getter and setter keeps them apart from the explicit
     * getSearchHelper and setSearchHelper methods.
     */
    @get:JvmName("searchHelperValue")
    @set:JvmName("searchHelperValue")
    protected lateinit var searchHelper : SearchController
    @get:JvmName("historyHandlerValue")
    @set:JvmName("historyHandlerValue")
    protected lateinit var historyHandler: HistoryHelper

    override fun getLayoutId(): Int {
        return R.layout.activity_base_search
    }

    override fun initViews() {
        setupToolbar()
        setupContent()
        setupListeners()
        setupBackHandling()
    }

    private fun setupBackHandling() {
        // Back presses finish the activity instead of the default handling, and the transition is
        // applied after finish.
        addOnBackPressedHandler {
            finish()
            applyRightTransition()
        }
    }

    open fun setupToolbar() {
        setSupportActionBar(getBinding().inToolbarSearch.toolbar)
        UiHelper.setActionBarStyle(this, supportActionBar)
        UiHelper.setStatusBarStyle(this)
        // A null outline provider removes the app bar's elevation shadow.
        getBinding().appBar.setOutlineProvider(null)
    }

    protected fun getHistoryHandler(): HistoryHelper {
        return historyHandler
    }

    fun setHistoryHandler(historyHandler: HistoryHelper) {
        this.historyHandler = historyHandler
    }

    protected fun getSearchHelper(): SearchController {
        return searchHelper
    }

    fun setSearchHelper(searchHelper: SearchController) {
        this.searchHelper = searchHelper
    }

    abstract fun setupContent()

    abstract fun setupListeners()
}

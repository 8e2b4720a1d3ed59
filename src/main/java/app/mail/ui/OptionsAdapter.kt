/*
 * Feeds a list of search targets to an AdapterView and binds each row, through data binding, to
 * this adapter and its target. options is assigned from outside and getCount reads it directly;
 * nothing here notifies the view when the list changes. selectOption passes the target and the
 * current keyword to the callback, but only when the keyword LiveData holds a value.
 */
package app.mail.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.databinding.SearchOptionListBinding
import com.dallanor.aeolos.ui.email.SearchTarget

class OptionsAdapter(
    private val dataOwner: LifecycleOwner,
    val searchKeyword: LiveData<String>,
    private val onSearchKeywordChanged: (SearchTarget, String) -> Unit
) : BaseAdapter() {
    var options = emptyList<SearchTarget>()

    override fun getItem(position: Int): SearchTarget {
        return options[position]
    }

    fun labelFor(context: Context, item: SearchTarget): String {
        // Appends " : " to the resolved label, so a label "Subject" becomes "Subject : ".
        return "${context.getString(item.labelResId)} : "
    }

    fun selectOption(target: SearchTarget, keyword: LiveData<String>) {
        keyword.value?.let { onSearchKeywordChanged(target, it) }
    }

    override fun getCount(): Int = options.size

    override fun getItemId(position: Int): Long {
        // The id comes from the tag's hashCode, so two targets with equal tags share an id.
        return options[position].tag.hashCode().toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, recycledView: View?, parent: ViewGroup): View {
        // A new binding is inflated on every call and recycledView is not reused. The lifecycle
        // owner lets LiveData expressions in the layout update.
        val binding = SearchOptionListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = dataOwner
        binding.setSearchOption(this)
        binding.setSearchFilter(getItem(position))
        return binding.root
    }
}

package history

import androidx.lifecycle.LiveData
import app.common.enums.ServiceType
import app.mail.model.AccountProperty
import app.search.MpSearchQuery
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.ui.email.SearchTarget

/**
 * The search history of one service as a list of saved searches. The screen observes the history
 * source and passes each new list to updateItems; rows are either stored history rows (value
 * "target:keyword", as MpSearchParam.toString writes it) or MpSearchParam. A picked row goes to the
 * listener; onEmptyChanged is told whether the list is empty after each update.
 */
class HistoryHelper(
    private val serviceType: ServiceType,
    source: LiveData<*>,
    private val listener: SearchParamListener,
    private val onEmptyChanged: (Boolean) -> Unit
) {
    val adapter = HistoryAdapter<MpSearchParam>({ view, param -> param.buildStyledLabel(view.context) }) { param ->
        listener.onParamSelected(param)
        listener.onParamSaved(param)
    }

    init {
        (source.value as? List<*>)?.let { updateItems(serviceType, it) }
    }

    fun updateItems(type: ServiceType, values: List<*>) {
        val key = MpSearchQuery.getHistoryTableName(type)
        val params = values.mapNotNull { value ->
            when (value) {
                is MpSearchParam -> value
                is AccountProperty -> value.takeIf { it.keyOrNull == key }?.valueOrNull?.let(::parse)
                else -> null
            }
        }
        adapter.setItems(params)
        onEmptyChanged(params.isEmpty())
    }

    private fun parse(value: String): MpSearchParam {
        val sep = value.indexOf(':')
        return if (sep < 0) MpSearchParam(keyword = value)
        else MpSearchParam(SearchTarget.fromTag(value.substring(0, sep)), value.substring(sep + 1))
    }
}

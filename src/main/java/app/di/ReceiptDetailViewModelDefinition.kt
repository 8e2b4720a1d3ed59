package app.di

import com.dallanor.aeolos.ui.email.snippet.receipt.detail.ReadReceiptDetailViewModel
import org.koin.core.definition.Definition

// Both ids are handed over as definition parameters by the caller.
internal val ReceiptDetailViewModelDefinition: Definition<ReadReceiptDetailViewModel> = { (mailId: Long, receiptId: Long) ->
    ReadReceiptDetailViewModel(
        get(), get(), mailId, receiptId
    )
}

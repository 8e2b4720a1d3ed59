package converter

import app.mail.packing.ReadReceiptCodec
import com.dallanor.aeolos.model.MpReadReceiptRecipient

/**
 * Room type converter for the read_receipts column (packed by ReadReceiptCodec).
 */
object ReadReceiptListConverter {
    @JvmStatic
    fun toReadReceipts(value: String?): List<MpReadReceiptRecipient> =
        if (value.isNullOrEmpty()) emptyList() else ReadReceiptCodec.unpack(value)

    @JvmStatic
    fun toText(receipts: List<MpReadReceiptRecipient>?): String = ReadReceiptCodec.pack(receipts)
}

/*
 * Reads ATTACH metadata, preferring the app's X-DALLANOR parameters and falling back to standard
 * or other vendor ones. It also sorts attachments into inline, service and general links and
 * deletes the local file behind an inline-attachment property.
 */
package calendar

import app.log.LogWriter
import app.calendar5.LinkType
import java.io.File
import net.fortuna.ical4j.model.Content
import net.fortuna.ical4j.model.Parameter
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.model.property.Attach

object AttachUtil {

    // Inline attachments carry FMTTYPE, ENCODING and VALUE parameters
    private fun isInlineAttach(attach: Property): Boolean {
        if (attach !is Attach) {
            return false
        }
        return attach.getParameter<Parameter>("FMTTYPE") != null
                && attach.getParameter<Parameter>("ENCODING") != null
                && attach.getParameter<Parameter>("VALUE") != null
    }

    /**
     * Non-negative hash of uri and size joined as text, so "a" with size 5 hashes "a5" to 3060.
     * The negation runs after widening to Long, so Int.MIN_VALUE becomes 2147483648 instead of
     * staying negative.
     */
    fun computeAttachHash(uri: String, size: Long): Long = StringBuffer()
            .append(uri)
            .append(size)
            .toString()
            .hashCode().toLong()
            .let { if (it < 0) -it else it }


    /**
     * A non-numeric id value throws NumberFormatException rather than returning null, and the same
     * holds for the file size below.
     */
    fun getAttachId(prop: Property): Long? =
            prop.getParameter<Parameter>("X-DALLANOR-ATTACH-ID")?.value?.toLong()


    /**
     * Inline is checked first, so an attachment with all three inline parameters is INLINE even if
     * it is also marked as a service link.
     */
    fun getAttachType(attach: Attach): LinkType = when {
        isInlineAttach(attach) -> LinkType.INLINE
        CustomAttachParams.isServiceLink(attach) -> LinkType.DALLANOR_LINK
        else -> LinkType.GENERAL_LINK
    }

    fun getContentType(attach: Property): String? =
            attach.getParameter<Parameter>("X-DALLANOR-CONTENT-TYPE")?.value
                    ?: attach.getParameter<Parameter>("FMTTYPE")?.value

    fun getFileSize(attach: Property): Long? =
            attach.getParameter<Parameter>("X-DALLANOR-FILE-SIZE")?.value?.toLong()

    fun getFileName(attach: Property): String? =
            attach.getParameter<Parameter>("X-DALLANOR-FILENAME")?.value
                    ?: attach.getParameter<Parameter>("FILENAME")?.value
                    ?: attach.getParameter<Parameter>("X-ORACLE-FILENAME")?.value


    fun isValidAttach(attach: Attach): Boolean {
        return try {
            attach.validate()
            true
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    /**
     * Any other property is ignored. The value is taken as a local file path, and a delete that
     * fails is neither reported nor retried.
     */
    fun deleteInlineAttachFile(property: Property) {
        if (property.name == "X-DALLANOR-INLINE-ATTACH") {
            LogWriter.info("ICalAttachUtil", -1, "remove file: ${property.value}")
            try {
                val file = File(property.value)
                if (file.exists()) {
                    file.delete()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

}

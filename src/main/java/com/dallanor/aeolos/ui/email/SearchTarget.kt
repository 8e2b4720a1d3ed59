/*
 * Lists the fields a search can be limited to, each with a tag for lookup, a string resource for
 * its label and a key for the query; the companion maps tags back to entries and groups entries
 * into fixed option lists that all begin with ALL.
 */
package com.dallanor.aeolos.ui.email

import androidx.annotation.StringRes
import com.dallanor.aeolos2.R

/**
 * In every entry, tag and queryKey hold the same string, so fromTag on either one returns that
 * entry.
 */
enum class SearchTarget(
    val tag: String,
    @StringRes val labelResId: Int,
    val queryKey: String
) {
    ALL("all", R.string.search_target_all, "all"),
    FROM("from", R.string.search_target_from, "from"),
    TO("to", R.string.search_target_to, "to"),
    /**
     * SUBJECT and TITLE use the same label resource, so only their tag and query key tell them
     * apart.
     */
    SUBJECT("subject", R.string.search_target_title, "subject"),
    TITLE("title", R.string.search_target_title, "title"),
    WRITER("writer", R.string.search_target_writer, "writer"),
    CONTENTS("contents", R.string.search_target_contents, "contents"),
    DRAFTER("drafter", R.string.search_target_drafter, "drafter"),
    DEPARTMENT("department", R.string.search_target_department, "department"),
    ATTACHMENT("attachment", R.string.search_target_attachment, "attachment"),
    DOCUMENT_NUMBER("documentNumber", R.string.search_target_document_number, "documentNumber");

    companion object {
        /**
         * The tag must match exactly, including case; any other string falls back to ALL instead
         * of failing, so "Title" gives ALL.
         */
        fun fromTag(tag:String): SearchTarget = when(tag) {
            "all" -> ALL
            "from" -> FROM
            "to" -> TO
            "subject" -> SUBJECT
            "title" -> TITLE
            "writer" -> WRITER
            "contents" -> CONTENTS
            "drafter" -> DRAFTER
            "department" -> DEPARTMENT
            "attachment" -> ATTACHMENT
            "documentNumber" -> DOCUMENT_NUMBER
            else -> ALL
        }
        val fromTargets = listOf(ALL, FROM, TO, SUBJECT)
        private val writerTargets = listOf(ALL, TITLE, WRITER, CONTENTS)
        val contentTargets = listOf(ALL, TITLE, WRITER, CONTENTS)
        val attachmentTargets = listOf(ALL, TITLE, CONTENTS, ATTACHMENT)
        val documentTargets = listOf(ALL, TITLE, CONTENTS, ATTACHMENT, DOCUMENT_NUMBER)
        val drafterTargets = listOf(ALL, TITLE, CONTENTS, ATTACHMENT, DRAFTER, DEPARTMENT)
        /**
         * This is drafterTargets with DOCUMENT_NUMBER added at the end, just as documentTargets
         * adds it to attachmentTargets.
         */
        val drafterDocumentTargets = listOf(ALL, TITLE, CONTENTS, ATTACHMENT, DRAFTER, DEPARTMENT, DOCUMENT_NUMBER)
    }
}

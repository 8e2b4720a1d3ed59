/*
 * Turns deep-link URL strings into typed DeepLinkData values by matching path patterns with
 * regular expressions. parseLink handles approval, dashboard, board and work-note paths, and
 * parseMailLink handles mail paths. Each builder records a domain flag from isOtherDomain, which
 * compares the user's address with the link's host_domain segment. parseLink returns null when the
 * link is outside the accepted hosts or when parsing throws. It returns EmptyLinkData when the
 * host is accepted but no path pattern applies.
 */
package app.support2

import eas.kind.EasKind
import app.log.LogWriter
import app.mail.ui.EmailTextUtils
import com.dallanor.aeolos.model.v2.mail.MpMailboxType

/**
 * 딥링크 처리를 위한 유틸리티 클래스
 */
object DeepLinkUtils {
    private const val TAG = "DeepLinkUtils"

    /**
     * Returns true when the domain part of me differs from domain. The result fills every domain
     * field below, so true means the link belongs to another domain than the user's.
     */
    private fun isOtherDomain(me: String, domain: String): Boolean {
        return ((EmailTextUtils.getDomainPart(me) == domain) ==
                false)
    }

    /**
     * Keeps only the part before the first slash. For example, "123/abc" gives 123. A non-numeric
     * head throws NumberFormatException, which parseLink's catch turns into null.
     */
    private fun parseIdPrefix(docId: String): Long {
        val idParts = docId.split("/")
        return idParts[0].toLong()
    }

    /**
     * Tries the detail pattern first and the compose pattern only if that fails. The returned
     * MailLinkData therefore has exactly one of detailData and writeData set, or the method
     * returns null when neither pattern matches.
     */
    fun parseMailLink(deepLink: String, userEmail: String): DeepLinkData.MailLinkData? {
        // The (.*) groups are greedy, so host_domain takes everything after its marker. For
        // example, "/host_domain/x.com?a=1" yields "x.com?a=1".
        val mailDetailMatch = Regex("/mail_type/(.*)/mail_id/(.*)/host_domain/(.*)").find(deepLink)
        if (mailDetailMatch != null) {
            val mailType = mailDetailMatch.groupValues[1]
            val mailId = mailDetailMatch.groupValues[2]
            val domain = mailDetailMatch.groupValues[3]

            LogWriter.verbose(TAG, (-1L), "[MAIL DETAIL] : ${mailDetailMatch.destructured}")

            // mailId.toLong() can throw here, and this method has no catch, so the exception
            // reaches the caller.
            return DeepLinkData.MailLinkData(
                detailData = DeepLinkData.MailDetailInfo(
                    folderId = MpMailboxType.getReservedIdFromQuery(mailType),
                    mailId = mailId.toLong(),
                    domain = isOtherDomain(userEmail, domain)
                ),
                writeData = null
            )
        } else {
            val writeMailMatch =
                Regex("/write_mail/mail_from/(.*)/mail_to/(.*)/host_domain/(.*)").find(deepLink)
            if (writeMailMatch != null) {
                val mailFrom = writeMailMatch.groupValues[1]
                val mailTo = writeMailMatch.groupValues[2]
                val domain = writeMailMatch.groupValues[3]

                LogWriter.verbose(TAG, (-1L), "[MAIL WRITE] : ${writeMailMatch.destructured}")

                return DeepLinkData.MailLinkData(
                    detailData = null,
                    writeData = DeepLinkData.MailWriteInfo(
                        from = mailFrom,
                        to = mailTo,
                        domain = isOtherDomain(userEmail, domain)
                    )
                )
            }
        }

        return null
    }

    /**
     * 링크 URL을 파싱하여 링크 데이터를 추출
     * @param deepLink 파싱할 URL
     * @param userEmail 사용자 이메일
     * @param isDynamicLink 다이나믹 링크 여부
     * @return 파싱된 링크 데이터, 파싱 실패 시 null
     */
    fun parseLink(deepLink: String, userEmail: String, isDynamicLink: Boolean = false): DeepLinkData? {
        LogWriter.verbose(TAG, (-1L), "[LinkUrl] : $deepLink")
        try {
            // Only dynamic links or links naming these hosts are parsed; every other link falls to
            // the final return null. The patterns below are tried in order, and the first one that
            // matches decides the result.
            if (isDynamicLink || (deepLink.contains(Regex("notimail.page.link"))
                        || deepLink.contains(Regex("notiworknote.page.link")))
            ) {
                // 결재 관련
                val easPattern = Regex("/eas/(.*)/doc_view/do_id/(.*)/doc_type/(.*)/host_domain/(.*)")
                val matchResult = easPattern.find(deepLink)
                // A match here returns in every branch. An unknown document kind such as
                // "/eas/foo/doc_view/..." gives EmptyLinkData, and the later patterns are never
                // tried.
                if (matchResult != null) {
                    val docTypeName = matchResult.groupValues[1]
                    val docIdWithPrefix = matchResult.groupValues[2]
                    val docTypeCode = matchResult.groupValues[3]
                    val host_domain = matchResult.groupValues[4]
                    if (docTypeName == "approval") {
                        LogWriter.verbose(
                            TAG,
                            (-1L),
                            "[EAS_APPROVAL] : ${matchResult.destructured} // ${docIdWithPrefix}, ${docTypeCode}"
                        )
                        // The withdrawn type carries no document, so docId and docType keep their
                        // defaults of -1 and "".
                        if (docTypeCode == EasKind.DOCUMENT_APPROVED_IS_WITHDRAW.linkType) {
                            return DeepLinkData.EasLinkData(domain = isOtherDomain(userEmail, host_domain))
                        }
                        return DeepLinkData.EasLinkData(
                            docId = DeepLinkUtils.parseIdPrefix(docIdWithPrefix),
                            docType = docTypeCode,
                            isAction = EasKind.isApprovalLinkType(docTypeCode),
                            domain = isOtherDomain(userEmail, host_domain)
                        )

                    } else if (docTypeName == "draft") {
                        LogWriter.verbose(
                            TAG,
                            (-1L),
                            "[EAS_DRAFT] : ${matchResult.destructured} // ${docIdWithPrefix}, ${docTypeCode}"
                        )
                        return DeepLinkData.EasLinkData(
                            docId = DeepLinkUtils.parseIdPrefix(docIdWithPrefix),
                            docType = docTypeCode,
                            isAction = EasKind.isApprovalLinkType(docTypeCode),
                            domain = isOtherDomain(userEmail, host_domain)
                        )
                    }
                    // Reached when the approval pattern matched but docTypeName was neither
                    // "approval" nor "draft".
                    return DeepLinkData.EmptyLinkData
                }

                // A dashboard path lacks "/doc_view/", so the approval pattern above never matches
                // it and control reaches this check.
                val dashboardPattern = Regex("/eas/dashboard/alarm/host_domain/(.*)")
                val dashboardResult = dashboardPattern.find(deepLink)
                if (dashboardResult != null) {
                    LogWriter.verbose(TAG, (-1L), "[EAS_DASHBOARD] : ${dashboardResult.destructured}")
                    //아무값이 없는 상태로 전달
                    return DeepLinkData.EasLinkData(
                        docId = -1L,
                        docType = "",
                        isAction = false,
                        domain = isOtherDomain(userEmail, dashboardResult.groupValues[1])
                    )
                }

                val boardPattern = Regex("/board/(.*)/view/bo_id/(.*)/wr_id/(.*)/host_domain/(.*)")
                val boardResult = boardPattern.find(deepLink)
                if (boardResult != null) {
                    val type = boardResult.groupValues[1]
                    val bo_id = boardResult.groupValues[2]
                    val wr_id = boardResult.groupValues[3]
                    val host_domain = boardResult.groupValues[4]
                    LogWriter.verbose(
                        TAG,
                        (-1L),
                        "[BOARD_NEW] : ${boardResult.destructured} // ${bo_id}, ${wr_id}"
                    )
                    // A non-numeric bo_id or wr_id makes toLong throw, and the catch below then
                    // returns null rather than EmptyLinkData.
                    return DeepLinkData.BoardLinkData(
                        boardId = bo_id.toLong(),
                        wrId = wr_id.toLong(),
                        type = type,
                        domain = isOtherDomain(userEmail, host_domain)
                    )
                }

                // Greedy groups put any extra slashes into the first group. For example,
                // "/worknote/documents/a/b/c/d/e" gives type "a/b", status "c", doc_id "d" and
                // host_domain "e".
                val workNotePattern = Regex("/worknote/documents/(.*)/(.*)/(.*)/(.*)")
                val workNoteResult = workNotePattern.find(deepLink)
                if (workNoteResult != null) {
                    val type = workNoteResult.groupValues[1]
                    val do_secure_res = workNoteResult.groupValues[2]
                    val doc_id = workNoteResult.groupValues[3]
                    val host_domain = workNoteResult.groupValues[4]
                    LogWriter.verbose(TAG, (-1L), "[WorkNote] : move workNote app")
                    return DeepLinkData.WorkNoteLinkData(
                        docId = doc_id.toLong(),
                        docStatus = do_secure_res,
                        domain = isOtherDomain(userEmail, host_domain),
                        docType = type,
                    )
                }

                // The host was accepted but no path pattern matched.
                return DeepLinkData.EmptyLinkData
            }
        } catch (e: Exception) {
            // Any exception, such as a failed number conversion, ends parsing with null.
            LogWriter.error(TAG, (-1L), "fail parse deep link url [$deepLink] : %s", e)
            return null
        }
        return null
    }

    /**
     * Each subtype's domain flag holds the isOtherDomain result for the link's host_domain.
     */
    sealed class DeepLinkData {
        data class MailLinkData(
            val detailData: MailDetailInfo?,
            val writeData: MailWriteInfo?,
        ) : DeepLinkData()

        data class MailDetailInfo(
            val folderId: Long,
            val mailId: Long,
            val domain: Boolean,
        )

        data class MailWriteInfo(
            val from: String,
            val to: String,
            val domain: Boolean,
        )

        /**
         * The defaults, -1 and "", stand for "no document" and are used by the withdrawn-approval
         * and dashboard cases.
         */
        data class EasLinkData(
            val docId: Long = -1,
            val docType: String = "",
            val isAction: Boolean = false,
            val domain: Boolean
        ) : DeepLinkData()

        data class BoardLinkData(
            val boardId: Long,
            val wrId: Long,
            val type: String,
            val domain: Boolean
        ) : DeepLinkData()

        data class WorkNoteLinkData(
            val docId: Long,
            val docStatus: String,
            val domain: Boolean,
            val docType: String
        ) : DeepLinkData()

        /**
         * Marks an accepted link whose path could not be read, as distinct from null, which
         * parseLink returns for unaccepted or failed links.
         */
        object EmptyLinkData : DeepLinkData()
    }
}

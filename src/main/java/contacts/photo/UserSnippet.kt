package contacts.photo

/**
 * 이메일 또는 Contact ID로 조회한 사용자의 스니펫 정보.
 *
 * [OrganizationUserSearch.findUser] 의 반환 타입으로 사용된다.
 * - 이메일 검색 시: [emailAddress]가 입력값과 일치
 * - ID 검색 시: [contactId]가 입력값과 일치
 *
 * @property displayName UI에 표시할 이름
 * @property emailAddress 이메일 주소
 * @property contactId Contact 레코드 ID
 * @property photoUri 프로필 사진 경로
 */
data class UserSnippet(
    val displayName: String,
    val emailAddress: String,
    val contactId: Long,
    val photoUri: String,
) {
    /**
     * Log lines show the "OUserSnippet" prefix, not the class name.
     */
    override fun toString(): String =
        "OUserSnippet(displayName=$displayName, emailAddress=$emailAddress, contactId=$contactId, photoUri=$photoUri)"
}

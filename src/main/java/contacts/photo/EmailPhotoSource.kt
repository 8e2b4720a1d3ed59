package contacts.photo

/**
 * 이메일별 사진 경로 조회 인터페이스.
 */
interface EmailPhotoSource {
    /** 이메일 주소에 해당하는 프로필 사진 URI를 반환합니다(없으면 null). */
    fun getPhotoUri(emailAddress: String): String?
}

package app.ui

import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.db.MpDatabase
import contacts.photo.PhotoCache

// 이메일 주소로 프로필 사진 주소를 조회하는 헬퍼.
class ServiceLocator {
    companion object {
        /**
         * The photo cache is shared with the repositories (one instance over the contact DAO), so
         * an address another screen already resolved is answered from memory. Null when the
         * address has no photo.
         */
        fun profilePhotoUrl(emailAddress: String): String? =
            PhotoCache.getInstance(MpDatabase.provider.getDatabase(AeolosBase.appContext).contactDao)
                .getPhotoUri(emailAddress)
    }
}

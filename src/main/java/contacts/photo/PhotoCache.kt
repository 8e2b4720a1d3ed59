package contacts.photo

import android.util.LruCache
import app.contacts5.ContactDao
import app.log.LogWriter
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 회사/외부 연락처 사진을 이메일 주소 기준으로 캐시하는 LRU 캐시.
 *
 * 동작 특성:
 * - 내부 워커 스레드(PhotoLoader)를 사용해 비동기로 DB를 조회하고 사진 경로를 채운다.
 * - 사진이 없는 이메일은 "없음" 캐시(missingEmails)에 기록하여 반복 조회를 방지한다.
 * - 주요 API: [prefetch], [getPhotoUri], [updatePhoto], [reload], [reset].
 */
class PhotoCache private constructor(
    private val dao: ContactDao,
    private val initSize: Int,
) : EmailPhotoSource {
    companion object {
        private const val TAG = "OUPhotoCache"

        // 특정 계정에 속하지 않는 로그
        private const val NO_ACCOUNT = -1L

        /**
         * Double-checked locking: one instance per process. Once it exists, the dao and initSize
         * passed to later calls are ignored.
         */
        @Volatile
        private var instance: PhotoCache? = null

        fun getInstance(dao: ContactDao, initSize: Int = 1000): PhotoCache =
            instance ?: synchronized(this) {
                instance ?: PhotoCache(dao, initSize).also { instance = it }
            }

        // 회사 / 외부 폴더 타입
        private val folderTypes = intArrayOf(MpContactFolderType.COMPANY.value, MpContactFolderType.EXTERNAL.value)

        // 프리패치 대기 이메일 큐
        private val pendingEmails = LinkedHashSet<String>()
    }

    /**
     * LruCache counts entries here, so initSize 1000 allows up to 2000 addresses in each cache.
     */
    private val photoUris = LruCache<String, String>(initSize * 2)
    private val missingEmails = LruCache<String, Unit>(initSize * 2)

    private val reloading = AtomicBoolean(false)
    private val loader = PhotoLoader()
    private val lock = Object()

    init {
        // The loader thread starts with the instance and loops forever, at one step above normal
        // priority.
        Thread(loader).apply { priority = Thread.NORM_PRIORITY + 1 }.start()
    }

    /**
     * Only an '@' is required, so "a@" passes and any string without '@' is rejected.
     */
    private fun isValidEmail(emailAddress: String) = emailAddress.contains("@")

    private fun enqueueEmails(emailAddresses: Set<String>) {
        synchronized(pendingEmails) {
            pendingEmails.addAll(emailAddresses.filter { isValidEmail(it) })
        }

        // The loader is woken here when it waits on an empty queue. Addresses queued while it is
        // busy are taken on its next pass.
        synchronized(lock) {
            lock.notifyAll()
        }

        Thread.yield()
    }

    /**
     * 특정 이메일의 사진 경로를 반환한다.
     *
     * 캐시 미스 시 즉시 null을 반환하며, [missingEmails]에 없는 이메일이면 pending 큐에 추가하여 비동기 로드한다.
     *
     * @param emailAddress 이메일 주소 (유효성 검증: '@'를 포함하는지 확인)
     * @return 캐시된 사진 경로 또는 null
     */
    override fun getPhotoUri(emailAddress: String): String? {
        if (!isValidEmail(emailAddress)) return null

        val photoUri = photoUris.get(emailAddress)
        // Addresses already marked missing are not queued again. They keep returning null with no
        // DB work until updatePhoto, reset or reload clears them.
        if (photoUri == null && missingEmails.get(emailAddress) == null) {
            enqueueEmails(setOf(emailAddress))
        }
        return photoUri
    }

    private inner class PhotoLoader : Runnable {
        override fun run() {
            while (true) {
                try {
                    synchronized(lock) {
                        try {
                            // The loader waits only while the queue is empty, then processes
                            // whatever is queued.
                            while (synchronized(pendingEmails) { pendingEmails.isEmpty() }) {
                                lock.wait()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    val batch: List<String>

                    synchronized(pendingEmails) {
                        // The queue is copied and cleared under its lock, so the DB lookups below
                        // run without holding it.
                        batch = pendingEmails.toList()
                        pendingEmails.clear()
                    }

                    batch.forEach { emailAddress ->
                        if (photoUris.get(emailAddress) == null && missingEmails.get(emailAddress) == null) {
                            // 회사 폴더 먼저 검색, 없으면 외부 폴더 검색
                            val user =
                                dao.findMetaByEmail(MpContactFolderType.COMPANY.value, emailAddress)
                                    ?: dao.findMetaByEmail(
                                        MpContactFolderType.EXTERNAL.value,
                                        emailAddress
                                    )

                            // A contact that is not found and one with a blank address are both
                            // recorded as missing.
                            when {
                                user == null -> {
                                    missingEmails.put(emailAddress, Unit)
                                }
                                user.address.isNotBlank() -> {
                                    photoUris.put(user.name, user.address)
                                }
                                else -> {
                                    missingEmails.put(emailAddress, Unit)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The exception is caught inside the loop, so one failing lookup does not stop
                    // the loader thread.
                    e.printStackTrace()
                }
            }
        }
    }

    /** DB를 다시 읽어 사진 캐시를 재구성한다. */
    fun reload() {
        // A reload already in progress makes this call return at once.
        if (reloading.get()) return

        reloading.set(true)

        try {
            LogWriter.debug(TAG, NO_ACCOUNT, "reload")

            val timeStart = System.currentTimeMillis()
            // Both caches are emptied before the DB is read. Lookups during a reload miss and
            // queue their addresses.
            photoUris.evictAll()
            missingEmails.evictAll()

            // 회사 / 외부 폴더 타입을 모두 조회
            val photos = dao.findMetaByTypes(folderTypes, initSize).filterNotNull()
            // Both queries are capped at initSize rows.
            val missing = dao.findAllMeta(folderTypes, initSize).filterNotNull()

            // 조회한 사진 경로를 캐시에 로드
            photos.forEach {
                photoUris.put(it.name, it.address)
            }

            // 사진이 없는 항목을 missingEmails에 기록
            missing.forEach {
                missingEmails.put(it.name, Unit)
            }

            val timeEnd = System.currentTimeMillis()
            LogWriter.info(TAG, NO_ACCOUNT, "photo cache loaded. elapsed: ${timeEnd - timeStart} ms")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The flag is cleared in finally, so a failed reload does not block later reload or
            // reset calls.
            reloading.set(false)
        }
    }

    /**
     * 수동으로 캐시 항목을 업데이트한다. photo가 비어있으면 해당 이메일을 '없음'으로 표시한다.
     *
     * @param emailAddress 대상 이메일
     * @param photo 저장할 사진 경로(빈 문자열이면 없음으로 처리)
     */
    fun updatePhoto(emailAddress: String, photo: String) {
        if (!isValidEmail(emailAddress)) return

        // An address is kept in at most one of the two caches: a photo clears "missing", and a
        // blank photo sets it.
        if (photo.isNotBlank()) {
            photoUris.put(emailAddress, photo)
            missingEmails.remove(emailAddress)
        } else {
            photoUris.remove(emailAddress)
            missingEmails.put(emailAddress, Unit)
        }
    }

    /** 전달된 이메일 목록을 백그라운드로 프리패치 큐에 추가한다. */
    fun prefetch(emailAddresses: Set<String>) {
        enqueueEmails(emailAddresses)
    }

    /** 캐시 상태를 초기 상태로 되돌린다. 재로딩 중이 아닐 때만 수행된다. */
    fun reset() {
        // Skipped while a reload runs, so it cannot empty caches that reload is refilling.
        if (!reloading.get()) {
            LogWriter.info(TAG, NO_ACCOUNT, "reset")
            photoUris.evictAll()
            missingEmails.evictAll()
        }
    }
}

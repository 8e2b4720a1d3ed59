package app.folder.sync

/**
 * Returned by RemoteSyncAllowChecker; the request lock is checked before the time interval.
 */
enum class SyncLockState {
    /**
     * 동기화 lock 걸리지 않음
     */
    NOT_LOCKED,

    /**
     * 동기화 주기로 인해 lock 걸림
     */
    LOCKED_BY_TIME,

    /**
     * 사용자 명시적 요청으로 인해 lock 걸림
     */
    LOCKED_BY_REQUEST
}

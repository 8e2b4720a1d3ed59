/*
 * An immutable paging cursor. next returns a copy with offset advanced by limit and page
 * incremented, withReset(true) rewinds offset and total, and hasMore decides whether another fetch
 * should happen.
 */
package app.query

data class QueryOffset(
    private val offset: Long,
    private val limit: Long,
    private val total: Long,
) {
    private var page: Long = 0

    private fun isValid(): Boolean {
        return this.offset >= 0 && this.limit >= 0 && this.total >= 0
    }

    fun withReset(reset: Boolean): QueryOffset {
        if (!reset) {
            return this
        }

        // copy does not carry page, a body property, so the reset copy is back on page 0.
        return this.copy(
            offset = 0L,
            total = 0L
        )
    }

    fun getLimit() = limit
    fun getOffset() = offset

    fun hasMore(): Boolean {
        if (!this.isValid()) {
            return false
        }

        // Page 0 with offset and total both 0 means nothing is known yet, so the first fetch is
        // allowed.
        if (this.page == 0L && this.offset == 0L && this.total == 0L) {
            return true
        }

        if (this.page > 0L && this.total == 0L) {
            return false
        }

        return if (this.total > 0) {
            // With total 25 and limit 10, offsets 0, 10 and 20 pass, while 30 stops.
            this.offset <= (this.total - 1)
        } else {
            true
        }
    }

    fun next(): QueryOffset {
        return this.copy(
            offset = this.offset + this.limit
        ).also {
            it.page = page + 1
        }
    }
}

/*
 * Represents the state of a network load as a status, an error code and an optional message,
 * created only through the companion factories. Loaded, empty-loaded, no-more-data and loading
 * return shared instances, and equality is by reference, so the three success states differ only
 * in message and identity. Canceled and error build a new instance on each call.
 */
package com.dallanor.aeolos.model

class MpNetworkState private constructor(
    val status: MpStatus,
    val errorCode: Int,
    val message: String?
) {
    companion object {
        private val LOADED = MpNetworkState(MpStatus.SUCCESS, 0, "Success")
        private val NO_MORE_DATA = MpNetworkState(MpStatus.SUCCESS, 0, "No more data")
        private val EMPTY_LOADED = MpNetworkState(MpStatus.SUCCESS, 0, "EmptyLoaded")
        private val LOADING = MpNetworkState(MpStatus.LOADING, 0, "Loading")

        fun loaded(): MpNetworkState {
            return LOADED
        }

        fun emptyLoaded(): MpNetworkState {
            return EMPTY_LOADED
        }

        fun canceled(message: String?): MpNetworkState {
            return MpNetworkState(MpStatus.CANCELED, 0, message)
        }

        fun noMoreData(): MpNetworkState {
            return NO_MORE_DATA
        }

        fun loading(): MpNetworkState {
            return LOADING
        }

        fun error(errorCode: Int, message: String?): MpNetworkState {
            return MpNetworkState(MpStatus.ERROR, errorCode, message)
        }
    }

    override fun toString(): String {
        return "MpNetworkState(status=$status, errorCode=$errorCode, message=$message)"
    }
}

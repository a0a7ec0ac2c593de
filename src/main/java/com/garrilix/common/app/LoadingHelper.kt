package com.garrilix.common.app

/**
 * App-wide loading state, set from any thread while a blocking call (such as a sign-in) runs.
 */
object LoadingHelper {

    val loading = Loading()

    class Loading {
        @Volatile
        var showing = false
            private set

        fun setLoading(loading: Boolean) {
            showing = loading
        }
    }
}

/*
 * Declares a cache of HTTP messages. readCache looks up a stored result for a request, and
 * writeCache stores a request and response pair; each returns a small result wrapper or null. Both
 * wrappers compare and hash by their response alone. The companion exposes a shared
 * DefaultDataStore as defaultInstance.
 */
package com

interface DataStore {

    fun readCache(ptsRequest: HttpMessage): ReadResult?

    fun writeCache(ptsRequest: HttpMessage?, ptsResponse: HttpMessage): WriteResult?

    class ReadResult(response: HttpMessage) {
        @JvmField
        val response: HttpMessage? = response

        override fun equals(other: Any?): Boolean {
            return this === other || other is ReadResult &&
                    response == other.response
        }

        override fun hashCode(): Int {
            return 0 + (response?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "ReadResult(request=null, response=$response)"
        }
    }

    class WriteResult {
        @JvmField
        val response: HttpMessage?

        constructor() {
            response = null
        }

        constructor(response: HttpMessage) {
            this.response = response
        }

        /**
         * Two WriteResults made with the no-argument constructor are equal and both hash to 0,
         * since each has a null response.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is WriteResult &&
                    response == other.response
        }

        override fun hashCode(): Int {
            return 0 + (response?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "WriteResult(response=$response)"
        }

        companion object {
            init {
                WriteResult()
            }
        }
    }

    companion object {
        @JvmField
        val defaultInstance = DefaultDataStore()
    }
}

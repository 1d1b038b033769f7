package com.pellaza.archBase.network

import okhttp3.ResponseBody

/**
 * A REST call answered with an unsuccessful HTTP status; holds its error body unread.
 */
class RestException(val errorBody: ResponseBody?) : Exception()

/*
 * Converts between the Http and Network request and response types, copying headers one entry at a
 * time.
 */
package com

fun HttpResponse.buildRequest(): NetworkResponse {
  val headersBuilder = NetworkHeaders.Builder()
  for ((name, value) in headers) {
    headersBuilder.add(name, value)
  }
  return NetworkResponse(
    code,
    sentAtMillis,
    receivedAtMillis,
    headersBuilder.build(),
    body?.source()?.let { NetworkResponseBody(it) },
    this,
  )
}


suspend fun NetworkRequest.resolveResponse(): HttpRequest {
  val request = HttpRequest.Builder()
  request.url(url)
  // Reads the whole body into bytes before building the request; a null body passes null.
  request.method(method, body?.awaitResult()?.let { ByteStringRequestBody(it) })
  val headersBuilder = HttpHeaders.Builder()
  for ((key, values) in headers.data) {
    for (value in values) {
      // Each value of a header is added separately, and its name is checked each time; a name with
      // no values adds nothing.
      checkHeaderName(key)
      headersBuilder.addLenient(key, value)
    }
  }
  request.headers(headersBuilder.build())
  return request.build()
}

suspend fun NetworkRequestBody.awaitResult(): ByteString {
  // Writes the body into an in-memory buffer, then reads back all of it.
  val buffer = Buffer()
  writeTo(buffer)
  return buffer.readByteString(buffer.size)
}

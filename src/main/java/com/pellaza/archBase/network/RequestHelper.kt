/*
 * Extension helpers that unwrap Result and Response values and pull message text out of
 * SealedError subclasses. The Result functions branch on Success or Fail and pass the value or
 * cause to the given lambdas. The Response functions return the data of a Success, cast to the
 * caller's type, and otherwise hand an error to a handler or wrapper. An Error's body text is
 * first run through ErrorResponseParser.parseResponse. The message helpers join tMessage strings
 * line by line.
 */
package com.pellaza.archBase.network

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.store.Action

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Fallback given to errorWrapper when no parsed error exists, so the wrapper never receives null.
 */
val EMPTY_ERROR = SealedError()

inline fun <T: Any, S> Result<T>.map(block: (T) -> S): Result<S> {
    return when (this) {
        is Result.Success -> Result.Success<S>(block(value))
        is Result.Fail -> this
    }
}

inline fun <T: Any> Result<T>.onSuccess(block: (T) -> Unit): Result<T> {
    if (this is Result.Success) {
        block(value)
    }
    return this
}

inline fun <T: Any> Result<T>.onFail(block: (Throwable) -> Unit): Result<T> {
    if (this is Result.Fail) {
        block(cause)
    }
    return this
}

/**
 * Null signals a Fail, and the handler has already seen its cause.
 */
inline fun <T: Any> Result<T>.getOrHandleFail(block: (Throwable) -> Unit): T? {
    return when (this) {
        is Result.Success -> value
        is Result.Fail -> {
            block(cause)
            return null
        }
    }
}

inline fun <T: Any, E> Result<T>.map(mapSuccess: (T) -> E, mapFail: (Throwable) -> E): E {
    return when (this) {
        is Result.Success -> mapSuccess(value)
        is Result.Fail -> mapFail(cause)
    }
}

/**
 * Takes the first entry whose key matches ignoring case, e.g. "email" matches "Email", and returns
 * its joined messages. The result is null on no match, on blank text, or for any other error type.
 */
fun SealedError?.getErrorText(key: String): String? {
    if (this is RequestMapException) {
        return errors.firstOrNull { it.first.equals(key, ignoreCase = true) }?.let {
            val concatMessages = it.second.concatMessages()
            if (concatMessages.isBlank()) null
            else concatMessages
        }
    }
    return null
}

/**
 * A RequestException yields only its nested tMessage; any other type, null included, gives "".
 */
fun SealedError?.getMessage(): String {
    return when (this) {
        is RequestException -> error.tMessage
        is RequestMapException -> concatMessages()
        else -> ""
    }
}

/**
 * A line separator goes only before later entries: tMessages "a","b" give "a" + separator + "b".
 * An empty first tMessage leaves the builder empty, so the next one gets no separator.
 */
fun List<RequestError>.concatMessages(): String {
    val stringBuilder = StringBuilder()
    forEach {
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.appendln()
        }
        stringBuilder.append(it.tMessage)
    }
    return stringBuilder.toString()
}

/**
 * Each key's messages are joined, then the keys' texts are separated by line breaks; the keys
 * themselves are left out.
 */
fun RequestMapException.concatMessages(): String {
    val stringBuilder = StringBuilder()
    errors.forEach {
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.appendln()
        }
        stringBuilder.append(it.second.concatMessages())
    }
    return stringBuilder.toString()
}

/**
 * Timeouts count as connection failures alongside refused connections.
 */
fun Throwable.isConnectionException() =
        this is ConnectException || this is SocketTimeoutException

fun Throwable.isUnknownHostException() =
        this is UnknownHostException

/**
 * Only a RequestException with code 30006 qualifies; httpStatus is not checked.
 */
fun SealedError?.isNotFound() = this is RequestException && 30006 == code

@Suppress("UNCHECKED_CAST")
fun <T : Any> Response.tryUnseal(): T? {
    // The cast is unchecked, so a wrong T surfaces only where the value is used.
    if (this !is Success<*>) return null
    return data as T?
}

@Suppress("UNCHECKED_CAST")
inline fun <T : Any> Response.tryUnsealOrHandleError(
    errorHandler: (Error?) -> Unit
): T? {
    // A success without data is reported to the handler as well
    val data = (this as? Success<*>)?.data
    if (data == null) {
        // The handler gets null for an empty Success or for a response of another type, so a null
        // argument doesn't imply an Error.
        errorHandler(if (this is Error) this else null)
        return null
    }
    return data as T
}

@Suppress("UNCHECKED_CAST")
inline fun <T : Any> Response.tryUnsealOrHandleSealedError(
    errorHandler: (SealedError?) -> Unit
): T? {
    // A Success with null data returns null without calling the handler, unlike
    // tryUnsealOrHandleError.
    return when (this) {
        is Success<*> -> {
            data as T?
        }
        is Error -> {
            // The handler receives whatever parseResponse returns for the body text, which is
            // passed as null when the Error has no body.
            errorHandler(
                ErrorResponseParser.parseResponse(error?.string())
            )
            null
        }
        is SealedError -> {
            // A SealedError response is forwarded without parsing.
            errorHandler(this)
            null
        }
        else -> null
    }
}

@Suppress("UNCHECKED_CAST")
suspend inline fun <T : Any> Response.tryUnsealOrHandleSealedErrorSuspend(
    errorHandler: suspend (SealedError?) -> Unit
): T? {
    // Same branches as tryUnsealOrHandleSealedError, but the handler may suspend.
    return when (this) {
        is Success<*> -> {
            data as T?
        }
        is Error -> {
            errorHandler(
                ErrorResponseParser.parseResponse(error?.string())
            )
            null
        }
        is SealedError -> {
            errorHandler(this)
            null
        }
        else -> null
    }
}

inline fun <reified T> Response.tryUnsealAndWrapByAction(
    successWrapper: (T) -> Action,
    errorWrapper: (SealedError) -> Action
): Action {
    // Every branch yields an Action. The reified cast is checked against T's class, and a response
    // of any other type gets EMPTY_ERROR.
    return when (this) {
        is Success<*> -> {
            successWrapper(data as T)
        }
        is Error -> {
            errorWrapper(
                ErrorResponseParser.parseResponse(error?.string()) ?: EMPTY_ERROR
            )
        }
        is SealedError -> {
            errorWrapper(this)
        }
        else -> errorWrapper(EMPTY_ERROR)
    }
}

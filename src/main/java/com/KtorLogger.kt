/*
 * Logs each HTTP client message by passing it under the http.client tag to p97.f, together with a
 * LogLinesSupplier. LogMessageCoroutine hands a formatted string from zxf.f(message) to its
 * sequence scope, inserting the package-derived tag after the first slash when eligible. Next it
 * hands over the output of zxf.d(message, 1), mapped through LineMapper and BodyLineMapper when
 * logLevel is BODY. The coroutine keeps its place between the two hand-offs in label and scope.
 */
package com

import java.util.ArrayList

class KtorLogger(
    packageName: String?,
    val logLevel: i5b,
) : a6b {

    /**
     * The tag is built from packageName with an emptied h list; a null packageName leaves it
     * empty, which turns off tag insertion.
     */
    val tag: String = packageName?.let {
        val builder = u7i.b(r7i(null), it)
        builder.h = ArrayList(0)
        builder.b().e
    } ?: ""

    override fun a(message: String) {
        p97.f("http.client", null, LogLinesSupplier(message, this), 2)
    }

    @gs4(
        c = "com.pellaza.coreNetwork.KtorLogger\$log\$1\$1",
        f = "Extensions.kt",
        l = [252, 254, 259, 263],
        m = "invokeSuspend",
        v = 1,
    )
    class LogMessageCoroutine(
        val message: aqg,
        val logger: KtorLogger,
        completion: b14<*>?,
    ) : e5f(2, completion), Function2<Any?, Any?, Any?> {
        /**
         * label records where invokeSuspend resumes: 1 or 2 after the first hand-off, 3 or 4 when
         * done.
         */
        var label = 0
        var scope: Any? = null

        override fun create(value: Any?, completion: b14<*>): b14<Unit> {
            val coroutine = LogMessageCoroutine(message, logger, completion)

            coroutine.scope = value

            return coroutine as b14<Unit>
        }

        override fun invoke(p1: Any?, p2: Any?): Any? =
            (create(p1, p2 as b14<*>) as LogMessageCoroutine).invokeSuspend(Unit)

        override fun invokeSuspend(result: Any?): Any? {
            val owner = logger
            val tag = owner.tag
            val sequenceScope = scope as kxf?
            val suspended = m64.COROUTINE_SUSPENDED
            val state = label
            val source = message
            // Resumed after the first hand-off; labels 1 and 2 go on the same way, and scope is
            // cleared before the final hand-off because it is no longer read.
            if (state != 0) {
                if (state == 1 || state == 2) {
                    n5f.b(result)
                    if (owner.logLevel == i5b.BODY) {
                        val lines = zxf.d(source, 1)
                        val mapped = mr5(lines, LineMapper(1))
                        val bodyLines = mr5(mapped, BodyLineMapper(0))
                        scope = null
                        label = 3
                        if (sequenceScope!!.d(bodyLines.iterator(), this) === suspended) {
                            return suspended
                        }
                    } else {
                        val lines = zxf.d(source, 1)
                        scope = null
                        label = 4
                        if (sequenceScope!!.d(lines.iterator(), this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    // Labels 3 and 4 only finish; any other label means resume was called before
                    // invoke.
                    if (state != 3 && state != 4) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    n5f.b(result)
                }
                return Unit
            }
            n5f.b(result)
            val formattedMessage = zxf.f(source) ?: ""
            // Insert the tag after the first '/' unless the line has no '/', already carries it or is a response line
            if (tag.isNotEmpty() && formattedMessage.contains('/') && !formattedMessage.startsWith("<-- HTTP") && !formattedMessage.contains(tag)) {
                // With tag abc, "--> GET /api/x" becomes "--> GET abc/api/x".
                val afterTag = formattedMessage.substringBefore('/') + tag + "/" + formattedMessage.substringAfter('/')
                // scope is kept because the resumed call at label 1 reads it again.
                scope = sequenceScope
                label = 1
                sequenceScope!!.a(this, afterTag)
                return suspended
            }
            scope = sequenceScope
            label = 2
            sequenceScope!!.a(this, formattedMessage)
            return suspended
        }
    }
}

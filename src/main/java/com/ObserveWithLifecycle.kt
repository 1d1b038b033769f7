/*
 * Suspend blocks that tie collection of a flow to a lifecycle. ObserveWithLifecycle hands the
 * owner's lifecycle to androidx.lifecycle.x.a, together with the STARTED state and a new
 * CollectWithLifecycle. CollectWithLifecycle collects the flow through an ActionCollector built
 * around the given function. Both use label as a resume point: 0 starts the work, 1 finishes after
 * a suspension, and any other value throws.
 */
package com

import kotlin.Unit

@gs4(
    c = "com.pellaza.archBase.coroutines.CoroutinesExtensions_androidKt\$observeWithLifecycle\$1\$1",
    f = "CoroutinesExtensions.android.kt",
    l = [22],
    m = "invokeSuspend",
    v = 1,
)
class ObserveWithLifecycle(
    val lifecycleOwner: cva,
    val flow: pw7<*>,
    val function: Function2<Any?, Any?, Any?>,
    completion: b14<*>?,
) : nvg(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the call to androidx.lifecycle.x.a, 1 after it.
     */
    var label = 0

    /**
     * Copies the captured owner, flow and function into a fresh instance with label 0, so each
     * start has its own state.
     */
    override fun create(value: Any?, completion: b14<*>): b14<Unit> =
        ObserveWithLifecycle(
            lifecycleOwner,
            flow,
            function,
            completion,
        ) as b14<Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as b14<*>) as ObserveWithLifecycle).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = m64.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                n5f.b(result)
                val lifecycle = lifecycleOwner.lifecycle
                val collect = CollectWithLifecycle(flow, function, null)
                // label is set before the call, so a suspended call resumes in branch 1.
                label = 1
                if (androidx.lifecycle.x.a(lifecycle, androidx.lifecycle.i.b.STARTED, collect, this) === suspended) {
                    return suspended
                }
            }
            1 -> n5f.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    @gs4(
        c = "com.pellaza.archBase.coroutines.CoroutinesExtensions_androidKt\$observeWithLifecycle\$1\$1\$1",
        f = "CoroutinesExtensions.android.kt",
        l = [23],
        m = "invokeSuspend",
        v = 1,
    )
    class CollectWithLifecycle(
        val flow: pw7<*>,
        val function: Function2<Any?, Any?, Any?>,
        completion: b14<*>?,
    ) : nvg(2, completion), Function2<Any?, Any?, Any?> {
        var label = 0

        override fun create(value: Any?, completion: b14<*>): b14<Unit> =
            CollectWithLifecycle(flow, function, completion) as b14<Unit>

        override fun invoke(p1: Any?, p2: Any?): Any? =
            (create(p1, p2 as b14<*>) as CollectWithLifecycle).invokeSuspend(Unit)

        override fun invokeSuspend(result: Any?): Any? {
            val suspended = m64.COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    n5f.b(result)
                    // A new ActionCollector around function is built on each run before collection
                    // starts.
                    val collector = ActionCollector(function)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                1 -> n5f.b(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
    }
}

/*
 * Coroutine body that calls IndicatorLineNode.d2 once for its node and then completes with Unit.
 * The label field records progress, so a resume after suspension only checks the result and
 * finishes.
 */
package com

import kotlin.Unit

@DebugMetadata(
    c = "androidx.compose.material3.IndicatorLineNode\$update\$1",
    f = "TextField.kt",
    l = [1537],
    m = "invokeSuspend",
    v = 1
)
@Suppress("UNCHECKED_CAST")
class `IndicatorLineNode$update$1`(
    indicatorLineNode: IndicatorLineNode,
    continuation: Continuation<in `IndicatorLineNode$update$1`>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    @JvmField
    val `this$0`: IndicatorLineNode = indicatorLineNode

    /**
     * The value argument is ignored; the copy shares the same node.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return `IndicatorLineNode$update$1`(
            `this$0`,
            completion as Continuation<in `IndicatorLineNode$update$1`>
        ) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Runs a fresh copy rather than this instance, so each invoke starts from label 0.
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as `IndicatorLineNode$update$1`).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label == 1) {
                ResultKt.throwOnFailure(result)
                return Unit
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        ResultKt.throwOnFailure(result)
        // Set before the call so that a resume after suspension takes the label 1 branch instead
        // of calling d2 again.
        this.label = 1
        if (IndicatorLineNode.d2(`this$0`, this) === suspended) {
            return suspended
        }
        return Unit
    }
}

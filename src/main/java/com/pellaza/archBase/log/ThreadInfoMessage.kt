/*
 * Produces a prefix naming the current thread and its hash code, computed afresh on each invoke.
 */
package com.pellaza.archBase.log

import kotlin.jvm.internal.Lambda

internal class ThreadInfoMessage : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return ("[" + Thread.currentThread()
            .name + "] (" + Thread.currentThread()
            .hashCode() + ") ")
    }
}

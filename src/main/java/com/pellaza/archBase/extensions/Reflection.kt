/*
 * Finds, by reflection, which class a type's generic ancestry passes as a type argument of a given
 * kind. Each answer is cached in a shared map keyed by the searched class and the wanted kind.
 */
package com.pellaza.archBase.extensions

import java.lang.reflect.ParameterizedType
import kotlin.Pair

inline fun<reified C> Class<*>.getParamClass(paramClass: Class<*>): Class<C> {
    cacheClasses[this to paramClass]?.let {
        @Suppress("UNCHECKED_CAST")
        return it as Class<C>
    }
    var actualClass: Class<*>? = this
    while (true) {
        // Checks the generic superclass and direct interfaces: for A extending B<String, Int> with
        // paramClass Number, Integer is returned and String is skipped.
        val type = (listOf(actualClass?.genericSuperclass) + actualClass?.genericInterfaces.orEmpty())
            .asSequence()
            .filterIsInstance<ParameterizedType>()
            .mapNotNull { it.actualTypeArguments.toList() }
            .flatten()
            .find {
                it is Class<*> && paramClass.isAssignableFrom(it)
            }
        if (type != null) {
            cacheClasses[this to paramClass] = type as Class<*>
            @Suppress("UNCHECKED_CAST")
            return type as Class<C>
        }
        actualClass = actualClass?.superclass
        if (actualClass == null || actualClass == Any::class.java) {
            throw RuntimeException("Cannot find generic param type extends ${paramClass.simpleName} in ${this.simpleName}")
        }
    }
}

val cacheClasses = hashMapOf<Pair<Class<out Any?>, Class<out Any?>>, Class<out Any?>>()

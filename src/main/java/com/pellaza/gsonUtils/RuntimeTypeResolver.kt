/*
 * Maps an enum constant to the class its JSON is parsed as.
 */
package com.pellaza.gsonUtils

import kotlin.reflect.KClass

interface RuntimeTypeResolver<out T : Any> {
    val type: KClass<out T>?
}

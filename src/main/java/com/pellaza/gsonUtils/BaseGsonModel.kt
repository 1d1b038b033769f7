package com.pellaza.gsonUtils

import kotlin.reflect.KClass

/**
 * Marks a base model class for Gson parsing.
 *
 * [defaultClass] is the class to fall back to, [typeFieldInParent] tells whether
 * the type field is located in the parent json.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseGsonModel(val defaultClass: KClass<*> = Any::class, val typeFieldInParent: Boolean = false)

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

/**
 * Marks a parent model whose type field picks the concrete class of its children marked
 * `@BaseGsonModel(typeFieldInParent = true)`.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseGsonModelParent

/**
 * Marks the property (field or getter) whose serialized value selects the concrete class.
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseGsonModelTypeField

/**
 * Makes a class without a no-argument constructor fail when Gson builds its adapter.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequireDefaultConstructor

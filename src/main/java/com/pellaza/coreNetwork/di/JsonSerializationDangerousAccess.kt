/*
 * Opt-in marker that callers must acknowledge before using the annotated Json access.
 */
package com.pellaza.coreNetwork.di

import kotlin.RequiresOptIn

@RequiresOptIn(message = "Avoid using Json insted use kx serialization retrofit conevert factory")
@Retention(AnnotationRetention.BINARY)
annotation class JsonSerializationDangerousAccess

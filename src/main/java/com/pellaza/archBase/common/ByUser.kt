/*
 * Runtime-retained javax.inject qualifier that tells apart injected values of the same type.
 */
package com.pellaza.archBase.common

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ByUser

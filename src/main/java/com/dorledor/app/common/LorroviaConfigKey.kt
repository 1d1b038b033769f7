/*
 * Runtime-retained qualifier that tells apart injected values bound under this key.
 */
package com.dorledor.app.common

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LorroviaConfigKey

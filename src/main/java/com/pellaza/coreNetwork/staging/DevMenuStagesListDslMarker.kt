/*
 * Declares an annotation class with no parameters or meta-annotations.
 */
package com.pellaza.coreNetwork.staging

annotation class DevMenuStagesListDslMarker

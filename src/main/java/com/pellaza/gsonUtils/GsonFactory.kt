/*
 * Open class with no members, created by javax.inject without arguments.
 */
package com.pellaza.gsonUtils

import javax.inject.Inject

open class GsonFactory @Inject constructor()

/*
 * Declares a singleton object that holds no members or state.
 */
package com.pellaza.archBase.helpers

object BitmapHelper

/*
 * Declares an empty singleton object, with no members, in the constants package.
 */
package com.pellaza.constants

object Packages

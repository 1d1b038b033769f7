/*
 * Declares an empty singleton object that has no members.
 */
package com.pellaza.uikit.style

object FbsIcons

/*
 * Value holder that pairs a file size with a name; both have defaults, so it can be built with no
 * arguments.
 */
package com.pellaza.documentUtils.utils

data class FileSizeAndName(val size: Long = 0, val name: String = "")

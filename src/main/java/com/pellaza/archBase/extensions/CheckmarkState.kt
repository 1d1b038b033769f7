/*
 * Three checkmark states: none shown, success or failure.
 */
package com.pellaza.archBase.extensions

enum class CheckmarkState { NONE, SUCCESS, FAIL }

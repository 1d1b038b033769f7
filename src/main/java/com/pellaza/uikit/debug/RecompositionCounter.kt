/*
 * Declares an empty class with no members, parameters or behavior.
 */
package com.pellaza.uikit.debug

class RecompositionCounter

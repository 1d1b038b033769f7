/*
 * ViewModel whose only member is the SavedStateHandle it is constructed with.
 */
package com.pellaza.core.navigation2.util

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

internal class StateMapViewModel(val savedState: SavedStateHandle) : ViewModel()

/*
 * Hilt view model exposing the singleton views holder, so every screen gets the same cache.
 */
package com.pellaza.bloomreach

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class InAppContentBlockViewModel @Inject constructor(
    /**
     * Holder of the reusable content views.
     */
    val viewsHolder: InAppContentBlockViewsHolder
) : ViewModel()

/*
 * Hilt-injected view model that exposes the files provider authority string and an analytics
 * tracker. It also keeps a mutable selected path that starts as null and survives configuration
 * changes along with the ViewModel.
 */
package com.pellaza.documents.ui

import androidx.lifecycle.ViewModel
import com.pellaza.documentUtils.di.FilesProviderAuthority
import com.dorledor.utils.analytics.Tracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class PickDocumentViewModel @Inject constructor(
    @FilesProviderAuthority val filesProviderAuthority: String,
    val tracker: Tracker,
) : ViewModel() {

    var selectedPath: String? = null
}

/*
 * Builds and owns the MVU store of the legal-documents screen. The initial state is filled from
 * LegalDocumentsContract.getLegalDocuments. The update function is wrapped with the analytics
 * observer. The store is bound to viewModelScope. The suppressions allow the reference to the
 * internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.more.ui.legalDocuments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsCommand
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsEffect
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsEffectHandler
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsEvent
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsState
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsUpdate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LegalDocumentsViewModel @Inject constructor(
    updateFunc: LegalDocumentsUpdate,
    legalDocumentsSource: LegalDocumentsContract,
    analyticsEventObserverCompose: LegalDocumentsAnalyticsObserver,
    val effectHandler: LegalDocumentsEffectHandler,
) : ViewModel() {

    /**
     * The store is built at construction, so the document list is read once per view model and
     * stays fixed while the view model lives.
     */
    val store = Store<LegalDocumentsState, LegalDocumentsEvent, LegalDocumentsEvent, LegalDocumentsCommand, LegalDocumentsEffect>(
        initialState = LegalDocumentsState(items = legalDocumentsSource.getLegalDocuments()),
        update = Update.withObserver(updateFunc, analyticsEventObserverCompose),
        emptyList(),
    ).apply {
        // Binding to viewModelScope ties the store's work to the view model, which ends it when
        // the view model is cleared.
        bindScope(viewModelScope as CloseableCoroutineScope)
    }
}

/*
 * Sealed root type for every event the legal documents update accepts.
 */
package com.dorledor.more.ui.legalDocuments.mvu

sealed interface LegalDocumentsEvent

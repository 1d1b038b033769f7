/*
 * Sealed marker type that fills the command slot of the legal documents update.
 */
package com.dorledor.more.ui.legalDocuments.mvu

sealed interface LegalDocumentsCommand

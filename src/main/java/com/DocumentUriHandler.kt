/*
 * Forwards the first URI of a PickedDocuments result to the feature as DocumentPicked and skips
 * g5f.b values; an empty uris list throws.
 */
package com

import android.net.Uri
import kotlin.Unit

class DocumentUriHandler(
    val viewModel: AddingDocumentsViewModel,
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        val value = (result as g5f<*>).a
        if (value !is g5f.b) {
            val picked = value as PickedDocuments
            viewModel.mvuFeature.accept(AddingDocumentsEvent.DocumentPicked(picked.uris.first() as Uri))
        }
    }
}

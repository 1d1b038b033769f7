/*
 * Suspend block that sends ScreenOpened to the view model's feature when it runs and has no
 * suspension points of its own.
 */
package com

import kotlin.Unit

@gs4(
    c = "com.pellaza.countries.ui.addingCountryDocuments.AddingDocumentsDestination\$Content\$3\$1",
    f = "AddingDocumentsDestination.kt",
    l = [],
    m = "invokeSuspend",
    v = 1,
)
class InitialEventSender(
    val viewModel: AddingDocumentsViewModel,
    completion: b14<*>?,
) : nvg(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Each create returns a fresh instance bound to the same view model, and invoke runs it at
     * once with Unit.
     */
    override fun create(value: Any?, completion: b14<*>): b14<Unit> {
        return InitialEventSender(viewModel, completion) as b14<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as b14<*>) as InitialEventSender).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        n5f.b(result)
        viewModel.mvuFeature.accept(AddingDocumentsEvent.ScreenOpened)
        return Unit
    }
}

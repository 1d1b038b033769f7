/*
 * Serializable destination that shows the adding-documents screen for one country code and
 * connects it to an AddingDocumentsViewModel. Content puts analyticsContext into creation extras,
 * gets the view model from the current store owner, then reads state and effects from its
 * mvuFeature. Picked documents enter the feature through DocumentUriHandler, and effects leave
 * through HandleEffectFunction inside ObserveWithLifecycle. InitialEventSender sends ScreenOpened,
 * and each of these helpers is cached until its keys change.
 */
package com

import kotlin.Pair
import kotlin.Unit
import kotlinx.serialization.Serializable

@Serializable
class AddingDocumentsDestination(
    val countryCode: String,
    val analyticsContext: String,
) : Destination(), ComposableScreen {

    override fun Content(changed: Int, composer: androidx.compose.runtime.a?) {
        val restartComposer = composer!!.k(1990608196)
        // If changed and 6 is zero, the flags come from M(this): with changed = 0 that gives 4
        // when M returns true, else 2.
        val dirty = if ((changed and 6) == 0) {
            (if (restartComposer.M(this)) 4 else 2) or changed
        } else {
            changed
        }
        // dirty = 2 makes the second argument false and dirty = 4 makes it true; when this check
        // fails only G() runs.
        if (restartComposer.r(dirty and 1, (dirty and 3) != 2)) {
            val arguments = ot1.a(Pair("key_analytics_context", analyticsContext))
            // Without an owner no view model can be obtained, so this throws.
            val owner = g4b.a(restartComposer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val defaultExtras = if (owner is androidx.lifecycle.g) owner.defaultViewModelCreationExtras else le4.a.b
            // Starts from the owner's default extras and adds the analytics pair under
            // androidx.lifecycle.b0.c before exi.a builds the view model.
            val extras = f8c(defaultExtras)
            extras.b(androidx.lifecycle.b0.c, arguments)
            val viewModel = exi.a(AddingDocumentsViewModel::class, owner, extras, restartComposer) as AddingDocumentsViewModel
            val feature = viewModel.mvuFeature
            val state = ww7.b(feature.state, restartComposer)

            // With dirty = 4 the flags passed here are 4 or 8 = 12.
            BindUriHandling(this, DocumentUriHandler(viewModel), restartComposer, (dirty and 0xe) or 8)

            val effects = feature.effects
            val effectHandler = viewModel.effectHandler
            val handlerChanged = restartComposer.B(effectHandler)
            var rememberedHandler = restartComposer.z()
            val empty = androidx.compose.runtime.a.a_2.a
            // Reuses the cached reference unless the handler changed or the slot still holds the
            // empty marker.
            if (handlerChanged || rememberedHandler === empty) {
                val reference = HandleEffectFunction(
                    2,
                    effectHandler,
                    AddingDocumentsEffectHandler::class.java,
                    "handleEffect",
                    "handleEffect(Lcom/pellaza/countries/ui/addingCountryDocuments/mvu/AddingDocumentsEffect;)V",
                    4,
                )
                restartComposer.s(reference)
                rememberedHandler = reference
            }
            val handleEffect = rememberedHandler as Function2<Any?, Any?, Any?>

            // Effects are collected only while the lifecycle is at least STARTED
            val lifecycleOwner = restartComposer.O(s3b.a) as cva
            val minState = androidx.lifecycle.i.b.STARTED
            val keysChanged = restartComposer.B(lifecycleOwner) or
                restartComposer.d(3) or
                restartComposer.B(effects) or
                restartComposer.B(handleEffect)
            var observe = restartComposer.z()
            if (keysChanged || observe === empty) {
                observe = ObserveWithLifecycle(lifecycleOwner, effects, handleEffect, null)
                restartComposer.s(observe)
            }
            l26.e(lifecycleOwner, minState, handleEffect, observe as Function2<Any?, Any?, Any?>, restartComposer)

            AddingDocumentsScreen(state.value as AddingDocumentsState, feature, countryCode, restartComposer, 0)

            val viewModelChanged = restartComposer.B(viewModel)
            var sendInitial = restartComposer.z()
            // A new InitialEventSender is built only when the view model changes.
            if (viewModelChanged || sendInitial === empty) {
                sendInitial = InitialEventSender(viewModel, null)
                restartComposer.s(sendInitial)
            }
            l26.d(restartComposer, Unit, sendInitial as Function2<Any?, Any?, Any?>)
        } else {
            restartComposer.G()
        }
        val scope = restartComposer.Y()
        if (scope != null) {
            // Captures the original changed, not dirty, for the next run.
            scope.d = ContentRecomposer(this, changed)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddingDocumentsDestination) return false

        if (countryCode != other.countryCode) return false
        if (analyticsContext != other.analyticsContext) return false

        return true
    }

    override fun hashCode(): Int {
        // Multiplies the countryCode hash by 31 and adds the analyticsContext hash, so objects
        // that are equal under equals share a hash.
        val result = countryCode.hashCode() * 31
        return analyticsContext.hashCode() + result
    }

    override fun toString(): String {
        return "AddingDocumentsDestination(countryCode=$countryCode, analyticsContext=$analyticsContext)"
    }
}

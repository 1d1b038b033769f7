/*
 * Merges an AccountSession's accounts supplier and current primary account through one
 * ConversionLambda into a ConvertibleStateFlow built at construction, and createFlow hands that
 * shared flow out through an AccountStateMapper. The nested Factory builds holders from two
 * providers; the other nested classes read AppColors values or load a painter.
 */
package com

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Intrinsics

class CombinedStateHolder(
    accountSession: AccountSession,
    @JvmField val dataSource: Analytics
) : AbstractCombinedFlow2<TradingAccountKey, Any?, TradingAccountState>(TradingAccountKey::class, false) {

    /**
     * The flow and the value getter share one transform, so emitted values and directly read
     * values come from the same conversion of both sources.
     */
    @JvmField
    val combinedState = run {
        val accountsSupplier = accountSession.accountsSupplier
        val currentPrimary = accountSession.currentPrimary
        val transform = ConversionLambda(this)
        // Suspend form of the transform, used by the combined flow.
        val suspendTransform = SuspendConversionAdapter(
            3,
            transform,
            Intrinsics.Kotlin::class.java,
            "suspendConversion0",
            "combineState\$suspendConversion0\$1(Lkotlin/jvm/functions/Function2;Ljava/lang/Object;Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        )
        val flow = CombinedFlow(accountsSupplier, currentPrimary, suspendTransform)
        val valueGetter = CombinedValueGetter(transform, accountsSupplier, currentPrimary)
        ConvertibleStateFlow(flow, valueGetter)
    }

    /**
     * The continuation and key are not used: every call maps the same combinedState through a new
     * AccountStateMapper.
     */
    override fun createFlow(continuation: Continuation<*>, key: TradingAccountKey): Any? {
        val mapper = AccountStateMapper()
        return StateFlowMappers.map(combinedState, mapper)
    }

    @Keep
    class Factory(
        accountSessionFactory: ProviderSupplier<AccountSession>,
        dataFactory: ProviderSupplier<Analytics>
    ) : Provider<CombinedStateHolder> {

        @JvmField
        val accountSessionFactory: Provider<AccountSession> = accountSessionFactory

        @JvmField
        val dataFactory: Provider<Analytics> = dataFactory

        /**
         * Each call asks both providers again and returns a new holder.
         */
        override fun invoke(): CombinedStateHolder {
            val accountSession = accountSessionFactory.invoke()
            val analytics = dataFactory.invoke()
            return CombinedStateHolder(accountSession, analytics)
        }
    }

    class AccentLinkProperty(
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : PropertyReferenceImpl(owner, name, signature, flags) {

        /**
         * The receiver must be an AppColors, or the cast throws ClassCastException;
         * AccentPositiveProperty follows the same rule.
         */
        override fun get(receiver: Any?): Any? = (receiver as AppColors).accentLink

        companion object {
            @JvmField
            val INSTANCE = AccentLinkProperty(AppColors::class.java, "accentLink", "getAccentLink-0d7_KjU()J", 0)
        }
    }

    class AccentPositiveProperty(
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : PropertyReferenceImpl(owner, name, signature, flags) {

        override fun get(receiver: Any?): Any? = (receiver as AppColors).accentPositive

        companion object {
            @JvmField
            val INSTANCE = AccentPositiveProperty(AppColors::class.java, "accentPositive", "getAccentPositive-0d7_KjU()J", 0)
        }
    }

    class PainterLambda(@JvmField val resId: Int) : Function2<Any?, Any?, Any?> {

        override fun invoke(p1: Any?, p2: Any?): Any? {
            // The first argument must be a Composer and the second a Number; the painter for resId
            // is loaded between two composer calls and returned.
            val composer = p1 as Composer
            (p2 as Number).toInt()
            composer.N(636350709)
            val painter = ResourcePainters.load(resId, 0, composer)
            composer.H()
            return painter
        }
    }
}

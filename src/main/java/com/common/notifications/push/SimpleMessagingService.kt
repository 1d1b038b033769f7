/*
 * Fills the service's lateinit token store and message handler by hand in onCreate, before the
 * base onCreate runs. It takes both providers from the application's component and wraps them in a
 * ServiceMembersInjector. That injector is placed in a one-entry map keyed by
 * MessageInjectorModule's class, looked up again and applied to this instance. The application
 * must implement AppComponentProvider, or the cast throws ClassCastException.
 */
package com.common.notifications.push

import android.content.ContextWrapper
import com.AppComponent
import com.AppComponentProvider
import com.InstanceFactory
import com.Keep2
import com.MembersInjector
import com.MessageHandler
import com.MessageInjectorModule
import com.MessagingServiceBase
import com.Provider
import com.ProviderSource
import com.TokenStore
import kotlin.reflect.KClass

class SimpleMessagingService : MessagingServiceBase() {
    override lateinit var tokenStore: TokenStore

    override lateinit var messageHandler: MessageHandler

    @Suppress("UNCHECKED_CAST")
    override fun onCreate() {
        val classKey = MessageInjectorModule::class
        val appComponent: AppComponent = (application as AppComponentProvider).appComponent()
        val tokenStoreProvider = appComponent.tokenStoreProvider
        val messageHandlerProvider = appComponent.messageHandlerProvider
        val injectors = buildMap<KClass<*>, Any>(1) {
            put(
                classKey,
                MessageInjectorModule.InjectorProvider(
                    InstanceFactory(
                        ServiceMembersInjector(
                            tokenStoreProvider,
                            messageHandlerProvider,
                        )
                    )
                )
            )
        }
        // The map holds only the entry just put, so this lookup finds it. The exception message
        // would list the key and map contents.
        val injector = injectors[classKey] as Provider<*>?
            ?: throw IllegalStateException("Injector for class $classKey not found. Map: $injectors")
        (injector() as MembersInjector<SimpleMessagingService>).injectMembers(this)
        // Members are injected first, so any use of tokenStore or messageHandler from the base
        // onCreate finds them set.
        return super.onCreate()
    }

    @Keep2
    class ServiceMembersInjector(
        tokenStore: ProviderSource<TokenStore>,
        messageHandler: ProviderSource<MessageHandler>,
    ) : MembersInjector<SimpleMessagingService> {
        val tokenStore: Provider<TokenStore> = tokenStore
        val messageHandler: Provider<MessageHandler> = messageHandler

        /**
         * Each call invokes the providers again, so the service receives whatever instances they
         * return at that moment.
         */
        override fun injectMembers(instance: SimpleMessagingService) {
            instance.tokenStore = tokenStore()
            instance.messageHandler = messageHandler()
        }
    }
}

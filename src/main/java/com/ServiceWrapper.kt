/*
 * Wraps params in a RequestWrapper and sends them with an id through a RemoteService created once
 * per wrapper; FactoryProvider builds a new wrapper on each invoke.
 */
package com

class ServiceWrapper(creator: ServiceCreator) {

    private val service: RemoteService = creator.create(RemoteService::class)

    suspend fun call(id: Long, params: RequestSpec.Params) = service.send(id, RequestWrapper(params))

    class FactoryProvider(private val creator: jje<ServiceCreator>) : jje<ServiceWrapper> {
        override fun invoke(): ServiceWrapper = ServiceWrapper(creator.invoke())
    }
}

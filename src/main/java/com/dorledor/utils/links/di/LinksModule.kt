/*
 * Provides a single app-wide links storage. It keeps the storage's domain in step with the service
 * repo by collecting the repo's domain flow for as long as the process lives.
 */
package com.dorledor.utils.links.di

import com.dorledor.utils.links.ILinksEndPointsProvider
import com.dorledor.utils.links.ILinksStorage
import com.dorledor.utils.links.LinksStorageImpl
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.serviceData.repository.ServiceRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The legal-document links, built on the site's domain as the service repo last loaded it.
 */
@Module
@InstallIn(SingletonComponent::class)
class LinksModule {

    /**
     * The endpoints provider is an object with no overrides, so only the interface's own members
     * apply. The collection runs on the main dispatcher in a scope that is never cancelled. Until
     * the first domain arrives, the storage keeps the domain it started with.
     */
    @Provides
    @Singleton
    fun provideLinksStorage(
        resourcesInteractor: IResourcesInteractor,
        serviceRepo: ServiceRepo,
    ): ILinksStorage = LinksStorageImpl(resourcesInteractor, object : ILinksEndPointsProvider {}).also { links ->
        serviceRepo.domain
            .onEach { links.domain = it.domain }
            .launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate))
    }
}

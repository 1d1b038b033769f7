/*
 * Hilt module installed in the singleton component that builds document helpers from the
 * application context. It provides ConvertDocumentToFileData and, under the FilesProviderAuthority
 * qualifier, a String formed as the package name plus ".fileprovider" (for example, package a.b
 * gives a.b.fileprovider).
 */
package com.pellaza.documentUtils.di

import android.content.Context
import com.pellaza.documentUtils.utils.ConvertDocumentToFileData
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
class DocumentUtilsModule {

    /**
     * The method has no scope annotation, so each injection point receives a new converter.
     */
    @Provides
    internal fun provideDocumentImageToBase64(@ApplicationContext context: Context): ConvertDocumentToFileData =
        ConvertDocumentToFileData(context)

    /**
     * The authority of the app's FileProvider (declared in the manifest under this name).
     */
    @Provides
    @FilesProviderAuthority
    fun provideCoreFilesProviderAuthority(@ApplicationContext context: Context): String =
        "${context.packageName}.fileprovider"
}

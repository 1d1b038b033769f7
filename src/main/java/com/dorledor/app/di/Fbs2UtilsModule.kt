/*
 * Provides app-wide helpers to Hilt's singleton graph. Storage is built on the preferences file
 * and the Gson instance provided here. The permission manager works through the one
 * ActivityHolder, so all of these rely on their dependencies being the same instances everywhere.
 * Every provider except the clipboard interactor is singleton-scoped. The preferences file is
 * opened in MODE_PRIVATE, so only this app can access it.
 */
package com.dorledor.app.di

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.archBase.helpers.FbsClipBoardInteractor
import com.pellaza.archBase.helpers.IToaster
import com.dorledor.app.common.toaster.CustomToasterImpl
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.StorageImpl
import com.pellaza.archBase.permissions.IPermissionManager
import com.pellaza.archBase.permissions.PermissionManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class Fbs2UtilsModule {

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /** The app's default preferences file (package name + "_preferences"). */
    @Provides
    @Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    /**
     * Because both dependencies are singletons, every StorageImpl consumer shares the same
     * preferences instance and the same Gson.
     */
    @Provides
    @Singleton
    fun provideStorage(prefs: SharedPreferences, gson: Gson): IStorage = StorageImpl(prefs, gson)

    /** One holder for the whole app: the main activity puts itself in it. */
    @Provides
    @Singleton
    fun provideActivityHolder(): ActivityHolder = ActivityHolder()

    /**
     * Uses the singleton ActivityHolder, so the manager works with the same holder that the main
     * activity fills.
     */
    @Provides
    @Singleton
    fun providePermissionManager(activityHolder: ActivityHolder): IPermissionManager =
        PermissionManager(activityHolder)

    /** One toaster for the whole app: the main activity draws the toasts that it queues. */
    @Provides
    @Singleton
    fun provideToaster(@ApplicationContext context: Context): IToaster = CustomToasterImpl(context)

    /**
     * Unscoped and internal to the module: each injection builds a new interactor over the
     * application context.
     */
    @Provides
    internal fun provideClipBoardInteractor(@ApplicationContext context: Context): FbsClipBoardInteractor =
        FbsClipBoardInteractor(context)
}

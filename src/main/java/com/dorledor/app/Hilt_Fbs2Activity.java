/*
 * Base activity that connects Hilt to the activity lifecycle. The constructor registers a listener
 * that injects once when a context becomes available; injection and t() reach the component
 * through getActivityComponentManager, which builds a single manager lazily under the lock.
 * onCreate stores the manager's SavedStateHandleHolder and fills its creation extras, onDestroy
 * clears them, and getDefaultViewModelProviderFactory wraps the platform factory in a
 * HiltViewModelFactory.
 */
package com.dorledor.app;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dorledor.app.common.ui.BaseMainActivity;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.util.Map;

public abstract class Hilt_Fbs2Activity extends BaseMainActivity implements GeneratedComponentManagerHolder {
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * volatile so the unlocked first check in getActivityComponentManager sees a fully built
     * manager published by another thread.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public final Object lock;
    /**
     * Read and set by the context-available listener so a second callback does not inject again.
     */
    public boolean injected;

    public Hilt_Fbs2Activity() {
        this.lock = new Object();
        this.injected = false;
        // Injection is deferred to this listener rather than done in the constructor, so it runs
        // once the activity's context is available.
        addOnContextAvailableListener(new Hilt_Fbs2Activity$1(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        // Uses the activity entry point to obtain the map and component builder passed into
        // HiltViewModelFactory below.
        DefaultViewModelFactories.InternalFactoryFactory factory = ((DefaultViewModelFactories.ActivityEntryPoint) EntryPoints.a(DefaultViewModelFactories.ActivityEntryPoint.class, this)).a();
        // getClass() throws NullPointerException when the platform factory is null, so that case
        // fails here rather than later inside HiltViewModelFactory.
        defaultViewModelProviderFactory.getClass();

        ViewModelComponentBuilder viewModelComponentBuilder = factory.b;
        Map map = factory.a;

        return new HiltViewModelFactory(
                map,
                defaultViewModelProviderFactory,
                viewModelComponentBuilder
        );
    }

    @Override
    public final @CallSuper void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // When the application is not a GeneratedComponentManager, savedStateHandleHolder stays
        // null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityComponentManager componentManager = getActivityComponentManager();
            SavedStateHandleHolder holder = componentManager.b();
            this.savedStateHandleHolder = holder;
            holder.getClass();
            // The field is set only while still null, so a value already held is kept instead of
            // being replaced.
            if (holder.a == null) {
                holder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            // Drops the extras stored in onCreate once the activity is destroyed.
            savedStateHandleHolder.a = null;
        }
    }

    @Override
    public final Object t() {
        return getActivityComponentManager().t();
    }

    public final ActivityComponentManager getActivityComponentManager() {
        // Double-checked locking: the outer check skips the lock after creation, and the inner
        // check stops two threads from each building a manager.
        if (this.activityComponentManager == null) {
            Object lock = this.lock;
            synchronized (lock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponentManager;
    }
}

package com.pellaza.archBase.coroutines.scopes

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * A [ScopedViewModel] that can follow an owner's lifecycle: an adapter item adds it as an observer
 * of the owner that hosts the item.
 */
abstract class LifecycleScopedViewModel : ScopedViewModel(), DefaultLifecycleObserver

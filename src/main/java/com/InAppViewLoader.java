/*
 * When invoked with a Context, creates or reuses the in-app view for one id, then wires it to the
 * caller's state and callbacks. Views sit in the cache's map as weak references keyed by viewId,
 * so a view is reused only while it is still reachable and has no parent. After picking the view
 * it sets loadingState to true, calls onReady, points refreshHolder at the view's refresh,
 * installs the action and close handlers and launches three observers on scope that watch loading,
 * dismissal and refresh. The same view object is returned.
 */
package com;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InAppViewLoader implements Function1 {

    public final boolean cacheDisabled;
    public final InAppViewCache cache;
    public final Function0 onDismiss;
    public final Function1 onActionClick;
    public final Function0 onReady;
    public final RefreshHolder refreshHolder;
    public final MutableValue visibility;
    public final Function0 onLoaded;
    public final MutableValue loadingState;
    public final String viewId;
    public final LaunchScope scope;

    public InAppViewLoader(InAppViewCache cache, String viewId, Function0 onReady, RefreshHolder refreshHolder, Function1 onActionClick, boolean cacheDisabled, LaunchScope scope, MutableValue loadingState, Function0 onLoaded, MutableValue visibility, Function0 onDismiss) {
        this.cache = cache;
        this.viewId = viewId;
        this.onReady = onReady;
        this.refreshHolder = refreshHolder;
        this.onActionClick = onActionClick;
        this.cacheDisabled = cacheDisabled;
        this.scope = scope;
        this.loadingState = loadingState;
        this.onLoaded = onLoaded;
        this.visibility = visibility;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj) {
        InAppView view;
        InAppView cached;
        Context context = (Context) obj;
        InAppViewCache viewCache = this.cache;
        String str = this.viewId;
        LinkedHashMap linkedHashMap = viewCache.views;
        WeakReference weakReference = (WeakReference) linkedHashMap.get(str);
        // A cached view is skipped when its reference was cleared or when it still has a parent,
        // since a view can belong to only one ViewGroup; in those cases a fresh view is built
        // instead.
        if (weakReference == null || (cached = (InAppView) weakReference.get()) == null || cached.getParent() != null) {
            Logger3.log("InApp", null, new NewViewLogMessage(str, 0), 2);
            long startMark = kotlin.time.h.a();
            view = new InAppView(context, str);
            // -1 and -2 are the standard MATCH_PARENT width and WRAP_CONTENT height, applied on
            // both paths so a reused view gets the same layout as a new one.
            view.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            // Replaces any stale entry for this id, so the map holds at most one reference per
            // viewId.
            linkedHashMap.put(str, new WeakReference(view));
            Logger3.log("InApp", null, new ViewCreatedLogMessage(str, startMark), 2);
        } else {
            Logger3.log("InApp", null, new CachedViewLogMessage(str, 0), 2);
            view = cached;
            view.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        }
        // Set before the observers are launched, so loadingState is already true when they start.
        this.loadingState.setValue(Boolean.TRUE);
        this.onReady.invoke();
        // Detach the view from any parent it has at this point, because a view with a parent can't
        // be added to another container.
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        RefreshHolder holder = this.refreshHolder;
        // refreshHolder now points at this view's refresh(), replacing any reference to an earlier
        // view.
        InAppRefreshReference refreshReference = new InAppRefreshReference(0, view, InAppView.class, "refresh", "refresh()V", 0);
        holder.refresh = refreshReference;
        view.setOnActionClick(this.onActionClick);
        view.setOnCloseClick(new InAppCloseHandler(this.cache, this.viewId));
        // cacheDisabled true turns bitmap caching off on the view, false turns it on.
        view.setShouldCacheBitmap(!this.cacheDisabled);
        LaunchMode launchMode = LaunchMode.DEFAULT;
        // The three observers run separately on scope; the refresh observer also receives the
        // holder set just above.
        CoroutineLauncher.launch(this.scope, null, new InAppLoadObserver(view, this.onLoaded, this.visibility, null), 1);
        CoroutineLauncher.launch(this.scope, null, new InAppDismissObserver(view, this.onDismiss, null), 1);
        CoroutineLauncher.launch(this.scope, null, new InAppRefreshObserver(view, holder, null), 3);
        return view;
    }
}

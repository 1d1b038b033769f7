/*
 * Turns search input callbacks into events pushed onto the navigation stack. A query or a clear
 * first resets the lazily held search handler, while back posts its event without touching the
 * handler.
 */
package com;

public final class EventDispatcher implements SearchInputListener {
    public final NavigationStack bus;
    public final LazyRef<SearchHandler> lazyHandler;

    public EventDispatcher(NavigationStack navigationStack, LazyRef<? extends SearchHandler> lazy) {
        this.bus = navigationStack;
        this.lazyHandler = (LazyRef<SearchHandler>) lazy;
    }

    @Override
    public final void onBack() {
        BackEvent event = new BackEvent(0);
        bus.update(event);
    }
    @Override
    public final void onSearchQuery(String str) {
        // The reset runs before the event is posted, so the handler is cleared before the stack
        // receives the new query.
        this.lazyHandler.getValue().reset();
        SearchQueryEvent event = new SearchQueryEvent(str, 0);
        this.bus.update(event);
    }

    @Override
    public final void onClear() {
        this.lazyHandler.getValue().reset();
        ClearEvent event = new ClearEvent(0);
        this.bus.update(event);
    }
}

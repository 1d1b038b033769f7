/*
 * Wraps a Manager for the ManagerScope interface, while the no-argument constructor stores a
 * PlaceholderManager instead. close reaches through the wrapped Manager to its RuleManager, checks
 * it with Manager.checkReady, and then releases it.
 */
package com;

import android.content.Context;

import org.checkerframework.dataflow.qual.Pure;

public class ManagerWrapper implements ManagerScope {

    public final Object manager;

    public ManagerWrapper() {
        this.manager = new PlaceholderManager<>();
    }

    public ManagerWrapper(Manager manager) {
        Preconditions.checkNotNull(manager);
        this.manager = manager;
    }

    public void close() {
        // close expects a wrapper built from a Manager, because it casts the stored object to that
        // type.
        RuleManager ruleManager = ((Manager) this.manager).ruleManager;
        Manager.checkReady(ruleManager);
        ruleManager.release();
    }

    @Override
    @Pure
    public ColorRect getColorRect() {
        throw null;
    }

    @Override
    @Pure
    public FontContext getFontContext() {
        throw null;
    }

    @Override
    @Pure
    public Context getContext() {
        throw null;
    }

    @Override
    @Pure
    public ResourceManager getResourceManager() {
        throw null;
    }

    @Override
    @Pure
    public RuleManager getRuleManager() {
        throw null;
    }
}

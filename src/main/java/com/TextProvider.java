/*
 * Contract for text by role (primary, secondary, hint, fallback) or by key. TextProviderDelegate
 * is an implementation that forwards every call unchanged to another TextProvider. Its nested
 * factory takes a provider from a PageCacheFactories.NuFactory each time it is invoked and wraps
 * that provider.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface TextProvider {
    @NotNull
    String getFallbackText();

    @NotNull
    String getHintText();

    @NotNull
    String getPrimaryText();

    @NotNull
    String getSecondaryText();

    /**
     * The delegate passes the key straight through, so lookup rules belong to the wrapped
     * provider.
     */
    @NotNull
    String getTextFor(@NotNull TextKey key);

    final class TextProviderDelegate implements TextProvider {
        @NotNull
        public final TextProvider delegate;

        @rb5
        public static final class TextProviderDelegateFactory implements jje {
            @NotNull
            public final PageCacheFactories.NuFactory provider;

            public TextProviderDelegateFactory(PageCacheFactories.NuFactory nuFactory) {
                this.provider = nuFactory;
            }

            @Override
            public final Object invoke() {
                // The factory's result is cast without a check; a result of any other type throws
                // ClassCastException at this line.
                TextProvider textProvider = (TextProvider) this.provider.invoke();
                return new TextProviderDelegate(textProvider);
            }
        }

        /**
         * Nothing is cached, so each getter reflects whatever the wrapped provider returns at the
         * moment of the call.
         */
        public TextProviderDelegate(@NotNull TextProvider textProvider) {
            this.delegate = textProvider;
        }

        @Override
        @NotNull
        public final String getFallbackText() {
            return this.delegate.getFallbackText();
        }

        @Override
        @NotNull
        public final String getHintText() {
            return this.delegate.getHintText();
        }

        @Override
        @NotNull
        public final String getPrimaryText() {
            return this.delegate.getPrimaryText();
        }

        @Override
        @NotNull
        public final String getSecondaryText() {
            return this.delegate.getSecondaryText();
        }

        @Override
        @NotNull
        public final String getTextFor(@NotNull TextKey key) {
            return this.delegate.getTextFor(key);
        }
    }
}

/*
 * A composable toolbar that animates between two contents, keyed on whether the search state is
 * Visible. The content lambda gets the state, the query and all four callbacks. The transition
 * spec is created only while its slot holds the empty marker, so it is built once and then reused.
 */
package com;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchCategoriesSwitch {
    public static final void SearchToolbarSwitch(@NotNull String query, @NotNull SearchState searchState, @NotNull Function0 onBackClick,
            @NotNull Function0 onSearchClick, @NotNull Function1 onQueryChange, @NotNull Function1 onSearch,
            @Nullable String placeholder, @Nullable androidx.compose.runtime.a composer, int changed) {
        androidx.compose.runtime.b impl = composer.k(-1296430373);
        // Each argument contributes one of two bits, for example 4 or 2 for the query and 32 or 16
        // for the state, and 0x180000 is always added.
        int flags = changed | (impl.M(query) ? 4 : 2) | (impl.M(searchState) ? 32 : 16) | (impl.B(onBackClick) ? 256 : 128)
                | (impl.B(onSearchClick) ? 2048 : 1024) | (impl.B(onQueryChange) ? 16384 : 8192)
                | (impl.B(onSearch) ? 131072 : 65536) | 0x180000;
        String stringResource;
        // This is false only when every argument took its lower bit (2, 16, 128, 1024, 8192,
        // 65536), 0x80000 is set (always true through 0x180000) and bit 1 of changed is clear.
        if (impl.r(flags & 1, (0x92493 & flags) != 599186)) {
            // The Boolean is the animation's target, so the content switches only when the state
            // moves into or out of Visible.
            Boolean visible = searchState instanceof SearchState.Visible;
            Object remembered = impl.z();
            if (remembered == androidx.compose.runtime.a.a_2.a) {
                remembered = new SwitchTransitionSpec(0);
                impl.s(remembered);
            }
            Animations.animatedContent(visible, null, (Function1) remembered, null, "SearchToolbarSwitch", null,
                    ComposableLambdas.composableLambda(1206571896, true, new SearchCategoryContent(searchState, onQueryChange, onSearch, onSearchClick, query, onBackClick), impl), impl, 1597824,
                    42);
            // When the body runs, the update captures this fixed text; otherwise the placeholder
            // argument passes through unchanged.
            stringResource = "Search all categories";
        } else {
            impl.G();
            stringResource = placeholder;
        }
        androidx.compose.runtime.f update = impl.Y();
        if (update != null) {
            update.d = new SearchToolbarUpdate(query, searchState, onBackClick, onSearchClick, onQueryChange, onSearch, stringResource, changed);
        }
    }
}

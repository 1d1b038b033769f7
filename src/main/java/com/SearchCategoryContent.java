/*
 * Composable content for a category screen's header that switches on the searching flag. When the
 * flag is true, it renders a search field bound to the current query; otherwise it renders a top
 * bar with the title, a navigation action and an icon action wired to onSearchClick. Each branch
 * starts with a call to N with its own constant and ends with a call to H on the composer. Each
 * constructor callback is wrapped in a handler object that is rebuilt only when M returns true for
 * the callback or z returns the empty sentinel.
 */
package com;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchCategoryContent implements ComposableLambda4 {
    public final SearchState searchState;

    public final Function1 onQueryChange;
    public final Function1 onQueryEdit;

    public final Function0 onDismiss;
    public final String title;
    public final Function0 onSearchClick;

    public SearchCategoryContent(SearchState searchState, Function1 onQueryChange, Function1 onQueryEdit, Function0 onDismiss, String title, Function0 onSearchClick) {
        this.searchState = searchState;
        this.onQueryChange = onQueryChange;
        this.onQueryEdit = onQueryEdit;
        this.onDismiss = onDismiss;
        this.title = title;
        this.onSearchClick = onSearchClick;
    }

    @Override
    public final Object invoke(Object scope, Object isSearching, Object composerArg, Object flags) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) composerArg;
        ((Number) flags).intValue();
        // Whenever z returns this object, a new handler is built even if M returned false.
        Object empty = androidx.compose.runtime.a.a_2.a;
        if (((Boolean) isSearching).booleanValue()) {
            composer.N(402109686);
            SearchState searchState = this.searchState;
            // Only a Visible state carries a query; any other state, or a null searchQuery, leaves
            // the field empty.
            SearchState.Visible visible = searchState instanceof SearchState.Visible ? (SearchState.Visible) searchState : null;
            String query = visible != null ? visible.searchQuery : null;
            if (query == null) {
                query = "";
            }
            // The 16 and 6 padding is applied first, and FieldDecorations.decorate wraps the
            // padded modifier.
            Modifier modifier = FieldDecorations.decorate(Padding.symmetric(Modifier.Companion.INSTANCE, 16f, 6f));
            String placeholder = ResourceStrings.get((StringResource) SearchStrings.placeholder.getValue(), composer);
            Function1 queryChange = this.onQueryChange;
            boolean queryChangeChanged = composer.M(queryChange);
            Object queryChangeHandler = composer.z();
            // A new handler is built when M returns true or z gives the sentinel, and it is then
            // passed to s; otherwise the value from z is reused. The edit, dismiss and
            // search-click callbacks below follow the same pattern.
            if (queryChangeChanged || queryChangeHandler == empty) {
                queryChangeHandler = new QueryChangeAction(queryChange, 0);
                composer.s(queryChangeHandler);
            }
            Function1 queryChangeFunction = (Function1) queryChangeHandler;
            Function1 queryEdit = this.onQueryEdit;
            boolean queryEditChanged = composer.M(queryEdit);
            Object queryEditHandler = composer.z();
            if (queryEditChanged || queryEditHandler == empty) {
                queryEditHandler = new DispatchingFunction(queryEdit, 1);
                composer.s(queryEditHandler);
            }
            // Both handlers go to TextTransformer.combine, and its result is the field's only
            // change callback.
            Function1 combined = TextTransformer.combine(queryChangeFunction, (Function1) queryEditHandler, composer, 0, 1);
            Function0 dismiss = this.onDismiss;
            boolean dismissChanged = composer.M(dismiss);
            Object dismissHandler = composer.z();
            if (dismissChanged || dismissHandler == empty) {
                dismissHandler = new SearchDismissAction(dismiss, 0);
                composer.s(dismissHandler);
            }
            SearchField.render(query, combined, modifier, false, null, placeholder, (Function0) dismissHandler, null, null, "Search all categories", null, 0L, composer, 0, 3480);
            composer.H();
        } else {
            composer.N(402824236);
            AppIcons icons = AppIcons.INSTANCE;
            IconImage icon = (IconImage) IconDelegates.document32Icon.getValue(icons, IconDelegates.properties[49]);
            long tint = AppTheme.colors(composer).iconPrimary;
            Function0 searchClick = this.onSearchClick;
            boolean searchClickChanged = composer.M(searchClick);
            Object searchClickHandler = composer.z();
            if (searchClickChanged || searchClickHandler == empty) {
                searchClickHandler = new SearchOpenAction(searchClick, 0);
                composer.s(searchClickHandler);
            }
            IconAction iconAction = new IconAction(icon, tint, (Function0) searchClickHandler);
            // The navigation action comes before the search icon in the list.
            TopBar.render(this.title, Arrays.asList(new TopBarAction[]{TopBarActions.navigation, iconAction}), null, false, composer, 0);
            composer.H();
        }
        return Unit.INSTANCE;
    }
}

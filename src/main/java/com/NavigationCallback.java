/*
 * Runs one of two actions chosen by variant. Variant 0 handles a navigation event: it tracks it,
 * matches it to a screen key, records a debug breadcrumb and a log line, and sets or removes the
 * currentScreen and valueTeam Sentry tags. Any other variant wraps the given UiState together with
 * the payload function in a MappedUiState.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NavigationCallback implements Function1 {
    public final int variant;
    public final Object payload;

    public NavigationCallback(Object obj, int i) {
        this.variant = i;
        this.payload = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                BaseMainActivity.DiComponents diComponents = (BaseMainActivity.DiComponents) this.payload;
                Event event = (Event) obj;
                int i = BaseMainActivity.defaultValue;
                diComponents.navigationTracker.track(event);
                ScreenLookup screenLookup = diComponents.screenLookup;
                // screenKey may be null; every later use checks for that.
                ScreenKey screenKey = ScreenMatcher.INSTANCE.match(event, screenLookup.screens);
                Breadcrumb breadcrumb = new Breadcrumb();
                breadcrumb.level = BreadcrumbLevel.DEBUG;
                breadcrumb.category = "ui.navigation";
                breadcrumb.message = StringConcat.join("Navigated to ", screenKey != null ? screenKey.screenName : null);
                breadcrumb.type = "navigation";
                // The log call comes before the breadcrumb is added, and both come before the tags
                // are updated.
                Logger3.log("Navigation", null, new NavigationLogMessage(2, screenKey, event), 2);
                Sentry.addBreadcrumb(breadcrumb);
                String str;
                // A missing screen name removes the tag, so the previous screen's value does not
                // stay attached.
                if (screenKey == null || (str = screenKey.screenName) == null) {
                    Sentry.removeTag("currentScreen");
                } else {
                    Sentry.setTag("currentScreen", str);
                }
                Team team;
                Team valueTeam;
                // A null at any link in key, team or value team removes the valueTeam tag.
                if (screenKey == null || (team = screenKey.team) == null || (valueTeam = team.getValueTeam()) == null) {
                    Sentry.removeTag("valueTeam");
                } else {
                    Sentry.setTag("valueTeam", valueTeam.name);
                }
                return Unit.INSTANCE;
            default:
                Function1 function1 = (Function1) this.payload;
                UiState uiState = (UiState) obj;
                return new MappedUiState(uiState, function1);
        }
    }
}

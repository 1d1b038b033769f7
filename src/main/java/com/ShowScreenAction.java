/*
 * Click action that sends a GetLinkTapped event, tagged with the captured screen name, to the
 * stored SectionStyle listener and then returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowScreenAction implements Function0 {
    public final SectionStyle listener;
    public final String screenName;

    public ShowScreenAction(SectionStyle sectionStyle, String screenName) {
        this.listener = sectionStyle;
        this.screenName = screenName;
    }

    @Override
    public final Object invoke() {
        GetLinkTapped event = new GetLinkTapped(this.screenName);
        this.listener.onEvent(event);
        return Unit.a;
    }
}

/*
 * Compose content lambda that renders one button. The button gets a padded modifier, a label
 * resolved from TextResources.buttonLabel, the regular size, theme accent and content colors, and
 * a click action built from the captured handler, value holder and click context. The click action
 * is rebuilt only when the composer reports a captured object as changed; otherwise the object
 * obtained from the composer is passed on.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final EventHandler eventHandler;
    public final ValueHolder valueHolder;
    public final ClickContext clickContext;

    public ContentLambda(EventHandler eventHandler, MutableValueHolder valueHolder, ClickContext clickContext) {
        this.eventHandler = eventHandler;
        this.valueHolder = valueHolder;
        this.clickContext = clickContext;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) composerObj;
        int changed = (Integer) changedObj;
        // The second argument is false only when the low two bits of changed equal 2, for example
        // 6 & 3 = 2, and the first argument passes bit 0 on its own. When r returns false, the
        // else branch runs instead of rendering.
        if (composer.r(changed & 1, (changed & 3) != 2)) {
            UiModifier modifier = Paddings.withPadding(UiModifier.Companion.INSTANCE, 0.0F, 0.0F, 8, 0.0F, 11);
            String text = TextResourceResolver.resolve((TextResource) TextResources.buttonLabel.getValue(), composer);
            ButtonSpec.Size.Regular size = ButtonSpec.Size.Regular.DEFAULT;
            StyleLookup.find(ThemeColors.sizes(composer), ButtonSpec.STYLE_KEY);
            composer.N(-1528910362);
            ButtonSpec.Colors colors = new ButtonSpec.Colors(ThemeColors.colors(composer).accent, ThemeColors.colors(composer).content);
            composer.H();
            EventHandler eventHandler = this.eventHandler;
            boolean handlerChanged = composer.M(eventHandler);
            ValueHolder valueHolder = this.valueHolder;
            boolean changedAny = handlerChanged | composer.B(valueHolder);
            Object onClick = composer.z();
            // A new ContentClickAction is made when either the handler or the holder is reported
            // changed, or when z() returned the a_2.a sentinel. Otherwise the earlier object from
            // z() is given to the button as its click action.
            if (changedAny || onClick == androidx.compose.runtime.a.a_2.a) {
                onClick = new ContentClickAction(eventHandler, valueHolder, this.clickContext);
                composer.s(onClick);
            }
            ButtonComposables.render(text, (Function0) onClick, modifier, size, colors, null, null, false, null, composer, 3456, 480);
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}

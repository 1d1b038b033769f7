/*
 * Composable content with two forms, selected by variant. Variant 0 draws a clickable item from a
 * stored modifier and click callback. Variant 1 draws a labelled text field bound to a
 * TextFieldState and its actions. Both receive the Composer as the first argument, and only
 * variant 1 reads the changed flags from the second.
 */
package com;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LabelledTextFieldContent
        implements Function2 {
    public final int variant;
    public final Object subject;
    public final Object handler;

    /**
     * Variant 0 keeps the modifier as subject and the click callback as handler.
     */
    public LabelledTextFieldContent(LayoutDirection modifier, Function0 onClick, int changed) {
        this.variant = 0;
        this.subject = modifier;
        this.handler = onClick;
    }

    public LabelledTextFieldContent(TextFieldState state, TextFieldContract.Actions actions) {
        this.variant = 1;
        this.subject = state;
        this.handler = actions;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Any variant other than 1 takes the default branch and returns. Case 1 is empty and falls
        // out of the switch into the text-field code below.
        switch (this.variant) {
            default: {
                Composer composer = (Composer) object;
                ClickableItemKt.ClickableItem((LayoutDirection) this.subject, (Function0) this.handler, composer, RecomposeFlags.update(1));
                return Unit.INSTANCE;
            }
            case 1:
        }
        Composer composer = (Composer) object;
        int changed = (Integer) object2;
        // When the low two bits of changed equal 2, the second argument is false, which lets the
        // composer skip. A false result jumps to the group end without drawing the field.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TextFieldState state = (TextFieldState) this.subject;
            String text = state.text;
            final String label = StringResourcesKt.stringResource((StringResource) FieldLabels.label.getValue(), composer);
            LayoutDirection modifier = FieldModifiers.fillWidth(Spacing.padding(LayoutDirection.Companion.INSTANCE, 16, 8));
            TextFieldContract.Actions actions = (TextFieldContract.Actions) this.handler;
            boolean actionsChanged = composer.changed(actions);
            Object onValueChange = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The handler is rebuilt only when actions changed or the slot is still empty on first
            // composition. Otherwise the remembered instance is reused, so the field keeps a
            // stable callback.
            if (actionsChanged || onValueChange == empty) {
                onValueChange = new TextChangeHandler(actions);
                composer.updateRememberedValue(onValueChange);
            }
            boolean actionsChangedAgain = composer.changed(actions);
            // This reads the next remembered slot, so the two remember blocks must keep the same
            // order across compositions.
            Object onClear = composer.rememberedValue();
            if (actionsChangedAgain || onClear == empty) {
                onClear = new CallbackAction(actions, 1);
                composer.updateRememberedValue(onClear);
            }
            LabelledTextFieldKt.LabelledTextField(text, (Function1) onValueChange, modifier, false, null, label, (Function0) onClear, null, null, null, null, 0L, composer, 0, 3992);
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

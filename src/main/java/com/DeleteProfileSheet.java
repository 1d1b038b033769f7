/*
 * Composable UI for the delete-profile bottom sheet. ProfileSheetContent chooses a layout from the
 * subtype of the state. A ButtonState goes to DeleteProfileButtonSection, a ContentState goes to
 * ProfileInfoContent, and any other subtype throws. Each branch wraps the Function1 callback in a
 * zero-argument click lambda that is cached in the composer and rebuilt only when the callback's
 * flag bits change. Every function packs per-argument bits into flags, emits a column node with a
 * background, and finally stores an update object in update.d that holds its original arguments.
 */
package com;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.runtime.a$a_2$a;
import androidx.compose.ui.node.e$a;

import com.pellaza.pa.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeleteProfileSheet {
    /**
     * Shows a title, a description and a full-width delete button inside a padded column.
     */
    public static final void DeleteProfileButtonSection(DeleteProfileState.ButtonState buttonState, Function0<Unit> function0, androidx.compose.runtime.a composer, int changed) {
        androidx.compose.runtime.b impl = composer.k(590263476);
        // The state contributes 4 or 2 and the callback 32 or 16, ORed with changed. For example,
        // changed 0 with both checks false gives 2|16 = 18.
        int flags = (impl.M(buttonState) ? 4 : 2) | changed | (impl.B(function0) ? 32 : 16);
        // The second argument is false only when flags & 0x13 equals 18, meaning bits 2 and 16 are
        // set and bit 1 is clear. Setting bit 1, 4 or 32 in place of those makes it true;
        // otherwise the else branch runs impl.G().
        if (impl.r(flags & 1, (flags & 0x13) != 18)) {
            // The same fill element is reused as the button's modifier further down.
            FillElement fillWidth = androidx.compose.foundation.layout.b.a_4;
            LayoutDirection modifier = Paddings.paddingSymmetric(Backgrounds.background(fillWidth, AppTheme.colors(impl).backgroundColor, Shapes.RECTANGLE), 16, 0.0F, 2);
            MeasurePolicy measurePolicy = Columns.columnMeasurePolicy(Modifiers.top, Alignment.Alignments.horizontalBiasStart, impl, 0);
            int keyHash = Long.hashCode(impl.T);
            Density density = impl.R();
            LayoutDirection materialized = ModifierMaterializer.materialize(impl, modifier);
            e$a constructor = NodeKit.Companion.constructor;
            impl.E();
            // Node setup branches on impl.S, then applies the measure policy, density, key hash,
            // attach handler and modifier in that order.
            if (impl.S) {
                impl.F(constructor);
            } else {
                impl.q();
            }
            Composer.set(impl, measurePolicy, NodeKit.Companion.setMeasurePolicy);
            Composer.set(impl, density, NodeKit.Companion.setCompositionLocals);
            Composer.setInt(impl, keyHash, NodeKit.Companion.setKeyHash);
            Composer.reconcile(impl, NodeKit.Companion.applyOnAttach);
            Composer.set(impl, materialized, NodeKit.Companion.setModifier);
            SheetTitles.title(R.string.app_account_settings_bottomsheet_delete_profile_title, 0.0F, 0.0F, 0.0F, 0.0F, impl, 0, 30);
            TextStyle bodyStyle = AppTheme.typography(impl).bodyStyle;
            long textColor = AppTheme.colors(impl).textColor;
            Texts.text(StringResources.stringResource(R.string.app_account_settings_bottomsheet_delete_profile_description, impl), null, textColor, 0L, null,
                    0L, null, 0L, 0, false, 0, 0, null, bodyStyle, impl, 0, 0, 131066);
            LayoutDirection.Companion companion = LayoutDirection.Companion.INSTANCE;
            // While buttonState.loading is set the button gets Loading instead of Enabled. The
            // callback's bits (flags & 0x70) are passed on with 0x180 added; for example, callback
            // bit 32 gives 0x1A0.
            Buttons.button(Strings.spacerThenString(companion, 20, impl, R.string.app_account_settings_bottomsheet_delete_profile_button, impl), function0, fillWidth,
                    null, null, null, null, false, buttonState.loading ? EnabledState.Loading : EnabledState.Enabled, impl, flags & 0x70 | 0x180, 248);
            Layouts.spacerAndEnd(companion, 24, impl, true);
        } else {
            impl.G();
        }
        // The update captures the unmodified changed value rather than the computed flags, so
        // later calls start from the same input.
        androidx.compose.runtime.f update = impl.Y();
        if (update != null) {
            update.d = new DeleteButtonUpdate(buttonState, function0, changed);
        }
    }

    /**
     * Dispatches on the state's subtype and adapts the Function1 callback into the Function0 that
     * each section's button expects.
     */
    public static final void ProfileSheetContent(DeleteProfileState deleteProfileState, Function1<Object, Unit> function1, androidx.compose.runtime.a composer, int changed) {
        androidx.compose.runtime.b impl = composer.k(-1336526464);
        int flags = (impl.M(deleteProfileState) ? 4 : 2) | changed | (impl.B(function1) ? 32 : 16);
        if (impl.r(flags & 1, (flags & 0x13) != 18)) {
            boolean isButtonState = deleteProfileState instanceof DeleteProfileState.ButtonState;
            a$a_2$a empty = androidx.compose.runtime.a.a_2.a;
            if (isButtonState) {
                impl.N(-206704332);
                DeleteProfileState.ButtonState buttonState = (DeleteProfileState.ButtonState) deleteProfileState;
                // The value is 1 only when bits 0x70 equal exactly 32, i.e. the callback check
                // returned true and changed adds no other bits in that range.
                int callbackChanged = (flags & 0x70) != 32 ? 0 : 1;
                Object remembered = impl.z();
                // A new ClickLambda is stored only when the callback changed or the slot holds the
                // empty marker; otherwise the cached instance is reused.
                if (callbackChanged != 0 || remembered == empty) {
                    remembered = new ClickLambda(function1, 1);
                    impl.s(remembered);
                }
                // flags & 0xe passes on only bits 2, 4 and 8, dropping the callback bits because a
                // different function is passed at that position.
                DeleteProfileButtonSection(buttonState, (Function0) remembered, impl, flags & 0xe);
                impl.W(false);
            } else {
                // Only two subtypes are handled; any other state reaches
                // ComposeErrors.invalidBranch and is thrown.
                if (!(deleteProfileState instanceof DeleteProfileState.ContentState)) {
                    throw ComposeErrors.invalidBranch(impl, -206706091, false);
                }
                impl.N(-206698843);
                DeleteProfileState.ContentState contentState = (DeleteProfileState.ContentState) deleteProfileState;
                int callbackChanged = (flags & 0x70) != 32 ? 0 : 1;
                Object remembered = impl.z();
                if (callbackChanged != 0 || remembered == empty) {
                    // Same caching rule as the button branch, but with ContentClickLambda.
                    remembered = new ContentClickLambda(function1, 1);
                    impl.s(remembered);
                }
                ProfileInfoContent(contentState, (Function0) remembered, impl, flags & 0xe);
                impl.W(false);
            }
        } else {
            impl.G();
        }
        androidx.compose.runtime.f update = impl.Y();
        if (update != null) {
            // ContentUpdate receives changed, the constant 0, the state and the callback.
            update.d = new ContentUpdate(changed, 0, deleteProfileState, function1);
        }
    }

    /**
     * Lays out the content state's title and description, then a button labelled from a resolved
     * text token.
     */
    public static final void ProfileInfoContent(DeleteProfileState.ContentState contentState, Function0<Unit> function0, androidx.compose.runtime.a composer, int changed) {
        androidx.compose.runtime.b impl = composer.k(-1661921979);
        int flags = (impl.M(contentState) ? 4 : 2) | changed | (impl.B(function0) ? 32 : 16);
        if (impl.r(flags & 1, (flags & 0x13) != 18)) {
            FillElement fillWidth = androidx.compose.foundation.layout.b.a_4;
            LayoutDirection background = Backgrounds.background(fillWidth, AppTheme.colors(impl).backgroundColor, Shapes.RECTANGLE);
            // This 16 is used both as the first padding value of the column and as the third
            // padding value of the button.
            float horizontalPadding = 16;
            LayoutDirection modifier = Paddings.paddingEach(background, horizontalPadding, 0.0F, 0.0F, 0.0F, 14);
            MeasurePolicy measurePolicy = Columns.columnMeasurePolicy(Modifiers.top, Alignment.Alignments.horizontalBiasStart, impl, 0);
            int keyHash = Long.hashCode(impl.T);
            Density density = impl.R();
            LayoutDirection materialized = ModifierMaterializer.materialize(impl, modifier);
            e$a constructor = NodeKit.Companion.constructor;
            impl.E();
            if (impl.S) {
                impl.F(constructor);
            } else {
                impl.q();
            }
            Composer.set(impl, measurePolicy, NodeKit.Companion.setMeasurePolicy);
            Composer.set(impl, density, NodeKit.Companion.setCompositionLocals);
            Composer.setInt(impl, keyHash, NodeKit.Companion.setKeyHash);
            Composer.reconcile(impl, NodeKit.Companion.applyOnAttach);
            Composer.set(impl, materialized, NodeKit.Companion.setModifier);
            LayoutDirection.Companion companion = LayoutDirection.Companion.INSTANCE;
            // The vertical spacing is 32 before the title, 8 between title and description, 20
            // before the button and 24 after it.
            Spacers.spacer(impl, androidx.compose.foundation.layout.b.e(companion, 32));
            String title = contentState.title;
            TextStyle titleStyle = AppTheme.typography(impl).titleStyle;
            long titleColor = AppTheme.colors(impl).textColor;
            Texts.text(title, Paddings.paddingSymmetric(companion, 0.0F, 0.0F, 3), titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, impl, 48, 0, 131064);
            Spacers.spacer(impl, androidx.compose.foundation.layout.b.e(companion, 8));
            TextStyle bodyStyle = AppTheme.typography(impl).bodyStyle;
            long bodyColor = AppTheme.colors(impl).textColor;
            Texts.text(contentState.description, null, bodyColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, impl, 0, 0, 131066);
            Spacers.spacer(impl, androidx.compose.foundation.layout.b.e(companion, 20));
            LayoutDirection buttonModifier = Paddings.paddingEach(fillWidth, 0.0F, 0.0F, horizontalPadding, 0.0F, 11);
            // Unlike the delete button section, this button gets null where the other passes an
            // EnabledState, and it uses mask 504 instead of 248.
            Buttons.button(TextResources.resolve((TextToken) StringTokens.buttonLabel.getValue(), impl), function0, buttonModifier, null, null, null, null, false, null, impl,
                    flags & 0x70 | 0x180, 504);
            Layouts.spacerAndEnd(companion, 24, impl, true);
        } else {
            impl.G();
        }
        androidx.compose.runtime.f update = impl.Y();
        if (update != null) {
            // InfoUpdate holds the same three arguments so they can be reused later.
            update.d = new InfoUpdate(contentState, function0, changed);
        }
    }
}

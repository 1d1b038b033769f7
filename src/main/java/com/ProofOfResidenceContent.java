/*
 * Emits the proof-of-residence screen as a padded column: headline, description, a centered status
 * block, two file-type hints, then a weighted spacer ahead of a send-request button, with fixed
 * spacers between them. The state feeds both the status block and the button's loading state,
 * while the callback and sessionId build the button's click action. The column is built only when
 * composer.r allows it; otherwise G is called.
 */
package com;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.node.e$a;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProofOfResidenceContent
        implements ComposableLambda3 {

    public final String sessionId;

    public final ProofOfResidenceState state;

    public final ProofOfResidenceCallback callback;

    public ProofOfResidenceContent(ProofOfResidenceState proofOfResidenceState, ProofOfResidenceCallback proofOfResidenceCallback, String str) {
        state = proofOfResidenceState;
        callback = proofOfResidenceCallback;
        sessionId = str;
    }

    @Override
    public final Object invoke(Object stage, Object scheduler, Object scopeSet) {

        ContentModifier modifier = (ContentModifier) stage;
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) scheduler;

        // When neither bit of mask 6 is set in scopeSet, it gains 4 if composer.M(modifier) is
        // true, else 2; so 0 becomes 4 or 2, while 4 is left as is.
        if ((((Number) scopeSet).intValue() & 6) == 0) {
            scopeSet = ((Number) scopeSet).intValue() | (composer.M(modifier) ? 4 : 2);
        }

        // The second argument is false only when the bits under mask 19 equal 18; scopeSet 18 or
        // 50 gives false, 20 gives true.
        if (composer.r(((Number) scopeSet).intValue() & 1, (((Number) scopeSet).intValue() & 19) != 18)) {
            // Padding of 16 is added after the caller's modifier is chained onto
            // Modifier.Companion.instance.
            Modifier modifier2 = ModifierChains.padded(ModifierChains.chained(Modifier.Companion.instance, modifier), 16, 0.0F, 2);
            MeasurePolicy flowRowPlacer2 = LayoutPolicies.columnPolicy(Modifiers.defaultModifier, Positioner.Alignments.horizontalBiasStart, composer, 0);
            int compositionKeyHash2 = Long.hashCode(composer.n());
            Density beyondSizer2 = composer.p();
            Modifier layoutDirection2 = ComposeLayouts.applyDirection(composer, modifier2);
            ComposeNodeSlots instance3 = ComposeNodeSlots.instance;
            instance3.getClass();
            e$a compositionLocal2 = ComposeNodeSlots.Setters.layoutNodeFactory;
            // Without a value from m(), ComposeError.fail is called and the throw null ensures
            // control never reaches the node setup below.
            if (composer.m() == null) {
                ComposeError.fail();
                throw null;
            }
            composer.E();

            // F receives the layout node factory only when i() returns true; otherwise q() runs
            // instead.
            if (composer.i()) {
                composer.F(compositionLocal2);
            } else {
                composer.q();
            }
            // The measure policy, density, key hash, direction flag and modifier are pushed
            // through their setters in this order, all read before the node calls above.
            NodeUpdater.set(composer, flowRowPlacer2, ComposeNodeSlots.Setters.setMeasurePolicy);
            NodeUpdater.set(composer, beyondSizer2, ComposeNodeSlots.Setters.setDensity);
            NodeUpdater.setInt(composer, compositionKeyHash2, ComposeNodeSlots.Setters.setCompositeKeyHash);
            NodeUpdater.setFlag(composer, ComposeNodeSlots.Setters.setLayoutDirection);
            NodeUpdater.set(composer, layoutDirection2, ComposeNodeSlots.Setters.setModifier);
            // One local carries each gap size in turn, 14, 12, 24, 12 and a final 24, each passed
            // to b.e with Modifier.Companion.instance.
            int spacerSize3 = 14;
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.e(Modifier.Companion.instance, spacerSize3));
            String string4 = StringResolver.resolve(com.pellaza.pa.id.R.string.app_country_screen_proof_of_residence_headline, composer);
            TextStyle textStyle5 = ThemeColors.typography(composer).style;
            Texts.Text(string4, null, ThemeColors.colors(composer).onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle5, composer, 0, 0, 131066);
            spacerSize3 = 12;
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.e(Modifier.Companion.instance, spacerSize3));
            String string7 = StringResolver.resolve(com.pellaza.pa.id.R.string.app_country_screen_proof_of_residence_description, composer);
            TextStyle textStyle8 = ThemeColors.typography(composer).style;
            Texts.Text(string7, null, ThemeColors.colors(composer).onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle8, composer, 0, 0, 131066);
            spacerSize3 = 24;
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.e(Modifier.Companion.instance, spacerSize3));
            ProofOfResidenceCallback callback3 = this.callback;
            ProofOfResidenceState state3 = this.state;
            // StatusContent gets the same state and callback as the button, wrapped by
            // composableLambda for the centered column.
            CenteredLayouts.CenteredColumn(null, ComposableLambdas.composableLambda(-1400193646, true, new StatusContent(state3, callback3), composer), composer, 48, 1);
            spacerSize3 = 12;
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.e(Modifier.Companion.instance, spacerSize3));
            // Each hint fills its resource format with one argument, 5 for the JPG text and 0.5
            // for the PDF text.
            String string16 = StringResolver.resolveFormatted(com.pellaza.pa.id.R.string.app_verification_file_description_jpg, new Object[]{5}, composer);
            TextStyle textStyle17 = ThemeColors.typography(composer).style;
            Texts.Text(string16, null, ThemeColors.colors(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle17, composer, 0, 0, 131066);
            String string19 = StringResolver.resolveFormatted(com.pellaza.pa.id.R.string.app_verification_file_description_pdf, new Object[]{0.5}, composer);
            TextStyle textStyle20 = ThemeColors.typography(composer).style;
            Texts.Text(string19, null, ThemeColors.colors(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle20, composer, 0, 0, 131066);
            // With weight 1.0 the positivity check passes and Checks.require is not reached; zero,
            // a negative value or NaN would reach it.
            float weight22 = 1.0F;
            if (!(weight22 > 0.0)) {
                Checks.require("invalid weight; must be greater than zero");
            }
            Spacers.spacer(composer, new ProgressElement(weight22, true));
            FillElement fillElement24 = androidx.compose.foundation.layout.b.a_4;
            String string25 = StringResolver.resolve(com.pellaza.pa.id.R.string.app_country_screen_proof_of_residence_send_request_button, composer);
            LoadingState loadingState23 = this.state.loadingState;
            androidx.compose.runtime.a composer4 = composer;
            // The non-short-circuit | makes both B(callback3) and M(currentSessionId) run on every
            // pass, whatever the first returns.
            boolean invalid = composer4.B(callback3);
            String currentSessionId = sessionId;
            boolean invalid2 = (invalid | composer4.M(currentSessionId));
            // Reuse the remembered click action unless its inputs changed
            Object onClick = composer4.z();
            // Either condition leads to a new ActionRunner built with 0, the callback and the
            // session id, stored via s().
            if (invalid2 || onClick == androidx.compose.runtime.a.a_2.a) {
                onClick = new ActionRunner(0, callback3, currentSessionId);

                composer4.s(onClick);
            }
            // The button receives the fill element and the state's loadingState alongside the
            // click action chosen above.
            Buttons.button(string25, (Function0) onClick, fillElement24, null, null, null, null, false, loadingState23, composer, 384, 248);
            spacerSize3 = 24;
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.e(Modifier.Companion.instance, spacerSize3));

            composer.t();
        } else {
            composer.G();
        }
        return Unit.a;
    }
}

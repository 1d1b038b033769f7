/*
 * Compose content lambda taking a visibility scope, a boolean, the Composer and an int. When the
 * boolean is true it emits only a spacer of 24. Otherwise it emits a column node with a
 * FillElement modifier that holds a title row built from the indicators list title string. When
 * the indicator list is non-empty, the column also holds the list items between two spacers of 8,
 * with onClick and onItemClick passed through to them.
 */
package com;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.node.e$a;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndicatorsListContent implements QuadFunction {
    public final List indicators;
    public final Function0 onClick;
    public final Function1 onItemClick;

    public IndicatorsListContent(List indicators, Function0 onClick, Function1 onItemClick) {
        this.indicators = indicators;
        this.onClick = onClick;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        VisibilityScope scope = (VisibilityScope) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj3;
        ((Integer) obj4).intValue();
        if (booleanValue) {
            composer.N(2019436518);
            Spacers.space(24, composer);
            composer.H();
        } else {
            composer.N(2018706468);
            FillElement fillElement = androidx.compose.foundation.layout.b.a_4;
            // Column measure policy built from the default vertical arrangement and a start
            // horizontal bias.
            ColumnPolicy policy = ColumnLayout.measurePolicy(Modifiers.verticalDefault, Positioner.Companion.horizontalBiasStart, composer, 0);
            // Long.hashCode of composer.n() is the value that setKeyHash stores on the node below.
            int hashCode = Long.hashCode(composer.n());
            LocalValues locals = composer.p();
            UiModifier modifier = ModifierMaterializer.materialize(composer, fillElement);
            e$a factory = ComposeNodeSlots.Companion.factory;
            // If composer.m() returns null, ComposeError.raise() is called and the throw null ends
            // the method, so no node is emitted.
            if (composer.m() == null) {
                ComposeError.raise();
                throw null;
            }
            composer.E();
            // composer.i() selects between composer.F(factory) and composer.q(); the NodeUpdater
            // calls that follow run in both cases.
            if (composer.i()) {
                composer.F(factory);
            } else {
                composer.q();
            }
            // The node's slots are written in a fixed order: measure policy, locals, key hash, the
            // update hook, then the materialized modifier.
            NodeUpdater.set(composer, policy, ComposeNodeSlots.Companion.setMeasurePolicy);
            NodeUpdater.set(composer, locals, ComposeNodeSlots.Companion.setLocals);
            NodeUpdater.setKeyHash(composer, hashCode, ComposeNodeSlots.Companion.setKeyHash);
            NodeUpdater.update(composer, ComposeNodeSlots.Companion.onUpdate);
            NodeUpdater.set(composer, modifier, ComposeNodeSlots.Companion.setModifier);
            TitleRow.render(com.pellaza.pa.id.R.string.app_chart_indicators_list_title, 16, 64, 0.0f, 0.0f, composer, 432, 24);
            List list = this.indicators;
            // The empty and non-empty branches each pass their own constant to composer.N and
            // share the composer.H after the if.
            if (!list.isEmpty()) {
                composer.N(-1108918032);
                Spacers.space(8, composer);
                IndicatorListItems.render(list, this.onClick, this.onItemClick, composer, 0);
                Spacers.space(8, composer);
            } else {
                composer.N(-1115887483);
            }
            composer.H();
            composer.t();
            composer.H();
        }
        return Unit.INSTANCE;
    }
}

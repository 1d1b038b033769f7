/*
 * Renders one instrument row as a Compose card body. The row holds a leading spacer, a column with
 * the title and a colored price-change line, a weighted spacer, a pair of action buttons and a
 * footer, and a divider follows it. The constructor values fix the layout choices. Live prices
 * come from the resolver: a flow and an initial snapshot are looked up by instrument id, cached
 * per id, and collected only while the lifecycle is at least STARTED. The change text, its color
 * and the buttons all read that one collected state.
 */
package com;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.e$a;
import androidx.lifecycle.Lifecycle;

import java.math.BigDecimal;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InstrumentItemContent implements ComposableContent {
    /**
     * Picks the button layout: true stacks two compact buttons in a column built from 110, false
     * lays out two full buttons side by side.
     */
    public final boolean compact;
    /**
     * Only forwarded to the title.
     */
    public final boolean enabled;
    /**
     * Read only by the non-compact button pair.
     */
    public final boolean expanded;
    /**
     * Supplies the id used for the price lookup, and is passed to the title, buttons, footer and
     * click action.
     */
    public final InstrumentEntry.Instrument instrument;
    public final EventHandler instrumentClickHandlers;
    /**
     * Zero marks the first row: only that row gets the InstrumentItem test tag, and it never gets
     * the 12 inset even when showPadding is true.
     */
    public final int position;
    /**
     * Gives both the price flow and the starting snapshot for an instrument id.
     */
    public final ResourceLookup resolver;
    /**
     * When true, the change text gets the accent color on a rounded accent background and uses
     * SelectedContent.map as inline content, instead of sign-based coloring.
     */
    public final boolean selected;
    /**
     * Has effect only for rows whose position is not zero.
     */
    public final boolean showPadding;

    public InstrumentItemContent(EventHandler instrumentClickHandlers, InstrumentEntry.Instrument instrument, int position, boolean showPadding, boolean compact, boolean expanded, boolean selected, ResourceLookup resolver, boolean enabled) {
        this.instrumentClickHandlers = instrumentClickHandlers;
        this.instrument = instrument;
        this.position = position;
        this.showPadding = showPadding;
        this.compact = compact;
        this.expanded = expanded;
        this.selected = selected;
        this.resolver = resolver;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        CardContentScope scope = (CardContentScope) o;
        Composer composer = (Composer) o1;
        int intValue = (Integer) o2;
        // Skips the body when the group can be reused unchanged
        if (composer.r(intValue & 1, (intValue & 0x11) != 16)) {
            int position = this.position;
            // Every later row passes a null tag, so the tag appears once per list.
            String testTag = position == 0 ? "InstrumentItem" : null;
            Modifier.a modifier = Modifier.a.a;
            Modifier tagged = TaggedModifiers.tagged(390, 0, composer, modifier, testTag);
            // The semantics lambda has no inputs, so it is built once. A new SemanticsLambda is
            // created and stored only when the value read back matches the empty marker.
            Object semanticsBlock = composer.z();
            Composer.a_2.a empty = Composer.a_2.a;
            if (semanticsBlock == empty) {
                semanticsBlock = new SemanticsLambda(2);
                composer.s(semanticsBlock);
            }
            Modifier itemModifier = Semantics.semantics(tagged, false, (Function1) semanticsBlock);
            // Example: with showPadding true and position 3, the modifier is wrapped with
            // EdgeSpacing(12, 12, 0, true). Position 0 keeps the bare modifier whatever
            // showPadding says.
            if (showPadding && position != 0) {
                float inset = 12;
                float zero = 0;
                if (DpMath.compare(inset, zero) > 0) {
                    DpMath.compare(inset, zero);
                }
                itemModifier = EdgeModifiers.applySpacing(itemModifier, new EdgeSpacing(inset, inset, 0, true));
            }
            EventHandler clickHandlers = this.instrumentClickHandlers;
            boolean handlersChanged = composer.M(clickHandlers);
            InstrumentEntry.Instrument instrument = this.instrument;
            // The bitwise or makes both comparisons run. The action is rebuilt when the handlers
            // or the instrument differ from the previous pass, or when nothing is cached yet.
            boolean clickChanged = handlersChanged | composer.M(instrument);
            Object onClick = composer.z();
            if (clickChanged || onClick == empty) {
                onClick = new InstrumentClickAction(clickHandlers, instrument);
                composer.s(onClick);
            }
            // The whole row, padding included, fires the cached InstrumentClickAction.
            Modifier clickable = androidx.compose.foundation.b.c(itemModifier, false, null, (Function0) onClick, 15);
            // Row children start at the leading edge and are centered vertically.
            RowPolicy rowPolicy = RowLayouts.measurePolicy(Arrangements.start, Alignments.Defaults.centerVertically, composer, 48);
            int hashCode = Long.hashCode(composer.n());
            CompositionLocals locals = composer.p();
            Modifier rowModifier = ComposedModifiers.materialize(composer, clickable);
            UiNode.setters.getClass();
            e$a constructor = UiNode.Setters.constructor;
            // The node steps below need a non-null result here. Otherwise
            // ComposerErrors.invalidApplier is called and no row is emitted.
            if (composer.m() == null) {
                ComposerErrors.invalidApplier();
                throw null;
            }
            composer.E();
            if (composer.i()) {
                composer.F(constructor);
            } else {
                composer.q();
            }
            UiNode.Setters.MeasurePolicyUpdate setMeasurePolicy = UiNode.Setters.setMeasurePolicy;
            // The measure policy, locals, key hash and materialized modifier are pushed to the
            // node in this order. The text column and the compact button column repeat the same
            // sequence.
            NodeUpdater.update(composer, rowPolicy, setMeasurePolicy);
            UiNode.Setters.LocalsUpdate setLocals = UiNode.Setters.setLocals;
            NodeUpdater.update(composer, locals, setLocals);
            Integer integer = hashCode;
            UiNode.Setters.KeyHashUpdate setKeyHash = UiNode.Setters.setKeyHash;
            NodeUpdater.updateKeyHash(composer, integer, setKeyHash);
            UiNode.Setters.KeyHashApply applyKeyHash = UiNode.Setters.applyKeyHash;
            NodeUpdater.applyDeferred(composer, applyKeyHash);
            UiNode.Setters.ModifierUpdate setModifier = UiNode.Setters.setModifier;
            NodeUpdater.update(composer, rowModifier, setModifier);
            String instrumentId = instrument.id;
            boolean idChanged = composer.M(instrumentId);
            Object sources = composer.z();
            // The flow and its initial snapshot are resolved per instrument id and kept together
            // as a Pair. A different id, or an empty cache, makes the resolver observe and find
            // again. Later passes with the same id reuse the stored pair.
            if (idChanged || sources == empty) {
                ResourceLookup resolver = this.resolver;
                ValueFlow observed = resolver.observe(instrumentId);
                PriceSnapshot found = resolver.find(instrumentId);
                Pair pair = new Pair<>(observed, found);
                composer.s(pair);
                sources = pair;
            }
            Pair pair = (Pair) sources;
            ValueFlow flow = (ValueFlow) pair.a;
            PriceSnapshot initial = (PriceSnapshot) pair.b;
            LifecycleHost lifecycleHost = (LifecycleHost) composer.O(LifecycleLocals.owner);
            Lifecycle.State minState = Lifecycle.State.STARTED;
            kotlin.coroutines.e context = kotlin.coroutines.e.a;
            // Collection runs only while the host lifecycle is at least STARTED. Until the flow
            // emits, the value is the snapshot from find, which the code below allows to be null.
            StateHolder snapshot = StateHolders.collectWithLifecycle(flow, initial, lifecycleHost.getLifecycle(), minState, context, composer, 0);
            // Leading spacer before the text column.
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(modifier, 16));
            Modifier columnPadding = Paddings.padding(modifier, 0.0F, 12, 1);
            Arrangements.Vertical top = Arrangements.top;
            BiasAlignment.Horizontal start = Alignments.Defaults.start;
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(top, start, composer, 0);
            int columnHash = Long.hashCode(composer.n());
            CompositionLocals columnLocals = composer.p();
            Modifier columnModifier = ComposedModifiers.materialize(composer, columnPadding);
            if (composer.m() == null) {
                ComposerErrors.invalidApplier();
                throw null;
            }
            composer.E();
            if (composer.i()) {
                composer.F(constructor);
            } else {
                composer.q();
            }
            NodeUpdater.update(composer, columnPolicy, setMeasurePolicy);
            NodeUpdater.update(composer, columnLocals, setLocals);
            NodeKeyHashes.setKeyHash(columnHash, composer, setKeyHash, composer, applyKeyHash);
            NodeUpdater.update(composer, columnModifier, setModifier);
            // The title comes first in the column and receives enabled. The change line follows
            // only when it has text.
            InstrumentItemParts.title(instrument, enabled, composer, 0);
            PriceSnapshot value = (PriceSnapshot) snapshot.getValue();
            AnnotatedText change;
            // A null snapshot yields an empty AnnotatedText, which the length check below turns
            // into no change line at all.
            if (value != null) {
                change = ChangeFormatting.format(value);
            } else {
                change = new AnnotatedText("");
            }
            int length = change.text.length();
            boolean selected = this.selected;
            // Empty change text emits nothing, not even the small spacer, so the title stands
            // alone.
            if (length == 0) {
                composer.N(2103673500);
                composer.H();
            } else {
                composer.N(2135081584);
                Spacers.spacer(composer, androidx.compose.foundation.layout.b.e(modifier, 4));
                composer.N(-1455143729);
                Modifier changeModifier;
                // Selected rows get the accent color on a rounded background; unselected rows keep
                // the plain modifier.
                if (selected) {
                    composer.N(-1723490903);
                    changeModifier = Backgrounds.background(modifier, AppTheme.colors(composer).accent, Shapes.rounded(20));
                    composer.H();
                } else {
                    composer.N(-1723345420);
                    composer.H();
                    changeModifier = modifier;
                }
                composer.H();
                Object inlineContent = selected ? SelectedContent.map : ChangeFormatting.defaultContent;
                TextStyleSpec style = AppTheme.typography(composer).body;
                long color;
                // Selected rows always use accent. Otherwise a negative change gives negative, a
                // positive change gives positive, and a zero change, a missing snapshot or a
                // missing change gives content. Example: a change of -0.25 has signum -1 and gets
                // the negative color; 0.00 has signum 0 and gets content.
                if (selected) {
                    composer.N(-1455120839);
                    color = AppTheme.colors(composer).accent;
                    composer.H();
                } else {
                    PriceSnapshot current = (PriceSnapshot) snapshot.getValue();
                    BigDecimal changeValue;
                    int signum;
                    if (current != null && (changeValue = current.change) != null) {
                        signum = changeValue.signum();
                    } else {
                        signum = 0;
                    }
                    if (signum < 0) {
                        composer.N(-1455117196);
                        color = AppTheme.colors(composer).negative;
                        composer.H();
                    } else {
                        PriceSnapshot latest = (PriceSnapshot) snapshot.getValue();
                        BigDecimal latestChange;
                        int latestSignum;
                        if (latest != null && (latestChange = latest.change) != null) {
                            latestSignum = latestChange.signum();
                        } else {
                            latestSignum = 0;
                        }
                        if (latestSignum > 0) {
                            composer.N(-1455113708);
                            color = AppTheme.colors(composer).positive;
                            composer.H();
                        } else {
                            composer.N(-1455111564);
                            color = AppTheme.colors(composer).content;
                            composer.H();
                        }
                    }
                }
                Texts.text(change, changeModifier, color, 0L, 0L, null, 0L, 0, false, 0, 0, (Map) inlineContent, null, style, composer, 0, 0, 196600);
                composer.H();
            }
            composer.t();
            if ((1.0F > 0.0 ? 1 : 0) == 0) {
                Preconditions.fail("invalid weight; must be greater than zero");
            }
            // The weighted spacer sits between the text column and the buttons.
            Spacers.spacer(composer, new WeightModifier(1.0F, true));
            // Both compact buttons get the same handlers, instrument, position and selection. Only
            // the boolean differs: true for the first button, false for the second. Each call
            // reads the latest snapshot.
            if (this.compact) {
                composer.N(-1530861422);
                Modifier buttonsModifier = androidx.compose.foundation.layout.b.s(modifier, 110, 0.0F, 2);
                ColumnPolicy buttonsPolicy = ColumnLayouts.measurePolicy(top, start, composer, 0);
                int buttonsHash = Long.hashCode(composer.n());
                CompositionLocals buttonsLocals = composer.p();
                Modifier buttonsMaterialized = ComposedModifiers.materialize(composer, buttonsModifier);
                if (composer.m() == null) {
                    ComposerErrors.invalidApplier();
                    throw null;
                }
                composer.E();
                if (composer.i()) {
                    composer.F(constructor);
                } else {
                    composer.q();
                }
                NodeUpdater.update(composer, buttonsPolicy, setMeasurePolicy);
                NodeUpdater.update(composer, buttonsLocals, setLocals);
                NodeKeyHashes.setKeyHash(buttonsHash, composer, setKeyHash, composer, applyKeyHash);
                NodeUpdater.update(composer, buttonsMaterialized, setModifier);
                InstrumentItemParts.compactButton(clickHandlers, instrument, true, position, selected, (PriceSnapshot) snapshot.getValue(), composer, 384);
                InstrumentItemParts.compactButton(clickHandlers, instrument, false, position, selected, (PriceSnapshot) snapshot.getValue(), composer, 384);
                composer.t();
                composer.H();
            } else {
                // Two full buttons receive expanded, with a spacer built from 6 between them and
                // one built from 4 after them. The snapshot is read separately for each button.
                composer.N(-1530030281);
                PriceSnapshot current = (PriceSnapshot) snapshot.getValue();
                boolean expanded = this.expanded;
                InstrumentItemParts.button(clickHandlers, instrument, expanded, true, position, selected, current, composer, 3072);
                Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(modifier, 6));
                InstrumentItemParts.button(clickHandlers, instrument, expanded, false, position, selected, (PriceSnapshot) snapshot.getValue(), composer, 3072);
                Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(modifier, 4));
                composer.H();
            }
            // The footer and a trailing spacer are the last children inside the row.
            InstrumentItemParts.footer(clickHandlers, instrument, composer, 0);
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(modifier, 4));
            composer.t();
            // The divider comes after the row's content and uses the theme's divider color.
            Dividers.divider(0.0F, 0, AppTheme.colors(composer).divider, composer, null);
        } else {
            composer.G();
        }
        return Unit.a;
    }
}

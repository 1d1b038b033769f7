/*
 * Composable functions that draw an instrument screen and its parts. Content builds a scaffold
 * whose top bar and body are slot lambdas (TopBarSlot, BodySlot) built from its arguments. Data
 * shows either SimpleContent, or a column holding a tab strip and a horizontal pager driven by
 * InstrumentSource, followed by overlays. It also launches effects that send activation and
 * tab-selection events through the EventHandler. CenteredAction and Loading each fill a box with
 * one centered element. Every function packs its arguments' change bits into an int (three bits
 * per argument), skips its body when all of them report unchanged, and registers a restart object
 * that holds its original arguments.
 */
package com;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.runtime.a$a_2$a;
import androidx.compose.ui.node.e$a;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InstrumentContentKt {
    /**
     * Eight arguments, each with a three-bit slot in changed and dirty: slot 0 (mask 6) is
     * contentModifier, slot 1 (48) instrumentDetails, and so on through slot 7 (12582912)
     * chartHost. A slot the caller left at zero is filled from the composer. For
     * instrumentDetails, that is 32 when composer.M returns true and 16 otherwise, and the same
     * pattern applies to the higher slots.
     */
    public static final void Data(final ContentModifier contentModifier, final InstrumentDetails.ActiveOrderState instrumentDetails, final InstrumentSource instrumentSource, final EventHandler<? super HandlerResult> eventHandler, final boolean isPrimaryEnabled, final boolean isSecondaryEnabled, final Function1<? super InstrumentDetails.ActiveOrderState.Entry, Integer> entryIndex, final ChartHost chartHost, androidx.compose.runtime.a parentComposer, final int changed) {
        int dirty;
        androidx.compose.runtime.b composer = parentComposer.k(630885949);
        if ((changed & 6) == 0) {
            dirty = (composer.M(contentModifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.M(instrumentDetails) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.M(instrumentSource) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.M(eventHandler) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composer.b(isPrimaryEnabled) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= composer.b(isSecondaryEnabled) ? 131072 : 65536;
        }
        if ((1572864 & changed) == 0) {
            dirty |= composer.B(entryIndex) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            dirty |= composer.B(chartHost) ? 8388608 : 4194304;
        }
        androidx.compose.runtime.f scope;
        // 4793490 holds the low bit (2, 16, 128, …) of each of the eight slots, and 4793491 adds
        // bit 0. The body runs when bit 0 is set or any slot lacks its low bit, for example a slot
        // set to 32 because instrumentDetails differs. Only when every slot holds its low bit and
        // bit 0 is clear does the else branch call composer.G().
        if (composer.r(dirty & 1, (4793491 & dirty) != 4793490)) {
            Boolean configActive = instrumentDetails.config.active;
            // eventHandler's slot bits are kept apart because both effects below check whether
            // they equal 2048.
            int handlerBits = dirty & 7168;
            // The activation effect is rebuilt when the instrumentDetails slot reads 32 or the
            // eventHandler slot reads 2048, meaning the composer reported that argument as
            // different.
            boolean effectInvalid = ((dirty & 112) == 32) | (handlerBits == 2048);
            Object configEffect = composer.z();
            a$a_2$a emptyValue = androidx.compose.runtime.a.a_2.a;
            // The cached effect object from composer.z() is replaced and stored through composer.s
            // when it is invalid or still equals the empty marker a_2.a.
            if (effectInvalid || configEffect == emptyValue) {
                // Dispatches the activation event once the config is active.
                @CoroutineDebugInfo(c = "com.dorledor.trading.ui.instrument.InstrumentContentKt$Data$1$1", f = "InstrumentContent.kt", l = {}, m = "invokeSuspend", v = 1)
                final class ConfigEffect extends SuspendBlock implements Function2 {
                    ConfigEffect(SuspendContinuation<? super ConfigEffect> continuation) {
                        super(2, (SuspendContinuation) continuation);
                    }

                    @Override
                    public final SuspendContinuation<Unit> create(Object value, SuspendContinuation<?> continuation) {
                        return (SuspendContinuation<Unit>) (SuspendContinuation) new ConfigEffect((SuspendContinuation) continuation);
                    }

                    @Override
                    public final Object invoke(Object taskScope, Object continuation) {
                        return ((ConfigEffect) (Object) create((TaskScope) taskScope, (SuspendContinuation) continuation)).invokeSuspend(Unit.INSTANCE);
                    }

                    @Override
                    public final Object invokeSuspend(Object result) {
                        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
                        ResultChecks.throwOnFailure(result);
                        // Reads instrumentDetails.config.active when the block runs, not the
                        // configActive value taken earlier.
                        if (instrumentDetails.config.active) {
                            eventHandler.dispatch(FlagBase.Activated.INSTANCE);
                        }
                        return Unit.INSTANCE;
                    }
                }
                configEffect = new ConfigEffect(null);
                composer.s(configEffect);
            }
            // configActive is passed along with the block, so the block is tied to the config flag
            // rather than to the whole details object.
            Effects.launch(composer, configActive, (Function2) configEffect);
            Object rememberedState = composer.z();
            // The ContentState is made only while the remembered slot is empty and reused after
            // that. The same instance reaches both SimpleContent and TabPage.
            if (rememberedState == emptyValue) {
                rememberedState = new ContentState();
                composer.s(rememberedState);
            }
            ContentState contentState = (ContentState) rememberedState;
            if (instrumentDetails.isSimple) {
                composer.N(-52916832);
                // Moves the caller's bits into the callee's slots. (dirty >> 3) & 14 carries
                // instrumentDetails from bits 4–5 down to slot 0. (dirty >> 6) & 112 carries
                // eventHandler from bits 10–11 to slot 1. (dirty >> 12) & 7168 carries chartHost
                // from bits 22–23 to slot 3. contentState's slot 2 stays 0.
                SimpleContent.render(instrumentDetails, eventHandler, contentState, chartHost, composer, ((dirty >> 3) & 14) | ((dirty >> 6) & 112) | ((dirty >> 12) & 7168));
                composer.W(false);
                scope = composer.Y();
                if (scope != null) {
                    // The simple branch registers its own restart and returns, so the shared
                    // registration at the end of the method is never reached for this branch.
                    scope.d = new DataSimpleRestart(contentModifier, instrumentDetails, instrumentSource, eventHandler, isPrimaryEnabled, isSecondaryEnabled, entryIndex, chartHost, changed);
                    return;
                }
                return;
            }
            composer.N(-58816411);
            composer.W(false);
            ItemList tabs = ((InstrumentDetails.ActiveOrderState.Tab) null).tabs;
            // The close callback comes from the AppLocals.closeCallback local. A change in it, as
            // reported by composer.M, also rebuilds the page effect.
            final CloseCallback closeCallback = (CloseCallback) composer.O(AppLocals.closeCallback);
            Integer currentPage = instrumentSource.getCurrentPage();
            // The page effect is rebuilt when the instrumentSource slot reads 256, the
            // eventHandler slot reads 2048, or the callback differs.
            boolean pageEffectInvalid = ((dirty & 896) == 256) | (handlerBits == 2048) | composer.M(closeCallback);
            Object pageEffect = composer.z();
            if (pageEffectInvalid || pageEffect == emptyValue) {
                pageEffect = new InstrumentDataCoroutine(instrumentSource, eventHandler, closeCallback, null);
                composer.s(pageEffect);
            }
            // The page effect is passed together with the current page, so it is tied to the
            // selected page index read just above.
            Effects.launch(composer, currentPage, (Function2) pageEffect);
            // The column's modifier starts from the empty modifier with paddings taken from
            // contentModifier, then goes through layout.b.c with 1.0f.
            UiModifier columnModifier = androidx.compose.foundation.layout.b.c(Paddings.byValues(UiModifier.Empty.INSTANCE, contentModifier), 1.0f);
            ColumnPolicy columnPolicy = ColumnPolicies.create(Modifiers.top, Alignments.Presets.start, composer, 0);
            int hash = Long.hashCode(composer.T);
            LocalValues localValues = composer.R();
            UiModifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
            ComposeNodeSlots.companion.getClass();
            e$a factory = ComposeNodeSlots.Setters.factory;
            composer.E();
            // The column node goes through composer.F with the factory when composer.S is set, and
            // through composer.q otherwise. The same five setters follow in both cases.
            if (composer.S) {
                composer.F(factory);
            } else {
                composer.q();
            }
            NodeUpdater.update(composer, columnPolicy, ComposeNodeSlots.Setters.setPolicy);
            NodeUpdater.update(composer, localValues, ComposeNodeSlots.Setters.setLocals);
            NodeUpdater.updateHash(composer, Integer.valueOf(hash), ComposeNodeSlots.Setters.setHash);
            NodeUpdater.run(composer, ComposeNodeSlots.Setters.onAttach);
            NodeUpdater.update(composer, materialized, ComposeNodeSlots.Setters.setModifier);
            // The gap is 4 on compact screens and 16 otherwise. The same value is used above and
            // below the tab strip.
            float spacing = ScreenSize.isCompact(composer) ? 4 : 16;
            Spacers.gap(spacing, composer);
            // The selected index is read again from instrumentSource. Labels come from TabLabels,
            // which holds tabs and the source.
            TabStrip.render(instrumentSource.getCurrentPage(), null, 0L, 0L, 0.0f, 0.0f, null, null, ComposableLambdas.create(1483445591, true, new TabLabels(tabs, instrumentSource), composer), composer, 100663296, 254);
            Spacers.gap(spacing, composer);
            FillElement fillElement = androidx.compose.foundation.layout.b.b;
            // Pager swiping is turned off while ScrollLock reports a lock.
            boolean scrollEnabled = !ScrollLock.isLocked(composer);
            // TabPage captures everything each page needs, including the shared ContentState and
            // the entryIndex mapper.
            ContentSlot pageContent = ComposableLambdas.create(-1445253018, true, new TabPage(tabs, instrumentDetails, eventHandler, isPrimaryEnabled, contentState, chartHost, isSecondaryEnabled, entryIndex), composer);
            // Shifting by 6 lines instrumentSource's bits (7–8) up with slot 0 and eventHandler's
            // bits (10–11) with slot 1.
            int shiftedDirty = dirty >> 6;
            // instrumentSource's change bits go into the pager's first slot, and 48 fixes the
            // second slot.
            Pagers.horizontal(0.0f, (shiftedDirty & 14) | 48, 16124, composer, null, pageContent, fillElement, null, null, null, null, instrumentSource, null, null, scrollEnabled);
            composer.W(true);
            // Passes instrumentDetails' bits as slot 0, 384 for the constant false in slot 2, and
            // eventHandler's bits as slot 1.
            Overlays.render(instrumentDetails, eventHandler, false, composer, ((dirty >> 3) & 14) | 384 | (shiftedDirty & 112));
        } else {
            composer.G();
        }
        scope = composer.Y();
        if (scope == null) {
            return;
        }
        // The restart object keeps the caller's changed value, not dirty, so a rerun checks the
        // arguments again from scratch.
        scope.d = new DataRestart(contentModifier, instrumentDetails, instrumentSource, eventHandler, isPrimaryEnabled, isSecondaryEnabled, entryIndex, chartHost, changed);
    }

    /**
     * Four slots: contentModifier (6), state (48), text (384), eventHandler (3072).
     */
    public static final void CenteredAction(final ContentModifier contentModifier, final Boolean state, final String text, final EventHandler<? super HandlerResult> eventHandler, androidx.compose.runtime.a parentComposer, final int changed) {
        int dirty;
        androidx.compose.runtime.b composer = parentComposer.k(-545144061);
        if ((changed & 6) == 0) {
            dirty = (composer.M(contentModifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.M(state) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.M(text) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.M(eventHandler) ? 2048 : 1024;
        }
        // 1170 holds the low bits 2, 16, 128 and 1024, and 1171 adds bit 0. For example, if text
        // reads 256 the masked value drops its 128 bit and the body runs.
        if (composer.r(dirty & 1, (dirty & 1171) != 1170)) {
            UiModifier.Empty empty = UiModifier.Empty.INSTANCE;
            UiModifier boxModifier = androidx.compose.foundation.layout.b.c(Paddings.byValues(empty, contentModifier), 1.0f);
            BoxPolicy boxPolicy = BoxPolicies.create(Alignments.Presets.topStart, false);
            int hash = Long.hashCode(composer.T);
            LocalValues localValues = composer.R();
            UiModifier materialized = ModifierMaterializer.materialize(composer, boxModifier);
            ComposeNodeSlots.companion.getClass();
            e$a factory = ComposeNodeSlots.Setters.factory;
            composer.E();
            if (composer.S) {
                composer.F(factory);
            } else {
                composer.q();
            }
            NodeUpdater.update(composer, boxPolicy, ComposeNodeSlots.Setters.setPolicy);
            NodeUpdater.update(composer, localValues, ComposeNodeSlots.Setters.setLocals);
            NodeUpdater.updateHash(composer, Integer.valueOf(hash), ComposeNodeSlots.Setters.setHash);
            NodeUpdater.run(composer, ComposeNodeSlots.Setters.onAttach);
            NodeUpdater.update(composer, materialized, ComposeNodeSlots.Setters.setModifier);
            UiModifier buttonModifier = BoxScopes.INSTANCE.align(empty, Alignments.Presets.center);
            // The click handler is rebuilt when eventHandler, text or state reads as changed,
            // because ActionClick captures all three.
            boolean clickInvalid = ((dirty & 7168) == 2048) | ((dirty & 896) == 256) | ((dirty & 112) == 32);
            Object onClick = composer.z();
            if (clickInvalid || onClick == androidx.compose.runtime.a.a_2.a) {
                onClick = new ActionClick(eventHandler, text, state);
                composer.s(onClick);
            }
            // Only the aligned modifier and the cached onClick are given to the button; the other
            // arguments are null.
            ButtonDelegate.render(buttonModifier, null, null, null, null, (Function0) onClick, composer, 0, 30);
            composer.W(true);
        } else {
            composer.G();
        }
        androidx.compose.runtime.f scope = composer.Y();
        if (scope != null) {
            scope.d = new CenteredActionRestart(contentModifier, state, text, eventHandler, changed);
        }
    }

    /**
     * The first three slots are filled from the composer without checking changed. The defaults
     * bits 16, 32 and 64 mark isPrimaryEnabled, isSecondaryEnabled and entryIndex as not supplied.
     */
    public static final void Content(@NotNull final InstrumentDetails instrumentDetails, @NotNull final InstrumentSource instrumentSource, @NotNull final ChartHost chartHost, @NotNull final EventHandler eventHandler, boolean isPrimaryEnabled, boolean isSecondaryEnabled, @Nullable Function1 entryIndex, @NotNull ContentSlot contentSlot, @Nullable androidx.compose.runtime.a parentComposer, int changed, int defaults) {
        androidx.compose.runtime.b composer = parentComposer.k(102312905);
        int dirty = (composer.M(instrumentDetails) ? 4 : 2) | changed | (composer.M(instrumentSource) ? 32 : 16) | (composer.B(chartHost) ? 256 : 128);
        if ((changed & 3072) == 0) {
            dirty |= composer.M(eventHandler) ? 2048 : 1024;
        }
        int primaryDefault = defaults & 16;
        int flaggedDirty;
        // A defaulted argument gets both of its slot bits set (24576 for primary), so it is never
        // compared.
        if (primaryDefault != 0) {
            flaggedDirty = dirty | 24576;
        } else {
            flaggedDirty = dirty | (composer.b(isPrimaryEnabled) ? 16384 : 8192);
        }
        int secondaryDefault = defaults & 32;
        if (secondaryDefault != 0) {
            flaggedDirty |= 196608;
        } else if ((196608 & changed) == 0) {
            flaggedDirty |= composer.b(isSecondaryEnabled) ? 131072 : 65536;
        }
        int mapperDefault = defaults & 64;
        int finalDirty;
        Function1 mapper;
        if (mapperDefault != 0) {
            // With bit 64 set, the mapper's slot is fixed, and the passed entryIndex is swapped
            // for a remembered value further down.
            finalDirty = flaggedDirty | 1572864;
            mapper = entryIndex;
        } else {
            mapper = entryIndex;
            finalDirty = flaggedDirty | (composer.B(entryIndex) ? 1048576 : 524288);
        }
        boolean secondaryValue;
        boolean primaryValue;
        if (composer.r(finalDirty & 1, (4793491 & finalDirty) != 4793490)) {
            // Example: with defaults = 16 | 64, primary becomes false, the mapper becomes the one
            // remembered ConstantMapper(1), and isSecondaryEnabled stays as passed.
            boolean primary = primaryDefault != 0 ? false : isPrimaryEnabled;
            if (secondaryDefault != 0) {
                isSecondaryEnabled = false;
            }
            if (mapperDefault != 0) {
                Object remembered = composer.z();
                if (remembered == androidx.compose.runtime.a.a_2.a) {
                    remembered = new ConstantMapper(1);
                    composer.s(remembered);
                }
                mapper = (Function1) remembered;
            }
            boolean isActiveOrder = instrumentDetails instanceof InstrumentDetails.ActiveOrderState;
            // Only ActiveOrderState supplies a toggle state; every other details type yields
            // false.
            boolean toggled = isActiveOrder ? ((InstrumentDetails.ActiveOrderState) instrumentDetails).isToggled : false;
            // The top bar gets the details, whether it is an active order, the toggle state, the
            // handler and contentSlot. The body gets the resolved flags and mapper. The background
            // is the theme's background color.
            ScreenScaffold.render(null, ComposableLambdas.create(557682565, true, new TopBarSlot(instrumentDetails, isActiveOrder, toggled, eventHandler, contentSlot), composer), null, null, null, 0, AppTheme.colors(composer).background, 0L, null, ComposableLambdas.create(1773101594, true, new BodySlot(instrumentDetails, instrumentSource, eventHandler, primaryValue = primary, secondaryValue = isSecondaryEnabled, mapper, chartHost), composer), composer, 805306416, 445);
        } else {
            composer.G();
            // When the body is skipped, the flags stay as passed and mapper stays entryIndex.
            primaryValue = isPrimaryEnabled;
            secondaryValue = isSecondaryEnabled;
        }
        androidx.compose.runtime.f scope = composer.Y();
        if (scope != null) {
            // The restart carries the resolved flags plus the same defaults, so a defaulted
            // argument is resolved again on rerun.
            scope.d = new ContentRestart(instrumentDetails, instrumentSource, chartHost, eventHandler, primaryValue, secondaryValue, mapper, contentSlot, changed, defaults);
        }
    }

    /**
     * All five slots are taken from the composer and ORed over changed: details (4/2), showToggle
     * (32/16), toggled (256/128), eventHandler (2048/1024), contentSlot (16384/8192).
     */
    public static final void TopBar(final InstrumentDetails instrumentDetails, final boolean showToggle, final boolean toggled, final EventHandler eventHandler, final ContentSlot contentSlot, androidx.compose.runtime.a parentComposer, final int changed) {
        androidx.compose.runtime.b composer = parentComposer.k(-1285812680);
        int dirty = changed | (composer.M(instrumentDetails) ? 4 : 2) | (composer.b(showToggle) ? 32 : 16) | (composer.b(toggled) ? 256 : 128) | (composer.M(eventHandler) ? 2048 : 1024) | (composer.B(contentSlot) ? 16384 : 8192);
        // 9362 holds the low bit of each of the five slots, and 9363 adds bit 0.
        if (composer.r(dirty & 1, (dirty & 9363) != 9362)) {
            ColumnPolicy columnPolicy = ColumnPolicies.create(Modifiers.top, Alignments.Presets.start, composer, 0);
            int hash = Long.hashCode(composer.T);
            LocalValues localValues = composer.R();
            UiModifier.Empty empty = UiModifier.Empty.INSTANCE;
            UiModifier materialized = ModifierMaterializer.materialize(composer, empty);
            ComposeNodeSlots.companion.getClass();
            e$a factory = ComposeNodeSlots.Setters.factory;
            composer.E();
            if (composer.S) {
                composer.F(factory);
            } else {
                composer.q();
            }
            NodeUpdater.update(composer, columnPolicy, ComposeNodeSlots.Setters.setPolicy);
            NodeUpdater.update(composer, localValues, ComposeNodeSlots.Setters.setLocals);
            NodeUpdater.updateHash(composer, Integer.valueOf(hash), ComposeNodeSlots.Setters.setHash);
            NodeUpdater.run(composer, ComposeNodeSlots.Setters.onAttach);
            NodeUpdater.update(composer, materialized, ComposeNodeSlots.Setters.setModifier);
            // contentSlot is drawn first in the column, above the row. Its slot bits are moved
            // from bits 13–14 down to slot 0.
            contentSlot.invoke(composer, Integer.valueOf((dirty >> 12) & 14));
            FillElement rowModifier = androidx.compose.foundation.layout.b.a_4;
            AlignmentTypes.Vertical verticalAlignment = Alignments.Presets.centerVertically;
            // The row aligns its children to the vertical center and starts them at the leading
            // edge.
            RowPolicy rowPolicy = RowPolicies.create(Modifiers.start, verticalAlignment, composer, 48);
            int rowHash = Long.hashCode(composer.T);
            LocalValues rowLocalValues = composer.R();
            UiModifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
            composer.E();
            if (composer.S) {
                composer.F(factory);
            } else {
                composer.q();
            }
            NodeUpdater.update(composer, rowPolicy, ComposeNodeSlots.Setters.setPolicy);
            NodeUpdater.update(composer, rowLocalValues, ComposeNodeSlots.Setters.setLocals);
            NodeUpdates.updateHashAndRun(rowHash, composer, ComposeNodeSlots.Setters.setHash, composer, ComposeNodeSlots.Setters.onAttach);
            NodeUpdater.update(composer, rowMaterialized, ComposeNodeSlots.Setters.setModifier);
            IconSource icon = IconFactory.create(IconSet.DEFAULT);
            // The back button is a 44-unit area clipped to a circle and made clickable, with 10
            // units of padding around the icon.
            UiModifier clipped = Clips.clip(androidx.compose.foundation.layout.b.m(empty, 44), Shapes.CIRCLE);
            // BackClick captures only eventHandler, so only that slot reading 2048 rebuilds it.
            boolean clickInvalid = (dirty & 7168) == 2048;
            Object onClick = composer.z();
            if (clickInvalid || onClick == androidx.compose.runtime.a.a_2.a) {
                onClick = new BackClick(eventHandler, 0);
                composer.s(onClick);
            }
            UiModifier clickable = androidx.compose.foundation.b.c(clipped, false, null, (Function0) onClick, 15);
            // The same 10 is used for the icon padding and for the trailing gap at the end of the
            // row.
            float padding = 10;
            icon.draw(0, 2, 0L, composer, Paddings.all(clickable, padding));
            Spacers.gap(8, composer);
            String title = instrumentDetails.getTitle();
            RowScopes rowScope = RowScopes.INSTANCE;
            // The title is weighted 1.0, so it takes the width left over by the row's other
            // children.
            UiModifier titleModifier = rowScope.weight(empty, 1.0f, true);
            TextAppearance titleStyle = AppTheme.typography(composer).title;
            Texts.render(title, titleModifier, AppTheme.colors(composer).content, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, titleStyle, composer, 0, 24960, 110584);
            // The action slot animates in only when the details are an ActiveOrderState whose
            // actionState is Available.
            VisibilityAnimations.animated(rowScope, (instrumentDetails instanceof InstrumentDetails.ActiveOrderState) && (((InstrumentDetails.ActiveOrderState) instrumentDetails).actionState instanceof InstrumentDetails.ActiveOrderState.ActionState.Available), null, Transitions.enter(null, 3), Transitions.exit(null, 3), null, ComposableLambdas.create(2000200682, true, new ActionSlot(1, eventHandler, instrumentDetails), composer), composer, 1600518, 18);
            // The toggle slot follows showToggle. dirty & 112 passes showToggle's own change bits
            // to the animation call.
            VisibilityAnimations.animated(rowScope, showToggle, null, Transitions.enter(null, 3), Transitions.exit(null, 3), null, ComposableLambdas.create(-1811927711, true, new ToggleSlot(eventHandler, toggled), composer), composer, 1600518 | (dirty & 112), 18);
            Spacers.gap(padding, composer);
            composer.W(true);
            composer.W(true);
        } else {
            composer.G();
        }
        androidx.compose.runtime.f scope = composer.Y();
        if (scope != null) {
            scope.d = new TopBarRestart(instrumentDetails, showToggle, toggled, eventHandler, contentSlot, changed);
        }
    }

    /**
     * One slot for contentModifier.
     */
    public static final void Loading(final ContentModifier contentModifier, androidx.compose.runtime.a parentComposer, final int changed) {
        int dirty;
        androidx.compose.runtime.b composer = parentComposer.k(-16827599);
        if ((changed & 6) == 0) {
            dirty = (composer.M(contentModifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The body is skipped only when slot 0 reads 2 and bit 0 is clear. A value of 4 gives 4 &
        // 3 = 0, which is not 2, so the body runs.
        if (composer.r(dirty & 1, (dirty & 3) != 2)) {
            UiModifier.Empty empty = UiModifier.Empty.INSTANCE;
            UiModifier boxModifier = androidx.compose.foundation.layout.b.c(Paddings.byValues(empty, contentModifier), 1.0f);
            BoxPolicy boxPolicy = BoxPolicies.create(Alignments.Presets.topStart, false);
            int hash = Long.hashCode(composer.T);
            LocalValues localValues = composer.R();
            UiModifier materialized = ModifierMaterializer.materialize(composer, boxModifier);
            ComposeNodeSlots.companion.getClass();
            e$a factory = ComposeNodeSlots.Setters.factory;
            composer.E();
            if (composer.S) {
                composer.F(factory);
            } else {
                composer.q();
            }
            NodeUpdater.update(composer, boxPolicy, ComposeNodeSlots.Setters.setPolicy);
            NodeUpdater.update(composer, localValues, ComposeNodeSlots.Setters.setLocals);
            NodeUpdater.updateHash(composer, Integer.valueOf(hash), ComposeNodeSlots.Setters.setHash);
            NodeUpdater.run(composer, ComposeNodeSlots.Setters.onAttach);
            NodeUpdater.update(composer, materialized, ComposeNodeSlots.Setters.setModifier);
            // A circular progress indicator centered in the box.
            ProgressIndicators.circular(BoxScopes.INSTANCE.align(empty, Alignments.Presets.center), 0L, 0, null, composer, 0, 14);
            composer.W(true);
        } else {
            composer.G();
        }
        androidx.compose.runtime.f scope = composer.Y();
        if (scope != null) {
            // The restart keeps the caller's changed value and contentModifier.
            scope.d = new LoadingRestart(changed, 0, contentModifier);
        }
    }
}

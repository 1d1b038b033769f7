/*
 * Builds a text input row with an optional slider and a style picker. SliderWithLabels lays out
 * the input field. When sliderVisible is true, it adds the ScaleLabels cell, and for the PIPS and
 * PERCENT styles it also draws a slider over the bounds of the StyleRange that matches the current
 * style, using precomputed tick values, followed by a support or error caption. ScaleLabels shows
 * the current style's label in a clickable rounded box and holds one expanded flag that its click,
 * dismiss and select handlers share. It passes that flag to ScaleTickMarks, which shows the popup
 * menu of style ranges and sends picks back through onValueChange.
 */
package com;

import androidx.compose.runtime.a$a_2$a;
import androidx.compose.ui.node.e$a;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LabelComposable {
    /**
     * Draws the style cell and owns the expanded flag for its menu; list is the set of style
     * ranges handed on to the menu. If r(...) returns false, the body is skipped and only G()
     * runs.
     */
    public static final void ScaleLabels(Function1 onValueChange, LabelStyle labelStyle, List list, androidx.compose.runtime.a parent, int changed) {
        androidx.compose.runtime.b composer = parent.k(1945385008);
        ColumnScope rowScope = ColumnScope.INSTANCE;
        int dirty;
        // For each parameter whose slot in changed is zero, the result of M, B or d chooses the
        // higher or lower of two flags (4/2, 32/16, 256/128, 2048/1024), which is ORed into dirty;
        // slots the caller already filled are kept as they are.
        if ((changed & 6) == 0) {
            dirty = (composer.M(rowScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.B(onValueChange) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // labelStyle is checked through its ordinal, as an int, rather than as an object.
            dirty |= composer.d(labelStyle.ordinal()) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.B(list) ? 2048 : 1024;
        }
        if (composer.r(dirty & 1, (dirty & 0x493) != 1170)) {
            Object cachedSource = composer.z();
            a$a_2$a empty = androidx.compose.runtime.a.a_2.a;
            // The interaction source is the value returned by z(), unless that value is the empty
            // marker a_2.a, in which case AiStreamListener.create supplies a new one.
            InteractionSource interactionSource = (InteractionSource) (cachedSource == empty ? AiStreamListener.create(composer) : cachedSource);
            Object cachedExpanded = composer.z();
            // The expanded flag starts as false. The same MutableValue object is later given to
            // ExpandStateAction, DismissStateAction and StyleSelectedHandler, so all three act on
            // one flag.
            if (cachedExpanded == empty) {
                cachedExpanded = androidx.compose.runtime.l.f(Boolean.FALSE);
                composer.s(cachedExpanded);
            }
            MutableValue expanded = (MutableValue) cachedExpanded;
            // The cell takes half the row weight with fill set to true, then gets a background in
            // the theme's surface color with rounded corners of 12. The same 12 is used again as
            // the first padding value, with 10 as the second.
            LayoutDirection weighted = rowScope.weight(LayoutDirection.Companion.INSTANCE, 0.5F, true);
            long backgroundColor = ThemeColors.colors(composer).surface;
            float cornerRadius = 12;
            LayoutDirection layoutDirectionC = Backgrounds.background(weighted, backgroundColor, RoundedShapes.rounded(cornerRadius));
            Object cachedClick = composer.z();
            if (cachedClick == empty) {
                // The click action is built only when z() returns the empty marker, so a value
                // that already exists is reused.
                cachedClick = new ExpandStateAction(expanded, 2);
                composer.s(cachedClick);
            }
            LayoutDirection layoutDirectionH = Paddings.padding(androidx.compose.foundation.b.b(layoutDirectionC, interactionSource, null, false, null, (Function0) cachedClick, 28), cornerRadius, 10);
            // Emits a layout node. The measure policy spaces the children and centers them
            // vertically. After E(), the S flag chooses between F(factory) and q(), and then the
            // measure policy, density, hash, init and modifier setters are applied in that order.
            LayoutCoordinates layoutCoordinatesA = ComposeLayout.measurePolicy(Modifiers.spaced, Alignment.Alignments.verticalBiasCenter, composer, 54);
            int iHashCode = Long.hashCode(composer.T);
            Density density = composer.R();
            LayoutDirection layoutDirectionC2 = ModifierMaterializer.materialize(composer, layoutDirectionH);
            NodeKit.COMPANION.getClass();
            e$a factory = NodeKit.Setters.constructor;
            composer.E();
            if (composer.S) {
                composer.F(factory);
            } else {
                composer.q();
            }
            Composer.update(composer, layoutCoordinatesA, NodeKit.Setters.setMeasurePolicy);
            Composer.update(composer, density, NodeKit.Setters.setDensity);
            Composer.updateInt(composer, iHashCode, NodeKit.Setters.setHash);
            Composer.initialize(composer, NodeKit.Setters.init);
            Composer.update(composer, layoutDirectionC2, NodeKit.Setters.setModifier);
            String string;
            // PERCENT shows a literal % sign; every other style resolves its titleRes to a string.
            if (labelStyle == LabelStyle.PERCENT) {
                composer.N(-1960976589);
                composer.W(false);
                string = "%";
            } else {
                composer.N(-1960942799);
                string = StringResolver.resolve(labelStyle.titleRes, composer);
                composer.W(false);
            }
            TextAppearance textAppearance = ThemeColors.typography(composer).caption;
            long j2 = ThemeColors.colors(composer).textPrimary;
            if (!(1.0F > 0.0)) {
                ArgumentErrors.raise("invalid weight; must be greater than zero");
            }
            // The label gets a weight of 1.0 with fill set to true, and the fingerprint icon at
            // index 37 of iconProperties is drawn after it.
            ProgressElement labelWeight = new ProgressElement(1.0F, true);
            int zero = 0;
            TextKt.text(string, labelWeight, j2, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textAppearance, composer, 0, 0, 131064);
            AppContext appContext = AppContext.INSTANCE;
            ((IconSource) IconDelegates.fingerprintIcon.getValue(appContext, IconDelegates.iconProperties[37])).render(0, 3, 0L, composer, null);
            boolean isExpanded = (Boolean) expanded.getValue();
            Object cachedDismiss = composer.z();
            if (cachedDismiss == empty) {
                cachedDismiss = new DismissStateAction(expanded, 1);
                composer.s(cachedDismiss);
            }
            Function0 function0 = (Function0) cachedDismiss;
            // callbackChanged is 1 only when the onValueChange slot of dirty equals 32, that is,
            // when B(onValueChange) chose the higher flag. In that case StyleSelectedHandler is
            // rebuilt around the new callback. With 16 in that slot, the handler returned by z()
            // is kept, unless it is the empty marker.
            int callbackChanged = (dirty & 0x70) == 32 ? 1 : zero;
            Object cachedSelect = composer.z();
            if (callbackChanged != 0 || cachedSelect == empty) {
                cachedSelect = new StyleSelectedHandler(onValueChange, expanded);
                composer.s(cachedSelect);
            }
            Function1 function1 = (Function1) cachedSelect;
            // dirty << 3 moves the style flags (0x180) to 0xc00 and the list flags (0xc00) to
            // 0x6000, which are ScaleTickMarks' slots for those arguments. 0x30 fills the
            // onDismiss slot. The expanded and onStyleSelected slots stay zero, so ScaleTickMarks
            // checks those two arguments itself.
            int shifted = dirty << 3;
            ScaleTickMarks(isExpanded, function0, function1, labelStyle, list, composer, shifted & 0x1c00 | 0x30 | shifted & 0xe000);
            composer.W(true);
        } else {
            composer.G();
        }
        // When Y() returns a scope, a ScaleLabelsRestarter is stored in it, holding the original
        // arguments and the incoming changed value rather than dirty.
        androidx.compose.runtime.f restartScope = composer.Y();
        if (restartScope != null) {
            restartScope.d = new ScaleLabelsRestarter(onValueChange, labelStyle, list, changed);
        }
    }

    /**
     * Shows the popup menu of style ranges. expanded and onDismiss go straight to PopupMenus.menu,
     * and StyleMenuContent builds the entries from list, labelStyle and onStyleSelected.
     */
    public static final void ScaleTickMarks(boolean expanded, Function0<Unit> onDismiss, Function1<? super LabelStyle, Unit> onStyleSelected, LabelStyle labelStyle, List<StyleRange> list, androidx.compose.runtime.a parent, int changed) {
        androidx.compose.runtime.b composer = parent.k(-195466505);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.b(expanded) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.B(onDismiss) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.B(onStyleSelected) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.d(labelStyle.ordinal()) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.B(list) ? 16384 : 8192;
        }
        // Only the expanded and onDismiss slots of dirty (dirty & 0xe and dirty & 0x70) are
        // forwarded to the menu call, combined with a fixed 0xc00.
        if (composer.r(dirty & 1, (dirty & 0x2493) != 9362)) {
            // Menu offset packed as two floats: x = -16, y = 8
            PopupMenus.menu(expanded, onDismiss, null,
                    (long) Float.floatToRawIntBits(-16) << 32 | Float.floatToRawIntBits(8) & 0xffffffffL, null, null,
                    null, ThemeColors.colors(composer).surface, 0.0F, 0.0F, ComposableLambdas.create(26708914, true, new StyleMenuContent(list, labelStyle, onStyleSelected), composer), composer,
                    dirty & 0xe | 0xc00 | dirty & 0x70, 1908);
        } else {
            composer.G();
        }
        androidx.compose.runtime.f restartScope = composer.Y();
        if (restartScope != null) {
            restartScope.d = new ScaleTickMarksRestarter(expanded, onDismiss, onStyleSelected, labelStyle, list, changed);
        }
    }

    /**
     * Lays out the input field and, when sliderVisible is true, the style cell, the stepped slider
     * and the caption. The flags of the nine parameters from actionHandlers to onTextChange go
     * into dirty at slots 0x30 through 0x30000000. The last six parameters are packed into dirty1
     * instead.
     */
    public static final void SliderWithLabels(@NotNull LabelScope labelScope, @NotNull ActionHandlers actionHandlers, @NotNull LabelSettings labelSettings, boolean enabled, @NotNull String errorMessage,
            @NotNull AnnotatedText annotatedText, @NotNull IconStyle iconStyle, @NotNull Function0 onLeadingClick, @NotNull Function0 onTrailingClick,
            @NotNull Function1 onTextChange, @NotNull Function1 onSliderChange, @Nullable Function1 onSliderChangeFinished,
            @NotNull Function0 onClear, @NotNull Function1 onStyleChange, @NotNull Function1 onFocusChange, boolean sliderVisible,
            @Nullable androidx.compose.runtime.a parent, int changed) {
        String message = errorMessage;
        AnnotatedText supportText = annotatedText;
        androidx.compose.runtime.b composer = parent.k(-896055190);
        int dirty;
        if ((changed & 0x30) == 0) {
            dirty = (composer.M(actionHandlers) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.M(labelSettings) ? 256 : 128;
        }
        int bit11 = 2048;
        if ((changed & 0xc00) == 0) {
            dirty |= composer.b(enabled) ? 2048 : 1024;
        }
        int bit13 = 8192;
        if ((changed & 0x6000) == 0) {
            dirty |= composer.M(errorMessage) ? 16384 : 8192;
        }
        int bit16 = 65536;
        if ((0x30000 & changed) == 0) {
            dirty |= composer.M(annotatedText) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.M(iconStyle) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.B(onLeadingClick) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.B(onTrailingClick) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.B(onTextChange) ? 536870912 : 268435456;
        }
        // dirty1 ignores changed entirely: B or b is called for each of the last six arguments on
        // every pass, which gives, for example, 4 or 2 for onSliderChange and 131072 or 65536 for
        // sliderVisible.
        int dirty1 = (composer.B(onSliderChange) ? 4 : 2) | (composer.B(onSliderChangeFinished) ? 32 : 16) | (composer.B(onClear) ? 256 : 128)
                | (!composer.B(onStyleChange) ? 1024 : bit11) | (composer.B(onFocusChange) ? 16384 : bit13) | (composer.b(sliderVisible) ? 131072 : bit16);
        if (composer.r(dirty & 1, (dirty & 0x12492491) != 306783376 || (dirty1 & 0x12493) != 74898)) {
            LabelStyle labelStyle = labelSettings.style;
            List<StyleRange> list = labelSettings.ranges;
            boolean errorEnabled = labelSettings.errorEnabled;
            // Only the PIPS and PERCENT styles get a slider; any other style shows just the field
            // and, if visible, the style cell.
            boolean showsSteps = labelStyle == LabelStyle.PIPS || labelStyle == LabelStyle.PERCENT;
            LayoutCoordinates layoutCoordinatesA = ComposeLayout.measurePolicy(Modifiers.top, Alignment.Alignments.verticalBiasTop, composer, 0);
            int iHashCode = Long.hashCode(composer.T);
            Density density = composer.R();
            LayoutDirection.Companion modifier = LayoutDirection.Companion.INSTANCE;
            LayoutDirection layoutDirectionC = ModifierMaterializer.materialize(composer, modifier);
            NodeKit.COMPANION.getClass();
            e$a factory = NodeKit.Setters.constructor;
            composer.E();
            if (composer.S) {
                composer.F(factory);
            } else {
                composer.q();
            }
            Composer.update(composer, layoutCoordinatesA, NodeKit.Setters.setMeasurePolicy);
            Composer.update(composer, density, NodeKit.Setters.setDensity);
            Composer.updateInt(composer, iHashCode, NodeKit.Setters.setHash);
            Composer.initialize(composer, NodeKit.Setters.init);
            Composer.update(composer, layoutDirectionC, NodeKit.Setters.setModifier);
            // With the slider visible, the field gets an empty error string and no support text,
            // but its error flag is raised when errorMessage is non-empty and errorEnabled is
            // true, and the message itself goes to the caption below. With the slider hidden, the
            // field gets the message and the support text, its error flag is false, and its
            // appearance is null.
            String fieldError = sliderVisible ? "" : message;
            boolean fieldErrorShown = sliderVisible && errorMessage.length() > 0 && errorEnabled;
            AnnotatedText annotatedText2 = !sliderVisible ? supportText : AnnotatedTexts.EMPTY;
            TextAppearance fieldAppearance;
            if (sliderVisible) {
                composer.N(76042395);
                fieldAppearance = ThemeColors.typography(composer).body;
                composer.W(false);
            } else {
                composer.N(76111928);
                composer.W(false);
                fieldAppearance = null;
            }
            float fieldWeight = 0.9F;
            if (!(0.9F > 0.0)) {
                ArgumentErrors.raise("invalid weight; must be greater than zero");
            }
            // The weight 0.9 passes the positive check and is capped at Float.MAX_VALUE, so 0.9 is
            // kept; the field takes that weight with fill set to true.
            float clampedWeight = 0.9F > Float.MAX_VALUE ? Float.MAX_VALUE : fieldWeight;
            LayoutDirection fieldModifier = androidx.compose.foundation.layout.b.s(new ProgressElement(clampedWeight, true), 155, 0.0F, 2);
            // dirty >> 12 lines up this method's slots with those of InputFields.input. For
            // example, iconStyle moves from 0x180000 to 0x180 and onTextChange from 0x30000000 to
            // 0x30000, while dirty & 0x70 passes actionHandlers unchanged. From dirty1, << 12
            // moves onClear from 0x180 to 0x180000, and << 9 moves onFocusChange from 0x6000 to
            // 0xc00000.
            int shifted = dirty >> 12;
            InputFields.input(fieldModifier, actionHandlers, iconStyle, onLeadingClick, onTrailingClick, onTextChange, onClear, annotatedText2, 0, fieldError, 0, null, fieldAppearance, false, 0L, false,
                    fieldErrorShown, onFocusChange, composer,
                    shifted & 0x380 | dirty & 0x70 | shifted & 0x1c00 | 0xe000 & shifted | 0x70000 & shifted | dirty1 << 12 & 0x380000,
                    dirty1 << 9 & 0x1c00000, 60672);
            if (sliderVisible) {
                composer.N(76333206);
                Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(modifier, 4));
                // dirty1 >> 6 & 0x70 moves the onStyleChange flags from 0xc00 down to 0x30, which
                // is the onValueChange slot of ScaleLabels; the 6 fills its first slot.
                ScaleLabels(onStyleChange, labelStyle, list, composer, dirty1 >> 6 & 0x70 | 6);
            } else {
                composer.N(72065436);
            }
            composer.W(false);
            composer.W(true);
            if (showsSteps && sliderVisible) {
                composer.N(-1156287445);
                // A linear search finds the first StyleRange whose style equals labelStyle; if no
                // range matches, next ends as null.
                Iterator<StyleRange> iterator = list.iterator();
                Object next;
                do {
                    if (!iterator.hasNext()) {
                        next = null;
                        break;
                    }
                    next = iterator.next();
                } while (((StyleRange) next).style != labelStyle);
                StyleRange selectedRange = (StyleRange) next;
                float value = labelSettings.value;
                ValueRange<Float> bounds;
                // When no range matches, or the range has no bounds, the slider falls back to 0..0
                // with 0 steps, which later yields the tick array {0, 0}.
                if (selectedRange == null || (bounds = selectedRange.bounds) == null) {
                    bounds = new FloatValueRange(0.0F, 0.0F);
                }
                int steps;
                if (selectedRange != null) {
                    steps = selectedRange.steps;
                } else {
                    steps = 0;
                }
                boolean showError = labelSettings.errorEnabled;
                FloatSlider floatSlider = new FloatSlider(value, bounds, steps, enabled, showError);
                RangeBounds rangeBounds = bounds;
                // sliderValue starts from the value seen when it is first created. Later values
                // are handed to Effects.launched, keyed by value, together with a SliderSyncEffect
                // that holds floatSlider and sliderValue; the effect is rebuilt whenever
                // M(floatSlider) is true.
                Object cachedValue = composer.z();
                a$a_2$a empty = androidx.compose.runtime.a.a_2.a;
                if (cachedValue == empty) {
                    cachedValue = androidx.compose.runtime.d.a(value);
                    composer.s(cachedValue);
                }
                MutableFloat sliderValue = (MutableFloat) cachedValue;
                Float effectKey = value;
                boolean sliderChanged = composer.M(floatSlider);
                Object cachedEffect = composer.z();
                if (sliderChanged || cachedEffect == empty) {
                    cachedEffect = new SliderSyncEffect(floatSlider, sliderValue, null);
                    composer.s(cachedEffect);
                }
                Effects.launched(composer, effectKey, (Function2) cachedEffect);
                boolean boundsChanged = composer.M(rangeBounds) | composer.d(steps) | composer.d(labelStyle.ordinal());
                Object cachedTicks = composer.z();
                // Ticks are recomputed only when the bounds, steps or style change. Negative steps, or
                // a start above the end, are reported and return before the slider is drawn.
                if (boundsChanged || cachedTicks == empty) {
                    int roundToPips = labelStyle == LabelStyle.PIPS ? 1 : 0;
                    if (steps < 0) {
                        Logger3.report("Steps must be non-negative");
                        return;
                    }
                    if (!(((Number) rangeBounds.start()).floatValue() <= ((Number) rangeBounds.end()).floatValue())) {
                        Logger3.report("Range start must be less than or equal to end");
                        return;
                    }
                    if (steps == 0) {
                        cachedTicks = new float[]{((Number) rangeBounds.start()).floatValue(), ((Number) rangeBounds.end()).floatValue()};
                    } else {
                        // Evenly spaced tick values from start to end, both inclusive
                        float stepSize = (((Number) rangeBounds.end()).floatValue() - ((Number) rangeBounds.start()).floatValue()) / steps;
                        // steps is raised by one so that both ends are counted. For example,
                        // bounds 0..10 with steps 4 give a stepSize of 2.5 and five ticks: 0, 2.5,
                        // 5, 7.5 and 10. Under PIPS, each tick then passes through
                        // FloatRounder.round.
                        steps++;
                        float[] stepValues = new float[steps];
                        for (int index = 0; index < steps; index++) {
                            float tick = index * stepSize + ((Number) rangeBounds.start()).floatValue();
                            if (roundToPips != 0) {
                                tick = FloatRounder.round(tick);
                            }
                            stepValues[index] = tick;
                        }
                        cachedTicks = stepValues;
                    }
                    composer.s(cachedTicks);
                }
                float[] ticks = (float[]) cachedTicks;
                // (dirty1 & 0xe) == 4 holds only when B(onSliderChange) chose the higher flag; in
                // that case ValueChangeHandler is rebuilt around the new callback.
                int sliderCallbackChanged = (dirty1 & 0xe) == 4 ? 1 : 0;
                Object cachedChange = composer.z();
                if (sliderCallbackChanged != 0 || cachedChange == empty) {
                    cachedChange = new ValueChangeHandler(onSliderChange, sliderValue);
                    composer.s(cachedChange);
                }
                Function1 function16 = (Function1) cachedChange;
                int finishedBits = dirty1 & 0x70;
                // finishedBits == 32 likewise reflects B(onSliderChangeFinished). It rebuilds
                // ValueChangeFinishedHandler, and together with M(function16) it also rebuilds
                // SliderValueHandler.
                int finishedChanged = finishedBits == 32 ? 1 : 0;
                Object cachedFinished = composer.z();
                if (finishedChanged != 0 || cachedFinished == empty) {
                    cachedFinished = new ValueChangeFinishedHandler(onSliderChangeFinished, sliderValue, 1);
                    composer.s(cachedFinished);
                }
                Function0 function17 = (Function0) cachedFinished;
                ContentSlot tickContent = ComposableLambdas.create(-239197812, true, new TickMarksContent(labelStyle, ticks), composer);
                boolean valueHandlerChanged = composer.M(function16) | finishedBits == 32;
                Object cachedValueHandler = composer.z();
                if (valueHandlerChanged || cachedValueHandler == empty) {
                    cachedValueHandler = new SliderValueHandler(function16, onSliderChangeFinished);
                    composer.s(cachedValueHandler);
                }
                Sliders.slider(null, floatSlider, 0L, function16, function17, tickContent, (Function1) cachedValueHandler, composer, 196608);
            } else {
                composer.N(-1160915528);
            }
            composer.W(false);
            // A non-empty errorMessage with errorEnabled replaces the caption text. Otherwise,
            // empty support text becomes AnnotatedTexts.EMPTY and non-empty support text is kept
            // as given.
            if (errorMessage.length() > 0 && errorEnabled) {
                supportText = new AnnotatedText(errorMessage);
            } else if (annotatedText.text.length() <= 0) {
                supportText = AnnotatedTexts.EMPTY;
            }
            long j2;
            // The same condition chooses textError over textSecondary as the caption color.
            if (errorMessage.length() > 0 && errorEnabled) {
                composer.N(-1154318294);
                j2 = ThemeColors.colors(composer).textError;
                composer.W(false);
            } else {
                composer.N(-1154266648);
                j2 = ThemeColors.colors(composer).textSecondary;
                composer.W(false);
            }
            // The caption appears only when the slider is visible and the caption text is
            // non-empty. It comes after a spacer of 8 and has symmetric padding of 2.
            if (supportText.text.length() > 0 && sliderVisible) {
                composer.N(-1154148755);
                Spacers.spacer(composer, androidx.compose.foundation.layout.b.e(modifier, 8));
                LayoutDirection textModifier = Paddings.paddingSymmetric(androidx.compose.foundation.layout.b.a_4, 2, 0.0F, 2);
                TextAppearance captionAppearance = ThemeColors.typography(composer).caption;
                TextKt.annotatedText(supportText, textModifier, j2, 0L, 0L, new TextAlignment(5), 0L, 0, false, 0, 0, null, null, captionAppearance, composer, 48, 0, 261112);
            } else {
                composer.N(-1160915528);
            }
            composer.W(false);
        } else {
            composer.G();
        }
        androidx.compose.runtime.f restartScope = composer.Y();
        // The restarter stores every argument except parent, together with the original changed
        // value.
        if (restartScope != null) {
            restartScope.d = new SliderWithLabelsRestarter(labelScope, actionHandlers, labelSettings, enabled, errorMessage, annotatedText, iconStyle, onLeadingClick, onTrailingClick, onTextChange, onSliderChange, onSliderChangeFinished, onClear, onStyleChange, onFocusChange, sliderVisible, changed);
        }
    }
}

/*
 * Builds a bordered text-entry card from composables. SelectField keeps a remembered
 * ActionHandlers built from a plain String value and hands it, with a wrapping callback, to
 * ItemCard. ItemCard lays out a column: first a rounded, bordered box whose row holds the text
 * content and InfoBanner's trailing controls, then Header's helper and error sections below it.
 * Border and background colors come from the enabled, error and focus state, checked in that
 * order. Each function first folds every argument into 3-bit slots of a dirty mask, then either
 * runs its body or calls G() depending on composerImpl.r, and finally stores a recreation object
 * on the scope from Y() when that scope is non-null.
 */
package com;

import androidx.compose.runtime.a$a_2$a;
import androidx.compose.ui.node.e$a;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only static functions and no fields. Per-call state lives in values read back with
 * composerImpl.z() and written with composerImpl.s().
 */
public final class DetailCardsKt {
    /**
     * Shows two animated sections. The first is visible only when hasTitle and hasSubtitle are
     * both true and is built from label and subtitle. The second is visible when title is
     * non-empty and is built from text and title. ItemCard passes hasError and enabled as the
     * flags, errorText as subtitle, errorDescription as label, helperText as title and
     * helperDescription as text, so the error section appears only on an enabled field that has an
     * error.
     */
    public static final void Header(boolean hasTitle, boolean hasSubtitle, String title, String subtitle, String text, String label, androidx.compose.runtime.a composer, int changed) {
        androidx.compose.runtime.b composerImpl = composer.k(-2021027830);
        int dirty;
        // Each argument owns a 3-bit slot. Its mask is 6 shifted left by 3 per argument (6, 48,
        // 384, 3072, 24576, 196608). When the caller left a slot zero, it is filled here with the
        // high value (4, 32, 256, …) if composerImpl.b or M returns true for that argument, and
        // with the low value (2, 16, 128, …) otherwise.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.b(hasTitle) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.b(hasSubtitle) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.M(title) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.M(subtitle) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composerImpl.M(text) ? 16384 : 8192;
        }
        if ((changed & 196608) == 0) {
            dirty |= composerImpl.M(label) ? 131072 : 65536;
        }
        // 74898 is the low value placed in all six slots (2+16+128+1024+8192+65536), and 74899
        // adds bit 0. The second argument to r is false only when every slot holds the low value
        // and bit 0 is clear. When r returns false, G() is called instead of emitting the
        // sections.
        if (composerImpl.r(dirty & 1, (74899 & dirty) != 74898)) {
            // Both flags must hold. For example, hasTitle true with hasSubtitle false keeps this
            // section hidden even when subtitle has text.
            boolean bothVisible = hasTitle && hasSubtitle;
            VisibilityTransitions.animated(bothVisible, null, null, null, null, ComposableLambdas.lambda(28653794, true, new jd7(label, subtitle), composerImpl), composerImpl, 196608, 30);
            // This section's visibility depends only on title being non-empty; the two flags do
            // not gate it.
            VisibilityTransitions.animated(title.length() > 0, null, null, null, null, ComposableLambdas.lambda(1511475993, true, new kd7(text, title), composerImpl), composerImpl, 196608, 30);
        } else {
            composerImpl.G();
        }
        // Y() is called on both paths. When it yields a scope, bd7 captures the six arguments plus
        // the original changed value, not dirty, and is stored in scope.d.
        androidx.compose.runtime.f scope = composerImpl.Y();
        if (scope != null) {
            scope.d = new bd7(hasTitle, hasSubtitle, title, subtitle, text, label, changed);
        }
    }

    /**
     * Wraps a String value for ItemCard. It keeps an ActionHandlers in a remembered fieldState,
     * derives fieldValue from it and the current value on each pass, and forwards that with a
     * callback built from onValueChange, fieldState and the latest text. A set bit in defaults
     * selects the fallback for an optional argument; for example, defaults & 4 turns a null
     * modifier into fyb.a.a.
     */
    public static final void SelectField(@NotNull String value, @NotNull Function1 onValueChange, @Nullable fyb modifier, @NotNull String label, @Nullable String helperText, @Nullable String errorText, @Nullable String trailingText, boolean enabled, @Nullable IconStyle iconStyle, int maxLength, int minLines, @Nullable InputOptions inputOptions, @Nullable String placeholder, @Nullable String errorDescription, @Nullable String helperDescription, long selection, @Nullable FieldDecoration decoration, @Nullable androidx.compose.runtime.a composer, int changed, int changed1, int defaults) {
        androidx.compose.runtime.b composerImpl = composer.k(592306857);
        // Unlike the other arguments, the first slot is always computed from
        // composerImpl.M(value), even when changed already carries bits there; the result is OR-ed
        // with changed.
        int dirty = (composerImpl.M(value) ? 4 : 2) | changed;
        if ((changed & 48) == 0) {
            dirty |= composerImpl.B(onValueChange) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        fyb currentModifier;
        // A defaulted modifier gets both bits of its slot (384) without any composer call.
        if (modifierDefault != 0) {
            dirty |= 384;
            currentModifier = modifier;
        } else if ((changed & 384) == 0) {
            currentModifier = modifier;
            dirty |= composerImpl.M(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        // The label slot is computed from composerImpl.M(label) regardless of changed. The
        // helperText slot is then forced to 24576 without any check on helperText.
        boolean labelChanged = composerImpl.M(label);
        int dirtyLabel = dirty | (labelChanged ? 2048 : 1024);
        int dirtyHelper = dirtyLabel | 24576;
        int errorDefault = defaults & 32;
        int dirtyError;
        if (errorDefault != 0) {
            dirtyError = dirtyLabel | 221184;
        } else {
            dirtyError = dirtyHelper | (composerImpl.M(errorText) ? 131072 : 65536);
        }
        // 14155776 fills slots 6 and 7 with both bits without checking the arguments there. A set
        // defaults & 256 uses 114819072 instead, which also fills slot 8.
        int dirtyEnabled = dirtyError | 14155776;
        int enabledDefault = defaults & 256;
        if (enabledDefault != 0) {
            dirtyEnabled = dirtyError | 114819072;
        } else if ((100663296 & changed) == 0) {
            dirtyEnabled |= composerImpl.b(enabled) ? 67108864 : 33554432;
        }
        int iconStyleDefault = defaults & 512;
        int dirtyFirst;
        IconStyle currentIconStyle;
        if (iconStyleDefault != 0) {
            dirtyFirst = dirtyEnabled | 805306368;
            currentIconStyle = iconStyle;
        } else {
            currentIconStyle = iconStyle;
            dirtyFirst = dirtyEnabled | (composerImpl.M(iconStyle) ? 536870912 : 268435456);
        }
        // From here a second mask is built on changed1, and its slot 0 starts again at mask 6.
        int maxLengthDefault = defaults & 1024;
        int dirtySecond;
        if (maxLengthDefault != 0) {
            dirtySecond = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirtySecond = changed1 | (composerImpl.d(maxLength) ? 4 : 2);
        } else {
            dirtySecond = changed1;
        }
        int minLinesDefault = defaults & 2048;
        if (minLinesDefault != 0) {
            dirtySecond |= 48;
        } else if ((changed1 & 48) == 0) {
            dirtySecond |= composerImpl.d(minLines) ? 32 : 16;
        }
        int inputOptionsDefault = defaults & 4096;
        int dirtyOptions;
        if (inputOptionsDefault != 0) {
            dirtyOptions = dirtySecond | 384;
        } else {
            dirtyOptions = dirtySecond | (composerImpl.M(inputOptions) ? 256 : 128);
        }
        int placeholderDefault = defaults & 8192;
        if (placeholderDefault != 0) {
            dirtyOptions |= 3072;
        } else if ((changed1 & 3072) == 0) {
            dirtyOptions |= composerImpl.M(placeholder) ? 2048 : 1024;
        }
        int errorDescriptionDefault = defaults & 16384;
        if (errorDescriptionDefault != 0) {
            dirtyOptions |= 24576;
        } else if ((changed1 & 24576) == 0) {
            dirtyOptions |= composerImpl.M(errorDescription) ? 16384 : 8192;
        }
        // 13303808 puts constant bits into slots 5 to 7 of the second mask, so those slots never
        // get a composer check. A defaulted decoration switches to 113967104, which also fills
        // slot 8.
        int dirtyDecorationBase = dirtyOptions | 13303808;
        int decorationDefault = defaults & 262144;
        int dirtyLast;
        if (decorationDefault != 0) {
            dirtyLast = dirtyOptions | 113967104;
        } else {
            dirtyLast = dirtyDecorationBase | (composerImpl.B(decoration) ? 67108864 : 33554432);
        }
        String currentHelperText;
        String currentErrorText;
        String currentTrailingText;
        InputOptions currentInputOptions;
        String currentPlaceholder;
        String currentErrorDescription;
        String currentHelperDescription;
        FieldDecoration currentDecoration;
        // 306783378 is the low value repeated in ten slots (0x12492492), and 38347922 is the same
        // pattern over nine slots. The second argument to r is true when bit 0 of dirtyFirst is
        // set or any slot in either mask differs from that pattern.
        if (composerImpl.r(dirtyFirst & 1, (dirtyFirst & 306783379) != 306783378 || (dirtyLast & 38347923) != 38347922)) {
            composerImpl.x0();
            int dirtyForwarded;
            // When bit 0 of changed is set and composerImpl.e0() returns false, the optional
            // arguments are kept as passed. The else branch substitutes a default for each
            // argument whose defaults bit is set.
            if ((changed & 1) != 0 && !composerImpl.e0()) {
                composerImpl.G();
                dirtyForwarded = dirtyLast & ~3670016;
                currentHelperText = helperText;
                currentErrorText = errorText;
                currentTrailingText = trailingText;
                currentInputOptions = inputOptions;
                currentPlaceholder = placeholder;
                currentHelperDescription = helperDescription;
                currentErrorDescription = errorDescription;
                currentDecoration = decoration;
            } else {
                if (modifierDefault != 0) {
                    currentModifier = fyb.a.a;
                }
                // For example, a nonzero defaults & 32 replaces errorText with an empty string; a
                // clear bit keeps the caller's value.
                currentErrorText = errorDefault != 0 ? "" : errorText;
                if (enabledDefault != 0) {
                    enabled = true;
                }
                currentIconStyle = iconStyleDefault != 0 ? IconStyle.Companion.DEFAULT : currentIconStyle;
                if (maxLengthDefault != 0) {
                    maxLength = 0;
                }
                minLines = minLinesDefault != 0 ? 1 : minLines;
                currentInputOptions = inputOptionsDefault != 0 ? InputOptions.DEFAULT : inputOptions;
                currentPlaceholder = placeholderDefault != 0 ? "" : placeholder;
                currentErrorDescription = errorDescriptionDefault != 0 ? "" : errorDescription;
                // On this path selection becomes SelectionRanges.EMPTY with no defaults check.
                // That value seeds the ActionHandlers created below and is also captured for the
                // scope.
                selection = SelectionRanges.EMPTY;
                dirtyForwarded = dirtyLast & ~3670016;
                // Helper, trailing and helper-description texts always fall back to empty here.
                currentHelperDescription = "";
                currentDecoration = decorationDefault != 0 ? null : decoration;
                currentTrailingText = "";
                currentHelperText = "";
            }
            composerImpl.X();
            Object stateValue = composerImpl.z();
            // empty is the marker compared against every z() result below, to tell a slot that has
            // never been written.
            a$a_2$a empty = androidx.compose.runtime.a.a_2.a;
            // The first pass finds the slot empty and stores an l.f wrapper around a new
            // ActionHandlers built from selection, 4 and value. Later passes reuse the stored
            // fieldState, so selection matters only when it is first created.
            if (stateValue == empty) {
                stateValue = androidx.compose.runtime.l.f(new ActionHandlers(selection, 4, value));
                composerImpl.s(stateValue);
            }
            y9c fieldState = (y9c) stateValue;
            // fieldValue is derived by ActionHandlers.copy from fieldState's current contents and
            // the value argument on every pass, so it follows each new value.
            ActionHandlers fieldValue = ActionHandlers.copy((ActionHandlers) fieldState.getValue(), value, 0L, 6);
            boolean fieldValueChanged = composerImpl.M(fieldValue);
            Object syncValue = composerImpl.z();
            // A new ad7 holding fieldValue and fieldState is built and stored when
            // composerImpl.M(fieldValue) returns true or nothing is stored yet. It is then handed
            // to composerImpl.u.
            if (fieldValueChanged || syncValue == empty) {
                syncValue = new ad7(0, fieldValue, fieldState);
                composerImpl.s(syncValue);
            }
            Function0 syncEffect = (Function0) syncValue;
            EffectMarker sideEffectMarker = EffectMarkers.SIDE_EFFECT;
            composerImpl.u(syncEffect);
            // (dirtyFirst & 14) == 4 means value's slot holds the high value. In that case
            // latestText is rebuilt around the new value; with the low value 2, the stored
            // latestText is reused.
            int valueParamChanged = (dirtyFirst & 14) == 4 ? 1 : 0;
            Object textValue = composerImpl.z();
            if (valueParamChanged != 0 || textValue == empty) {
                textValue = androidx.compose.runtime.l.f(value);
                composerImpl.s(textValue);
            }
            y9c latestText = (y9c) textValue;
            // The callback is rebuilt when latestText's check returns true or when onValueChange's
            // slot equals 32. This keeps ed7 holding the current onValueChange alongside
            // fieldState and latestText.
            boolean callbackChanged = composerImpl.M(latestText) | ((dirtyFirst & 112) == 32);
            Object callback = composerImpl.z();
            if (callbackChanged || callback == empty) {
                callback = new ed7(onValueChange, fieldState, latestText);
                composerImpl.s(callback);
            }
            // dirtyFirst & 2147483520 clears bits 0 to 6, dropping bit 0 and the value and
            // onValueChange slots, because ItemCard receives fieldValue and callback in their
            // place. The second mask is masked and shifted to fit ItemCard's layout. defaults is 0
            // because every fallback was resolved above.
            ItemCard(fieldValue, (Function1) callback, currentModifier, label, currentHelperText, currentErrorText, currentTrailingText, enabled, currentIconStyle, maxLength, minLines, currentInputOptions, currentPlaceholder, currentErrorDescription, currentHelperDescription, currentDecoration, composerImpl,
                    dirtyFirst & 2147483520, (dirtyForwarded & 524286) | 1572864 | ((dirtyForwarded >> 3) & 29360128), 0);
        } else {
            // On the skipped path the arguments are kept as passed, so the scope captures the same
            // values.
            composerImpl.G();
            currentHelperText = helperText;
            currentErrorText = errorText;
            currentInputOptions = inputOptions;
            currentHelperDescription = helperDescription;
            currentDecoration = decoration;
            currentPlaceholder = placeholder;
            currentErrorDescription = errorDescription;
            currentTrailingText = trailingText;
        }
        androidx.compose.runtime.f scope = composerImpl.Y();
        if (scope != null) {
            // fd7 captures the resolved values, including the replaced selection on the defaults
            // path, plus the original changed, changed1 and defaults.
            scope.d = new fd7(value, onValueChange, currentModifier, label, currentHelperText, currentErrorText, currentTrailingText, enabled, currentIconStyle, maxLength, minLines, currentInputOptions, currentPlaceholder, currentErrorDescription, currentHelperDescription, selection, currentDecoration, changed, changed1, defaults);
        }
    }

    /**
     * Lays out the field as a column. The first child is a rounded box with corner 12 and border
     * width 1, holding a row with the gd7 content and InfoBanner. The second child is Header. The
     * function takes an ActionHandlers directly and passes onValueChange unchanged to gd7 and to
     * the clear action.
     */
    public static final void ItemCard(@NotNull ActionHandlers fieldValue, @NotNull Function1 onValueChange, @Nullable fyb modifier, @NotNull String label, @Nullable String helperText, @Nullable String errorText, @Nullable String trailingText, boolean enabled, @Nullable IconStyle iconStyle, int maxLength, int minLines, @Nullable InputOptions inputOptions, @Nullable String placeholder, @Nullable String errorDescription, @Nullable String helperDescription, @Nullable FieldDecoration decoration, @Nullable androidx.compose.runtime.a composer, int changed, int changed1, int defaults) {
        androidx.compose.runtime.b composerImpl = composer.k(-1109808712);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.M(fieldValue) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.B(onValueChange) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        fyb currentModifier;
        if (modifierDefault != 0) {
            dirty |= 384;
            currentModifier = modifier;
        } else if ((changed & 384) == 0) {
            currentModifier = modifier;
            dirty |= composerImpl.M(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.M(label) ? 2048 : 1024;
        }
        int helperDefault = defaults & 16;
        String currentHelperText;
        if (helperDefault != 0) {
            dirty |= 24576;
            currentHelperText = helperText;
        } else if ((changed & 24576) == 0) {
            currentHelperText = helperText;
            dirty |= composerImpl.M(helperText) ? 16384 : 8192;
        } else {
            currentHelperText = helperText;
        }
        if ((changed & 196608) == 0) {
            dirty |= composerImpl.M(errorText) ? 131072 : 65536;
        }
        int trailingDefault = defaults & 64;
        String currentTrailingText;
        if (trailingDefault != 0) {
            dirty |= 1572864;
            currentTrailingText = trailingText;
        } else {
            currentTrailingText = trailingText;
            if ((changed & 1572864) == 0) {
                dirty |= composerImpl.M(trailingText) ? 1048576 : 524288;
            }
        }
        // Slot 7 is governed by defaults & 128 and checked against null rather than any argument.
        // As a result, enabled sits in slot 8 (100663296) and iconStyle in slot 9 (805306368).
        if ((defaults & 128) != 0) {
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= composerImpl.B(null) ? 8388608 : 4194304;
        }
        if ((changed & 100663296) == 0) {
            dirty |= composerImpl.b(enabled) ? 67108864 : 33554432;
        }
        // iconStyle's mask, 805306368, is the top slot, so dirtyFirst holds ten slots.
        int dirtyFirst = (changed & 805306368) == 0 ? dirty | (composerImpl.M(iconStyle) ? 536870912 : 268435456) : dirty;
        int maxLengthDefault = defaults & 1024;
        int dirtySecond;
        if (maxLengthDefault != 0) {
            dirtySecond = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirtySecond = changed1 | (composerImpl.d(maxLength) ? 4 : 2);
        } else {
            dirtySecond = changed1;
        }
        int dirtyLines = (changed1 & 48) == 0 ? dirtySecond | (composerImpl.d(minLines) ? 32 : 16) : dirtySecond;
        int inputOptionsDefault = defaults & 4096;
        int dirtyLast;
        if (inputOptionsDefault != 0) {
            dirtyLast = dirtyLines | 384;
        } else {
            dirtyLast = (changed1 & 384) == 0 ? dirtyLines | (composerImpl.M(inputOptions) ? 256 : 128) : dirtyLines;
        }
        int placeholderDefault = defaults & 8192;
        if (placeholderDefault != 0) {
            dirtyLast |= 3072;
        } else if ((changed1 & 3072) == 0) {
            dirtyLast |= composerImpl.M(placeholder) ? 2048 : 1024;
        }
        int errorDescriptionDefault = defaults & 16384;
        if (errorDescriptionDefault != 0) {
            dirtyLast |= 24576;
        } else if ((changed1 & 24576) == 0) {
            dirtyLast |= composerImpl.M(errorDescription) ? 16384 : 8192;
        }
        int helperDescriptionDefault = defaults & 32768;
        if (helperDescriptionDefault != 0) {
            dirtyLast |= 196608;
        } else if ((changed1 & 196608) == 0) {
            dirtyLast |= composerImpl.M(helperDescription) ? 131072 : 65536;
        }
        if ((defaults & 65536) != 0) {
            dirtyLast |= 1572864;
        } else if ((changed1 & 1572864) == 0) {
            // Slot 6 of the second mask is checked with composerImpl.b(false), not with any
            // argument.
            dirtyLast |= composerImpl.b(false) ? 1048576 : 524288;
        }
        int decorationDefault = defaults & 131072;
        if (decorationDefault != 0) {
            dirtyLast |= 12582912;
        } else if ((changed1 & 12582912) == 0) {
            dirtyLast |= composerImpl.B(decoration) ? 8388608 : 4194304;
        }
        String currentHelperDescription;
        InputOptions currentInputOptions;
        int currentMaxLength;
        String currentPlaceholder;
        FieldDecoration currentDecoration;
        String currentErrorDescription;
        // 4793490 is the low value in eight slots (0x492492). The second argument to r is false
        // only when all ten first-mask slots and these eight slots are at the low value and bit 0
        // is clear.
        if (composerImpl.r(dirtyFirst & 1, (dirtyFirst & 306783379) != 306783378 || (dirtyLast & 4793491) != 4793490)) {
            // Defaults are resolved on every run of the body here, with no e0() check as in
            // SelectField.
            fyb.a companion = fyb.a.a;
            if (modifierDefault != 0) {
                currentModifier = companion;
            }
            currentHelperText = helperDefault != 0 ? "" : currentHelperText;
            currentTrailingText = trailingDefault != 0 ? "" : currentTrailingText;
            currentMaxLength = maxLengthDefault != 0 ? 0 : maxLength;
            currentInputOptions = inputOptionsDefault != 0 ? InputOptions.DEFAULT : inputOptions;
            currentPlaceholder = placeholderDefault != 0 ? "" : placeholder;
            currentErrorDescription = errorDescriptionDefault != 0 ? "" : errorDescription;
            currentHelperDescription = helperDescriptionDefault != 0 ? "" : helperDescription;
            currentDecoration = decorationDefault != 0 ? null : decoration;
            Object interactionValue = composerImpl.z();
            a$a_2$a empty = androidx.compose.runtime.a.a_2.a;
            // interactionSource comes from InteractionSources.create when the slot is empty,
            // otherwise from the stored value. collectFocused then yields focused, which is read
            // for the border, the background and InfoBanner.
            o8c interactionSource = (o8c) (interactionValue == empty ? InteractionSources.create(composerImpl) : interactionValue);
            StateHolder focused = FocusStates.collectFocused(interactionSource, composerImpl, 6);
            // hasError depends only on errorText being non-empty, so an empty errorText means no
            // error even when errorDescription is set.
            boolean hasError = errorText.length() > 0;
            long borderColor;
            // Border priority is disabled, then error, then focus. For example, an enabled,
            // focused field with errorText "x" gets the error color, not primary, and a disabled
            // field with an error stays transparent.
            if (!enabled) {
                // Each branch calls N with its own key and W(false) before leaving, so N and W
                // pair up on every path.
                composerImpl.N(-1374251933);
                composerImpl.W(false);
                borderColor = ColorValues.TRANSPARENT;
            } else if (hasError) {
                composerImpl.N(-1374250426);
                borderColor = ThemeColors.colors(composerImpl).error;
                composerImpl.W(false);
            } else if ((Boolean) focused.getValue()) {
                composerImpl.N(-1374248762);
                borderColor = ThemeColors.colors(composerImpl).primary;
                composerImpl.W(false);
            } else {
                composerImpl.N(-1374247257);
                borderColor = ThemeColors.colors(composerImpl).outline;
                composerImpl.W(false);
            }
            long backgroundColor;
            // Only the disabled case gives a non-transparent background. The error, focused and
            // idle branches all use ColorValues.TRANSPARENT but keep separate N keys.
            if (!enabled) {
                composerImpl.N(-1374244281);
                backgroundColor = ThemeColors.colors(composerImpl).disabled;
                composerImpl.W(false);
            } else if (hasError) {
                composerImpl.N(-1374242973);
                composerImpl.W(false);
                backgroundColor = ColorValues.TRANSPARENT;
            } else if ((Boolean) focused.getValue()) {
                composerImpl.N(-1374241725);
                composerImpl.W(false);
                backgroundColor = ColorValues.TRANSPARENT;
            } else {
                composerImpl.N(-1374240637);
                composerImpl.W(false);
                backgroundColor = ColorValues.TRANSPARENT;
            }
            // shiftedDirty moves the first mask down two slots, so the helperText and errorText
            // slots (4 and 5) land in Header's slots 2 and 3.
            int shiftedDirty = dirtyFirst >> 6;
            ColumnPolicy columnPolicy = ColumnPolicies.create(Modifiers.TOP, nr.a.m, composerImpl, 0);
            int columnKeyHash = Long.hashCode(composerImpl.T);
            pjd columnLocals = composerImpl.R();
            fyb columnModifier = ModifierMaterializer.resolve(composerImpl, currentModifier);
            e$a nodeConstructor = NodeKit.Setters.CONSTRUCTOR;
            // Each layout node follows the same sequence: E(), then F(nodeConstructor) when
            // composerImpl.S is true or q() otherwise, then the measure-policy, locals, key-hash,
            // attach and modifier setters. The W(true) calls further down close the row, the box
            // and the column in reverse order.
            composerImpl.E();
            if (composerImpl.S) {
                composerImpl.F(nodeConstructor);
            } else {
                composerImpl.q();
            }
            wdi.h(composerImpl, columnPolicy, NodeKit.Setters.SET_MEASURE_POLICY);
            wdi.h(composerImpl, columnLocals, NodeKit.Setters.SET_LOCALS);
            Integer columnKeyHashValue = columnKeyHash;
            wdi.c(composerImpl, columnKeyHashValue, NodeKit.Setters.SET_KEY_HASH);
            wdi.f(composerImpl, NodeKit.Setters.ON_ATTACH);
            wdi.h(composerImpl, columnModifier, NodeKit.Setters.SET_MODIFIER);
            // The box takes the minimum intrinsic height of its content.
            fyb heightModifier = IntrinsicSizing.height(androidx.compose.foundation.layout.b.a_4, IntrinsicMode.Min);
            float cornerRadius = 12;
            // The modifiers wrap from the inside out: a clip to a rounded 12 shape, then a fill
            // with backgroundColor, then a border of width 1 in borderColor on the same rounded
            // shape.
            fyb boxModifier = Borders.border(1, borderColor, Backgrounds.background(Clipping.clip(heightModifier, RoundedShapes.of(cornerRadius)), backgroundColor, ShapeValues.RECTANGLE), RoundedShapes.of(cornerRadius));
            MeasureRule boxPolicy = Boxes.policy(nr.a.a, false);
            int boxKeyHash = Long.hashCode(composerImpl.T);
            pjd boxLocals = composerImpl.R();
            fyb boxMaterialized = ModifierMaterializer.resolve(composerImpl, boxModifier);
            composerImpl.E();
            if (composerImpl.S) {
                composerImpl.F(nodeConstructor);
            } else {
                composerImpl.q();
            }
            wdi.h(composerImpl, boxPolicy, NodeKit.Setters.SET_MEASURE_POLICY);
            wdi.h(composerImpl, boxLocals, NodeKit.Setters.SET_LOCALS);
            NodeUpdates.applyKeyHash(boxKeyHash, composerImpl, NodeKit.Setters.SET_KEY_HASH, composerImpl, NodeKit.Setters.ON_ATTACH);
            wdi.h(composerImpl, boxMaterialized, NodeKit.Setters.SET_MODIFIER);
            RowPolicy rowPolicy = ComposeLayout.rowPolicy(Modifiers.START, nr.a.k, composerImpl, 48);
            int rowKeyHash = Long.hashCode(composerImpl.T);
            pjd rowLocals = composerImpl.R();
            fyb rowModifier = ModifierMaterializer.resolve(composerImpl, companion);
            composerImpl.E();
            if (composerImpl.S) {
                composerImpl.F(nodeConstructor);
            } else {
                composerImpl.q();
            }
            wdi.h(composerImpl, rowPolicy, NodeKit.Setters.SET_MEASURE_POLICY);
            wdi.h(composerImpl, rowLocals, NodeKit.Setters.SET_LOCALS);
            NodeUpdates.applyKeyHash(rowKeyHash, composerImpl, NodeKit.Setters.SET_KEY_HASH, composerImpl, NodeKit.Setters.ON_ATTACH);
            wdi.h(composerImpl, rowModifier, NodeKit.Setters.SET_MODIFIER);
            // Only a MaskedIconStyle marks the field as a password. passwordVisible is created
            // from that flag on the first pass and then kept, so a later change of iconStyle does
            // not reset it.
            boolean isPassword = iconStyle instanceof MaskedIconStyle;
            Object visibilityValue = composerImpl.z();
            if (visibilityValue == empty) {
                visibilityValue = androidx.compose.runtime.l.f(isPassword);
                composerImpl.s(visibilityValue);
            }
            y9c passwordVisible = (y9c) visibilityValue;
            // isEmpty reads the text inside fieldValue, which follows the value that SelectField
            // copied in.
            boolean isEmpty = fieldValue.content.text.length() == 0;
            ThemeTypography typography = ThemeColors.typography(composerImpl);
            ThemeTypography measureTypography = ThemeColors.typography(composerImpl);
            TextMeasure measurer = TextMeasures.remember(composerImpl);
            DensityScope density = (DensityScope) composerImpl.O(Locals.DENSITY);
            // The height is recomputed only on the first pass or when the measurer, density or
            // typography check returns true.
            boolean heightInputsChanged = composerImpl.M(measurer) | composerImpl.M(density) | composerImpl.M(measureTypography);
            Object heightValue = composerImpl.z();
            if (heightInputsChanged || heightValue == empty) {
                // Minimum field height: the larger of the default minimum and both text lines plus vertical padding.
                int inputHeight = FloatRounder.round(TextMeasure.measure(measurer, "", measureTypography.input, 0L, 1020).paragraphs.height);
                int placeholderHeight = FloatRounder.round(TextMeasure.measure(measurer, "", measureTypography.placeholder, 0L, 1020).paragraphs.height);
                // For example, if density.toPx(8) gives 16, the padding is 32. With line heights
                // of 22 and 19 px, the candidate is 73 px, which replaces the default minimum only
                // if it is larger.
                int verticalPadding = density.toPx(8) * 2;
                float minHeight = density.toDp(Math.max(density.toPx(FieldDefaults.MIN_HEIGHT), verticalPadding + placeholderHeight + inputHeight));
                heightValue = new Dimension(minHeight);
                composerImpl.s(heightValue);
            }
            // fieldHeight is passed to gd7 along with the resolved placeholder, decoration,
            // maxLength and minLines.
            float fieldHeight = ((Dimension) heightValue).value;
            TypographySet themeTypography = (TypographySet) composerImpl.O(TypographyLocals.CURRENT);
            TextStyling placeholderStyle = typography.placeholder;
            // The content runs under a typography set copied from the current one with
            // typography.input and the placeholder style put in. label, fieldValue, onValueChange,
            // enabled, hasError, inputOptions and interactionSource all reach gd7.
            ThemeWrapper.wrap(null, null, TypographySet.copy(themeTypography, null, typography.input, placeholderStyle, 30207),
                    ComposableLambdas.lambda(-2086274964, true,
                    new gd7(currentDecoration, currentPlaceholder, fieldHeight, typography, isPassword, passwordVisible, iconStyle, minLines, currentMaxLength, fieldValue, onValueChange, enabled, hasError,
                    currentInputOptions, interactionSource, label, false), composerImpl), composerImpl, 3072, 3);
            boolean focusedNow = (Boolean) focused.getValue();
            // clearAction is rebuilt only when onValueChange's slot holds 32; otherwise the stored
            // wi2 is reused.
            int callbackChanged = (dirtyFirst & 112) == 32 ? 1 : 0;
            Object clearAction = composerImpl.z();
            if (callbackChanged != 0 || clearAction == empty) {
                clearAction = new wi2(onValueChange, 1);
                composerImpl.s(clearAction);
            }
            // The mask moves enabled's slot (bits 25–26) down to InfoBanner's slot 0, keeps slots
            // 6 and 7 in place for trailingText and onTrailingClick, and sets 3072 in
            // passwordVisible's slot. onTrailingClick is passed as null here, so on this path the
            // trailing row gets no handler.
            InfoBanner(enabled, isPassword, isEmpty, passwordVisible, focusedNow, (Function0) clearAction, currentTrailingText, null, composerImpl,
                    ((dirtyFirst >> 24) & 14) | 3072 | (dirtyFirst & 3670016) | (dirtyFirst & 29360128));
            composerImpl.W(true);
            composerImpl.W(true);
            // Header is called after the row and the box are closed, so it sits below the box
            // inside the column. Its mask takes enabled's slot via >> 21, the helperText and
            // errorText slots via shiftedDirty, and two second-mask slots shifted by 3 in opposite
            // directions.
            Header(hasError, enabled, currentHelperText, errorText, currentHelperDescription, currentErrorDescription, composerImpl,
                    ((dirtyFirst >> 21) & 112) | (shiftedDirty & 896) | (shiftedDirty & 7168) | ((dirtyLast >> 3) & 57344) | (458752 & (dirtyLast << 3)));
            composerImpl.W(true);
        } else {
            // On the skipped path the passed arguments are kept, so hd7 captures them unchanged.
            composerImpl.G();
            currentInputOptions = inputOptions;
            currentHelperDescription = helperDescription;
            currentDecoration = decoration;
            currentMaxLength = maxLength;
            currentPlaceholder = placeholder;
            currentErrorDescription = errorDescription;
        }
        androidx.compose.runtime.f scope = composerImpl.Y();
        if (scope != null) {
            scope.d = new hd7(fieldValue, onValueChange, currentModifier, label, currentHelperText, errorText, currentTrailingText, enabled, iconStyle, currentMaxLength, minLines, currentInputOptions, currentPlaceholder, currentErrorDescription, currentHelperDescription, currentDecoration, changed, changed1, defaults);
        }
    }

    /**
     * Draws the trailing controls in a row. When enabled, a password field gets an animated toggle
     * that is shown while text is present, and any other field gets an animated clear control that
     * is shown while it is focused and has text. After that, non-empty trailingText on a
     * non-password field adds a divider and the text; otherwise a disabled field draws an icon.
     */
    public static final void InfoBanner(boolean enabled, boolean isPassword, boolean isEmpty, y9c passwordVisible, boolean focused, Function0 onClear, String trailingText, Function0 onTrailingClick, androidx.compose.runtime.a composer, int changed) {
        androidx.compose.runtime.b composerImpl = composer.k(2119376035);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.b(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.b(isPassword) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.b(isEmpty) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.M(passwordVisible) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composerImpl.b(focused) ? 16384 : 8192;
        }
        if ((changed & 196608) == 0) {
            dirty |= composerImpl.B(onClear) ? 131072 : 65536;
        }
        if ((changed & 1572864) == 0) {
            dirty |= composerImpl.M(trailingText) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            dirty |= composerImpl.B(onTrailingClick) ? 8388608 : 4194304;
        }
        // With eight arguments, the low values sum to 4793490 and bit 0 makes 4793491; the
        // comparison works as in Header.
        if (composerImpl.r(dirty & 1, (4793491 & dirty) != 4793490)) {
            RowPolicy rowPolicy = ComposeLayout.rowPolicy(Modifiers.START, nr.a.k, composerImpl, 48);
            int rowKeyHash = Long.hashCode(composerImpl.T);
            pjd rowLocals = composerImpl.R();
            fyb.a companion = fyb.a.a;
            fyb rowModifier = ModifierMaterializer.resolve(composerImpl, companion);
            e$a nodeConstructor = NodeKit.Setters.CONSTRUCTOR;
            composerImpl.E();
            if (composerImpl.S) {
                composerImpl.F(nodeConstructor);
            } else {
                composerImpl.q();
            }
            wdi.h(composerImpl, rowPolicy, NodeKit.Setters.SET_MEASURE_POLICY);
            wdi.h(composerImpl, rowLocals, NodeKit.Setters.SET_LOCALS);
            Integer rowKeyHashValue = rowKeyHash;
            wdi.c(composerImpl, rowKeyHashValue, NodeKit.Setters.SET_KEY_HASH);
            wdi.f(composerImpl, NodeKit.Setters.ON_ATTACH);
            wdi.h(composerImpl, rowModifier, NodeKit.Setters.SET_MODIFIER);
            // A disabled row opens a group under key 2016797315 instead. The W(false) after this
            // if/else closes whichever N opened it.
            if (enabled) {
                composerImpl.N(2032349519);
                RowScopeHolder rowScope = RowScopeHolder.INSTANCE;
                if (isPassword) {
                    composerImpl.N(2032379961);
                    // The toggle's visibility tracks only !isEmpty, with no focus check. cd7
                    // receives passwordVisible.
                    VisibilityTransitions.animatedInRow(rowScope, !isEmpty, null, EnterExitTransitions.enter(null, 3), EnterExitTransitions.exit(null, 3), null,
                            ComposableLambdas.lambda(1967499313, true, new cd7(passwordVisible), composerImpl), composerImpl, 1600518, 18);
                    composerImpl.W(false);
                } else {
                    composerImpl.N(2033027675);
                    // For example, a focused field with text "a" shows the clear control. The same
                    // text while unfocused, or a focused field with empty text, hides it.
                    boolean showClear = focused && !isEmpty;
                    VisibilityTransitions.animatedInRow(rowScope, showClear, null, EnterExitTransitions.enter(null, 3), EnterExitTransitions.exit(null, 3), null,
                            ComposableLambdas.lambda(834649480, true, new xl1(onClear, 1), composerImpl), composerImpl, 1600518, 18);
                    composerImpl.W(false);
                }
            } else {
                composerImpl.N(2016797315);
            }
            composerImpl.W(false);
            // Password fields never show trailingText, even when it is non-empty. They fall to the
            // else branch, which draws an icon only when disabled.
            if (trailingText.length() > 0 && !isPassword) {
                composerImpl.N(2033672258);
                float dividerHeight = 20;
                // The divider is a box sized from dividerHeight and 1 and filled with the outline
                // color.
                Boxes.box(Backgrounds.background(androidx.compose.foundation.layout.b.q(androidx.compose.foundation.layout.b.e(companion, dividerHeight), 1),
                        ThemeColors.colors(composerImpl).outline, ShapeValues.RECTANGLE), composerImpl, 0);
                fyb fillModifier = androidx.compose.foundation.layout.b.b;
                // A non-null onTrailingClick wraps fillModifier with foundation.b.c and that
                // handler; null leaves fillModifier as it is.
                fyb trailingModifier = onTrailingClick != null ? androidx.compose.foundation.b.c(fillModifier, false, null, onTrailingClick, 15) : fillModifier;
                RowPolicy trailingPolicy = ComposeLayout.rowPolicy(Modifiers.START, nr.a.k, composerImpl, 48);
                int trailingKeyHash = Long.hashCode(composerImpl.T);
                pjd trailingLocals = composerImpl.R();
                fyb trailingMaterialized = ModifierMaterializer.resolve(composerImpl, trailingModifier);
                composerImpl.E();
                if (composerImpl.S) {
                    composerImpl.F(nodeConstructor);
                } else {
                    composerImpl.q();
                }
                wdi.h(composerImpl, trailingPolicy, NodeKit.Setters.SET_MEASURE_POLICY);
                wdi.h(composerImpl, trailingLocals, NodeKit.Setters.SET_LOCALS);
                NodeUpdates.applyKeyHash(trailingKeyHash, composerImpl, NodeKit.Setters.SET_KEY_HASH, composerImpl, NodeKit.Setters.ON_ATTACH);
                wdi.h(composerImpl, trailingMaterialized, NodeKit.Setters.SET_MODIFIER);
                float horizontalPadding = 16;
                fyb textModifier = Paddings.padding(companion, horizontalPadding, 0.0F, 0.0F, 0.0F, 14);
                TextStyling captionStyle = ThemeColors.typography(composerImpl).caption;
                // ((dirty >> 18) & 14) moves trailingText's slot 6 (bits 19–21) down to slot 0 of
                // the text call.
                TextViews.text(trailingText, textModifier, ThemeColors.colors(composerImpl).primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composerImpl, ((dirty >> 18) & 14) | 48,
                        0, 131064);
                // With a handler, an icon is drawn at dividerHeight and followed by a 12 spacer.
                // Without one, a 16 spacer is used, the same value as the text's start padding.
                if (onTrailingClick != null) {
                    composerImpl.N(1805184265);
                    IconPainters.from(AppContext.INSTANCE).draw(6, 2, 0L, composerImpl, androidx.compose.foundation.layout.b.m(companion, dividerHeight));
                    Spacers.width(12, composerImpl);
                    composerImpl.W(false);
                } else {
                    composerImpl.N(1805360996);
                    Spacers.width(horizontalPadding, composerImpl);
                    composerImpl.W(false);
                }
                // W(true) closes the trailing row node, and W(false) then closes the N group
                // opened for this branch.
                composerImpl.W(true);
                composerImpl.W(false);
            } else {
                composerImpl.N(2034729947);
                // Only a disabled field draws IconDelegates.disabledIcon, with a padding of 16.
                if (!enabled) {
                    composerImpl.N(2034758467);
                    AppContext icons = AppContext.INSTANCE;
                    ((IconSource) IconDelegates.disabledIcon.getValue(icons, IconDelegates.iconProperties[22])).draw(6, 2, 0L, composerImpl, Paddings.padding(companion, 0.0F, 0.0F, 16, 0.0F, 11));
                } else {
                    composerImpl.N(2016797315);
                }
                composerImpl.W(false);
                composerImpl.W(false);
            }
            // Closes the outer row node opened at the start of the body.
            composerImpl.W(true);
        } else {
            composerImpl.G();
        }
        androidx.compose.runtime.f scope = composerImpl.Y();
        if (scope != null) {
            // dd7 captures all eight arguments and the original changed value.
            scope.d = new dd7(enabled, isPassword, isEmpty, passwordVisible, focused, onClear, trailingText, onTrailingClick, changed);
        }
    }
}

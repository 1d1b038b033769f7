/*
 * Composable that lays out two setting items side by side, separated by a spacer. Each item gets a
 * localized title plus its value, style, click handler and enabled flag. It first packs change
 * checks for its inputs into dirty, then either skips the body or emits a layout node whose
 * children are two SettingRowItem.Content calls. Finally it stores a SettingsRowRecompose restart
 * lambda on the scope.
 */
package com;

import androidx.compose.ui.node.e$a;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SettingsRowKt {
   public static final void SettingsRow(
      @NotNull String topValue,
      @NotNull RowStyle topStyle,
      @NotNull Function0 onTopClick,
      @NotNull String bottomValue,
      @NotNull RowStyle bottomStyle,
      @NotNull Function0 onBottomClick,
      boolean topEnabled,
      boolean bottomEnabled,
      @Nullable Modifier modifier,
      @Nullable androidx.compose.runtime.a composer,
      int changed
   ) {
      androidx.compose.runtime.b group = composer.k(-2042202029);
      // Each argument gets a 3-bit slot starting at bits 1, 4, 7 and so on up to 22; within a slot
      // the higher value is chosen when the check on the argument returns true, for example 4
      // rather than 2 for topValue.
      int dirty = changed | (group.M(topValue) ? 4 : 2) | (group.d(topStyle.ordinal()) ? 32 : 16) | (group.B(onTopClick) ? 256 : 128)
         | (group.M(bottomValue) ? 2048 : 1024) | (group.d(bottomStyle.ordinal()) ? 16384 : 8192) | (group.B(onBottomClick) ? 131072 : 65536)
         | (group.b(topEnabled) ? 1048576 : 524288) | (group.b(bottomEnabled) ? 8388608 : 4194304) | 100663296;
      Modifier resultModifier;
      // The mask keeps bit 0 and the low bit of every slot. When every check returned false and
      // bit 0 is clear, the masked value equals 0x2492492 and the second argument is false; any
      // true check or a set bit 0 makes it true. On the skip path the given modifier is kept.
      if (!group.r(dirty & 1, (0x2492493 & dirty) != 0x2492492)) {
         group.G();
         resultModifier = modifier;
      } else {
         RowMeasurePolicy measurePolicy = ComposeLayout.rowMeasurePolicy(Modifiers.start, Positioner.Alignments.verticalBiasTop, group, 0);
         // Long.hashCode folds the group's T value into the int key that is later passed to
         // setCompositeKeyHash.
         int keyHash = Long.hashCode(group.T);
         Density localMap = group.R();
         Modifier.Companion companion = Modifier.Companion.INSTANCE;
         Modifier materialized = ComposedModifiers.materialize(group, companion);
         NodeKit.Companion.getClass();
         e$a factory = NodeKit.Keys.constructor;
         group.E();
         if (group.S) {
            group.F(factory);
         } else {
            group.q();
         }

         // The node's measure policy, locals, key hash, reuse hook and modifier are set in this
         // order before any children are emitted.
         Composer.set(group, measurePolicy, NodeKit.Keys.setMeasurePolicy);
         Composer.set(group, localMap, NodeKit.Keys.setCompositionLocals);
         Composer.setCompositeKeyHash(group, keyHash, NodeKit.Keys.setCompositeKeyHash);
         Composer.init(group, NodeKit.Keys.onReuse);
         Composer.set(group, materialized, NodeKit.Keys.setModifier);
         String topTitle = Resources.stringResource((StringResource) SettingsStrings.topTitle.getValue(), group);
         // The shifts realign dirty's slots for the child: << 6 moves topValue from bits 1-3 to
         // 7-9, topStyle from 4-6 to 10-12 and onTopClick from 7-9 to 13-15, while >> 3 moves
         // topEnabled from 19-21 to 16-18.
         int shiftedLeft = dirty << 6;
         int shiftedRight = dirty >> 3;
         SettingRowItem.Content(topTitle, topValue, topStyle, onTopClick, topEnabled, group,
            shiftedLeft & 0xe000 | (shiftedLeft & 0x380 | 6 | shiftedLeft & 0x1c00) | shiftedRight & 0x70000);
         Spacers.spacer(group, androidx.compose.foundation.layout.b.q(companion, 8));
         // Same layout for the bottom item: >> 3 moves bottomValue, bottomStyle and onBottomClick
         // from bits 10-18 to 7-15, and >> 6 moves bottomEnabled from bits 22-24 to 16-18.
         SettingRowItem.Content(Resources.stringResource((StringResource) SettingsStrings.bottomTitle.getValue(), group), bottomValue, bottomStyle, onBottomClick, bottomEnabled, group,
            shiftedRight & 0x380 | 6 | shiftedRight & 0x1c00 | shiftedRight & 0xe000 | dirty >> 6 & 0x70000);
         group.W(true);
         resultModifier = companion;
      }

      // The restart lambda captures every argument together with the original changed value rather
      // than dirty.
      androidx.compose.runtime.f scope = group.Y();
      if (scope != null) {
         scope.d = new SettingsRowRecompose(topValue, topStyle, onTopClick, bottomValue, bottomStyle, onBottomClick, topEnabled, bottomEnabled, resultModifier, changed);
      }
   }
}

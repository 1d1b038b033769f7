/*
 * Composable section that lists accounts for choosing the receiving account of an internal
 * transfer. It emits a padded layout node with vertical arrangement holding a title and a picker.
 * The picker's item lambda, an AccountItemsLambda over the accounts, selected id, icon source and
 * selection callback, is remembered and rebuilt only when those inputs change. Afterwards an
 * AccountListUpdater carrying the same arguments is attached to the restart scope.
 */
package com;

import androidx.compose.ui.node.e$a;

import com.pellaza.pa.id.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TransferAccountPicker {
    public static final void TransferAccountList(@NotNull List<Account> items, long id, @NotNull IconSource iconSource, @NotNull Function1<? super Long, Unit> onSelected, @Nullable androidx.compose.runtime.a composer, int i) {
        androidx.compose.runtime.b composerImpl = composer.k(1508369623);
        // Each argument adds two bits to the incoming flags: items 4 or 2, id 32 or 16, iconSource
        // 256 or 128, onSelected 2048 or 1024.
        int n = i | (composerImpl.B(items) ? 4 : 2) | (composerImpl.e(id) ? 32 : 16) | (composerImpl.M(iconSource) ? 256 : 128) | (composerImpl.B(onSelected) ? 2048 : 1024);
        // 0x492 is 2+16+128+1024, the value when every argument took its second choice. In that
        // case the body is skipped and G is called.
        if (composerImpl.r(n & 0x1, (n & 0x493) != 0x492)) {
            LayoutDirection padded = Paddings.padding(LayoutDirection.Companion.INSTANCE, 16, 0.0f, 2);
            BoxPolicy policy = BoxLayouts.boxPolicy(Modifiers.verticalArrangement, Alignment.Alignments.horizontalBiasStart, composerImpl, 0);
            int hashCode = Long.hashCode(composerImpl.T);
            LocalValues locals = composerImpl.R();
            LayoutDirection resolved = ModifierScopes.resolveDirection(composerImpl, padded);
            ComposeNodeSlots.INSTANCE.getClass();
            e$a constructor = ComposeNodeSlots.Slots.constructor;
            composerImpl.E();
            // S chooses between creating the node with the slot constructor via F and reusing the
            // existing one via q; either way the properties below are set next.
            if (composerImpl.S) {
                composerImpl.F(constructor);
            }
            else {
                composerImpl.q();
            }
            Composer.set(composerImpl, policy, ComposeNodeSlots.Slots.setMeasurePolicy);
            Composer.set(composerImpl, locals, ComposeNodeSlots.Slots.setDensity);
            Composer.setInt(composerImpl, hashCode, ComposeNodeSlots.Slots.setCompositeKeyHash);
            Composer.initUpdate(composerImpl, ComposeNodeSlots.Slots.setModifier);
            Composer.set(composerImpl, resolved, ComposeNodeSlots.Slots.setLayoutDirection);
            Titles.title(R.string.app_funds_internal_transfer_select_receiving_account_title, 0.0f, 0.0f, 0.0f, 32, composerImpl, 24576, 14);
            // Besides asking B about items, this reuses bits from n: (n & 0x1C00) == 0x800 tests
            // onSelected's 2048 bit, (n & 0x70) == 0x20 tests id's 32 bit, and (n & 0x380) == 256
            // tests iconSource's 256 bit.
            boolean changed = composerImpl.B(items) | (n & 0x1C00) == 0x800 | (n & 0x70) == 0x20 | (n & 0x380) == 256;
            Object remembered = composerImpl.z();
            // A new item lambda is made when any input changed or the slot holds the composer's
            // empty marker, and it is stored with s for reuse.
            if (changed || remembered == androidx.compose.runtime.a.a_2.a) {
                AccountItemsLambda itemsLambda = new AccountItemsLambda(items, onSelected, id, iconSource);
                composerImpl.s(itemsLambda);
                remembered = itemsLambda;
            }
            PickerComponents.picker(null, null, null, null, null, null, false, null, (Function1) remembered, composerImpl, 0, 511);
            composerImpl.W(true);
        }
        else {
            composerImpl.G();
        }
        // When Y returns a scope, its d field is set to an AccountListUpdater holding the same
        // five arguments.
        androidx.compose.runtime.f scope = composerImpl.Y();
        if (scope != null) {
            scope.d = new AccountListUpdater(items, id, iconSource, onSelected, i);
        }
    }
}

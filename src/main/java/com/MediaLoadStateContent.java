/*
 * Box-scoped composable content that shows an attachment's load result. A Success shows an
 * AttachmentCard when the URI's MIME type passes the check against one of the first six
 * PREVIEWABLE entries, and otherwise draws the fallback icon centred. Pending emits a centred
 * layout node with a spinner, and Failure shows an AttachmentRow. The result kind, URI, attachment
 * file and icon are fixed at construction; the composer and flag int arrive with each call.
 */
package com;

import android.content.Context;
import android.net.Uri;

import androidx.compose.ui.node.e$a;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;

public final class MediaLoadStateContent implements ComposableLambda3 {
    /**
     * Drawn, centred, for a Success whose MIME type passes none of the six checks.
     */
    public final FallbackIcon retryAction;
    public final ResultKind source;
    public final Uri uri;
    /**
     * Passed to AttachmentCard for a Success whose MIME type passes a check.
     */
    public final AttachmentFile errorHandler;

    public MediaLoadStateContent(ResultKind resultKind, Uri uri, AttachmentFile attachmentFile, FallbackIcon fallbackIcon) {
        this.source = resultKind;
        this.uri = uri;
        this.errorHandler = attachmentFile;
        this.retryAction = fallbackIcon;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BoxContentScope scope = (BoxContentScope) obj;
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj2;
        int intValue = ((Integer) obj3).intValue();
        // When bits 1 and 2 of the flags are both clear, they are filled with 4 or 2 depending on
        // M(scope) before the flags are tested below.
        if ((intValue & 6) == 0) {
            intValue |= composer.M(scope) ? 4 : 2;
        }
        // Bit 0 and whether the bits under mask 19 differ from 18 are passed to r; on false the
        // whole body is replaced by a call to G.
        if (composer.r(intValue & 1, (intValue & 19) != 18)) {
            ResultKind resultKind = this.source;
            boolean isSuccess = resultKind instanceof ResultKind.Success;
            UiModifier.Companion modifier = UiModifier.Companion.INSTANCE;
            BoxAlignment center = Alignments.Defaults.CENTER;
            // Each N call below is balanced by exactly one H call on every path out of its branch;
            // keep them paired when editing.
            if (isSuccess) {
                composer.N(-2053652079);
                String mimeType = MimeTypes.resolve((Context) composer.O(AndroidCompositionLocals_androidKt.b_4), this.uri);
                // A URI with no resolvable MIME type uses "", which is then checked against each
                // entry.
                if (mimeType == null) {
                    mimeType = "";
                }
                int i = 0;
                while (true) {
                    // After indices 0 to 5 all fail, the fallback icon is drawn aligned to the box
                    // centre; the bound 6 is fixed in code, not read from the array length.
                    if (i >= 6) {
                        composer.N(-2053484338);
                        UiModifier aligned = scope.align(modifier, center);
                        this.retryAction.Draw(0, 2, 0L, composer, aligned);
                        composer.H();
                        break;
                    }
                    if (kotlin.text.c.o(MimeTypes.PREVIEWABLE[i], mimeType, true)) {
                        composer.N(-2053577462);
                        AttachmentViewsKt.AttachmentCard(this.errorHandler, composer, 0);
                        composer.H();
                        break;
                    }
                    i++;
                }
                composer.H();
            } else if (resultKind instanceof ResultKind.Pending) {
                composer.N(-2053275491);
                UiModifier aligned = scope.align(androidx.compose.foundation.layout.b.m(modifier, 32), center);
                MeasureRule measureRule = BoxMeasureRules.forAlignment(center, false);
                int hashCode = Long.hashCode(composer.n());
                LocalsMap locals = composer.p();
                UiModifier materialized = ModifierMaterializer.materialize(composer, aligned);
                ComposeNodeSlots.COMPANION.getClass();
                e$a constructor = ComposeNodeSlots.Setters.CONSTRUCTOR;
                // A null result from m() leads to invalidApplier and a throw, so no node is
                // emitted.
                if (composer.m() == null) {
                    ComposeError.invalidApplier();
                    throw null;
                }
                composer.E();
                // i() chooses between creating the node with the constructor setter and calling q.
                if (composer.i()) {
                    composer.F(constructor);
                } else {
                    composer.q();
                }
                // The measure rule, locals, hash, initial setter and modifier are applied in this
                // order before the spinner call, and t() follows the spinner.
                NodeUpdater.set(composer, measureRule, ComposeNodeSlots.Setters.SET_MEASURE_RULE);
                NodeUpdater.set(composer, locals, ComposeNodeSlots.Setters.SET_LOCALS);
                NodeUpdater.setHash(composer, hashCode, ComposeNodeSlots.Setters.SET_HASH);
                NodeUpdater.init(composer, ComposeNodeSlots.Setters.SET_INITIAL);
                NodeUpdater.set(composer, materialized, ComposeNodeSlots.Setters.SET_MODIFIER);
                ProgressIndicators.Spinner(null, 0L, 0, SpinnerStyle.Variant.REGULAR, composer, 3072, 7);
                composer.t();
                composer.H();
            } else {
                // Any ResultKind other than Success, Pending or Failure throws from
                // BranchErrors.unexpected.
                if (!(resultKind instanceof ResultKind.Failure)) {
                    throw BranchErrors.unexpected(-1867363488, composer);
                }
                composer.N(-2052922866);
                // Only the bits under mask 14 of the flags are forwarded with the scope.
                AttachmentViewsKt.AttachmentRow(scope, composer, intValue & 14);
                composer.H();
            }
        } else {
            composer.G();
        }
        return Unit.a;
    }
}

/*
 * Renders the error state preview by handing errorStateLambda to FbsPreview as its content, with
 * false as its first argument.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composer
import com.pellaza.uikit.preview.FbsPreview

private class ErrorPreviewLambda : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        FbsPreview(false, content = errorStateLambda)
    }
}

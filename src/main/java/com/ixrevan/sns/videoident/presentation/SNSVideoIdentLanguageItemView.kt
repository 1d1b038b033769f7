/*
 * Defines a step-view subclass, with its own default style attribute and style resource, that
 * checks the current theme's card style again each time its drawable state changes.
 */
package com.ixrevan.sns.videoident.presentation

import android.content.Context
import android.util.AttributeSet
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.theme.SNSThemeMetric
import com.ixrevan.sns.core.theme.utils.applyStyle
import com.ixrevan.sns.core.widget.SNSStepView

internal open class SNSVideoIdentLanguageItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.sns_VideoIdentLanguageItemViewStyle, defStyleRes: Int = R.style.Widget_SNSVideoIdentLanguageItemView
): SNSStepView(context, attrs, defStyleAttr, defStyleRes, DEFAULT_CARD_STYLE) {

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Applies the BORDERED card style again when the current theme selects it
        val theme = ThemeHelper.currentTheme() ?: return
        val style = SNSThemeMetric.CardStyle.BORDERED
        // The theme's card style, with DEFAULT_CARD_STYLE as the fallback, is compared with the
        // bordered value; when there is no current theme, only the superclass update runs.
        if (ThemeHelper.getCardStyle(theme, DEFAULT_CARD_STYLE) == style.value) {
            applyStyle(style)
        }
    }

}

/*
 * Draws the slider label area for a potential profit or loss setting when isVisible is set. Inside
 * invoke, input filter and sanitizer objects are reused or rebuilt and chained, an annotated
 * summary line is formatted from amount, pips, volume and profit with the profit part colored by
 * its sign, and four callback lambdas are reused or rebuilt; everything then goes to
 * SliderWithLabels. Each cached object is rebuilt only when a composer check on one of its inputs
 * returns true or the stored value is Composer.Empty.
 */
package com

import androidx.compose.runtime.Composer
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.Unit
import kotlin.text.Regex

/**
 * Holds all inputs as plain fields; nothing is formatted until invoke runs.
 */
class PotentialProfitLabel(
    @JvmField val isVisible: Boolean,
    @JvmField val settings: LabelSettings,
    @JvmField val pipsStyle: PipsIcon,
    @JvmField val defaultStyle: DefaultIcon,
    @JvmField val textTransform: Function1<Any?, Any?>,
    @JvmField val decimalSeparator: Char,
    @JvmField val separatorRegex: Regex,
    @JvmField val sanitizer: Function1<String, String>,
    @JvmField val amount: BigDecimal,
    @JvmField val pipsDecimals: Int,
    @JvmField val volume: BigDecimal,
    @JvmField val profit: BigDecimal,
    @JvmField val decimals: Int,
    @JvmField val showPips: Boolean,
    @JvmField val actions: ActionHandlers,
    @JvmField val showLabel: Boolean,
    @JvmField val title: String,
    @JvmField val onPrimaryClick: Function0<Unit>,
    @JvmField val onSecondaryClick: Function0<Unit>,
    @JvmField val onValueChange: Function1<BigDecimal, Unit>,
    @JvmField val onUnitChange: Function1<BigDecimal, Unit>,
    @JvmField val trailingContent: Function0<Unit>,
    @JvmField val threshold: BigDecimal,
    @JvmField val showSign: Boolean,
    @JvmField val showCurrency: Boolean,
    @JvmField val valueFormatter: Function2<BigDecimal, Boolean, CharSequence>,
    @JvmField val animationSpec: AnimationSpec
) : ComposableFunction3 {

    /**
     * p1 must be a SliderLabelScope, p2 a Composer and p3 an Int of flag bits; other types throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as SliderLabelScope
        val composer = p2 as Composer
        var tmp = p3 as Int
        // If bits 0x6 are clear, bit 4 or bit 2 is set from the result of composer.M(scope); the
        // updated flags are kept in tmp2 for SliderWithLabels.
        if ((tmp and 0x6) == 0) {
            tmp = tmp or if (composer.M(scope)) 4 else 2
        }
        val tmp2 = tmp
        // The second argument is false only when bits 0x13 equal 18, for example flags 0x12; when
        // composer.r returns false, only composer.G() runs.
        if (composer.r(tmp and 0x1, (tmp and 0x13) != 18)) {
            if (isVisible) {
                composer.N(-1237818827)
                val labelSettings = this.settings
                // PIPS selects pipsStyle; every other style selects defaultStyle.
                val selectedStyle: State =
                    if (labelSettings.style == LabelStyle.PIPS) this.pipsStyle else this.defaultStyle
                val filterChanged = composer.M(labelSettings) or composer.M(this.textTransform) or
                    composer.g(this.decimalSeparator) or composer.B(this.separatorRegex)
                var inputFilter = composer.z()
                val empty = Composer.Empty
                // Composer.Empty means nothing is stored yet, so the filter is built on the first
                // pass as well as after an input change.
                if (filterChanged || inputFilter === empty) {
                    inputFilter = InputFilter(labelSettings, this.decimalSeparator, this.separatorRegex, this.textTransform)
                    composer.s(inputFilter)
                }
                val sanitizerChanged = composer.g(this.decimalSeparator) or composer.B(this.separatorRegex) or
                    composer.M(this.sanitizer)
                var inputSanitizer = composer.z()
                if (sanitizerChanged || inputSanitizer === empty) {
                    inputSanitizer = InputSanitizer(this.decimalSeparator, this.separatorRegex, this.sanitizer)
                    composer.s(inputSanitizer)
                }
                // The filter is passed before the sanitizer; the chained result reaches
                // SliderWithLabels as transformMask.
                val transformMask = InputTransforms.chain(
                    inputFilter as Function1<*, *>,
                    inputSanitizer as Function1<*, *>,
                    composer,
                    0,
                    1
                )
                val labelStyle = labelSettings.style
                composer.N(-1526887804)
                val zero = BigDecimal.ZERO
                val formattedString: AnnotatedText
                // BigDecimal equality also compares scale: 0 gives the empty text, but 0.00 is not
                // equal to ZERO and is formatted like any other amount.
                if (this.amount == zero) {
                    formattedString = AnnotatedText("")
                    composer.H()
                } else {
                    // compareTo ignores scale, so a profit of 0.00 counts as zero and picks
                    // neutral.
                    val style = if (this.profit.compareTo(zero) > 0) {
                        composer.N(1539646930)
                        val color = appColors(composer).accentPositive
                        composer.H()
                        color
                    } else if (this.profit.compareTo(zero) < 0) {
                        composer.N(1539648978)
                        val color = appColors(composer).accentNegative
                        composer.H()
                        color
                    } else {
                        composer.N(1539650482)
                        val color = appColors(composer).neutral
                        composer.H()
                        color
                    }
                    // formatPercent is built from profit and formatPercent2 from volume after
                    // rounding; which of them appear depends on the branch and label style below.
                    val formatPercent = PercentFormatter.format(NumberFormatter.format(this.profit, null, 0, 15))
                    val formatPercent2 = PercentFormatter.format(
                        DecimalFormatter.format(DecimalFormatter.round(this.volume, 0, 3))
                    )
                    if (this.showPips) {
                        composer.N(484752755)
                        // The amount is formatted with the configured decimals, then the pips
                        // count gets the " Pips" suffix.
                        val formatNumber = NumberFormatter.format(this.amount, "", this.decimals, 12)
                        val append = StringAppender.append(
                            DecimalFormatter.formatInt(this.pipsDecimals, 0, RoundingMode.HALF_UP),
                            " Pips"
                        )
                        val formatPercent3 = StringResolver.stringWithArgs(
                            com.pellaza.pa.id.R.string.app_general_pnl,
                            arrayOf<Any?>(formatPercent),
                            composer
                        )
                        // The label style ordinal picks the two leading parts: 0 gives pips and
                        // volume, 1 amount and volume, 2 amount and pips. For example, ordinal 1
                        // with amount text 10 and volume text 0.5 gives "10 | 0.5 | " followed by
                        // the colored PnL. Any other ordinal calls Unreachable.noBranch() and the
                        // lambda returns null.
                        val prefix = when (labelStyle.ordinal) {
                            0 -> append + " | " + formatPercent2 + " | "
                            1 -> formatNumber + " | " + formatPercent2 + " | "
                            2 -> formatNumber + " | " + append + " | "
                            else -> {
                                Unreachable.noBranch()
                                return null
                            }
                        }
                        val buildAnnotatedString = AnnotatedText.Builder(0)
                        buildAnnotatedString.append(prefix)
                        // Only the PnL part is drawn in the result color.
                        val pushStyle = buildAnnotatedString.pushStyle(SpanStyle(style))
                        // The pop sits in finally so the pushed style is removed even if the
                        // append throws.
                        try {
                            buildAnnotatedString.append(formatPercent3)
                        } finally {
                            buildAnnotatedString.pop(pushStyle)
                        }
                        formattedString = buildAnnotatedString.build()
                        composer.H()
                    } else {
                        composer.N(485434879)
                        // Only a negative profit selects the loss string; zero and positive profit
                        // both use the profit string.
                        val formatNumber2 = StringResolver.string(
                            if (this.profit.compareTo(zero) < 0) com.pellaza.pa.id.R.string.app_position_settings_potential_loss_value else com.pellaza.pa.id.R.string.app_position_settings_potential_profit_value,
                            composer
                        )
                        // The offset is taken from the unformatted string, so it lines up with the
                        // formatted text only when nothing before the first %s changes length.
                        // With "Profit %s of %s" and profit text 12.5, the index is 7 and
                        // characters 7 up to 11 are colored.
                        val indexOfFirst = formatNumber2.indexOf("%s")
                        // String.format uses the default locale here.
                        val append2 = String.format(formatNumber2, *arrayOf<Any?>(formatPercent, formatPercent2))
                        val buildAnnotatedString2 = AnnotatedText.Builder(0)
                        buildAnnotatedString2.append(append2)
                        // The first placeholder holds the profit value, which gets the result color.
                        if (indexOfFirst >= 0) {
                            buildAnnotatedString2.addStyle(
                                SpanStyle(style),
                                indexOfFirst,
                                formatPercent.length + indexOfFirst
                            )
                        }
                        formattedString = buildAnnotatedString2.build()
                        composer.H()
                    }
                    // Both paths of the amount check make exactly one composer.H() call beyond
                    // their inner N and H pairs, matching the composer.N call made before the
                    // check.
                    composer.H()
                }
                // ValueChangeLambda is rebuilt when settings, decimals, onValueChange or actions
                // change; UnitLambda below follows the same rule with onUnitChange.
                val valueChangeChanged = composer.M(labelSettings) or composer.d(this.decimals) or
                    composer.M(this.onValueChange) or composer.M(this.actions)
                var valueChange = composer.z()
                if (valueChangeChanged || valueChange === empty) {
                    valueChange = ValueChangeLambda(labelSettings, this.decimals, this.onValueChange, this.actions)
                    composer.s(valueChange)
                }
                val remember2 = valueChange as Function1<*, *>
                val unitChanged = composer.M(labelSettings) or composer.d(this.decimals) or
                    composer.M(this.onUnitChange) or composer.M(this.actions)
                var unitLambda = composer.z()
                if (unitChanged || unitLambda === empty) {
                    unitLambda = UnitLambda(labelSettings, this.decimals, this.onUnitChange, this.actions)
                    composer.s(unitLambda)
                }
                val remember3 = unitLambda as Function1<*, *>
                // ValueLambda depends on ten inputs, so a change to any of them, such as showSign
                // or volume, rebuilds it.
                val valueChanged = composer.M(labelSettings) or composer.M(this.threshold) or composer.M(this.amount) or
                    composer.d(this.decimals) or composer.d(this.pipsDecimals) or composer.M(this.volume) or
                    composer.b(this.showSign) or composer.b(this.showCurrency) or
                    composer.M(this.valueFormatter) or composer.M(this.actions)
                var valueLambda = composer.z()
                if (valueChanged || valueLambda === empty) {
                    valueLambda = ValueLambda(
                        labelSettings,
                        this.threshold,
                        this.amount,
                        this.decimals,
                        this.pipsDecimals,
                        this.volume,
                        this.showSign,
                        this.showCurrency,
                        this.valueFormatter,
                        this.actions
                    )
                    composer.s(valueLambda)
                }
                val remember4 = valueLambda as Function1<*, *>
                // Keyed only on animationSpec; the second argument is always null.
                val animationChanged = composer.B(this.animationSpec)
                var animationLambda = composer.z()
                if (animationChanged || animationLambda === empty) {
                    animationLambda = AnimationLambda(this.animationSpec, null)
                    composer.s(animationLambda)
                }
                val remember5 = animationLambda as Function1<*, *>
                // Only bits 0xe of the flags, which include the scope bit set above, are passed
                // on.
                SliderWithLabels(
                    scope,
                    this.actions,
                    labelSettings,
                    this.showLabel,
                    this.title,
                    formattedString,
                    selectedStyle,
                    this.onPrimaryClick,
                    this.onSecondaryClick,
                    transformMask,
                    remember2,
                    remember3,
                    this.trailingContent,
                    remember4,
                    remember5,
                    this.showPips,
                    composer,
                    tmp2 and 0xe
                )
                composer.H()
            } else {
                // When not visible, the two composer calls run with no content between them.
                composer.N(-1240738624)
                composer.H()
            }
        } else {
            composer.G()
        }
        // Every path returns Unit except the unknown label style, which returns null.
        return Unit
    }
}

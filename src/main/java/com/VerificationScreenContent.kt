/*
 * Renders one of two screen bodies with Compose, chosen by kind: 0 draws the account verification
 * screen, and every other value draws the VIP analytics onboarding card. invoke receives the
 * padding, the Composer and the changed flags as untyped arguments and casts them, so callers must
 * pass a ModifierScope, a Composer and an Int. Each branch builds its layout by hand. It opens a
 * layout node on the composer, writes the node's measure policy, locals, key hash and modifier,
 * emits the children, and closes the nodes with endNode in reverse order of opening. Click
 * callbacks wrap the listener and are kept in the composition, and they are rebuilt only when the
 * listener changes.
 */
package com

import androidx.compose.runtime.Composer
import com.pellaza.pa.id.R

/**
 * The constructor fixes kind, listener and state, and every call to invoke reads them again. For
 * kind 0, state must be a VerificationState. For any other kind, state must be a
 * VipAnalytics.State and listener must also be a VipAnalyticsOnboarding.Handler, or the casts in
 * invoke throw ClassCastException.
 */
class VerificationScreenContent(
    val kind: Int,
    val listener: EventHandler,
    val state: Any,
) : ComposableContent {
    /**
     * Draws by side effects on the composer and always returns Unit. The arguments are typed Any?
     * and cast inside each branch, so a wrong argument type fails at run time at the cast, not at
     * compile time.
     */
    override fun invoke(paddingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Only 0 is matched here, so every other value, negative ones included, takes the
        // onboarding branch.
        when (kind) {
            0 -> {
                val state = state as VerificationState
                val modifier = paddingArg as ModifierScope
                val composer = composerArg as Composer
                var changed = changedArg as Int
                // When bits 1 and 2 of changed are both clear, the caller has not said whether
                // modifier changed, so the composer is asked: 4 marks it as different and 2 as
                // unchanged. For example, changed 0 with an equal modifier becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(modifier)) 4 else 2)
                }
                // The first argument is true unless masking with 0x13 leaves exactly 18, which
                // means bits 1 and 4 are set and bit 0 is clear. Continuing the example, 2 and
                // 0x13 gives 2, which is not 18, so true is passed and shouldExecute lets the body
                // run.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // This uses equality with the UnverifiedState object, not a type check. Only
                    // that value shows the spinner, and every other value goes to the verified
                    // path.
                    val isUnverified = state == VerificationState.UnverifiedState
                    val base = LayoutModifier.Empty
                    if (isUnverified) {
                        // This replace group must close only after the box node ends, so the
                        // spinner and the verified column each keep their own group.
                        composer.startReplaceGroup(-234510348)
                        val boxModifier = androidx.compose.foundation.layout.b.c(Paddings.padding(base, modifier), 1.0f)
                        val alignment = BoxLayouts.measurePolicy(Alignments.Defaults.center, false)
                        // The key hash, locals and materialized modifier are read before the node
                        // starts, and they are written onto the node once it exists.
                        val keyHash = composer.currentCompositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val density = ModifierMaterializer.materialize(composer, boxModifier)
                        val nodeFactory = UiNode.nodeFactory
                        // A missing applier is reported through ComposeError.invalidApplier before
                        // any node is started.
                        if (composer.applier == null) {
                            ComposeError.invalidApplier()
                        }
                        composer.startReusableNode()
                        // On the first composition the node is built from nodeFactory. On
                        // recomposition the existing node at this position is reused instead.
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        // These updaters target the current node, so they must run after
                        // createNode or useNode and before any child is emitted. Every node in
                        // this file repeats the same order: policy, locals, key hash, ready
                        // callback, modifier.
                        NodeUpdater.set(composer, alignment, UiNode.setMeasurePolicy)
                        NodeUpdater.set(composer, localMap, UiNode.setLocals)
                        NodeUpdater.setKeyHash(composer, keyHash, UiNode.setKeyHash)
                        NodeUpdater.apply(composer, UiNode.onNodeReady)
                        NodeUpdater.set(composer, density, UiNode.setModifier)
                        // The spinner is the box's only child, and ProgressIndicator.show is
                        // called with null and zero arguments.
                        ProgressIndicator.show(null, 0L, 0, null, composer, 0, 15)
                        // The node ends before its replace group does, the reverse of the order in
                        // which they were opened.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        // A state that is neither the unverified object nor a VerifiedState throws
                        // the error built by GroupErrors.unexpectedState. After this check, the
                        // smart cast gives access to the verified fields below.
                        if (state !is VerificationState.VerifiedState) {
                            throw GroupErrors.unexpectedState(-7564492, composer)
                        }
                        composer.startReplaceGroup(-234115160)
                        // The modifier chain applies layout.b.c with 1.0f to the base, then the
                        // incoming padding, then paddingSymmetric with 16f and 0f, then vertical
                        // scrolling with a scroll state from Scrolling.rememberScrollState.
                        val columnModifier = Scrolling.verticalScroll(
                            Paddings.paddingSymmetric(
                                Paddings.padding(androidx.compose.foundation.layout.b.c(base, 1.0f), modifier),
                                16f,
                                0.0f,
                                2
                            ),
                            Scrolling.rememberScrollState(composer),
                            false,
                            14
                        )
                        // Children stack from the top and align at the start.
                        val alignment = ColumnLayouts.measurePolicy(Modifiers.top, Alignments.Defaults.start, composer, 0)
                        val keyHash = composer.currentCompositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val density = ModifierMaterializer.materialize(composer, columnModifier)
                        val nodeFactory = UiNode.nodeFactory
                        if (composer.applier == null) {
                            ComposeError.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdater.set(composer, alignment, UiNode.setMeasurePolicy)
                        NodeUpdater.set(composer, localMap, UiNode.setLocals)
                        NodeUpdater.setKeyHash(composer, keyHash, UiNode.setKeyHash)
                        NodeUpdater.apply(composer, UiNode.onNodeReady)
                        NodeUpdater.set(composer, density, UiNode.setModifier)
                        // express and full supply the titles, labels and features for the two
                        // option cards under the optional banner.
                        val express = state.expressVerification
                        val full = state.fullVerification
                        val message = state.message
                        // A null or empty message draws no banner. That path still opens an empty
                        // replace group, so the shared endReplaceGroup after the if/else always
                        // closes exactly one group.
                        if (message != null && message.length != 0) {
                            composer.startReplaceGroup(-687742278)
                            val text = state.message
                            val icon: BannerIcon
                            // When highlighted is true the banner uses the highlight colour and
                            // icon, and otherwise the neutral ones. Each choice sits in its own
                            // nested replace group.
                            if (state.highlighted) {
                                composer.startReplaceGroup(-687591618)
                                val color = AppTheme.colors(composer).highlight
                                val iconSet = IconSet.Default
                                val image = IconLibrary.highlightIcon.getValue(iconSet, IconLibrary.properties[30]) as IconImage
                                icon = BannerIcon(color, image)
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-687488295)
                                val color = AppTheme.colors(composer).neutral
                                val iconSet = IconSet.Default
                                val image = IconLibrary.neutralIcon.getValue(iconSet, IconLibrary.properties[26]) as IconImage
                                icon = BannerIcon(color, image)
                                composer.endReplaceGroup()
                            }
                            // A 12f spacer follows the banner, so only a drawn banner adds that
                            // gap above the first card.
                            Banner.show(text, null, null, icon, null, null, composer, 0, 54)
                            Spacers.space(composer, androidx.compose.foundation.layout.b.e(base, 12f))
                        } else {
                            composer.startReplaceGroup(-690918848)
                        }
                        composer.endReplaceGroup()

                        val fullTitle = full.title
                        // The description comes from string resources, while the title, label and
                        // features come from state.
                        val fullDescription = Strings.resource(R.string.app_full_verification_description, composer)
                        val fullLabel = full.label
                        val fullFeatures = full.features
                        val fullStyle = OptionCard.Style.primary(composer)
                        val listener = listener
                        // changed and rememberedValue read composition slots in order. This
                        // check-read-update sequence must run the same way on every composition of
                        // the column, or the stored values line up with the wrong calls.
                        val fullChanged = composer.changed(listener)
                        var onFullClick = composer.rememberedValue()
                        val empty = Composer.Empty
                        // A new EventAction is built when listener changed, or on first
                        // composition while the slot still holds Composer.Empty. Otherwise the
                        // stored instance is reused, so the card receives the same callback object
                        // across recompositions.
                        if (fullChanged || onFullClick === empty) {
                            onFullClick = EventAction(listener, 3)
                            composer.updateRememberedValue(onFullClick)
                        }
                        // The cast to () -> Unit requires the remembered object to be a Function0,
                        // or it throws here.
                        OptionCards.card(
                            fullTitle,
                            fullDescription,
                            fullLabel,
                            fullStyle,
                            onFullClick as () -> Unit,
                            fullFeatures,
                            composer,
                            0
                        )
                        // The 12f spacer between the two cards matches the gap after the banner.
                        Spacers.space(composer, androidx.compose.foundation.layout.b.e(base, 12f))

                        val expressTitle = express.title
                        val expressDescription = Strings.resource(R.string.app_express_verification_description, composer)
                        val expressFeatures = express.features
                        val expressLabel = express.label
                        val expressStyle = OptionCard.Style.secondary(composer)
                        // The same listener is checked again. This second changed call takes its
                        // own slot, so merging it with the first would shift every slot after it.
                        val expressChanged = composer.changed(listener)
                        var onExpressClick = composer.rememberedValue()
                        if (expressChanged || onExpressClick === empty) {
                            // The express card gets an EventCallback, a different wrapper type
                            // from the full card's EventAction, and both are built from the same
                            // listener.
                            onExpressClick = EventCallback(listener, 1)
                            composer.updateRememberedValue(onExpressClick)
                        }
                        OptionCards.card(
                            expressTitle,
                            expressDescription,
                            expressLabel,
                            expressStyle,
                            onExpressClick as () -> Unit,
                            expressFeatures,
                            composer,
                            0
                        )
                        // This closes the scrolling column, which holds the optional banner, the
                        // spacers and both cards, before its replace group ends.
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                } else {
                    // When shouldExecute returns false, nothing is emitted and the composer keeps
                    // this group's previous output.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Unlike kind 0, this branch also casts listener. The constructor type
                // EventHandler alone is not enough, and the object must also be a
                // VipAnalyticsOnboarding.Handler.
                val stateAnalyticsOnboarding = state as VipAnalytics.State
                val eventHandler = listener as VipAnalyticsOnboarding.Handler
                val modifier = paddingArg as ModifierScope
                val composer = composerArg as Composer
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(modifier)) 4 else 2)
                }
                // This is the same flag handling as kind 0: the body is skipped only when
                // shouldExecute allows it.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val base = LayoutModifier.Empty
                    // The incoming padding and layout.b.c with 1.0f come before the scroll, so the
                    // whole onboarding card scrolls as one.
                    val scrollModifier = Scrolling.verticalScroll(
                        androidx.compose.foundation.layout.b.c(Paddings.padding(base, modifier), 1.0f),
                        Scrolling.rememberScrollState(composer),
                        false,
                        14
                    )
                    val top = Modifiers.top
                    val start = Alignments.Defaults.start
                    val columnPolicy = ColumnLayouts.measurePolicy(top, start, composer, 0)
                    val keyHash = composer.currentCompositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, scrollModifier)
                    val nodeFactory = UiNode.nodeFactory
                    if (composer.applier == null) {
                        ComposeError.invalidApplier()
                    }
                    // The nodes here nest as outer column, then bordered card column, then two
                    // chip rows inside the card. Each row closes before the next one opens, and
                    // the card and outer column close together at the end.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // The setters are held in locals and reused by the card column, while the chip
                    // rows read their own copies.
                    val setMeasurePolicy = UiNode.setMeasurePolicy
                    NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = UiNode.setLocals
                    NodeUpdater.set(composer, localMap, setLocals)
                    val setKeyHash = UiNode.setKeyHash
                    NodeUpdater.setKeyHash(composer, keyHash, setKeyHash)
                    val onNodeReady = UiNode.onNodeReady
                    NodeUpdater.apply(composer, onNodeReady)
                    val setModifier = UiNode.setModifier
                    NodeUpdater.set(composer, materialized, setModifier)
                    // A 10f gap sits above the bordered card.
                    Gaps.space(10f, composer)

                    // Bordered card holding the onboarding content
                    val horizontalPadding = 16f
                    // The 16f value has three roles: the outer paddingSymmetric value, the corner
                    // radius of the border shape, and the gap after the bullet list, the languages
                    // subtitle and the how-to-get title.
                    val outerPadding = Paddings.paddingSymmetric(base, horizontalPadding, 0.0f, 2)
                    // The 1f border uses the theme outline colour and wraps the already padded
                    // modifier.
                    val bordered = Borders.border(
                        1f,
                        AppTheme.colors(composer).outline,
                        outerPadding,
                        Shapes.rounded(horizontalPadding)
                    )
                    val innerPadding = 20f
                    // The 20f value serves as the card's paddingSymmetric value and as the first
                    // and last gaps inside the card, above the title and below the call to action.
                    // The modifier then continues with layout.b.a.
                    val cardModifier = Paddings.paddingSymmetric(bordered, innerPadding, 0.0f, 2)
                        .then(androidx.compose.foundation.layout.b.a)
                    // The card column has the same top and start policy as the outer column and
                    // uses the same nodeFactory and setters.
                    val cardPolicy = ColumnLayouts.measurePolicy(top, start, composer, 0)
                    val cardKeyHash = composer.currentCompositeKeyHashCode.hashCode()
                    val cardLocalMap = composer.currentCompositionLocalMap
                    val cardMaterialized = ModifierMaterializer.materialize(composer, cardModifier)
                    if (composer.applier == null) {
                        ComposeError.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, cardPolicy, setMeasurePolicy)
                    NodeUpdater.set(composer, cardLocalMap, setLocals)
                    // NodeHelpers.setKeyHashAndApply does the key-hash and ready-callback steps in
                    // one call, where the outer column makes two separate calls. The composer is
                    // passed twice, as its argument list requires.
                    NodeHelpers.setKeyHashAndApply(cardKeyHash, composer, setKeyHash, composer, onNodeReady)
                    NodeUpdater.set(composer, cardMaterialized, setModifier)
                    Gaps.space(innerPadding, composer)

                    val title = Strings.resource(R.string.app_vip_analytics_onboarding_title, composer)
                    val titleStyle = AppTheme.typography(composer).headline
                    val titleColor = AppTheme.colors(composer).textPrimary
                    // Only the text, colour and style are set, and every other argument is null,
                    // zero or false.
                    Texts.text(title, null, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 131066)
                    Gaps.space(22f, composer)
                    // The bullet loop runs inside a replace group. The list always has five
                    // entries, so each bullet keeps its position on recomposition.
                    composer.startReplaceGroup(1241361994)
                    val items = listOf(
                        Strings.resource(R.string.app_vip_analytics_onboarding_descpiption_item_events, composer),
                        Strings.resource(R.string.app_vip_analytics_onboarding_descpiption_item_tech_analysis, composer),
                        Strings.resource(R.string.app_vip_analytics_onboarding_descpiption_item_sentiment, composer),
                        Strings.resource(R.string.app_vip_analytics_onboarding_descpiption_item_calendar, composer),
                        Strings.resource(R.string.app_vip_analytics_onboarding_descpiption_item_education, composer),
                    )
                    // Each bullet is followed by an 8f gap, the last one included, and the 16f gap
                    // comes after that, so 24f separates the last bullet from the divider.
                    for (item in items) {
                        VipAnalyticsOnboarding.bulletItem(item, composer, 0)
                        Gaps.space(8f, composer)
                    }
                    composer.endReplaceGroup()
                    Gaps.space(horizontalPadding, composer)
                    // The divider uses the outline colour, the same as the card border.
                    Dividers.horizontal(null, 0.0f, AppTheme.colors(composer).outline, composer, 0, 3)
                    // The 24f gap separates sections on both sides of each divider.
                    val sectionGap = 24f
                    Gaps.space(sectionGap, composer)

                    val languagesTitle = Strings.resource(R.string.app_vip_analytics_onboarding_languages_subtitle, composer)
                    val languagesStyle = AppTheme.typography(composer).subtitle
                    Texts.text(languagesTitle, null, AppTheme.colors(composer).textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, languagesStyle, composer, 0, 0, 131066)
                    Gaps.space(horizontalPadding, composer)

                    // First row of language chips
                    val rowArrangement = Modifiers.start
                    // Each row lays its chips from the start and centres them vertically. The row
                    // modifier is the bare base, with no padding or size.
                    val rowAlignment = Alignments.Defaults.centerVertically
                    val rowPolicy = RowLayouts.measurePolicy(rowArrangement, rowAlignment, composer, 0)
                    val rowKeyHash = composer.currentCompositeKeyHashCode.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized = ModifierMaterializer.materialize(composer, base)
                    val rowNodeFactory = UiNode.nodeFactory
                    if (composer.applier == null) {
                        ComposeError.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowNodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val rowSetMeasurePolicy = UiNode.setMeasurePolicy
                    NodeUpdater.set(composer, rowPolicy, rowSetMeasurePolicy)
                    val rowSetLocals = UiNode.setLocals
                    NodeUpdater.set(composer, rowLocalMap, rowSetLocals)
                    val rowSetKeyHash = UiNode.setKeyHash
                    NodeUpdater.setKeyHash(composer, rowKeyHash, rowSetKeyHash)
                    val rowOnNodeReady = UiNode.onNodeReady
                    NodeUpdater.apply(composer, rowOnNodeReady)
                    val rowSetModifier = UiNode.setModifier
                    NodeUpdater.set(composer, rowMaterialized, rowSetModifier)
                    // The first row holds English, Indonesian and Thai, and each chip is followed
                    // by an 8f gap inside the row, so the row ends with a trailing gap.
                    VipAnalyticsOnboarding.languageChip(Strings.resource(R.string.app_vip_analytics_onboarding_languages_item_english, composer), composer, 0)
                    val chipGap = 8f
                    Gaps.space(chipGap, composer)
                    VipAnalyticsOnboarding.languageChip(Strings.resource(R.string.app_vip_analytics_onboarding_languages_item_indonesian, composer), composer, 0)
                    Gaps.space(chipGap, composer)
                    VipAnalyticsOnboarding.languageChip(Strings.resource(R.string.app_vip_analytics_onboarding_languages_item_thai, composer), composer, 0)
                    Gaps.space(chipGap, composer)
                    // This closes the first row, and the 8f gap after it separates the two rows.
                    composer.endNode()
                    Gaps.space(chipGap, composer)

                    // Second row of language chips
                    val secondRowPolicy = RowLayouts.measurePolicy(rowArrangement, rowAlignment, composer, 0)
                    // The second row reuses the first row's factory, setters, arrangement and
                    // alignment, but builds its own policy, key hash, locals and modifier.
                    val secondRowKeyHash = composer.currentCompositeKeyHashCode.hashCode()
                    val secondRowLocalMap = composer.currentCompositionLocalMap
                    val secondRowMaterialized = ModifierMaterializer.materialize(composer, base)
                    if (composer.applier == null) {
                        ComposeError.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowNodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, secondRowPolicy, rowSetMeasurePolicy)
                    NodeUpdater.set(composer, secondRowLocalMap, rowSetLocals)
                    NodeHelpers.setKeyHashAndApply(secondRowKeyHash, composer, rowSetKeyHash, composer, rowOnNodeReady)
                    NodeUpdater.set(composer, secondRowMaterialized, rowSetModifier)
                    // Spanish and Portuguese get a single 8f gap between them and none after.
                    VipAnalyticsOnboarding.languageChip(Strings.resource(R.string.app_vip_analytics_onboarding_languages_item_spanish, composer), composer, 0)
                    Gaps.space(chipGap, composer)
                    VipAnalyticsOnboarding.languageChip(Strings.resource(R.string.app_vip_analytics_onboarding_languages_item_portugese, composer), composer, 0)
                    composer.endNode()
                    // The layout is 24f, divider, 24f, the same spacing used around the first
                    // divider.
                    Gaps.space(sectionGap, composer)
                    Dividers.horizontal(null, 0.0f, AppTheme.colors(composer).outline, composer, 0, 3)
                    Gaps.space(sectionGap, composer)

                    val howToGet = Strings.resource(R.string.app_vip_analytics_onboarding_descpiption_how_to_get, composer)
                    val howToGetStyle = AppTheme.typography(composer).sectionTitle
                    Texts.text(howToGet, null, AppTheme.colors(composer).textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, howToGetStyle, composer, 0, 0, 131066)
                    Gaps.space(horizontalPadding, composer)

                    // The account type chooses the call to action. DEMO shows an alert banner and
                    // a text button, and every other type shows the deposit button.
                    val accountType = stateAnalyticsOnboarding.account.accountType
                    val empty = Composer.Empty
                    when (accountType) {
                        VipAnalytics.State.AccountType.DEMO -> {
                            // Each case has its own replace group, so a change of account type
                            // replaces the previous case's slots instead of reusing them.
                            composer.startReplaceGroup(-170315398)
                            val alertText = Strings.resource(R.string.app_vip_analytics_alert_switch_to_real, composer)
                            val color = AppTheme.colors(composer).neutral
                            val iconSet = IconSet.Default
                            val image = IconLibrary.neutralIcon.getValue(iconSet, IconLibrary.properties[26]) as IconImage
                            // The alert uses the neutral colour and icon, the same pair as the
                            // non-highlighted verification banner, followed by a 12f gap above the
                            // button.
                            Banner.show(alertText, null, null, BannerIcon(color, image), null, null, composer, 0, 54)
                            Gaps.space(12f, composer)
                            val buttonText = Strings.resource(R.string.app_vip_analytics_button_switch_to_real, composer)
                            val handlerChanged = composer.changed(eventHandler)
                            var onClick = composer.rememberedValue()
                            // This follows the same remember pattern as kind 0. The
                            // OnboardingAction is rebuilt only when eventHandler changed or the
                            // slot is still Composer.Empty.
                            if (handlerChanged || onClick === empty) {
                                onClick = OnboardingAction(eventHandler, 3)
                                composer.updateRememberedValue(onClick)
                            }
                            TextButtons.show(buttonText, onClick as () -> Unit, null, null, null, null, null, false, false, null, composer, 0, 0, 2044)
                            composer.endReplaceGroup()
                        }
                        else -> {
                            composer.startReplaceGroup(-169680239)
                            val buttonText = Strings.resource(R.string.app_vip_analytics_onboarding_button_deposit, composer)
                            val fillWidth = androidx.compose.foundation.layout.b.a
                            val handlerChanged = composer.changed(eventHandler)
                            var onClick = composer.rememberedValue()
                            // The OnboardingCallback is rebuilt only when eventHandler changed or
                            // on first composition. Otherwise the stored one is reused.
                            if (handlerChanged || onClick === empty) {
                                onClick = OnboardingCallback(eventHandler, 1)
                                composer.updateRememberedValue(onClick)
                            }
                            // Unlike the DEMO text button, this button receives a modifier
                            // argument, fillWidth.
                            PrimaryButtons.show(buttonText, onClick as () -> Unit, fillWidth, null, null, null, null, false, null, composer, 384, 504)
                            composer.endReplaceGroup()
                        }
                    }
                    // The 20f gap below the button mirrors the 20f gap above the title inside the
                    // card.
                    Gaps.space(innerPadding, composer)
                    // The first endNode closes the card column and the second closes the outer
                    // scrolling column. Both rows were already closed, so every node opened in
                    // this branch has been ended.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Unit is returned for both kinds and for the skipped path alike.
        return Unit
    }
}

/*
 * Immutable set of twenty-five named colour values stored as longs, grouped as content,
 * background, overlay, accent and extra entries. A dark-background flag is derived once from
 * backgroundBase in the constructor. Equality, hashing and text form all work field by field, in
 * one fixed order, through the ColorValue and HashMix helpers. A new field must therefore be added
 * to the constructor, equals, hashCode and toString together, so that it is compared, hashed and
 * printed.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FbsColors {
   /**
    * Content entries: six packed colour longs, compared by ColorValue.equalsValue and printed by
    * ColorValue.asString rather than as raw numbers.
    */
   public final long contentPrimary;
   public final long contentSecondary;
   public final long contentTertiary;
   public final long contentDividers;
   public final long contentBorder;
   public final long contentShadow;
   /**
    * backgroundBase is the only entry that feeds isDarkBackground. Apart from the getter for
    * backgroundSecondary, the other background entries only take part in equals, hashCode and
    * toString.
    */
   public final long backgroundBase;
   public final long backgroundSecondary;
   public final long backgroundPositive;
   public final long backgroundAttention;
   public final long backgroundNegative;
   public final long backgroundDisabled;
   public final long backgroundNeutral;
   public final long backgroundActive;
   /**
    * overlayModal sits between the background and accent groups, and it keeps that position in
    * every comparison, hash step and printed label.
    */
   public final long overlayModal;
   /**
    * Accent entries are stored, compared, hashed and printed in declaration order like the rest.
    * None has an accessor, so callers read the public fields.
    */
   public final long accentPrimary;
   public final long accentSecondary;
   public final long accentPositive;
   public final long accentAttention;
   public final long accentNegative;
   public final long accentLink;
   public final long accentOnPrimary;
   public final long accentOnSecondary;
   /**
    * The two extra entries close the sequence: extraOnBonusContainer is the last term compared,
    * the last hash term added and the last value printed before the closing parenthesis.
    */
   public final long extraBonusContainer;
   public final long extraOnBonusContainer;
   /**
    * Derived, not passed in: true when the luminance of backgroundBase is below 0.5. It is left
    * out of equals and hashCode because it follows from backgroundBase.
    */
   public final boolean isDarkBackground;

   /**
    * Parameters are twenty-five positional longs in field order. Swapping two arguments still
    * compiles and silently exchanges colours, so check call sites against this order.
    */
   public FbsColors(long contentPrimary, long contentSecondary, long contentTertiary, long contentDividers, long contentBorder, long contentShadow, long backgroundBase, long backgroundSecondary, long backgroundPositive, long backgroundAttention, long backgroundNegative, long backgroundDisabled, long backgroundNeutral, long backgroundActive, long overlayModal, long accentPrimary, long accentSecondary, long accentPositive, long accentAttention, long accentNegative, long accentLink, long accentOnPrimary, long accentOnSecondary, long extraBonusContainer, long extraOnBonusContainer) {
      super();
      this.contentPrimary = contentPrimary;
      this.contentSecondary = contentSecondary;
      this.contentTertiary = contentTertiary;
      this.contentDividers = contentDividers;
      this.contentBorder = contentBorder;
      this.contentShadow = contentShadow;
      this.backgroundBase = backgroundBase;
      this.backgroundSecondary = backgroundSecondary;
      this.backgroundPositive = backgroundPositive;
      this.backgroundAttention = backgroundAttention;
      this.backgroundNegative = backgroundNegative;
      this.backgroundDisabled = backgroundDisabled;
      this.backgroundNeutral = backgroundNeutral;
      this.backgroundActive = backgroundActive;
      this.overlayModal = overlayModal;
      this.accentPrimary = accentPrimary;
      this.accentSecondary = accentSecondary;
      this.accentPositive = accentPositive;
      this.accentAttention = accentAttention;
      this.accentNegative = accentNegative;
      this.accentLink = accentLink;
      this.accentOnPrimary = accentOnPrimary;
      this.accentOnSecondary = accentOnSecondary;
      this.extraBonusContainer = extraBonusContainer;
      this.extraOnBonusContainer = extraOnBonusContainer;
      // The comparison is strict: a luminance of 0.3F gives true, while exactly 0.5F gives false.
      this.isDarkBackground = TimeUtils.luminance(backgroundBase) < 0.5F;
   }

   /**
    * Only three entries have accessors, and each returns the stored long unchanged.
    */
   public final long getBackgroundSecondary() {
      return this.backgroundSecondary;
   }

   public final long getContentDividers() {
      return this.contentDividers;
   }

   public final long getContentPrimary() {
      return this.contentPrimary;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FbsColors)) {
         return false;
      } else {
         FbsColors that = (FbsColors)other;
         // Each entry goes through ColorValue.equalsValue rather than ==, in the same order as the
         // fields are declared.
         if (!ColorValue.equalsValue(this.contentPrimary, that.contentPrimary)) {
            return false;
         } else if (!ColorValue.equalsValue(this.contentSecondary, that.contentSecondary)) {
            return false;
         } else if (!ColorValue.equalsValue(this.contentTertiary, that.contentTertiary)) {
            return false;
         } else if (!ColorValue.equalsValue(this.contentDividers, that.contentDividers)) {
            return false;
         } else if (!ColorValue.equalsValue(this.contentBorder, that.contentBorder)) {
            return false;
         } else if (!ColorValue.equalsValue(this.contentShadow, that.contentShadow)) {
            return false;
         } else if (!ColorValue.equalsValue(this.backgroundBase, that.backgroundBase)) {
            return false;
         } else if (!ColorValue.equalsValue(this.backgroundSecondary, that.backgroundSecondary)) {
            return false;
         } else if (!ColorValue.equalsValue(this.backgroundPositive, that.backgroundPositive)) {
            return false;
         } else if (!ColorValue.equalsValue(this.backgroundAttention, that.backgroundAttention)) {
            return false;
         } else if (!ColorValue.equalsValue(this.backgroundNegative, that.backgroundNegative)) {
            return false;
         } else if (!ColorValue.equalsValue(this.backgroundDisabled, that.backgroundDisabled)) {
            return false;
         } else if (!ColorValue.equalsValue(this.backgroundNeutral, that.backgroundNeutral)) {
            return false;
         } else if (!ColorValue.equalsValue(this.backgroundActive, that.backgroundActive)) {
            return false;
         } else if (!ColorValue.equalsValue(this.overlayModal, that.overlayModal)) {
            return false;
         } else if (!ColorValue.equalsValue(this.accentPrimary, that.accentPrimary)) {
            return false;
         } else if (!ColorValue.equalsValue(this.accentSecondary, that.accentSecondary)) {
            return false;
         } else if (!ColorValue.equalsValue(this.accentPositive, that.accentPositive)) {
            return false;
         } else if (!ColorValue.equalsValue(this.accentAttention, that.accentAttention)) {
            return false;
         } else if (!ColorValue.equalsValue(this.accentNegative, that.accentNegative)) {
            return false;
         } else if (!ColorValue.equalsValue(this.accentLink, that.accentLink)) {
            return false;
         } else if (!ColorValue.equalsValue(this.accentOnPrimary, that.accentOnPrimary)) {
            return false;
         } else if (!ColorValue.equalsValue(this.accentOnSecondary, that.accentOnSecondary)) {
            return false;
         } else if (!ColorValue.equalsValue(this.extraBonusContainer, that.extraBonusContainer)) {
            return false;
         } else {
            // The last entry's comparison result is returned directly, so true means every earlier
            // check passed.
            return ColorValue.equalsValue(this.extraOnBonusContainer, that.extraOnBonusContainer);
         }
      }
   }

   @Override
   public final int hashCode() {
      int stableFlag = ColorValue.stableFlag;
      UnsignedLong.Companion companion = UnsignedLong.Companion;
      // The chain is seeded by multiplying the first entry's hash by 31 before any mixing.
      int result = Long.hashCode(this.contentPrimary) * 31;
      // Each HashMix.mix call folds in one entry with multiplier 31. Twenty-three such calls cover
      // the middle entries, from contentSecondary to extraBonusContainer.
      result = HashMix.mix(this.contentSecondary, result, 31);
      result = HashMix.mix(this.contentTertiary, result, 31);
      result = HashMix.mix(this.contentDividers, result, 31);
      result = HashMix.mix(this.contentBorder, result, 31);
      result = HashMix.mix(this.contentShadow, result, 31);
      result = HashMix.mix(this.backgroundBase, result, 31);
      result = HashMix.mix(this.backgroundSecondary, result, 31);
      result = HashMix.mix(this.backgroundPositive, result, 31);
      result = HashMix.mix(this.backgroundAttention, result, 31);
      result = HashMix.mix(this.backgroundNegative, result, 31);
      result = HashMix.mix(this.backgroundDisabled, result, 31);
      result = HashMix.mix(this.backgroundNeutral, result, 31);
      result = HashMix.mix(this.backgroundActive, result, 31);
      result = HashMix.mix(this.overlayModal, result, 31);
      result = HashMix.mix(this.accentPrimary, result, 31);
      result = HashMix.mix(this.accentSecondary, result, 31);
      result = HashMix.mix(this.accentPositive, result, 31);
      result = HashMix.mix(this.accentAttention, result, 31);
      result = HashMix.mix(this.accentNegative, result, 31);
      result = HashMix.mix(this.accentLink, result, 31);
      result = HashMix.mix(this.accentOnPrimary, result, 31);
      result = HashMix.mix(this.accentOnSecondary, result, 31);
      result = HashMix.mix(this.extraBonusContainer, result, 31);
      // The last entry is added without a further multiply, which closes the chain at twenty-five
      // terms.
      return Long.hashCode(this.extraOnBonusContainer) + result;
   }

   @Override
   @NotNull
   public final String toString() {
      // All values are formatted up front, so the builder calls below only splice in ready
      // strings.
      String contentPrimaryText = ColorValue.asString(this.contentPrimary);
      String contentSecondaryText = ColorValue.asString(this.contentSecondary);
      String contentTertiaryText = ColorValue.asString(this.contentTertiary);
      String contentDividersText = ColorValue.asString(this.contentDividers);
      String contentBorderText = ColorValue.asString(this.contentBorder);
      String contentShadowText = ColorValue.asString(this.contentShadow);
      String backgroundBaseText = ColorValue.asString(this.backgroundBase);
      String backgroundSecondaryText = ColorValue.asString(this.backgroundSecondary);
      String backgroundPositiveText = ColorValue.asString(this.backgroundPositive);
      String backgroundAttentionText = ColorValue.asString(this.backgroundAttention);
      String backgroundNegativeText = ColorValue.asString(this.backgroundNegative);
      String backgroundDisabledText = ColorValue.asString(this.backgroundDisabled);
      String backgroundNeutralText = ColorValue.asString(this.backgroundNeutral);
      String backgroundActiveText = ColorValue.asString(this.backgroundActive);
      String overlayModalText = ColorValue.asString(this.overlayModal);
      String accentPrimaryText = ColorValue.asString(this.accentPrimary);
      String accentSecondaryText = ColorValue.asString(this.accentSecondary);
      String accentPositiveText = ColorValue.asString(this.accentPositive);
      String accentAttentionText = ColorValue.asString(this.accentAttention);
      String accentNegativeText = ColorValue.asString(this.accentNegative);
      String accentLinkText = ColorValue.asString(this.accentLink);
      String accentOnPrimaryText = ColorValue.asString(this.accentOnPrimary);
      String accentOnSecondaryText = ColorValue.asString(this.accentOnSecondary);
      String extraBonusContainerText = ColorValue.asString(this.extraBonusContainer);
      String extraOnBonusContainerText = ColorValue.asString(this.extraOnBonusContainer);
      // The builder starts with the class prefix, the first two values and the label for the
      // third.
      StringBuilder builder = StringBuilderStart.create("FbsColors(contentPrimary=", contentPrimaryText, ", contentSecondary=", contentSecondaryText, ", contentTertiary=");
      // Each appendPairs call adds a value, the next label, another value and the label after it,
      // so labels and values must stay paired. Eleven calls cover the third to the twenty-fourth
      // entries.
      StringBuilderParts.appendPairs(builder, contentTertiaryText, ", contentDividers=", contentDividersText, ", contentBorder=");
      StringBuilderParts.appendPairs(builder, contentBorderText, ", contentShadow=", contentShadowText, ", backgroundBase=");
      StringBuilderParts.appendPairs(builder, backgroundBaseText, ", backgroundSecondary=", backgroundSecondaryText, ", backgroundPositive=");
      StringBuilderParts.appendPairs(builder, backgroundPositiveText, ", backgroundAttention=", backgroundAttentionText, ", backgroundNegative=");
      StringBuilderParts.appendPairs(builder, backgroundNegativeText, ", backgroundDisabled=", backgroundDisabledText, ", backgroundNeutral=");
      StringBuilderParts.appendPairs(builder, backgroundNeutralText, ", backgroundActive=", backgroundActiveText, ", overlayModal=");
      StringBuilderParts.appendPairs(builder, overlayModalText, ", accentPrimary=", accentPrimaryText, ", accentSecondary=");
      StringBuilderParts.appendPairs(builder, accentSecondaryText, ", accentPositive=", accentPositiveText, ", accentAttention=");
      StringBuilderParts.appendPairs(builder, accentAttentionText, ", accentNegative=", accentNegativeText, ", accentLink=");
      StringBuilderParts.appendPairs(builder, accentLinkText, ", accentOnPrimary=", accentOnPrimaryText, ", accentOnSecondary=");
      StringBuilderParts.appendPairs(builder, accentOnSecondaryText, ", extraBonusContainer=", extraBonusContainerText, ", extraOnBonusContainer=");
      // The last value and the closing parenthesis finish the string.
      return StringBuilderEnd.finish(builder, extraOnBonusContainerText, ")");
   }
}

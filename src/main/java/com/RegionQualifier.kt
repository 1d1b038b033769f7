/*
 * Marks a resource as belonging to one region string, and compares and hashes by that string
 * alone.
 */
package com

/**
 * Квалификатор ресурса по региону.
 */
internal class RegionQualifier(
  /**
   * Регион
   */
  val region: String
): Qualifier {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // An exact class match is required, so a subclass never equals a RegionQualifier.
    if (other == null || RegionQualifier::class.java != other.javaClass) return false
    other as RegionQualifier
    return region == other.region
  }

  override fun hashCode(): Int = region.hashCode()

  override fun toString(): String = "RegionQualifier(region='$region')"
}

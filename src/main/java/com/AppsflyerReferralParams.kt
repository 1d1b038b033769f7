/*
 * Holds a referrer string with install and click times, every field nullable, with equality and
 * hashing over all three fields.
 */
package com

public class AppsflyerReferralParams
 constructor(
    public val referrer: String?,
    public val installTime: Long?,
    public val clickTime: Long?,
){
    // The no-argument form leaves all three fields null.
    public constructor() : this(null, null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppsflyerReferralParams) return false

        if (referrer != other.referrer) return false
        if (installTime != other.installTime) return false
        if (clickTime != other.clickTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so an all-null instance hashes to 0.
        var result = referrer?.hashCode() ?: 0
        result = 31 * result + (installTime?.hashCode() ?: 0)
        result = 31 * result + (clickTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppsflyerReferralParams(ibk=$referrer, ibl=$installTime, ibp=$clickTime)"
    }
}

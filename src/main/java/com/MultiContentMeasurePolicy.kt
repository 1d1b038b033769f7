/*
 * Wraps a measure policy taken as wz7 and adapts it to the qnb interface. Each of the five
 * overrides forwards to the method of the same name on the stored policy. It passes along the
 * receiver, the value of androidx.compose.ui.node.o.a applied to that receiver, and the size or
 * constraints argument. The measurables list it receives is not passed on. Equality, hashing and
 * toString depend only on the wrapped policy.
 */
package com

class MultiContentMeasurePolicyImpl(
    measurePolicy: wz7,
) : qnb {
    /**
     * The constructor takes a wz7 but the field stores it as y6c, and every forwarding call goes
     * through this field.
     */
    val measurePolicy: y6c = measurePolicy

    /**
     * The measurables argument is ignored, and the same pattern repeats in d, e, h and i.
     */
    override fun f4a.b(
        measurables: List<e4a>,
        height: Int,
    ): Int = measurePolicy.b(
        this,
        androidx.compose.ui.node.o.a(this),
        height,
    )

    override fun snb.d(
        measurables: List<pnb>,
        constraints: Long,
    ): rnb = measurePolicy.d(
        this,
        androidx.compose.ui.node.o.a(this),
        constraints,
    )

    override fun f4a.e(
        measurables: List<e4a>,
        height: Int,
    ): Int = measurePolicy.e(
        this,
        androidx.compose.ui.node.o.a(this),
        height,
    )

    override fun f4a.h(
        measurables: List<e4a>,
        width: Int,
    ): Int = measurePolicy.h(
        this,
        androidx.compose.ui.node.o.a(this),
        width,
    )

    override fun f4a.i(
        measurables: List<e4a>,
        width: Int,
    ): Int = measurePolicy.i(
        this,
        androidx.compose.ui.node.o.a(this),
        width,
    )

    /**
     * Two wrappers around equal policies compare equal, so a fresh wrapper around the same policy
     * does not count as a change. hashCode below agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiContentMeasurePolicyImpl) return false
        return measurePolicy == other.measurePolicy
    }

    override fun hashCode(): Int = measurePolicy.hashCode()

    override fun toString(): String = "MultiContentMeasurePolicyImpl(measurePolicy=$measurePolicy)"
}

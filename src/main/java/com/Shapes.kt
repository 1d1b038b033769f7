/*
 * Groups small, medium and large corner shapes, each replaceable through the constructor.
 */
package com

data class Shapes(
    val small: CornerShape = d9f.b(4),
    val medium: CornerShape = d9f.b(4),
    val large: CornerShape = d9f.b(0),
)

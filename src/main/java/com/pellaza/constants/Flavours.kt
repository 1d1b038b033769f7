/*
 * Groups three nested objects, each exposing an integer constant named value.
 */
package com.pellaza.constants

object Flavours {

    object Location {

        const val value: Int = 0
    }

    object Staging {

        const val value: Int = 0
    }

    object LocationAndStaging {

        const val value: Int = 0
    }
}

/*
 * An internal implementation of the ISocialIdProvider marker interface that contains only an init
 * block.
 */
package com.pellaza.socials

internal class SocialIdProvider : ISocialIdProvider {
    init {
        throw NullPointerException()
    }
}

/*
 * Declares the sharing facade type, with an empty companion object that extension functions can
 * target.
 */
package com.pellaza.socials.sharing

interface ISocialSharingFacade {

	companion object
}

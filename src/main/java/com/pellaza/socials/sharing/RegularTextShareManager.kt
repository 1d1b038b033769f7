/*
 * Declares a second ISocialShareManager implementation, alongside FacebookShareManager.
 */
package com.pellaza.socials.sharing

class RegularTextShareManager : ISocialShareManager {
}

/*
 * Declares the common type implemented by both FacebookShareManager and RegularTextShareManager.
 */
package com.pellaza.socials.sharing

interface ISocialShareManager {}

/*
 * Declares a marker interface with no members.
 */
package com.pellaza.socials

interface ISocialIdProvider

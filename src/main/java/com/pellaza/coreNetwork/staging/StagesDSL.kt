package com.pellaza.coreNetwork.staging

/**
 * Declares no members.
 */
object StagesDSL

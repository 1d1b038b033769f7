/*
 * Contract for components that the application starts once from its onCreate.
 */
package com.pellaza.core.app

interface AppPlugin {

    fun start()
}

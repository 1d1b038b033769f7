/*
 * Stateless screen: this single object is the only state and the update always returns it.
 */
package com.dorledor.app.common.ui.mvu

data object MainActivityState

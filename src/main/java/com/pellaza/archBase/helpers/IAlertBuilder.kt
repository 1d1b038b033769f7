/*
 * Declares an empty interface that AlertManagerImpl implements alongside IAlertManager.
 */
package com.pellaza.archBase.helpers

interface IAlertBuilder {

}

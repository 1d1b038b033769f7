/*
 * Implements both the alert manager and the alert builder interfaces. Its members are a private
 * companion and three private function classes: one takes an optional Throwable cause, and two
 * take no arguments.
 */
package com.pellaza.archBase.helpers

class AlertManagerImpl : IAlertManager, IAlertBuilder {
    private companion object
    private class ShowAlertSuspendLambda : (Throwable?) -> Unit {
        override operator fun invoke(cause: Throwable?): Unit = TODO()
    }

    private class ShowAlertLambda : () -> Unit {
        override operator fun invoke(): Unit = TODO()
    }

    private class ShowAlertSuspendResumeCallbackLambda : () -> Unit {
        override operator fun invoke(): Unit {
        }
    }
}

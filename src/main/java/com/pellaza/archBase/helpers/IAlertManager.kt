/*
 * Defines the alert contract: a result enum naming how an alert can end, a cancellation class, and
 * a sealed builder base. Its one concrete Builder holds no-argument callbacks for each button, for
 * cancel and for dismissal.
 */
package com.pellaza.archBase.helpers

interface IAlertManager {
    class Cancellation()
    /**
     * Cancelling and dismissing are separate outcomes from the three button results.
     */
    enum class Result { POSITIVE, NEGATIVE, NEUTRAL, CANCELLED, DISMISSED }

    sealed class BaseBuilder() {}

    class Builder : BaseBuilder() {

        private class OnDismissListenerLambda : () -> Unit {
            override operator fun invoke(): Unit {
            }
        }

        private class OnCancelListenerLambda : () -> Unit {
            override operator fun invoke(): Unit {
            }
        }


        private class NeutralButtonClickListenerLambda : () -> Unit {
            override operator fun invoke(): Unit {
            }
        }

        private class NegativeButtonClickListenerLambda : () -> Unit {
            override operator fun invoke(): Unit {
            }
        }

        private class PositiveButtonClickListenerLambda : () -> Unit {
            override operator fun invoke(): Unit {
            }
        }
    }
}

/*
 * Init plus the results of checking the current PIN and saving the new one; screen input extends
 * this.
 */
package com.dorledor.more.ui.pin.mvu

import com.pellaza.coreSecurity.ValidCredentials

sealed interface ChangePinEvent {
    object Init : ChangePinEvent

    class PinCorrect(val credentials: ValidCredentials) : ChangePinEvent
    object PinIncorrect : ChangePinEvent
    object SaveNewPinSuccess : ChangePinEvent
    object SaveNewPinFail : ChangePinEvent

}

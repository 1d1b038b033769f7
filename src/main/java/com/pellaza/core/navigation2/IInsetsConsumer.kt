package com.pellaza.core.navigation2

/** When [isConsumingInsets] is true, the implementer handles the IME insets itself and no IME padding is added. */
interface IInsetsConsumer {

    /**
     * Only the IME padding helper reads this; the bar paddings ignore it.
     */
    val isConsumingInsets: Boolean
}

/*
 * Screen state with one loading, content or error wrapper, starting at initial loading, around the
 * name, email and verified flag.
 */
package com.dorledor.more.ui.main.mvu

import com.pellaza.archBase.lce.LceState

data class MoreState(
    val moreLce: LceState<MoreData> =  LceState.Loading.Initial
) {
    data class MoreData(
        val userName: String = "",
        val userEmail: String = "",
        val isVerified: Boolean = false
    )
}

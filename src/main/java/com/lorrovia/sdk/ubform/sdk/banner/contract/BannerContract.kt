/*
 * Declares what a banner view must do: set its color, render a page, show through a
 * FragmentManager and hide. The presenter is an empty marker interface.
 */
package com.lorrovia.sdk.ubform.sdk.banner.contract

import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.sdk.page.model.PageModel

interface BannerContract {
    interface View {
        fun setBannerColor(bannerColor: Int)
        fun showPage(page: PageModel)
        fun show(fragmentManager: FragmentManager)
        fun hide()
    }

    interface Presenter
}

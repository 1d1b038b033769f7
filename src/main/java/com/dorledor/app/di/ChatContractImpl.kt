/*
 * Supplies the live chat with its license id, group, title and visitor fields. All of them are
 * fixed at construction except the visitor name and visitor id, which are computed per call.
 */
package com.dorledor.app.di

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import com.pellaza.pa.id.R
import com.dorledor.features.livechat.ChatContract
import com.dorledor.userData.model.UserResponse
import java.util.Locale

class ChatContractImpl(
    interactor: IResourcesInteractor,
    private val buildConfigInteractor: IBuildConfigInteractor,
) : ChatContract {

    /**
     * Three-letter country codes, compared exactly and case-sensitively against the user's country
     * in buildVisitorName.
     */
    private val chatAvailableCountries = setOf("IDN", "BRA", "THA", "MYS", "ZAF", "NER", "KEN", "PHL", "COL", "MEX", "JPN")
    /**
     * Resolved once, when the contract is constructed.
     */
    private val licenseId = interactor.getString(R.string.live_chat_license_id)
    private val platformName = "PA_Android"
    private val buildFlavor = buildConfigInteractor.buildFlavor

    override fun getLicenseId() = licenseId

    /**
     * The group id is the fixed platform name, the same for every user.
     */
    override fun getGroupId() = platformName

    /**
     * The chat title is the build flavor, read once at construction.
     */
    override fun getChatTitle() = buildFlavor

    // Users from the listed countries get "31", all others "32"
    override fun buildVisitorName(response: UserResponse): String {
        val country = response.country
        return if (country in chatAvailableCountries) {
            "31"
        } else {
            "32"
        }
    }

    /**
     * Returns the default locale's language at call time, for example "en", not a per-user
     * identifier.
     */
    override fun getVisitorId(): String = Locale.getDefault().language
}

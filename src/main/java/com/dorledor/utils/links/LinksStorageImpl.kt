package com.dorledor.utils.links

import android.net.Uri
import androidx.annotation.StringRes
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.pa.id.R
import java.util.Locale

/**
 * ILinksStorage implementation for Android.
 */
class LinksStorageImpl(
    private val resourcesInteractor: IResourcesInteractor,
    private val endPointsProvider: ILinksEndPointsProvider
) : ILinksStorage {

    /**
     * Must be set before any getter is useful; while it is null or blank, every getter returns
     * null.
     */
    var domain: String? = null

    companion object {
        /**
         * Builds an HTTPS URL consisting of domain and path and optional subdomain.
         * Returns null when the domain is missing or blank, or the path is blank.
         * @param host String to be used as a domain.
         * @param path String containing a path; it is appended after a '/'.
         * @param subdomain String to be used as a subdomain.
         */
        fun buildUrl(host: String?, path: String, subdomain: String): String? {
            if (host.isNullOrBlank() || path.isBlank()) return null
            return buildString {
                append("https://")
                // An empty subdomain adds no label and no dot.
                if (subdomain.isNotEmpty()) append(subdomain).append(".")
                append("$host/$path")
            }
        }
    }

    override fun getMoneyLaunderingLink(): String? {
        return resolveLink(
            host = domain,
            resourceId = R.string.money_laundering_link
        )
    }

    override fun getCustomerAgreementLink(): String? {
        return resolveLink(
            host = domain,
            resourceId = R.string.customer_agreement_link
        )
    }

    override
    fun getPrivacyPolicyLink(): String? {
        // Only the language part of the default locale is compared, so the region is ignored.
        val lang = Locale.getDefault().language
        // Three domains get a language-specific path and the rest use the resource path. Unlike
        // resolveLink, no "cdn" subdomain is added.
        val path = when (domain) {
            "site-pt.example" -> if (lang == "pt") "privacy-policy/pt-PT" else "privacy-policy/en-EN/pt"
            "site-my.example" -> if (lang == "ms") "privacy-policy/ms-MY" else "privacy-policy/en-EN/ms"
            "site-jp.example" -> if (lang == "ja") "privacy-policy/ja-JP" else "privacy-policy/en-EN/jp"
            else -> resourcesInteractor.getString(R.string.privacy_policy_link)
        }
        return buildUrl(
            host = domain,
            path = path,
            subdomain = ""
        )
    }

    override fun getComplaintHandlingPolicyLink(): String? {
        return resolveLink(
            host = domain,
            resourceId = R.string.complaint_handling_policy_link
        )
    }

    override fun getRiskWarningLink(): String? {
        return resolveLink(
            host = domain,
            resourceId = R.string.risk_warning_link
        )
    }

    /**
     *  Builds a link for the legal document based on a value from string resources.
     *  If resource contains full link, it is simply returned.
     *  Otherwise a link containing host and path is built and returned.
     */
    private fun resolveLink(host: String?, @StringRes resourceId: Int): String? {
        val link = resourcesInteractor.getString(resourceId)
        // A resource holding an absolute URL, with both scheme and host, is returned as it is.
        // Anything else is treated as a path under the "cdn" subdomain of host.
        return Uri.parse(link).let { uri ->
            when {
                uri.host.isNullOrEmpty() -> null
                uri.scheme.isNullOrEmpty() -> null
                else -> link
            }
        } ?: buildUrl(
            host = host,
            path = link,
            subdomain = "cdn"
        )
    }
}

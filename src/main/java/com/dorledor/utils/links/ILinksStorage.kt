package com.dorledor.utils.links

/**
 * Each getter returns null when no usable link can be built, for example before a domain is known.
 */
interface ILinksStorage {

    /**
     * Returns link for Money laundering legal document.
     */
    fun getMoneyLaunderingLink(): String?

    /**
     * Returns link for Customer Agreement legal document.
     */
    fun getCustomerAgreementLink(): String?

    /**
     * Returns link for Privacy policy legal document.
     */
    fun getPrivacyPolicyLink(): String?

    /**
     * Returns link for Complaint handling policy legal document.
     */
    fun getComplaintHandlingPolicyLink(): String?

    /**
     * Returns link for Risk warning legal document.
     */
    fun getRiskWarningLink(): String?
}

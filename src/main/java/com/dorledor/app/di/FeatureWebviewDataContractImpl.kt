/*
 * Supplies the feature web view with its host, its billing URL and the identifiers it sends along.
 * Every value is a getter, so it is read fresh from the injected repos, controllers and Context on
 * each access. buildUrl goes through the domain getter, so the domain rules below decide every
 * billing URL.
 */
package com.dorledor.app.di

import android.content.Context
import com.pellaza.archBase.log.FbsLog
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import com.pellaza.serviceData.repository.ServiceRepo
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.common.util.FirebaseIdsHolder
import com.dorledor.app.remoteConfig.Fbs2RemoteConfigController
import com.dorledor.userData.repo.UserRepo
import com.dorledor.utils.appsflyer.idProvider.AppsflyerUidProvider
import com.dorledor.webview.feature.FeatureWebviewDataContract

class FeatureWebviewDataContractImpl(
    val firebaseIdsHolder: FirebaseIdsHolder,
    val appsflyerUidProvider: AppsflyerUidProvider,
    val userRepo: UserRepo,
    val context: Context,
    val buildConfigInteractor: IBuildConfigInteractor,
    val serviceRepo: ServiceRepo,
    val remoteConfigController: Fbs2RemoteConfigController,
    val accountsRepo: AccountsRepo
) : FeatureWebviewDataContract {

    /**
     * On the stage flavor the service repo's domain is always used. On other flavors the
     * remote-config value wins when it is non-empty, and the service repo is only the fallback.
     */
    override val domain: String get() {
        val currentBuildType = buildConfigInteractor.buildFlavor
        val stageBuildType = "stage"
        val isStageBuild = currentBuildType == stageBuildType

        return if (isStageBuild) {
            FbsLog.d {
                "Stage build. Got domain from v1/domain"
            }

            serviceRepo.domain.value.domain
        } else {
            val remoteConfigDomainUrl = remoteConfigController.billingWebViewDomain

            if (remoteConfigDomainUrl.isNotEmpty()) {
                remoteConfigDomainUrl
            } else {
                val domain = serviceRepo.domain.value.domain

                FbsLog.d {
                    "Got domain from v1/domain, not remote-config: $domain"
                }
                domain
            }
        }
    }

    /**
     * Reads domain once and fills both placeholders. For example, deposit=false produces the path
     * /billing/withdrawal on the resolved host.
     */
    override fun buildUrl(deposit: Boolean): String {
        return "https://{domain}/billing/{type}"
            .replace("{domain}", domain)
            .replace("{type}", if (deposit) "deposit" else "withdrawal")
    }

    /**
     * Takes whichever account is selected at the moment of the call, so the result changes if the
     * selection changes later.
     */
    override val accountId: Long get() {
        return accountsRepo.selectedAccountFlow.value.id
    }

    override val applicationId: String get() {
        return context.packageName
    }

    /**
     * An empty country string becomes null, so callers can treat "no country" as absent.
     */
    override val userCountry: String? get() {
        val country = userRepo.user.value.country

        if (country.isNotEmpty()) {
            return country
        }
        return null
    }

    override val appsflyerId: String? get() {
        return appsflyerUidProvider.uid
    }

    override val appInstanceId: String get() {
        return firebaseIdsHolder.appInstanceId
    }
}

/*
 * Binds each feature's data-contract interface to an app-side implementation in Hilt's singleton
 * component. Feature code asks for the interface and receives the class built here. No provider
 * carries a scope annotation, so Dagger runs the provider again on every injection. Each
 * constructor argument comes from another binding in the same graph. Three contracts need no
 * dependencies, four wrap repos or helpers in their Impl classes, and the processing-accounts
 * contract is passed straight through.
 */
package com.dorledor.app.di

import android.content.Context
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.countries.data.repository.CountriesRepo
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import com.pellaza.serviceData.repository.ServiceRepo
import com.dorledor.accountSettings.main.AccountSettingsDataContract
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.common.util.FirebaseIdsHolder
import com.dorledor.app.remoteConfig.Fbs2RemoteConfigController
import com.dorledor.data.cardVerification.respository.CardVerificationRepo
import com.dorledor.funds.common.FundsDataContract
import com.dorledor.more.ui.main.MoreDataContract
import com.dorledor.more.ui.personal.PersonalDataContract
import com.dorledor.positions.PositionsDataContract
import com.dorledor.processingAccounts.main.ProcessingAccountsDataContract
import com.dorledor.app.account.Fbs2ProcessingAccountsDataContract
import com.dorledor.userData.repo.UserRepo
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.appsflyer.idProvider.AppsflyerUidProvider
import com.dorledor.verification.email.common.VerificationEmailDataContract
import com.dorledor.verification.user.repo.VerificationRepo
import com.dorledor.webview.feature.FeatureWebviewDataContract
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * The features' data contracts, each answered from the app's repos.
 */
@InstallIn(SingletonComponent::class)
@Module
class Fbs2FeatureDataContractsModule {

    /**
     * Takes no dependencies, like the funds and positions providers; because the provider is
     * unscoped, each injection gets a new instance.
     */
    @Provides
    fun provideAccountSettingsDataContract(): AccountSettingsDataContract = AccountSettingsDataContractImpl()

    /**
     * Arguments are passed by position and must follow the order of
     * FeatureWebviewDataContractImpl's constructor parameters.
     */
    @Provides
    fun provideFeatureWebviewDataContract(
        firebaseIdsHolder: FirebaseIdsHolder,
        appsflyerUidProvider: AppsflyerUidProvider,
        userRepo: UserRepo,
        @ApplicationContext context: Context,
        buildConfigInteractor: IBuildConfigInteractor,
        serviceRepo: ServiceRepo,
        remoteConfigController: Fbs2RemoteConfigController,
        accountsRepo: AccountsRepo,
    ): FeatureWebviewDataContract = FeatureWebviewDataContractImpl(
        firebaseIdsHolder, appsflyerUidProvider, userRepo, context, buildConfigInteractor, serviceRepo,
        remoteConfigController, accountsRepo,
    )

    @Provides
    fun provideFundsDataContract(): FundsDataContract = FundsDataContractImpl()

    /**
     * Only the card verification repo is needed, because the More contract just refreshes that
     * status.
     */
    @Provides
    fun provideMoreDataContract(cardVerificationRepo: CardVerificationRepo): MoreDataContract =
        MoreDataContractImpl(cardVerificationRepo)

    @Provides
    fun providePersonalDataContract(userRepo: UserRepo, countriesRepo: CountriesRepo): PersonalDataContract =
        PersonalDataContractImpl(userRepo, countriesRepo)

    @Provides
    fun providePositionsDataContract(): PositionsDataContract = PositionsDataContractImpl()

    /**
     * Returns the injected object unchanged, so the binding and scope of
     * Fbs2ProcessingAccountsDataContract decide what users of the interface receive.
     */
    @Provides
    fun provideProcessingAccountsDataContract(contract: Fbs2ProcessingAccountsDataContract): ProcessingAccountsDataContract =
        contract

    /**
     * The tracker and resources interactor let the contract log the express-completion event and
     * load its message text.
     */
    @Provides
    fun provideVerificationEmailDataContract(
        verificationRepo: VerificationRepo,
        tracker: Tracker,
        resourcesInteractor: IResourcesInteractor,
    ): VerificationEmailDataContract = VerificationEmailDataContractImpl(verificationRepo, tracker, resourcesInteractor)
}

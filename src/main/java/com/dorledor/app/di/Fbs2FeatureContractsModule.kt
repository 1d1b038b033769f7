/*
 * Hilt module in the singleton component that builds each feature contract of this package from
 * app-level dependencies. No provider carries a scope annotation, so Dagger runs the provider and
 * constructs a new implementation for every injection request. Any state inside an implementation,
 * such as the coroutine job in AuthInteractorContractImpl, is therefore per instance. Many
 * contracts need only the shared NavControllersHolder; others also take repositories, resource
 * access or remote config. The stream-toast provider returns a fixed list whose element type
 * carries @JvmSuppressWildcards, so the Kotlin List matches the Java signature Dagger binds.
 */
package com.dorledor.app.di

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.interactor.AuthInteractorContract
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.bloomreach.BloomreachManager
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.coreSecurity.IPinCodeStorage
import com.pellaza.countries.data.repository.CountriesRepo
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingCountryDocumentsContract
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryContract
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import com.pellaza.countries.ui.stream.CountryChangedStreamToastListener
import com.pellaza.grpc.stream.StreamToastListener
import com.dorledor.accountSettings.stream.AccountStreamToastListener
import com.dorledor.funds.stream.TransactionsStreamToastListener
import com.dorledor.positions.stream.PendingOrdersStreamToastListener
import com.dorledor.positions.stream.PositionsStreamToastListener
import com.dorledor.userData.stream.UserUpdateStreamToastListener
import com.dorledor.verification.stream.VerificationStreamToastListener
import com.pellaza.serviceData.repository.ServiceRepo
import com.pellaza.socials.SocialRepo
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.common.deeplink.IDeeplinkHandler
import com.dorledor.app.remoteConfig.Fbs2RemoteConfigController
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.data.candlestick.di.ICandlesDataDependencies
import com.dorledor.data.onboarding.OnboardingRepo
import com.dorledor.features.livechat.ChatContract
import com.dorledor.financialMetrics.widget.MetricsWidgetContract
import com.dorledor.forgotPassword.common.ResetPasswordContract
import com.dorledor.funds.common.FundsContract
import com.dorledor.markets.MarketsContract
import com.dorledor.markets.instrument.InstrumentContract
import com.dorledor.more.ui.exit.ExitContract
import com.dorledor.more.ui.legalDocuments.LegalDocumentsContract
import com.dorledor.more.ui.main.MoreContract
import com.dorledor.more.ui.personal.PersonalContract
import com.dorledor.onboarding.manager.OnboardingManager
import com.dorledor.password.main.PasswordContract
import com.dorledor.paymentWebview.main.PaymentWebviewContract
import com.dorledor.positions.PositionsContract
import com.dorledor.processingAccounts.main.ProcessingAccountsContract
import com.dorledor.lorroviaIntegration.LorroviaSdkManager
import com.dorledor.userData.repo.UserRepo
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.appsflyer.AppsflyerContract
import com.dorledor.utils.appsflyer.AppsflyerInitializer
import com.dorledor.utils.links.ILinksStorage
import com.dorledor.verification.VerificationContract
import com.dorledor.verification.common.repo.IVerificationRepo
import com.dorledor.verification.email.common.VerificationEmailContract
import com.dorledor.verification.phone.PhoneVerificationContract
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installing in SingletonComponent makes these bindings visible app-wide, but without a scope
 * annotation they are not singletons.
 */
@Module
@InstallIn(SingletonComponent::class)
class Fbs2FeatureContractsModule {

    /**
     * Markets also gets the onboarding manager and repo, because its onboarding methods read flags
     * and write state through them.
     */
    @Provides
    fun provideMarketsContract(
        navControllersHolder: NavControllersHolder,
        onboardingManager: OnboardingManager,
        onboardingRepo: OnboardingRepo,
    ): MarketsContract = MarketsContractImpl(
        navControllersHolder = navControllersHolder,
        onboardingManager = onboardingManager,
        onboardingRepo = onboardingRepo,
    )

    /**
     * Like the other holder-only providers here, this just wraps the shared NavControllersHolder.
     */
    @Provides
    fun providePositionsContract(navControllersHolder: NavControllersHolder): PositionsContract =
        PositionsContractImpl(navControllersHolder)

    /**
     * The resulting contract's only action opens the live chat screen.
     */
    @Provides
    fun provideMoreContract(navControllersHolder: NavControllersHolder): MoreContract =
        MoreContractImpl(navControllersHolder)

    /**
     * InstrumentContract uses this holder to reset the stack to the positions tab.
     */
    @Provides
    fun provideInstrumentsContract(navControllersHolder: NavControllersHolder): InstrumentContract =
        InstrumentContractImpl(navControllersHolder)

    /**
     * Legal documents need resource strings for titles and the links storage for URLs, and they
     * navigate nowhere.
     */
    @Provides
    fun provideLegalDocumentsContract(
        resourcesInteractor: IResourcesInteractor,
        linksStorage: ILinksStorage,
    ): LegalDocumentsContract =
        LegalDocumentsContractImpl(resourcesInteractor, linksStorage)

    /**
     * The metrics widget uses both the bottom-sheet and the regular controller of the same holder.
     */
    @Provides
    fun provideMetricsWidgetContract(navControllersHolder: NavControllersHolder): MetricsWidgetContract =
        MetricsWidgetContractImpl(navControllersHolder)

    /**
     * FundsContract gets only the holder, even though its actions open deposit, transfer and
     * payment screens.
     */
    @Provides
    fun provideFundsContract(
        navControllersHolder: NavControllersHolder,
    ): FundsContract = FundsContractImpl(navControllersHolder)

    /**
     * Arguments are passed positionally in Auth2ContractImpl's constructor order, so reordering
     * either side requires changing the other to match.
     */
    @Provides
    fun provideAuth2Contract(
        appsflyerInitializer: AppsflyerInitializer,
        navControllersHolder: NavControllersHolder,
        authInteractor: IAuthInteractor,
        socialRepo: SocialRepo,
        credentialStorage: ICredentialStorage,
        pinCodeStorage: IPinCodeStorage,
        deeplinkHandler: IDeeplinkHandler,
        countriesRepo: CountriesRepo,
        serviceRepo: ServiceRepo,
        buildConfigInteractor: IBuildConfigInteractor,
        controller: Fbs2RemoteConfigController,
    ): Auth2Contract = Auth2ContractImpl(
        appsflyerInitializer,
        navControllersHolder,
        authInteractor,
        socialRepo,
        credentialStorage,
        pinCodeStorage,
        deeplinkHandler,
        countriesRepo,
        serviceRepo,
        buildConfigInteractor,
        controller,
    )

    /**
     * The chat contract resolves its license string and build flavor once, when this provider
     * runs.
     */
    @Provides
    fun provideChatContract(
        resourcesInteractor: IResourcesInteractor,
        buildConfigInteractor: IBuildConfigInteractor,
    ): ChatContract =
        ChatContractImpl(resourcesInteractor, buildConfigInteractor)

    /**
     * The personal contract needs the user repo to read the current country when it opens
     * change-country.
     */
    @Provides
    fun provePersonalContract(
        navControllersHolder: NavControllersHolder,
        userRepo: UserRepo,
    ): PersonalContract =
        PersonalContractImpl(navControllersHolder, userRepo)

    /**
     * Change-country logic draws on verification, user and account repositories, and it does no
     * navigation.
     */
    @Provides
    fun provideChangeCountryContract(
        verificationRepo: IVerificationRepo,
        userRepo: UserRepo,
        accountsRepo: AccountsRepo,
    ): ChangeCountryContract = ChangeCountryContractImpl(
        verificationRepo,
        userRepo,
        accountsRepo,
    )

    /**
     * Only the holder is needed, to pop back to the personal screen.
     */
    @Provides
    fun provideAddingCountryDocumentsContract(
        navControllersHolder: NavControllersHolder,
    ): AddingCountryDocumentsContract = AddingCountryDocumentsContractImpl(navControllersHolder)

    /**
     * The auth interactor lets the password contract force a logout when no personal screen is on
     * the stack.
     */
    @Provides
    fun providePasswordContract(
        userRepo: UserRepo,
        navControllersHolder: NavControllersHolder,
        authInteractor: IAuthInteractor,
    ): PasswordContract = PasswordContractImpl(userRepo, navControllersHolder, authInteractor)

    /**
     * ExitContractImpl has no dependencies, so this provider takes none.
     */
    @Provides
    fun provideExitContract(): ExitContract = ExitContractImpl()

    /**
     * Email verification rebuilds the regular stack to login or PIN setup through this holder.
     */
    @Provides
    fun provideVerificationEmailContract(
        navControllersHolder: NavControllersHolder,
    ): VerificationEmailContract = VerificationEmailContractImpl(navControllersHolder)

    /**
     * VerificationContract replaces the top screen through the holder rather than pushing a new
     * one.
     */
    @Provides
    fun provideVerificationContract(
        navControllersHolder: NavControllersHolder,
    ): VerificationContract = VerificationContractImpl(navControllersHolder)

    /**
     * Marked internal; the reset-password contract needs only resource strings.
     */
    @Provides
    internal fun provideResetPasswordContract(
        resourcesInteractor: IResourcesInteractor,
    ): ResetPasswordContract = ResetPasswordContractImpl(resourcesInteractor)

    /**
     * Phone verification pops back to the main destination through this holder.
     */
    @Provides
    fun providePhoneVerificationContract(
        navControllersHolder: NavControllersHolder
    ): PhoneVerificationContract =
        PhoneVerificationContractImpl(navControllersHolder)

    /**
     * The payment webview routes its close and redirect events to chat or verification screens
     * through this holder.
     */
    @Provides
    fun providePaymentWebviewContract(
        navControllersHolder: NavControllersHolder
    ): PaymentWebviewContract =
        PaymentWebviewContractImpl(navControllersHolder)

    /**
     * LorroviaSdkManager receives the user's id and country whenever a user is loaded.
     */
    @Provides
    fun provideProcessingAccountsContract(
        navControllersHolder: NavControllersHolder,
        lorroviaSdkManager: LorroviaSdkManager,
        remoteConfigController: Fbs2RemoteConfigController,
    ): ProcessingAccountsContract =
        ProcessingAccountsContractImpl(navControllersHolder, lorroviaSdkManager, remoteConfigController)

    /**
     * The dev key string is resolved inside AppsflyerContractImpl's constructor, so each run of
     * this provider reads the resource once.
     */
    @Provides
    fun provideAppsflyerContract(
        resourcesInteractor: IResourcesInteractor,
        deeplinkHandler: IDeeplinkHandler,
    ): AppsflyerContract =
        AppsflyerContractImpl(resourcesInteractor, deeplinkHandler)

    /**
     * Lazy<UserRepo> is handed on, so UserRepo is obtained only when a session starts collecting
     * the email.
     */
    @Provides
    fun provideAuthInteractorContract(
        tracker: Tracker,
        bloomreachManager: BloomreachManager,
        lazyUserRepo: Lazy<UserRepo>,
    ): AuthInteractorContract =
        AuthInteractorContractImpl(tracker, bloomreachManager, lazyUserRepo)

    /**
     * Candle data dependencies take no constructor arguments.
     */
    @Provides
    fun provideCandlesDataDependencies(): ICandlesDataDependencies = CandlesDataDependenciesImpl()

    /**
     * The features whose stream events the main activity shows as toasts.
     */
    @Provides
    internal fun provideStreamToastListener(
        transactions: TransactionsStreamToastListener,
        positions: PositionsStreamToastListener,
        pendingOrders: PendingOrdersStreamToastListener,
        verification: VerificationStreamToastListener,
        userUpdate: UserUpdateStreamToastListener,
        account: AccountStreamToastListener,
        countryChanged: CountryChangedStreamToastListener,
    ): List<@JvmSuppressWildcards StreamToastListener> =
        listOf(transactions, positions, pendingOrders, verification, userUpdate, account, countryChanged)
}

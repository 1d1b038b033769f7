/*
 * Binds each feature's UI contract interface to this app's implementation in Hilt's singleton
 * component. None of the four providers is scoped, so each injection builds a new instance.
 */
package com.dorledor.app.di

import com.dorledor.accountSettings.main.AccountSettingsUiContract
import com.dorledor.auth.common.Auth2UiContract
import com.dorledor.more.ui.main.MoreUiContract
import com.dorledor.verification.email.common.VerificationEmailUiContract
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
class Fbs2FeatureUiContractsModule {

    @Provides
    fun provideAccountSettingsUiContract(): AccountSettingsUiContract = AccountSettingsUiContractImpl()

    @Provides
    fun provideAuth2UiContract(): Auth2UiContract = Auth2UiContractImpl()

    @Provides
    fun provideMoreUiContract(): MoreUiContract = MoreUiContractImpl()

    @Provides
    fun provideVerificationEmailUiContract(): VerificationEmailUiContract = VerificationEmailUiContractImpl()
}

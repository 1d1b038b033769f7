/*
 * Implements AccountSettingsUiContract with an empty body, so the interface's own members apply
 * unchanged.
 */
package com.dorledor.app.di

import com.dorledor.accountSettings.main.AccountSettingsUiContract

class AccountSettingsUiContractImpl : AccountSettingsUiContract

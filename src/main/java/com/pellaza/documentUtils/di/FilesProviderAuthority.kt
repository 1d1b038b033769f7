/*
 * Dagger qualifier that tells the FileProvider authority String binding apart from any other
 * String binding.
 */
package com.pellaza.documentUtils.di

import javax.inject.Qualifier

@Qualifier
annotation class FilesProviderAuthority

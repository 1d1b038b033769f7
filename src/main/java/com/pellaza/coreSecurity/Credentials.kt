package com.pellaza.coreSecurity

/**
 * What the credential storage answers for a PIN: ValidCredentials or a CredentialsError.
 */
sealed interface Credentials

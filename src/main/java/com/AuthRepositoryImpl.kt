/*
 * Implements token refresh, logout and authorization-code exchange on top of a token API, a
 * session API and a session store taken from a service locator when the repository is built. Each
 * token call builds a TokenRequest from the client credentials and the two token lifetimes in
 * settings. It hands back the API's Result as it is. Exchange is a two-step chain: authorize
 * first, then trade the returned code for tokens. Factory creates a new instance on each invoke by
 * calling every provider.
 */
package com

class AuthRepositoryImpl(
    private val clientCredentials: ClientCredentials,
    private val redirectUri: String,
    private val settings: AuthSettings,
    private val apiConfig: ApiConfig,
    serviceLocator: ServiceLocator2
) : AuthRepository {
    /**
     * Each `as` cast throws ClassCastException during construction if the locator returns an
     * object of a different type.
     */
    private val sessionApi = serviceLocator.get(SessionApi::class) as SessionApi
    private val tokenApi = serviceLocator.get(TokenApi::class) as TokenApi
    private val sessionStore = serviceLocator.get(SessionStore::class) as SessionStore

    @Keep2
    class Factory(
        private val credentialsProvider: Provider<ClientCredentials>,
        private val redirectUriProvider: Provider<String>,
        private val settingsProvider: PageCacheFactories.HuFactory,
        private val apiConfigProvider: Provider<ApiConfig>,
        private val serviceLocatorProvider: Provider<ServiceLocator2>
    ) : Provider<AuthRepositoryImpl> {
        /**
         * The settings provider's result is cast to AuthSettings, so a HuFactory that yields any
         * other type fails here.
         */
        override fun invoke(): AuthRepositoryImpl {
            return AuthRepositoryImpl(
                credentialsProvider(),
                redirectUriProvider(),
                settingsProvider() as AuthSettings,
                apiConfigProvider(),
                serviceLocatorProvider()
            )
        }
    }

    /**
     * A null refreshToken is put into the request unchanged.
     */
    override suspend fun refreshToken(refreshToken: String?): Result<TokenModel> {
        return tokenApi.refreshAccessToken(TokenRequest(
            grantType = "refresh_token",
            clientId = clientCredentials.clientId(),
            clientSecret = clientCredentials.clientSecret(),
            refreshToken = refreshToken,
            refreshTokenLifetime = settings.refreshTokenLifetime(),
            accessTokenLifetime = settings.accessTokenLifetime()
        ))
    }

    override suspend fun logout(
        currentBrandId: Long,
        accessToken: String,
        logoutParams: LogoutParams
    ): Result<Unit> {
        val transaction = Analytics.startTransaction("logout", "app.transaction")
        // The parameter is recorded as the text "false".
        transaction.addCustomParameter("useApiGw", false.toString())
        // `also` finishes the transaction after the logout call returns, for a failed Result as
        // well as a successful one.
        return sessionApi.logout(LogoutRequest(
            currentBrandId = currentBrandId,
            userId = logoutParams.userId,
            accessToken = accessToken
        )).also { transaction.finish() }
    }

    override suspend fun exchangeAuthorizationCode(
        authResultParams: AuthCodeParams?,
        extraQueryParams: TokenParams?,
        codeVerifier: CodeVerifier?,
        nonce: String?,
    ): Result<TokenModel> {
        // If authorize fails, its failure is returned at once and the exchange request is never
        // sent.
        val authResult = tokenApi.authorize(clientCredentials.clientId(), "code").getOrElse {
            return Result.failure(it)
        }
        // The caller's authResultParams go into the idToken field, and codeVerifier contributes
        // only its value, or null.
        return tokenApi.exchangeAuthorizationCode(TokenRequest(
            grantType = "authorization_code",
            clientId = clientCredentials.clientId(),
            clientSecret = clientCredentials.clientSecret(),
            authorizationCode = authResult.code,
            redirectUri = redirectUri,
            codeVerifier = codeVerifier?.value,
            refreshTokenLifetime = settings.refreshTokenLifetime(),
            accessTokenLifetime = settings.accessTokenLifetime(),
            idToken = authResultParams,
            extraQueryParams = extraQueryParams,
            nonce = nonce,
        ))
    }
}

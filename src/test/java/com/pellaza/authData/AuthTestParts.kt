/*
 * Shared fakes for the auth tests. Session wires the real AuthInteractor, TokenStateMachine and
 * AuthTokenHolder over an in-memory secure storage and a scripted auth server. Tests pass one
 * MemorySecureStorage and one AuthServer to several Sessions in turn. A later Session therefore
 * restores what an earlier one stored, as after an app restart. The server's scripted results and
 * its record of refresh tokens carry over from one Session to the next.
 */
package com.pellaza.authData

import android.util.Base64
import com.pellaza.appInfoUtils.AppInitializationStatusHolder
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.authData.interactor.AuthInteractor
import com.pellaza.authData.interactor.AuthInteractorContract
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.authData.interactor.IAuthNavigator
import com.pellaza.authData.repository.IAuthRepository
import com.pellaza.authData.token.models.TokenModel
import com.pellaza.authData.token.tokenHolder.AuthTokenHolder
import com.pellaza.authData.token.tokenStateMachine.TokenStateMachine
import com.pellaza.coreNetwork.di.CoreNetworkModule
import com.pellaza.coreSecurity.CipherBoxError
import com.pellaza.coreSecurity.DecodeErrorResult
import com.pellaza.coreSecurity.DecodeSuccessResult
import com.pellaza.coreSecurity.EncodeSuccessResult
import com.pellaza.coreSecurity.ISecureStorage
import dagger.Lazy
import java.lang.reflect.Proxy

/** An access token (JWT) that expires `seconds` from now. */
internal fun accessToken(seconds: Long): String {
    // The payload holds only an exp claim in epoch seconds. The header and signature are the
    // placeholders "h" and "s". URL-safe Base64 without padding or line breaks is the JWT segment
    // encoding, so code that reads exp from the middle segment can decode it.
    val payload = """{"exp":${System.currentTimeMillis() / 1000 + seconds}}""".toByteArray()
    return "h." + Base64.encodeToString(payload, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + ".s"
}

/**
 * Gives a one-hour token whose refresh token is "refresh-" plus the name, so a test can tell which
 * token a refresh sent. Two tokens made in the same second share one access token string.
 */
internal fun token(name: String, userId: Long = 42) =
    TokenModel(accessToken = accessToken(3600), tokenType = "Bearer", refreshToken = "refresh-$name", userId = userId)

/** The secure storage that DI hands in, kept in memory (the cipher names are hidden in this copy). */
private val unusedStorage = Proxy.newProxyInstance(IStorage::class.java.classLoader, arrayOf(IStorage::class.java)) { _, method, _ ->
    error("not used: ${method.name}")
} as IStorage

/**
 * Members of IStorage that are not overridden here go to a proxy that throws with the method's
 * name, so any call the tests do not expect fails loudly.
 */
internal class MemorySecureStorage : ISecureStorage, IStorage by unusedStorage {
    val values = HashMap<String, String>()
    private val pins = HashMap<String, String>()
    /**
     * A missing key gives OTHER_ERR, and a stored key read with another PIN gives WRONG_PIN. Only
     * a matching PIN returns the stored data.
     */
    override fun readSecure(key: String, pin: String) = values[key]?.let {
        if (pins[key] == pin) DecodeSuccessResult(it) else DecodeErrorResult(CipherBoxError.WRONG_PIN)
    } ?: DecodeErrorResult(CipherBoxError.OTHER_ERR)
    /**
     * Stores the plain data with its PIN. The success result carries empty byte arrays in place of
     * cipher output.
     */
    override fun writeSecure(key: String, data: String, pin: String) =
        EncodeSuccessResult(data, ByteArray(0), ByteArray(0)).also { values[key] = data; pins[key] = pin }
    /**
     * Passing false deletes the key. Passing true stores nothing, so hasKey reports only keys
     * written by the other methods.
     */
    override fun storeFlag(key: String, value: Boolean) { if (!value) values.remove(key) }
    override fun hasKey(key: String) = key in values
    /**
     * A null value is stored as an empty string, so restoreString then returns "" rather than its
     * default.
     */
    override fun storeString(key: String, value: String?, commit: Boolean) { values[key] = value.orEmpty() }
    override fun restoreString(key: String, defaultValue: String?) = values[key] ?: defaultValue
    override fun storeInt(value: Int, key: String, commit: Boolean) { values[key] = value.toString() }
    override fun restoreInt(defaultValue: Int, key: String) = values[key]?.toInt() ?: defaultValue
}

/** The server's side of sign-in and refresh, as the repository reports it. */
internal class AuthServer(var signIn: Result<TokenModel>) : IAuthRepository {
    var refresh: Result<TokenModel> = Result.Fail(IllegalStateException())
    val refreshedWith = ArrayList<String?>()
    override suspend fun getToken(login: String, method: IAuthInteractor.AuthMethod?) = signIn
    override suspend fun logout(idn: Long, refreshToken: String) = Result.Success(Unit)
    override suspend fun refreshToken(refreshToken: String?) = refresh.also { refreshedWith += refreshToken }
}

/**
 * userId changes only through the contract's setCurrentUserId and clearSession callbacks, so tests
 * read it to see what the interactor reported.
 */
internal class Session(val storage: ISecureStorage, val server: IAuthRepository) {
    var userId = 0L
    val holder = AuthTokenHolder()
    private val machine = TokenStateMachine(holder, server)
    private val contract = object : AuthInteractorContract {
        override fun setCurrentUserId(userId: Long) { this@Session.userId = userId }
        override fun clearSession() { userId = 0 }
    }
    /**
     * The Lazy wrappers hand over the already built machine and server. The Json instance is the
     * one CoreNetworkModule provides when given no extra serializers module.
     */
    val interactor = AuthInteractor(
        Lazy { machine }, AppInitializationStatusHolder(), IAuthNavigator.EMPTY, contract,
        holder, Lazy { server }, storage, CoreNetworkModule().provideKotlinXSerializationJson(emptySet()),
    )
}

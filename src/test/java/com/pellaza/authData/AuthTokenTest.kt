/*
 * Tests AuthInteractor's token lifecycle through Session. Sign-in stores the token, and a new
 * Session over the same storage restores it. A refresh swaps the token, or keeps it, or ends the
 * session, depending on how it fails. The class-level storage and server are shared by every
 * Session a test builds, which stands in for storage that survives a restart.
 */
package com.pellaza.authData

import com.pellaza.archBase.common.Result
import com.pellaza.authData.interactor.AuthInteractor
import com.pellaza.authData.interactor.IAuthInteractor.AuthMethod
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class AuthTokenTest {

    private val first = token("first")
    private val storage = MemorySecureStorage()
    private val server = AuthServer(Result.Success(first))

    /**
     * The server's sign-in answer is `first`, so after this the holder holds `first` and the
     * contract has received user id 42.
     */
    private fun signedIn() = Session(storage, server).apply {
        assertEquals(Result.Success(Unit), runBlocking { interactor.login("Basic cred", AuthMethod.PASSWORD) })
    }

    @Test
    fun `a signed-in token is stored and a later session restores it`() {
        val session = signedIn()
        assertEquals(first, session.holder.token)

        val next = Session(storage, server)
        // A fresh Session starts with an empty holder. isSessionValid fills it from the stored
        // token, and setting userId to 42 shows the user id was restored with it.
        assertTrue(runBlocking { next.interactor.isSessionValid() })
        assertEquals(first, next.holder.token)
        assertEquals(42L, next.userId)
        assertTrue(next.interactor.hasValidToken())
    }

    @Test
    fun `refresh swaps in and stores the new token, a rejected refresh token ends the session, other failures postpone`() {
        val session = signedIn()
        val second = token("second")
        server.refresh = Result.Success(second)
        assertEquals(Result.Success(Unit), runBlocking { session.interactor.refreshToken() })
        // The refresh sent the stored token's refresh value, "refresh-first".
        assertEquals(listOf("refresh-first"), server.refreshedWith)
        assertEquals(second, session.holder.token)
        // The refreshed token was also written to storage, because a new Session still finds a
        // valid session.
        assertTrue(runBlocking { Session(storage, server).interactor.isSessionValid() })

        // A network failure gives TokenRefreshPostponed and leaves `second` in place.
        server.refresh = Result.Fail(IOException("offline"))
        val postponed = runBlocking { session.interactor.refreshToken() }
        assertTrue((postponed as Result.Fail).cause is AuthInteractor.TokenRefreshPostponed)
        assertEquals(second, session.holder.token)

        // An HTTP 400 on refresh counts as a rejected refresh token. The holder is cleared, and a
        // new Session finds no valid session in storage either.
        server.refresh = Result.Fail(HttpException(Response.error<Unit>(400, "".toResponseBody())))
        assertTrue(runBlocking { session.interactor.refreshToken() } is Result.Fail)
        assertNull(session.holder.token)
        assertFalse(session.interactor.hasValidToken())
        assertFalse(runBlocking { Session(storage, server).interactor.isSessionValid() })
    }
}

/*
 * Feeds Graph-style profile JSON to FacebookDataCallback and checks the SocialAuthData it resumes
 * the coroutine with.
 */
package com.pellaza.socials

import com.pellaza.socials.models.SocialAuthResult
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FacebookDataCallbackTest {

    private fun complete(data: JSONObject?) = runBlocking {
        // onCompleted is called at once with no second argument, and suspendCancellableCoroutine
        // returns whatever the callback resumes it with.
        suspendCancellableCoroutine { FacebookDataCallback(it, "fb-token").onCompleted(data, null) }
    }

    @Test
    fun graphProfileBecomesSignUpData() {
        val profile = JSONObject(
            """{"id":"42","name":"Ann","email":"ann@example.org","token_for_business":"biz-42",
               "picture":{"data":{"url":"https://example.org/ann.png"}}}"""
        )

        // userId is expected from token_for_business rather than id, the photo from
        // picture.data.url, and the token is the one given to the callback.
        assertEquals(
            SocialAuthResult.SocialAuthData(
                userId = "biz-42",
                username = "Ann",
                email = "ann@example.org",
                networkName = "facebook",
                photoUrl = "https://example.org/ann.png",
                token = "fb-token",
            ),
            complete(profile)
        )
        // Without token_for_business, the userId falls back to id.
        assertEquals("42", complete(JSONObject("""{"id":"42"}""")).userId)
        // Null data must give a SocialAuthData with all its defaults.
        assertEquals(SocialAuthResult.SocialAuthData(), complete(null))
    }
}

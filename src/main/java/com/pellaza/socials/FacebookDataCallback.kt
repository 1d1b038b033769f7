package com.pellaza.socials

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.pellaza.socials.models.SocialAuthResult
import com.pellaza.socials.models.SocialNetworkType

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

import org.json.JSONObject

internal class FacebookDataCallback(
    private val continuation: CancellableContinuation<SocialAuthResult.SocialAuthData>,
    private val state: String
) : GraphRequest.GraphJSONObjectCallback {

    override fun onCompleted(
        data: JSONObject?,
        graphResponse: GraphResponse?
    ) {
        // When graphResponse.error is set or data is null, the caller still resumes with an empty
        // SocialAuthData.
        if (graphResponse?.error != null || data == null) {
            continuation.resume(SocialAuthResult.SocialAuthData())
        } else {
            // The URL sits under picture.data.url; a missing level at any depth gives null.
            val url = data.optJSONObject("picture")?.optJSONObject("data")?.optString("url")
            // Missing fields stay null; userId falls back to the plain id when token_for_business
            // is absent.
            continuation.resume(
                SocialAuthResult.SocialAuthData(
                    email = data.optString("email", null),
                    username = data.optString("name", null),
                    userId = data.optString("token_for_business", data.optString("id", null)),
                    networkName = SocialNetworkType.FACEBOOK.type,
                    photoUrl = url,
                    token = state
                )
            )
        }
    }
}

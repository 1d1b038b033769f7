/*
 * Declares the Facebook share manager, with a nested callback typed to receive Facebook share
 * results through its cancel, error and success hooks.
 */
package com.pellaza.socials.sharing

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer

class FacebookShareManager : ISocialShareManager {

	class ShareLinkCallback() : FacebookCallback<Sharer.Result> {

		override fun onCancel() {

		}

		override fun onError(error: FacebookException) {

		}

		override fun onSuccess(result: Sharer.Result) {

		}
	}
}

/*
 * Main activity that Hilt injects and that plugs app-specific behaviour into the base activity's
 * hooks. It applies the Fbs2 theme and reads the payment-webview flag from remote config. It hands
 * activity results on to the live chat window and starts the Lorrovia SDK once base setup is done.
 */
package com.dorledor.app

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.pellaza.fbscore.utils.FbsLanguage
import com.dorledor.app.common.LorroviaConfigKey
import com.dorledor.app.common.ui.BaseMainActivity
import com.dorledor.app.ui.theme.Fbs2Theme
import com.dorledor.featureToggle.BaseRemoteConfigController
import com.dorledor.featureToggle.Fbs2RemoteConfig
import com.dorledor.features.livechat.ChatActivityResultHandler
import com.dorledor.lorroviaIntegration.LorroviaSdkManager
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMainActivity::class)
class Fbs2Activity : Hilt_Fbs2Activity() {

    /**
     * Wrapped in dagger Lazy, so the handler is only built when the first activity result arrives.
     */
    @Inject
    lateinit var chatResultHandler: Lazy<ChatActivityResultHandler>

    @Inject
    lateinit var remoteConfigController: BaseRemoteConfigController

    @Inject
    lateinit var lorroviaSdkManager: LorroviaSdkManager

    @Inject
    @LorroviaConfigKey
    lateinit var lorroviaAppId: String

    @Composable
    override fun setAppContent(content: @Composable () -> Unit) {
        Fbs2Theme(false, content = content)
    }

    @Composable
    override fun shouldShowPaymentWebview(): Boolean {
        // Throws ClassCastException unless the current config is Fbs2RemoteConfig; collectAsState
        // recomposes callers whenever activated changes.
        return (remoteConfigController.remoteConfig.value as Fbs2RemoteConfig).activated.collectAsState().value
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are dropped when the chat window reference yields null.
        chatResultHandler.get().chatWindowRef.get()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun setupActivity() {
        // Base setup runs before Lorrovia is initialized with the current language code.
        super.setupActivity()
        lorroviaSdkManager.initialize(
            applicationContext,
            lorroviaAppId,
            FbsLanguage.languageCode,
            supportFragmentManager
        )
    }
}

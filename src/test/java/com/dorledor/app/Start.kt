package com.dorledor.app

import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.hardware.biometrics.BiometricManager
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import backend.BackendStandIn
import backend.WebSite
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.auth.auth2.Auth2Destination
import com.dorledor.auth.pinSetup.PinSetupDestination
import com.dorledor.auth.registration.RegistrationDestination
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.countries.ui.selectCountry.SelectCountryDestination
import com.pellaza.pa.id.R
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.junit.runners.model.FrameworkMethod
import java.lang.reflect.Method
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The program's start (README): the host's part under Robolectric, no more. It starts the backend
 * stand-in, stores the app's own settings that point it there (the developer stage override) and
 * that keep error reports at home (an empty Sentry DSN), sets the device's network up for the
 * stand-in's web site (its certificate trusted, its file host reached), then launches Fbs2App and
 * Fbs2Activity and writes a PNG of the screen to target/screens/.
 */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @get:Rule
    val host = Host()

    @Test
    fun start() {
        val started = host.launch()
        started.settle(5)
        println("Screen: " + started.screenshot("start").absolutePath)
    }

    class Started(val backend: BackendStandIn, val activity: ActivityController<Fbs2Activity>) {
        val navigation: NavControllersHolder get() = activity.get().navControllersHolder

        val top get() = navigation.regularNavController.backstack.entries.last().destination

        fun text(id: Int): String = activity.get().getString(id)

        /** Runs the main thread's clock and the app's background work for [seconds]. */
        fun settle(seconds: Int) = repeat(seconds * 20) {
            online()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        /** Waits for [condition] while the main thread's clock runs, as the app's delays need. */
        fun until(compose: ComposeTestRule, millis: Long = 20_000, condition: () -> Boolean) = compose.waitUntil(millis) {
            online()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            condition()
        }

        private val told = mutableSetOf<ConnectivityManager.NetworkCallback>()

        /**
         * The system tells each default-network callback that the network is there and what it can
         * do (a validated internet connection); Robolectric does neither.
         */
        private fun online() {
            val connectivity = activity.get().getSystemService(ConnectivityManager::class.java)!!
            val network = connectivity.activeNetwork!!
            val capabilities = connectivity.getNetworkCapabilities(network)!!.apply {
                shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
            shadowOf(connectivity).networkCallbacks.filter { told.add(it) }.forEach {
                it.onAvailable(network)
                it.onCapabilitiesChanged(network, capabilities)
            }
        }

        /** Signs a new user up through the app's own screens: welcome, email, password, PIN. */
        fun signUp(compose: ComposeTestRule, email: String) {
            until(compose) { top is Auth2Destination }
            compose.onNodeWithTag("email_button").performClick()
            compose.onNodeWithTag("check_email_field").performTextInput(email)
            compose.onNodeWithTag("check_email_button").performClick()
            until(compose) { top is RegistrationDestination && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > 1 }
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("Secret123")
            compose.onNodeWithText(text(R.string.pa_new_auth_country_field)).performScrollTo().performClick()
            until(compose) { top is SelectCountryDestination && compose.onAllNodesWithText("Germany").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Germany").performClick()
            compose.onNodeWithText(text(R.string.pa_new_auth_proceed_button)).performClick()
            until(compose) { top is RegistrationDestination }
            val save = text(R.string.pa_new_auth_save_button)
            until(compose) { compose.onAllNodesWithText(save).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(save).performClick()
            until(compose) { top is PinSetupDestination }
            repeat(8) { compose.onNodeWithTag("pin_key_1").performClick(); compose.waitForIdle() }
            until(compose) { top is Fbs2MainDestination }
        }

        /** Closes the guided tour that the Trade tab starts for a new user, by the close button beside its title. */
        fun closeTour(compose: ComposeTestRule) {
            val title = text(R.string.fbs_2_0_onboarding_start_screen_title)
            until(compose) { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasClickAction() and hasAnySibling(hasText(title)) and !hasText(text(R.string.fbs_2_0_onboarding_start_screen_button_lets_go))).performClick()
            until(compose) { compose.onAllNodesWithText(title).fetchSemanticsNodes().isEmpty() }
        }

        fun screenshot(name: String): File {
            val view = activity.get().window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return File("target/screens/$name.png").apply {
                parentFile!!.mkdirs()
                outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    /**
     * Robolectric's runner, asked to start the manifest's providers (Firebase, androidx.startup)
     * before Application.onCreate, as the system does; by default it does not.
     */
    class Runner(test: Class<*>) : RobolectricTestRunner(test) {
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            val install = environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            install.invoke(environment, true)
            super.beforeTest(sandbox, method, bootstrappedMethod)
            install.invoke(environment, false)
        }
    }

    /**
     * The host's part, as a rule so that it runs before the Compose rule (which creates the
     * Application): the settings go into the app's preferences file before the Application exists,
     * as a device keeps them between starts; unless [introShown] is false, the first-run intro has
     * been seen on this device.
     */
    class Host(private val introShown: Boolean = true) : ExternalResource() {
        lateinit var backend: BackendStandIn

        override fun before() {
            backend = BackendStandIn.start()
            reach(backend.web)
            val prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.pellaza.pa.id-dataDir")
                .resolve("shared_prefs").toFile().apply { mkdirs() }
            val entries = mapOf(
                BackendStandIn.KEY_STAGE_OVERRIDE to backend.stageOverrideJson(),
                "local_config_sentry_config" to """{"dsn":""}""",
            ).entries.joinToString("") { (k, v) -> "<string name=\"$k\">${v.xml()}</string>" }
            val intro = "<boolean name=\"isOnboardingShown\" value=\"$introShown\" />"
            File(prefs, "com.pellaza.pa.id_preferences.xml").writeText("<map>$entries$intro</map>")
        }

        override fun after() = backend.stop()

        /**
         * The device's network settings for the stand-in's web site: its certificate trusted beside
         * the system's CAs, as a CA that the user installs, and the names under its host (the file
         * host cdn.localhost, which this machine's resolver does not know) sent through its proxy.
         */
        private fun reach(web: WebSite) {
            val cas = KeyStore.getInstance(File(System.getProperty("java.home"), "lib/security/cacerts"), null as CharArray?)
            cas.setCertificateEntry("backend-stand-in", web.certificate)
            val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(cas) }
            val tls = SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
            SSLContext.setDefault(tls)
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI) =
                    listOf(if (uri.host.orEmpty().endsWith(".${web.host}")) Proxy(Proxy.Type.HTTP, web.proxy) else Proxy.NO_PROXY)

                override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) = Unit
            })
        }

        fun launch(): Started {
            // a device with no biometrics enrolled, so the app offers none (Robolectric's device has them)
            val biometrics = RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
            Shadow.extract<ShadowBiometricManager>(biometrics).setCanAuthenticate(false)
            return Started(backend, Robolectric.buildActivity(Fbs2Activity::class.java).setup())
        }

        private fun String.xml() = replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
    }
}

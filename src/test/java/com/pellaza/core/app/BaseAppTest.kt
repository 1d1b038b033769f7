/*
 * Starts PluginsApp under Robolectric, a BaseApp that supplies a Glide config plugin before
 * BaseApp.onCreate runs. It then checks that startup left the app's resources in Screen and that
 * GlideConfigModule's provider yields the app's own GlideConfig instance.
 */
package com.pellaza.core.app

import androidx.test.core.app.ApplicationProvider
import com.pellaza.archBase.ui.Screen
import com.pellaza.core.network.glide.GlideConfig
import com.pellaza.core.network.glide.GlideConfigDiModule
import com.pellaza.core.network.glide.GlideConfigModule
import dagger.Lazy
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Hands BaseApp its plugins the way Hilt's generated base does, before BaseApp.onCreate runs. */
class PluginsApp : BaseApp() {
    val glideConfig = GlideConfig()

    /**
     * plugins is assigned before super.onCreate, so it is already set when BaseApp's startup code
     * runs.
     */
    override fun onCreate() {
        val module = GlideConfigDiModule()
        // The plugin's provider returns this app's glideConfig, the same instance the test
        // compares with assertSame.
        plugins = Lazy { setOf(module.provideGlideConfigPlugin { glideConfig }) }
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PluginsApp::class)
class BaseAppTest {

    @Test
    fun startingTheAppStartsItsPluginsAndGlideGetsItsConfig() {
        val app = ApplicationProvider.getApplicationContext<PluginsApp>()
        assertSame(app.resources, Screen.resources)
        assertSame(app.glideConfig, GlideConfigModule.configProvider())
    }
}

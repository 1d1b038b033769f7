package com.dorledor.app

import com.dorledor.app.common.Fbs2BaseApp
import dagger.hilt.android.HiltAndroidApp

/**
 * The program's Application: Hilt's root, built on Fbs2BaseApp. Its strings ship in English only.
 */
@HiltAndroidApp(Fbs2BaseApp::class)
class Fbs2App : Hilt_Fbs2App() {

    override fun getLanguages(): Array<String> = arrayOf("en")
}

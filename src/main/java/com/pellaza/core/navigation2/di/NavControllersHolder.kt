/*
 * Injectable singleton that holds the regular, dialog and bottom sheet navigation controllers, so
 * every class injecting it shares the same instances. Each property is lateinit and must be
 * assigned before its first read, or the read throws.
 */
package com.pellaza.core.navigation2.di

import com.pellaza.core.navigation2.BottomSheetDestination
import com.pellaza.core.navigation2.DialogDestination
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.NavController
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NavControllersHolder @Inject constructor() {

    lateinit var regularNavController: NavController<RegularDestination>

    lateinit var dialogNavController: NavController<DialogDestination>

    lateinit var bottomSheetNavController: NavController<BottomSheetDestination>
}

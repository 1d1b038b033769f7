/*
 * Checks an address change end to end against an in-process FundsBackend.
 * AddressChangeCommandHandler runs with a real AddressRepo, UserRepo and resources helper. All of
 * them share the backend's API and token holder, so the backend's stored user and UserRepo's
 * cached user can both be checked after one command.
 */
package com.pellaza.address

import com.dorledor.userData.model.UserResponse.BillingAddress
import com.dorledor.userData.repo.UserRepo
import com.dorledor.funds.FundsBackend
import com.pellaza.address.repo.AddressRepo
import com.pellaza.address.ui.mvu.AddressCommand
import com.pellaza.address.ui.mvu.AddressEvent
import com.pellaza.address.ui.mvu.commandHandlers.AddressChangeCommandHandler
import com.pellaza.archBase.helpers.ResourcesInteractorImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AddressTest {

    @Test
    fun aSavedAddressReachesTheServerAndTheUserIsFetchedAgain() = FundsBackend().use { b ->
        val userRepo = UserRepo(b.api(), b.tokenHolder)
        val handler = AddressChangeCommandHandler(AddressRepo(b.api()), b.tokenHolder, ResourcesInteractorImpl(RuntimeEnvironment.getApplication()), userRepo)
        // runBlocking runs the suspend handleCommand to completion inside the plain JUnit method,
        // so the asserts below see its finished effects.
        val event = runBlocking { handler.handleCommand(AddressCommand.Change(BillingAddress(country = "GB", city = "Leeds", address = "1 Park Row", zipCode = "LS1 5HN"))) }
        assertEquals(AddressEvent.ChangeSuccess, event)
        // The backend holding the new zip code shows the save reached the server. The street in
        // userRepo.user shows the handler loaded the user again after saving.
        assertEquals("LS1 5HN", b.user.address.zipCode)
        assertEquals("1 Park Row", userRepo.user.value.billingAddress.address)
    }
}

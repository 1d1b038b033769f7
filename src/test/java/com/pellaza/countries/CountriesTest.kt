/*
 * Runs the country features against a FundsBackend that each test opens with use, so it is closed
 * when the test block returns. The sign-up list is loaded through CountriesRepo and then searched
 * with a substring. A profile change goes through ChangeCountryCommandHandler with a hand-written
 * ChangeCountryContract, whose manual-review answer decides between applying the change and asking
 * for documents. Building ChangeCountryViewModel from a SavedStateHandle destination must report
 * exactly one screen view, and that view must carry the context it was opened from.
 */
package com.pellaza.countries

import androidx.lifecycle.SavedStateHandle
import com.dorledor.funds.FundsBackend
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.pellaza.archBase.helpers.ResourcesInteractorImpl
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.countries.data.api.ICountriesApi
import com.pellaza.countries.data.api.models.Country
import com.pellaza.countries.data.repository.CountriesRepo
import com.pellaza.countries.ui.changeCountry.ChangeCountryAnalyticsObserver
import com.pellaza.countries.ui.changeCountry.ChangeCountryDestination
import com.pellaza.countries.ui.changeCountry.ChangeCountryViewModel
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryCommand
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryContract
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryEffectHandler
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryEvent
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryUpdate
import com.pellaza.countries.ui.changeCountry.mvu.commandHandlers.ChangeCountryCommandHandler
import com.pellaza.countries.ui.changeCountry.mvu.commandHandlers.ChangeCountryFilterCommandHandler
import com.pellaza.countries.ui.changeCountry.mvu.commandHandlers.ChangeCountryLoadCommandHandler
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryCommand
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEvent
import com.pellaza.countries.ui.selectCountry.mvu.commandHandlers.SelectCountryFilterCommandHandler
import com.pellaza.countries.ui.selectCountry.mvu.commandHandlers.SelectCountryLoadCommandHandler
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CountriesTest {

    /**
     * Built from the Robolectric application, which is why the class runs under
     * RobolectricTestRunner; the change-country handlers take it as their resources.
     */
    private val resources = ResourcesInteractorImpl(RuntimeEnvironment.getApplication())

    @Test
    fun signUpListsTheEnabledCountriesByNameAndTheSearchPutsEarlierMatchesFirst() = FundsBackend().use { b ->
        val repo = CountriesRepo(b.api<ICountriesApi>())
        // runBlocking waits for the load handler's result on the test thread; the command carries
        // a default-constructed Country.
        val loaded = runBlocking { SelectCountryLoadCommandHandler(repo).handleCommand(SelectCountryCommand.LoadCountries(Country())) }
        val countries = (loaded as SelectCountryEvent.CountriesLoaded).countries
        // The expected list is alphabetical, so the load must return the enabled countries sorted
        // by name.
        assertEquals(listOf("Brazil", "Germany", "Serbia", "Spain", "Thailand", "United Kingdom"), countries.map { it.name })

        // The search runs over the list just loaded, not over the backend.
        val found = runBlocking { SelectCountryFilterCommandHandler().handleCommand(SelectCountryCommand.FilterCountries(countries, "an")) }
        // Germany contains "an" at index 4 and Thailand at index 5, so earlier-match order and
        // alphabetical order give the same result here; no other loaded name contains "an".
        assertEquals(listOf("Germany", "Thailand"), (found as SelectCountryEvent.CountriesFiltered).countries.map { it.name })
    }

    @Test
    fun aCountryChangeGoesThroughUnlessTheAccountNeedsAReview() = FundsBackend().use { b ->
        var manual = false
        // Counts calls to the contract's changeCountry; one successful change must call it exactly
        // once.
        var refetched = 0
        // isRequestBeingProcessedManually reads the mutable manual flag, so the second command can
        // take the review path with the same handler.
        val contract = object : ChangeCountryContract {
            override fun isChangeEnabled() = true
            override suspend fun changeCountry() { refetched++ }
            override suspend fun isRequestBeingProcessedManually() = manual
        }
        // The type argument of b.api() is inferred from CountriesRepo's parameter.
        val handler = ChangeCountryCommandHandler(CountriesRepo(b.api()), b.tokenHolder, contract, resources)
        val germany = Country(code = "DE", name = "Germany")

        // With manual still false, the change must yield CountryChanged, store "DE" on the backend
        // user and call changeCountry once.
        assertTrue(runBlocking { handler.handleCommand(ChangeCountryCommand.ChangeCountry(germany, "profile")) } is ChangeCountryEvent.CountryChanged)
        assertEquals("DE", b.user.country)
        assertEquals(1, refetched)

        // Once manual review is reported, the change to "ES" must yield ShouldAddDocuments and
        // carry the "profile" context through.
        manual = true
        val event = runBlocking { handler.handleCommand(ChangeCountryCommand.ChangeCountry(Country(code = "ES"), "profile")) }
        assertEquals("profile", (event as ChangeCountryEvent.ShouldAddDocuments).analyticsContext)
        // The stored country stays "DE", so the review path must not write the new country.
        assertEquals("DE", b.user.country)
    }

    @Test
    fun theChangeScreenViewNamesTheScreenItWasOpenedFrom() = FundsBackend().use { b ->
        val contexts = mutableListOf<Any?>()
        // Only the name-and-params overload records anything: it keeps the "context" parameter,
        // which may be null.
        val tracker = object : Tracker {
            override fun setUserId(userId: String?) = Unit
            override fun trackEvent(event: AnalyticsEvent) = Unit
            override fun trackEvent(name: String, params: Map<String, Any?>) { contexts += params["context"] }
        }
        val contract = object : ChangeCountryContract {
            override fun isChangeEnabled() = true
            override suspend fun changeCountry() = Unit
            override suspend fun isRequestBeingProcessedManually() = false
        }
        val repo = CountriesRepo(b.api())
        // No event is sent to the view model, so whatever is tracked has to come from building it
        // with the "TH"/"profile" destination.
        ChangeCountryViewModel(
            SavedStateHandle(mapOf("KEY_DESTINATION" to ChangeCountryDestination("TH", "profile"))),
            ChangeCountryCommandHandler(repo, b.tokenHolder, contract, resources), ChangeCountryFilterCommandHandler(),
            ChangeCountryLoadCommandHandler(repo, b.tokenHolder), ChangeCountryUpdate(), ChangeCountryAnalyticsObserver(tracker),
            ChangeCountryEffectHandler(b.toaster, NavControllersHolder()),
        )
        // The wait ends at the first recorded context; the equality check then requires exactly
        // one, so a second screen view would fail the test.
        b.idleUntil { contexts.isNotEmpty() }
        assertEquals(listOf("profile"), contexts)
    }
}

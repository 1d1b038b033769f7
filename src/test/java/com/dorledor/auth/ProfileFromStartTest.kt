/*
 * Drives the app from launch through its Compose screens to sign a user in, open the profile and
 * change the saved address, or the country together with a proof-of-address file. Results are
 * checked in `app.backend.state`, looked up by the same email the test signed in with. Navigation
 * and saving happen asynchronously, so each step first waits with `app.until` for the expected
 * destination or nodes before it acts. Each test ends by idling the main looper, so tasks still
 * queued there run before the rules tear down.
 */
package com.dorledor.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.funds.openProfile
import com.dorledor.funds.signedIn
import com.dorledor.funds.tap
import com.pellaza.address.ui.AddressDestination
import com.pellaza.countries.ui.addingCountryDocuments.AddingDocumentsDestination
import com.pellaza.countries.ui.changeCountry.ChangeCountryDestination
import com.pellaza.pa.id.R
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The profile after sign-up, from the program's start: its address and its country
 * with a proof of address are changed through the More tab, and the backend stand-in records them.
 */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileFromStartTest {

    /**
     * The lower order makes this the outer rule, so the host is set up before the compose rule and
     * torn down after it.
     */
    @get:Rule(order = 0)
    val host = Start.Host()

    /**
     * The empty rule starts no activity of its own; it finds the content of whatever activity the
     * host has launched.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun theAddressIsEditedAndSaved() {
        val app = host.signedIn(compose, "home@mail.example")
        app.openProfile(compose)
        app.tap(compose, R.string.fbs_2_0_profile_and_security_screen_address_title)
        // Waiting for exactly three editable fields fixes the indices used below: 0 takes the zip
        // code, 1 the city and 2 the street, as the assertions after saving confirm.
        app.until(compose) { app.top is AddressDestination && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 3 }
        // `performTextReplacement` replaces the whole field content, so any prefilled value is
        // dropped rather than appended to.
        compose.onAllNodes(hasSetTextAction()).run {
            get(0).performTextReplacement("10115")
            get(1).performTextReplacement("Berlin")
            get(2).performTextReplacement("Main street 1")
        }
        compose.onNodeWithText(app.text(R.string.fbs_2_0_more_flow_save_common_button)).performClick()
        // This object is taken before the save has landed and read again in the wait below, so the
        // check passes only if the saved values reach this same object.
        val address = app.backend.state.userByEmail("home@mail.example")!!.address
        // Saving is asynchronous, so the wait polls for the city first; the zip code and street
        // are then compared together as one pair.
        app.until(compose) { address.city == "Berlin" }
        assertEquals("10115" to "Main street 1", address.zipCode to address.address)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCountryIsChangedWithAProofOfAddress() {
        val app = host.signedIn(compose, "moving@mail.example")
        app.openProfile(compose)
        app.tap(compose, R.string.fbs_2_0_profile_and_security_screen_country_title)
        // The country list loads after navigation, so the wait also needs a node showing "Spain"
        // before it can be clicked.
        app.until(compose) { app.top is ChangeCountryDestination && compose.onAllNodesWithText("Spain").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Spain").performClick()
        // the button shows once the picked country differs from the user's
        app.tap(compose, R.string.fbs_2_0_country_list_screen_change_country_button)
        app.until(compose) { app.top is AddingDocumentsDestination }
        // This matches nodes with neither text nor a content description; the first clickable one
        // is taken as the unlabelled control on the documents screen.
        val bare = SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config }
        compose.onAllNodes(hasClickAction() and bare).onFirst().performClick()
        app.until(compose) { compose.onAllNodesWithText(app.text(R.string.fbs_2_0_pick_document_files)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(app.text(R.string.fbs_2_0_pick_document_files)).performClick()
        // The shadow records activities started for a result, which is how the file picker is
        // launched.
        val activity = shadowOf(app.activity.get())
        // The picker launch is read here so its own intent can be echoed back in the result below.
        val pick = activity.nextStartedActivityForResult
        val proof = Uri.parse("content://documents/proof.pdf")
        // A registered stream makes reads of the content URI return these bytes, a PDF header
        // followed by text.
        shadowOf(app.activity.get().contentResolver).registerInputStream(proof, ByteArrayInputStream("%PDF-1.4 proof".toByteArray()))
        // Returning RESULT_OK with the URI as data mimics a picker that chose that file.
        activity.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(proof))
        compose.onNodeWithText(app.text(R.string.fbs_2_0_country_screen_proof_of_residence_send_request_button)).performClick()
        val user = app.backend.state.userByEmail("moving@mail.example")!!
        // "ES" is the code stored for Spain; the request is processed asynchronously, so the
        // user's country is polled rather than read once.
        app.until(compose) { user.country == "ES" }
        shadowOf(Looper.getMainLooper()).idle()
    }
}

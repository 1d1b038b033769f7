/*
 * Runs the card-verification command handlers against the `FundsBackend` API through a real
 * `CardVerificationRepo`. The test seeds a waiting card on the backend user, fetches it, sends a
 * photo as a file URI, then checks the recorded status and fetches again. `use` closes the backend
 * when the block ends.
 */
package com.dorledor.cardVerification

import android.net.Uri
import com.dorledor.cardVerification.main.mvu.CardVerificationCommand
import com.dorledor.cardVerification.main.mvu.CardVerificationEvent
import com.dorledor.cardVerification.main.mvu.commandHandler.CardVerificationCommandHandler
import com.dorledor.cardVerification.main.mvu.commandHandler.CardVerificationRequestCardCommandHandler
import com.dorledor.data.cardVerification.api.ICardVerificationApi
import com.dorledor.data.cardVerification.respository.CardVerificationRepo
import com.dorledor.funds.FundsBackend
import com.pellaza.archBase.helpers.ResourcesInteractorImpl
import com.pellaza.documentUtils.utils.ConvertDocumentToFileData
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CardVerificationTest {

    @Test
    fun theWaitingCardIsConfirmedWithAPhotoOfIt() = FundsBackend().use { b ->
        val app = RuntimeEnvironment.getApplication()
        val repo = CardVerificationRepo(b.api<ICardVerificationApi>(), b.tokenHolder)
        // Setting the number on the backend user is what lets the next fetch find a card to
        // verify.
        b.user.cardToVerify = "4111111111111111"
        val found = runBlocking { CardVerificationRequestCardCommandHandler(repo).fetchCardToVerify() }
        // The cast throws if the handler returned any other event, such as `NoCardToVerify`.
        val card = (found as CardVerificationEvent.FoundCardToVerify).cardToVerify

        // The file in the cache directory holds a PDF header; `Uri.fromFile` gives the converter a
        // file URI to read it from.
        val photo = File(app.cacheDir, "card.pdf").apply { writeText("%PDF-1.4 card") }
        val send = CardVerificationCommandHandler(repo, ResourcesInteractorImpl(app), ConvertDocumentToFileData(app))
        assertTrue(runBlocking { send.handleCommand(CardVerificationCommand.SendRequest(card, listOf(Uri.fromFile(photo)))) } is CardVerificationEvent.RequestWasSent)
        // The send is checked twice: through the returned event and through the status the backend
        // stored.
        assertEquals("VERIFIED", b.user.cardStatus)
        // nothing waits any more: the screen closes
        assertTrue(runBlocking { CardVerificationRequestCardCommandHandler(repo).fetchCardToVerify() } is CardVerificationEvent.NoCardToVerify)
    }
}

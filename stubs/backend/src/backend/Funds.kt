package backend

import frontevents.GrpcPublic
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant

// Operation history, internal and partner transfers, and verification of the backend stand-in
// (money in cents).

private const val PAGE_SIZE = 20

internal fun operationJson(s: BackendState, op: Operation): Map<String, Any?> {
    val a = s.accounts[op.accountId]
    return mapOf(
        "id" to op.id, "parentId" to op.parentId, "accountId" to op.accountId, "tradeAccountId" to a?.login,
        "amountDivisor" to 100, "currency" to op.currency, "currencyShortName" to op.currency,
        "operationType" to op.type, "direction" to op.direction,
        "transferType" to op.transferType, "peerAccountId" to op.peerAccountId, "accountType" to a?.serverType,
        "tariff" to a?.tariff, "createdAt" to Instant.ofEpochMilli(op.createdAt).toString(),
        "confirmedAt" to Instant.ofEpochMilli(op.createdAt).toString(),
        // the app's history item: signed amount over a divisor, its type, direction and status names
        "date" to Instant.ofEpochMilli(op.createdAt).toString(), "divisor" to 100,
        "amount" to if (op.direction == "out") -op.amount else op.amount,
        "type" to if (op.type == "transfer" && op.transferType.isNotEmpty()) "${op.transferType}_transfer" else op.type,
        "operationDirection" to appDirection(op), "status" to appStatus(op),
        "compositeId" to "${op.type}-${op.accountId}-${op.id}", "accountNumber" to a?.login, "title" to "",
    )
}

/** The operation's direction and status under the names of the app's history model. */
internal fun appDirection(op: Operation) = if (op.direction == "out") "outflow" else "inflow"
internal fun appStatus(op: Operation) =
    when (op.status) { "completed" -> "accepted"; "processing" -> "in_progress"; "cancelled" -> "rejected"; else -> op.status }

private fun transferAccount(a: Account, idKey: String) =
    obj(idKey to a.id, "currency" to a.currency, "balance" to a.balance, "login" to a.login, "tariff" to a.tariff)

/** Checks a transfer and works out what arrives: amount in the destination's cents and the rate. */
private fun calculate(c: Call, partner: Boolean): Triple<Account, Account, Pair<Long, BigDecimal>> {
    val u = c.user()
    val from = c.account(u, c.body.long("fromAccountId"))
    val to = c.state.accounts[c.body.long("toAccountId")]?.takeIf {
        if (partner) it.userId == u.partnerUserId else it.userId == u.id
    } ?: throw validationError("toAccountId", "This account can't receive the transfer")
    val amount = c.body.long("amount") ?: 0
    when {
        from.id == to.id -> throw validationError("toAccountId", "Choose another account")
        from.isDemo || to.isDemo -> throw validationError("fromAccountId", "Demo accounts can't take part in transfers")
        amount <= 0 -> throw validationError("amount", "Enter an amount")
        amount > from.balance -> throw validationError("amount", "Not enough money on the account")
        // money held as margin by open positions stays
        BigDecimal(amount).movePointLeft(2) > c.state.equity(from) - c.state.usedMargin(from) -> throw validationError("amount", "Not enough free margin")
    }
    val rate = c.state.market.convert(BigDecimal.ONE, from.currency, to.currency).setScale(6, RoundingMode.HALF_UP)
    return Triple(from, to, BigDecimal(amount).multiply(rate).setScale(0, RoundingMode.DOWN).toLong() to rate)
}

private fun transfer(c: Call, partner: Boolean): Any {
    val (from, to, result) = calculate(c, partner)
    val type = if (partner) "partner" else "internal"
    val out = c.state.money(from, -(c.body.long("amount") ?: 0), "transfer", "out", type, to.id)
    c.state.money(to, result.first, "transfer", "in", type, from.id, parent = out.id)
    return obj("operationId" to out.id)
}

internal fun Router.fundsRoutes() {
    get("v6/operation-history") { c ->
        val a = c.account(c.user(), c.q("accountId")?.toLongOrNull())
        val all = c.state.operations.filter { it.accountId == a.id }.sortedByDescending { it.id }
        val page = (c.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        obj(
            "items" to all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { operationJson(c.state, it) },
            "itemsCount" to all.size, "pageAmount" to (all.size + PAGE_SIZE - 1) / PAGE_SIZE, "logoUrl" to "",
        )
    }
    get("v6/operation-history/processing") { c ->
        val u = c.user()
        c.state.operations.filter { it.userId == u.id && it.status == "processing" }.groupBy { it.accountId }
            .mapKeys { it.key.toString() }.mapValues { (_, ops) -> ops.map { operationJson(c.state, it) } }
    }
    get("v6/operation-history/{operationId}") { c ->
        val a = c.account(c.user(), c.q("accountId")?.toLongOrNull())
        val op = c.state.operations.firstOrNull { it.id == c.pLong("operationId") && it.accountId == a.id } ?: throw notFound("Operation")
        operationJson(c.state, op)
    }
    val cancel = { c: Call ->
        val u = c.user()
        val op = c.state.operations.firstOrNull { it.id == c.pLong("transactionId") && it.userId == u.id } ?: throw notFound("Operation")
        if (op.status != "processing") throw logicError(400, 9, "not_cancellable", "This operation can't be cancelled")
        op.status = "cancelled"
        c.state.event(u.id, GrpcPublic.EventType.EventOperationUpdated) { setOperation(c.state.operationEvent(op)) }
    }
    post("v1/users/{userId}/partner-transfers/{transactionId}/cancel") { c -> c.user("userId"); cancel(c) }
    post("v1/internal-transfers/{transactionId}/cancel", cancel)
    put("v1/transactions/{transactionId}/reject", cancel)

    get("v1/users/{userId}/internal-transfers/settings") { c ->
        val own = c.state.accountsOf(c.user("userId").id).filter { !it.isDemo && it.status == "active" }
        obj("accounts" to own.map { from -> obj("fromAccount" to transferAccount(from, "accountId"), "toAccounts" to own.filter { it.id != from.id }.map { transferAccount(it, "accountId") }) }, "isAuto" to true)
    }
    get("v1/users/{userId}/partner-transfers/settings/client") { c ->
        val u = c.user("userId")
        val partnerAccounts = u.partnerUserId?.let { p -> c.state.accountsOf(p).filter { !it.isDemo && it.status == "active" } }.orEmpty()
        val own = c.state.accountsOf(u.id).filter { !it.isDemo && it.status == "active" }
        obj("accounts" to own.map { from -> obj("fromAccount" to transferAccount(from, "id"), "toAccounts" to partnerAccounts.map { transferAccount(it, "id") }) })
    }
    post("v1/internal-transfers/calculate") { c -> calculate(c, false).third.let { (amount, rate) -> obj("exchangeRate" to rate.toDouble(), "amount" to amount) } }
    post("v1/partner-transfers/calculate/client") { c -> calculate(c, true).third.let { (amount, rate) -> obj("exchangeRate" to rate.toDouble(), "amount" to amount) } }
    post("v1/internal-transfers") { c -> transfer(c, false) }
    post("v1/partner-transfers/client") { c -> transfer(c, true) }
}

// region verification, card verification, country change

private fun verificationChanged(s: BackendState, u: User) = s.event(u.id, GrpcPublic.EventType.EventVerification) {
    setVerification(GrpcPublic.Verification.newBuilder().setIsVerified(u.isVerified).setIsUpdated(true))
}

/**
 * A document review as the service's staff would do it: documents with a birth date making the
 * user 18 or older are accepted, others rejected with the reason.
 */
private fun review(s: BackendState, u: User, birthDate: String, files: Int) {
    val year = birthDate.take(4).toIntOrNull()
    val adult = year != null && year <= java.time.LocalDate.now().year - 18
    when {
        files == 0 -> { u.identityStatus = "REJECTED"; u.rejectReason = "No documents were attached" }
        !adult -> { u.identityStatus = "LEVEL_REJECT"; u.rejectReason = "You must be 18 or older" }
        else -> { u.identityStatus = "VERIFIED"; u.rejectReason = "" }
    }
    verificationChanged(s, u)
}

internal fun Router.verificationRoutes() {
    get("v1/verification-profile/{userId}") { c ->
        val u = c.user("userId")
        val basic = when {
            u.isVerified -> "ACCEPTED"
            u.expressFormPassed -> "TRIAL"
            else -> "NONE"
        }
        val id = when (u.identityStatus) {
            "VERIFIED" -> "ACCEPTED"
            "LEVEL_REJECT", "REJECTED" -> "REJECTED"
            "WAITING_DOCO_REVIEW" -> "PENDING"
            else -> "NONE"
        }
        obj("userId" to u.id, "basicStatus" to "LEVEL_BASIC_STATUS_$basic", "idStatus" to "ID_VERIFICATION_STATUS_$id", "rejectReason" to u.rejectReason, "isEmailConfirmed" to u.emailConfirmed, "expirationDate" to u.trialEnds)
    }
    patch("v1/verification-profile/{userId}/set-express-verification-form-passed") { c ->
        val u = c.user("userId")
        // the app sends the name, the birth date and this mark at once: the mark waits for none of them
        u.expressFormPassed = true
        verificationChanged(c.state, u)
    }
    patch("v1/verify/user") { c ->
        val u = c.user()
        val date = c.body.str("birthDate")?.take(10).orEmpty()
        if (runCatching { java.time.LocalDate.parse(date) }.isFailure) throw validationError("birthDate", "Invalid birth date")
        u.birthday = date
    }
    // Full verification through the ID SDK: the SDK stand-in reports back to the app, which then polls status
    post("v1/users/{userId}/verify/init") { c ->
        val u = c.user("userId")
        if (!u.emailConfirmed) throw logicError(400, 34013, "email_not_confirmed", "Confirm your email first")
        if (u.identityStatus == "NONE" || u.identityStatus == "REJECTED") u.identityStatus = "WAITING_FOR_DOCS"
        if (u.verificationMode == "manual") obj("type" to "manual", "manual" to obj("userId" to u.id))
        else obj("type" to "auto", "auto" to obj("accessToken" to c.state.secret(), "countryCode" to u.country))
    }
    get("v3/users/{userId}/verify/status") { c ->
        val u = c.user("userId")
        // a rejection the user may retry asks for documents again (the app takes LEVEL_REJECT as a ban)
        obj("identityStatus" to (if (u.identityStatus == "REJECTED") "WAITING_FOR_DOCS" else u.identityStatus), "reason" to u.rejectReason, "isVerified" to u.isVerified)
    }
    // Manual upload: documents and birth date go to review
    post("v4/users/{userId}/verify/request") { c ->
        val u = c.user("userId")
        val birthDate = c.body.str("birthDate")?.take(10).orEmpty()
        if (runCatching { java.time.LocalDate.parse(birthDate) }.isFailure) throw validationError("birthDate", "Invalid birth date")
        u.birthday = birthDate
        u.identityStatus = "WAITING_DOCO_REVIEW"
        review(c.state, u, birthDate, c.body.arr("files").size)
    }
    get("v1/users/{userId}/card-verification") { c ->
        val u = c.user("userId")
        obj("status" to u.cardStatus, "isRequired" to (u.cardStatus != "VERIFIED"), "card" to u.cardToVerify.takeIf { u.cardStatus != "VERIFIED" })
    }
    post("v1/users/{userId}/card-verification") { c ->
        val u = c.user("userId")
        // the app sends back the card it was asked to confirm
        if (u.cardToVerify == null || c.body.str("card") != u.cardToVerify) throw validationError("card", "No check waits for this card")
        if (c.body.arr("files").isEmpty()) throw validationError("files", "Attach a photo of the card")
        u.cardStatus = "VERIFIED"
        u.cardToVerify = null
    }
    post("2/v1/country-changer/{userId}/request/create") { c ->
        val u = c.user("userId")
        val country = c.body.str("country").orEmpty().uppercase()
        if (COUNTRIES.none { it.first == country } || country == u.country) throw validationError("country", "Choose another country")
        // money or more than one account: the change is reviewed against a proof of address
        val reviewed = c.state.accountsOf(u.id).let { a -> a.size > 1 || a.any { it.balance > 0L } }
        if (reviewed && c.body.arr("files").isEmpty()) throw validationError("files", "Attach a document that proves the address")
        // the documents are reviewed at once: the change completes
        u.countryChange = "completed" to country
        u.country = country
        u.address.country = country
        c.state.event(u.id, GrpcPublic.EventType.EventUserCountryChanged) {
            setUserCountryChanged(GrpcPublic.UserCountryChanged.newBuilder().setStatus("completed").setCountryCode(country))
        }
    }
    get("2/v1/country-changer/{userId}/request/status") { c ->
        val u = c.user("userId")
        val change = u.countryChange
        obj("status" to change?.first, "requestedCountry" to change?.second, "currentCountry" to u.country, "updatedAt" to change?.let { Instant.now().toString() })
    }
}

// endregion

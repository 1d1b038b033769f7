/*
 * Builds the HTTP routes on one Router, each group of endpoints registered by its own extension,
 * and answers from the in-memory BackendState with nothing real behind it. Phone codes, reset
 * tokens and confirmation hashes are not delivered by email or SMS but added to the state's
 * mailbox. The billing page takes no payment and only echoes back the account, token, user and
 * parameters it was opened with. Handlers refuse a request by throwing the ApiError that
 * logicError, validationError or notFound build, and changes the app must learn of go out as front
 * events.
 */
package backend

import frontevents.GrpcPublic
import java.util.Base64

// The REST endpoints of the backend stand-in, by the app's Retrofit interfaces (paths, methods,
// bodies) and answering in the field names of the app's response classes.

internal fun restRoutes() = Router().apply {
    serviceRoutes()
    authRoutes()
    userRoutes()
    accountRoutes()
    marketRoutes()
    tradingRoutes()
    fundsRoutes()
    verificationRoutes()
}

private val PASSWORD_RULES = listOf(
    "8 to 32 characters" to "^.{8,32}$",
    "A lowercase letter" to ".*[a-z].*",
    "An uppercase letter" to ".*[A-Z].*",
    "A digit" to ".*[0-9].*",
)

private fun checkPassword(password: String, field: String = "password") {
    PASSWORD_RULES.firstOrNull { !Regex(it.second).containsMatchIn(password) }?.let { throw validationError(field, "Password: ${it.first.lowercase()}") }
}

// region service: maintenance, version, domain, countries, billing pages

private fun Router.serviceRoutes() {
    get("v1/maintenance") { c ->
        val end = c.state.maintenanceEnd
        obj("apps" to if (end > System.currentTimeMillis()) listOf(obj("appType" to "pa", "maintenanceEnd" to end / 1000)) else emptyList())
    }
    get("v1/applications/{app}/version/{version}/status") { c ->
        obj("status" to if (c.pLong("version") < c.state.minVersion) "UNSUPPORTED" else "SUPPORTED")
    }
    get("v1/domain") { c -> obj("domain" to c.state.domain, "location" to "") }
    get("v5/countries") { c ->
        val disabled = c.q("includeDisabled") == "1"
        obj("items" to COUNTRIES.filter { disabled || it.third }.map { (code, name, enabled) -> obj("code" to code, "name" to name, "isEnabled" to enabled) })
    }
    // The payment page the app's webview opens: shows which account and token it was opened with
    get("billing/{type}") { c ->
        val cookies = c.header("Cookie").orEmpty().split(';').map { it.trim() }.filter { it.contains('=') }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        // the app's "security" cookie: its token as URL-safe Base64 JSON (access_token)
        val security = cookies["security"]?.let { runCatching { String(java.util.Base64.getUrlDecoder().decode(it)) }.getOrNull() }
            ?.let { Regex("\"access_token\":\"([^\"]*)\"").find(it)?.groupValues?.get(1) }
        val token = c.header("Authorization")?.substringAfter(' ')?.trim() ?: c.q("token") ?: cookies["token"] ?: security
        val user = token?.let { c.state.userOfAccessToken(it) }
        val params = c.query + cookies
        val rows = params.entries.joinToString("") { "<tr><td>${it.key.html()}</td><td>${it.value.html()}</td></tr>" }
        val html = "<html><head><title>Billing ${c.p("type").html()}</title></head><body><h1>${c.p("type").html()}</h1>" +
            "<p>account: ${(c.q("accountId") ?: cookies["accountId"] ?: cookies["account_id"] ?: "-").html()}</p><p>token: ${(token ?: "-").html()}</p>" +
            "<p>user: ${user?.email?.html() ?: "not signed in"}</p><table>$rows</table><p>No payment is made here.</p></body></html>"
        Reply(200, html, "text/html; charset=utf-8")
    }
}

private fun String.html() = replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

internal val COUNTRIES = listOf(
    Triple("GB", "United Kingdom", true), Triple("DE", "Germany", true), Triple("ES", "Spain", true),
    Triple("RS", "Serbia", true), Triple("TH", "Thailand", true), Triple("BR", "Brazil", true),
    Triple("US", "United States", false),
)

// endregion

// region auth: check-email, registration, OAuth, logout, password reset

private fun Router.authRoutes() {
    post("v1/users/check-email-availability") { c ->
        val email = c.body.str("email").orEmpty().trim()
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw validationError("email", "Invalid email")
        if (c.state.userByEmail(email) != null) throw logicError(409, 34010, "email_exists", "This email is already registered")
    }
    get("v2/users/password-requirements") {
        obj("items" to PASSWORD_RULES.map { (text, regexp) -> obj("text" to text, "validators" to obj("regexp" to regexp)) })
    }
    // The app sends the region in firstName (and its location in the X-User-Location header)
    post("v5/users") { c ->
        val s = c.state
        val b = c.body
        val email = b.str("email").orEmpty().trim()
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw validationError("email", "Invalid email")
        if (s.userByEmail(email) != null) throw logicError(409, 34010, "email_exists", "This email is already registered")
        val provider = b.str("socialProvider")
        val socialToken = b.str("socialToken")
        val password = b.str("password")
            ?: if (provider != null) s.secret(12) + "aA1" else throw validationError("password", "Password is required")
        if (provider == null) checkPassword(password)
        val country = (b.str("country", "regionIso") ?: b.str("firstName")?.takeIf { it.length == 2 }).orEmpty().uppercase()
        if (country.isNotEmpty() && COUNTRIES.none { it.first == country && it.third }) throw validationError("country", "Registration from this country is not available")
        val user = User(s.nextId(), email, password, country)
        user.timezone = b.str("timezone").orEmpty()
        user.emailConfirmed = b.bool("isEmailFromSocial") == true
        if (provider != null) {
            socialToken?.let { user.socials["$provider:$it"] = it }
            b.str("socialTypeId")?.let { user.socials["$provider#$it"] = it }
        }
        s.users[user.id] = user
        if (!user.emailConfirmed) sendEmailConfirmation(s, user, email)
        obj("email" to email, "password" to password)
    }
    get("v1/oauth/authorize") { c ->
        if (c.q("client_id")?.toIntOrNull() != BackendStandIn.CLIENT_ID) throw logicError(400, 3, "invalid_client", "Unknown client")
        val code = c.state.secret(16)
        c.state.authCodes += code
        obj("code" to code, "state" to c.q("state").orEmpty())
    }
    // grant_type authorization_code (login in the Authorization header: Basic email:password or
    // Social base64url(network:token)) or refresh_token; a revoked or unknown refresh token is an
    // invalid grant (HTTP 400) with the code of an ended session, on which the app signs out
    get("v1/oauth/token") { c ->
        val s = c.state
        if (c.q("client_id")?.toIntOrNull() != BackendStandIn.CLIENT_ID || c.q("client_secret") != s.clientSecret) {
            throw logicError(400, 3, "invalid_client", "Unknown client")
        }
        val expiresIn = c.q("expiration")?.toLongOrNull()?.takeIf { it > 0 } ?: 3600L
        val user = when (c.q("grant_type")) {
            "authorization_code" -> {
                if (!s.authCodes.remove(c.q("code"))) throw logicError(400, 3, "invalid_grant", "Authorization code is not valid")
                login(s, c.header("Authorization").orEmpty())
            }
            "refresh_token" -> {
                val userId = s.refreshTokens.remove(c.q("refresh_token")) ?: throw logicError(400, 38002, "invalid_grant", "Refresh token is not valid")
                s.users[userId]?.takeIf { !it.deleted } ?: throw logicError(400, 38002, "invalid_grant", "User is gone")
            }
            else -> throw logicError(400, 3, "unsupported_grant_type", "Unsupported grant type")
        }
        val t = s.issueTokens(user, expiresIn)
        obj("access_token" to t.access, "token_type" to "Bearer", "expires_in" to t.expiresIn, "refresh_token" to t.refresh, "user_id" to user.id)
    }
    post("v1/logout") { c ->
        val user = c.user()
        c.body.str("refreshToken")?.let { c.state.refreshTokens.remove(it) }
        c.state.accessTokens.remove(c.header("Authorization")?.substringAfter(' ')?.trim())
        if (c.body.str("refreshToken") == null) c.state.revokeTokens(user.id)
    }
    post("v1/users/reset-password") { c ->
        val email = c.body.str("email").orEmpty().trim()
        val user = c.state.userByEmail(email) ?: throw validationError("email", "No user with this email")
        val token = c.state.secret()
        c.state.resetTokens[token] = user.id
        c.state.mailbox += Mail(user.email, "reset-password", token)
        obj("email" to user.email)
    }
    get("v1/users/reset-password") { c ->
        if (c.state.resetTokens[c.q("token")] == null) throw logicError(400, 34013, "invalid_token", "The link is not valid any more")
    }
    put("v1/users/reset-password") { c ->
        val userId = c.state.resetTokens[c.body.str("token")] ?: throw logicError(400, 34013, "invalid_token", "The link is not valid any more")
        val password = c.body.str("newPassword", "password").orEmpty()
        checkPassword(password, "newPassword")
        c.state.resetTokens.remove(c.body.str("token"))
        c.state.users.getValue(userId).password = password
        c.state.revokeTokens(userId)
    }
}

/** The user named by a token request's Authorization header, or a logic error the login screen shows. */
private fun login(s: BackendState, authorization: String): User {
    val scheme = authorization.substringBefore(' ')
    val value = authorization.substringAfter(' ', "").trim()
    val wrong = logicError(400, 10, "invalid_credentials", "Wrong email or password")
    return when (scheme.lowercase()) {
        "basic" -> {
            val (email, password) = runCatching { String(Base64.getDecoder().decode(value), Charsets.ISO_8859_1) }.getOrNull()
                ?.split(':', limit = 2)?.takeIf { it.size == 2 } ?: throw wrong
            s.userByEmail(email)?.takeIf { it.password == password } ?: throw wrong
        }
        "social" -> {
            val decoded = runCatching { String(Base64.getUrlDecoder().decode(value)) }.getOrNull() ?: throw wrong
            val network = decoded.substringBefore(':')
            val token = decoded.substringAfter(':')
            s.users.values.firstOrNull { !it.deleted && (it.socials["$network:$token"] != null || it.socials["$network#$token"] != null) }
                ?: throw logicError(404, 12, "social_user_not_found", "No user for this $network account")
        }
        else -> throw wrong
    }
}

private fun sendEmailConfirmation(s: BackendState, user: User, email: String) {
    val hash = s.secret(16)
    s.emailHashes[hash] = user.id to email
    s.mailbox += Mail(email, "confirm-email", hash)
}

// endregion

// region user: profile, address, password, phone, email confirmation, delete, partners

internal fun userJson(s: BackendState, u: User) = obj(
    "id" to u.id, "email" to u.email, "country" to u.country, "firstName" to u.firstName, "lastName" to u.lastName,
    "name" to "${u.firstName} ${u.lastName}".trim(), "birthday" to u.birthday, "birthDate" to u.birthday, "gender" to u.gender,
    "phone" to u.phone, "phoneCode" to u.phoneCode, "phoneNumber" to u.phone, "isPhoneVerified" to u.phoneVerified,
    "isEmailConfirmed" to u.emailConfirmed, "emailVerified" to u.emailConfirmed, "isUnconfirmedEmail" to !u.emailConfirmed,
    "confirmationMethod" to u.confirmationMethod, "confirmationChannel" to u.confirmationMethod.lowercase(), "agreement" to true,
    "billingAddress" to obj("country" to u.address.country, "region" to u.address.region, "city" to u.address.city, "address" to u.address.address, "zipCode" to u.address.zipCode),
    "isVerified" to u.isVerified, "isVerificationComplete" to u.isVerified, "expressVerificationRequired" to !u.expressFormPassed,
    "primaryAccountId" to u.primaryAccountId, "partnerUserId" to u.partnerUserId, "timezone" to u.timezone,
    "extras" to obj("hasAccounts" to s.accountsOf(u.id).isNotEmpty()),
)

private fun userUpdated(s: BackendState, u: User) = s.event(u.id, GrpcPublic.EventType.EventUserProfileUpdated) {
    setUserUpdate(
        GrpcPublic.UserUpdate.newBuilder().setIsActive(!u.deleted).setConfirmationMethod(u.confirmationMethod.lowercase())
            .setAgreement(true).setConfirmationChannel(u.confirmationMethod.lowercase()).setFirstName(u.firstName)
            .setLastName(u.lastName).setBirthday(u.birthday).setGender(u.gender)
            .setBillingAddress(GrpcPublic.BillingAddress.newBuilder().setCountry(u.address.country).setRegion(u.address.region).setCity(u.address.city).setAddress(u.address.address)),
    )
}

private fun Router.userRoutes() {
    get("v5/users/{userId}") { c -> userJson(c.state, c.user("userId")) }
    // One PATCH for the confirmation method, the name and the billing address
    patch("v1/users/{userId}") { c ->
        val u = c.user("userId")
        val b = c.body
        b.str("confirmationMethod")?.let { m ->
            val method = m.uppercase()
            if (method !in listOf("EMAIL", "SMS")) throw validationError("confirmationMethod", "Unknown method")
            if (method == "SMS" && !u.phoneVerified) throw validationError("confirmationMethod", "Verify a phone number first")
            u.confirmationMethod = method
        }
        b.str("name")?.trim()?.let { u.firstName = it.substringBefore(' '); u.lastName = it.substringAfter(' ', "") }
        b.str("firstName")?.let { u.firstName = it.trim() }
        b.str("lastName")?.let { u.lastName = it.trim() }
        b.str("gender")?.let { u.gender = it }
        b.obj("billingAddress")?.let { a ->
            a.str("country")?.let { u.address.country = it }
            a.str("region")?.let { u.address.region = it }
            a.str("city")?.let { u.address.city = it }
            a.str("address")?.let { u.address.address = it }
            a.str("zipCode")?.let { u.address.zipCode = it }
        }
        userUpdated(c.state, u)
    }
    put("v1/users/{userId}/password") { c ->
        val u = c.user("userId")
        if (c.body.str("oldPassword") != u.password) throw validationError("oldPassword", "Wrong current password")
        val password = c.body.str("newPassword").orEmpty()
        checkPassword(password, "newPassword")
        u.password = password
    }
    delete("v1/users/{userId}") { c ->
        val u = c.user("userId")
        u.deleted = true
        c.state.revokeTokens(u.id)
        c.state.event(u.id, GrpcPublic.EventType.EventUserDeactivate) {}
        obj("id" to u.id, "status" to "deleted", "message" to "Your account is deleted", "description" to "The account ${u.email} and its data are removed.")
    }
    // The app sends the national number as phone and the country calling code as type
    post("v1/phone/request-code") { c ->
        val u = c.user()
        val phone = c.body.str("phone").orEmpty().filter { it.isDigit() || it == '+' }
        if (phone.count { it.isDigit() } < 7) throw validationError("phone", "Invalid phone number")
        // The app's code field takes five digits
        val code = c.state.digits(5)
        val transactionId = c.state.secret(12)
        c.state.phoneCodes[transactionId] = PhoneCode(u.id, c.body.str("type").orEmpty(), phone, code)
        c.state.mailbox += Mail(phone, "phone-code", code)
        obj("transactionId" to transactionId, "requestId" to transactionId, "hash" to transactionId, "phone" to phone, "resendAfter" to 60)
    }
    post("v1/phone/check-code") { c ->
        val u = c.user()
        val entry = c.state.phoneCodes[c.body.str("transactionId", "hash")]
            ?: c.state.phoneCodes.values.lastOrNull { it.userId == u.id && it.phone == c.body.str("phone") }
        if (entry == null || entry.userId != u.id || entry.code != c.body.str("code")) throw validationError("code", "Wrong code")
        c.state.phoneCodes.values.remove(entry)
        u.phoneCode = entry.callingCode
        u.phone = entry.phone
        u.phoneVerified = true
        userUpdated(c.state, u)
    }
    post("v1/users/{userId}/phone/cancel") { c ->
        val u = c.user("userId")
        if (u.phone.isEmpty()) throw validationError("phone", "No phone number")
        val code = c.state.digits(5)
        val hash = c.state.secret(12)
        c.state.phoneCodes[hash] = PhoneCode(u.id, "", "", code)
        c.state.mailbox += Mail(u.phone, "phone-cancel-code", code)
        obj("transactionId" to hash, "hash" to hash, "phone" to u.phone, "resendAfter" to 60)
    }
    post("v1/users/{userId}/phone/check-cancel-code") { c ->
        val u = c.user("userId")
        // The app sends the number that the cancel answered with, so the user's last removal code is the one
        val entry = c.state.phoneCodes[c.body.str("hash")] ?: c.state.phoneCodes.values.lastOrNull { it.userId == u.id && it.phone.isEmpty() }
        if (entry == null || entry.userId != u.id || entry.code != c.body.str("code")) throw validationError("code", "Wrong code")
        c.state.phoneCodes.values.remove(entry)
        u.phoneCode = ""
        u.phone = ""
        u.phoneVerified = false
        if (u.confirmationMethod == "SMS") u.confirmationMethod = "EMAIL"
        userUpdated(c.state, u)
    }
    // (Re)send the confirmation link, to a corrected address if newEmail differs
    post("v1/users/{userId}/confirm-email") { c ->
        val u = c.user("userId")
        if (u.emailConfirmed) throw logicError(400, 34011, "already_confirmed", "Email is already confirmed")
        val email = c.body.str("newEmail")?.trim()?.takeIf { it.isNotEmpty() } ?: u.email
        if (!email.equals(u.email, true) && c.state.userByEmail(email) != null) throw validationError("newEmail", "This email is already registered")
        sendEmailConfirmation(c.state, u, email)
    }
    post("v1/users/confirm-email") { c ->
        val (userId, email) = c.state.emailHashes.remove(c.body.str("hash")) ?: throw logicError(400, 34012, "invalid_hash", "The link is not valid any more")
        val u = c.state.users[userId] ?: throw notFound("User")
        if (u.emailConfirmed && u.email == email) throw logicError(400, 34011, "already_confirmed", "Email is already confirmed")
        u.email = email
        u.emailConfirmed = true
        c.state.event(u.id, GrpcPublic.EventType.EventUserEmailConfirmed) { setUserEmailConfirmed(GrpcPublic.UserEmailConfirmed.newBuilder().setIsUnconfirmedEmail(false)) }
    }
    // partners (introducing brokers): the user's attached partner and referral links
    get("v1/ibp/referral") { c ->
        val u = c.user()
        val partner = u.partnerUserId?.let { c.state.users[it] }
        obj("items" to listOfNotNull(partner?.let { p ->
            obj("partnerUserId" to p.id, "email" to p.email, "accounts" to c.state.accountsOf(p.id).filter { !it.isDemo }.map { it.login })
        }))
    }
    post("v1/ibp/referral") { c ->
        val u = c.user()
        val partnerId = c.body.long("partnerUserId") ?: throw validationError("partnerUserId", "Partner code is required")
        val partner = c.state.users[partnerId]?.takeIf { !it.deleted } ?: throw validationError("partnerUserId", "No such partner", "INVALID_PARTNER_ATTACHING_ERROR")
        if (partner.id == u.id) throw validationError("partnerUserId", "You can't be your own partner", "SELF_ATTACH_ATTACHING_ERROR")
        c.account(u, c.state.accountsOf(u.id).firstOrNull { it.login == c.body.long("accountLogin") }?.id)
        u.partnerUserId = partner.id
    }
    post("v1/ibp/referral-link/{ibl}/following") { c ->
        val u = c.user()
        c.state.users[c.pLong("ibl")]?.takeIf { it.id != u.id && !it.deleted }?.let { u.partnerUserId = u.partnerUserId ?: it.id }
    }
    get("v1/ibp/account/{accountId}/status") { c ->
        val u = c.user()
        val a = c.account(u, c.pLong("accountId"))
        obj("accountId" to a.id, "isPartner" to c.state.users.values.any { it.partnerUserId == u.id }, "partnerUserId" to u.partnerUserId, "isAllowed" to (u.partnerUserId == null && !a.isDemo))
    }
}

// endregion

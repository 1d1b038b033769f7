/*
 * Builds the JSON instance from the tariff serializers module, as DI joins it, and checks tariff
 * type handling in both directions. Known names decode to their types, and an unknown name or null
 * decodes to NONE. A create-account request encodes its tariff by name.
 */
package com.dorledor.data.tariffs

import com.dorledor.accounts.di.AccountsModule
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.TariffType
import com.dorledor.data.createAccount.models.CreateAccountRequest
import com.dorledor.data.tariffs.di.TariffsModule
import com.pellaza.coreNetwork.di.CoreNetworkModule
import org.junit.Assert.assertEquals
import org.junit.Test

/** Accounts and tariffs read and written through the serializers module that DI joins. */
class TariffTypeTest {

    /**
     * Only the tariff module is joined, so both decoding Account and encoding CreateAccountRequest
     * rely on it alone.
     */
    private val json = CoreNetworkModule().provideKotlinXSerializationJson(
        setOf(AccountsModule().provideTariffsSerializersModules(TariffsModule().provideTariffTypeSerializer()))
    )

    @Test
    fun tariffNamesAreReadIntoTheirTypesAndUnknownOnesIntoNone() {
        val accounts = json.decodeFromString<List<Account>>(
            """[{"id":1,"tariffType":"demoStand"},{"id":2,"tariffType":"vip"},{"id":3,"tariffType":null}]"""
        )
        // "vip" matches no tariff name, and it ends up as NONE just as the null does.
        assertEquals(listOf(TariffType.DEMO_STANDARD, TariffType.NONE, TariffType.NONE), accounts.map { it.tariffType })
        assertEquals(TariffType.CENT, TariffType.fromJson("cent"))
        val request = json.encodeToString(CreateAccountRequest.serializer(), CreateAccountRequest("mt5", TariffType.PROFESSIONAL, currency = "USD"))
        // A substring check keeps the test independent of field order and of the request's other
        // fields.
        assertEquals(true, request.contains("\"tariff\":\"professional\""))
    }
}

/*
 * Robolectric unit tests for archBase helpers: prefixed storage over SharedPreferences, parsing of
 * validation error bodies, signed money formatting and FbsLog's pluggable logger. Each test builds
 * its own objects. The "test" preferences file and the logger installed in FbsLog are process-wide
 * state that later code in the same run also sees.
 */
package com.pellaza.archBase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.helpers.StorageImpl
import com.pellaza.archBase.helpers.withPrefix
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.ILogger
import com.pellaza.archBase.network.ErrorResponseParser
import com.pellaza.archBase.network.RequestMapException
import com.pellaza.archBase.network.getErrorText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ArchBaseTest {

    /**
     * Every call wraps the same "test" preferences file, with Gson serialising the lists and
     * objects that StorageImpl stores.
     */
    private fun storage() = StorageImpl(
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("test", Context.MODE_PRIVATE),
        Gson()
    )

    @Test
    fun prefixedStorageKeepsItsNamespaceApart() {
        val base = storage()
        // The prefixed view stores "token" as "user_token" in the same preferences. The base
        // storage therefore finds the value only under the full key, and gets null for the bare
        // one.
        val user = base.withPrefix("user_")
        user.storeString("token", "abc", true)
        user.storeList("ids", listOf(1L, 2L), true)

        assertEquals("abc", base.restoreString("user_token", null))
        assertNull(base.restoreString("token", null))
        // Long::class.javaObjectType is java.lang.Long, the boxed class that the list elements are
        // read back as. The primitive long class would not match the boxed values in the list.
        assertEquals(listOf(1L, 2L), user.restoreList(Long::class.javaObjectType, "ids"))
    }

    @Test
    fun validationErrorBodyGivesTheMessagesOfAField() {
        val error = ErrorResponseParser.parseResponse(
            """{"mapException":{"code":1,"mnemonicCode":"invalid","errors":{"email":[{"tMessage":"taken"}],"password":{"tMessage":"short"}}}}"""
        )
        // The field is asked for as "PASSWORD" but sent as "password", so the lookup has to ignore
        // case. Its value is a single object rather than an array like "email", so both shapes
        // must be accepted.
        assertEquals("short", error.getErrorText("PASSWORD"))
        // A body that is not JSON gives null instead of throwing.
        assertNull(ErrorResponseParser.parseResponse("not json"))
    }

    @Test
    fun validationErrorBodyWithoutMnemonicCodeStillGivesItsMessages() {
        val error = ErrorResponseParser.parseResponse("""{"mapException":{"code":1,"errors":{"email":{"tMessage":"taken"}}}}""")
        assertEquals("taken", error.getErrorText("email"))
    }

    @Test
    fun validationErrorBuiltInTheAppGivesItsMessages() {
        assertEquals("taken", RequestMapException.of("email" to "taken").getErrorText("email"))
    }

    @Test
    fun signedMoneyTruncatesAndPutsTheSignBeforeTheSymbol() {
        // -12.349 becomes -$12.34, so the value is cut to two decimals rather than rounded, which
        // would give 12.35. The minus sign goes before the symbol.
        assertEquals("-$12.34", (-12.349).getFormattedSignedMoneyFormatted())
        // 1000.009 is likewise cut to 1,000.00, with a grouping comma. The plus sign appears only
        // because includePlusSign is true.
        assertEquals("+€1,000.00", BigDecimal("1000.009").getFormattedSignedMoneyFormatted("€", includePlusSign = true))
    }

    @Test
    fun installedLoggerReceivesEveryLogCall() {
        val seen = mutableListOf<String>()
        // The installed logger gets every FbsLog call. It records the numeric priority, the tag
        // and the lazily built message, calling the message lambda itself.
        FbsLog.installLogger(object : ILogger {
            override fun log(priority: Int, tag: String?, throwable: Throwable?, message: (() -> String?)?) {
                seen += "$priority $tag ${message?.invoke()}"
            }
        })
        // e logs at priority 6 and d at 3, Android's Log.ERROR and Log.DEBUG. tagged("X") fixes
        // the tag for the calls made through it.
        FbsLog.e("T") { "boom" }
        FbsLog.tagged("X").d { "hi" }
        assertEquals(listOf("6 T boom", "3 X hi"), seen)
    }
}

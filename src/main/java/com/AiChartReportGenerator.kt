/*
 * Builds a chart-analysis request for an AI model, sends it and stores the returned report,
 * tracing each run as an analytics transaction. generateReport drives the flow. It tags the
 * transaction and loads the saved chart bitmap. It then calls requestAnalysis, which calls
 * fetchPriceDiff, to fill the model's prompt template and response schema, and sends the request
 * through the chart source. A successful reply is schema-checked, priced and saved. Each handled
 * outcome finishes the transaction once and returns Success or an Error carrying one localized
 * message.
 */
package com

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import com.pellaza.pa.id.R
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.CancellationException

class AiChartReportGenerator(
    val aiSettings: AiSettings,
    val chartState: ChartState,
    val symbolProvider: ChartSource,
    val accountProvider: AccountSession,
    val apiClient: ApiService,
    val jsonParser: JsonParser,
    val stringResolver: ResourceProvider,
    val context: Context,
) : UseCase<AiReportParams, Any, ReportResult>(AiReportParams::class, false) {

    /**
     * The params value is not read; each run works from the current chart, account and settings
     * state.
     */
    override suspend fun execute(values: AiReportParams) = generateReport()

    suspend fun requestAnalysis(
        chartAnalysisImage: Bitmap,
        indicatorList: String,
    ): AiRequest {
        // A missing symbol becomes an empty string, which must then match an instrument symbol
        // exactly in fetchPriceDiff.
        val symbol = symbolProvider.getChartAnalysisInstrumentSymbol() ?: ""
        val entryPriceDiff = fetchPriceDiff(symbol)

        val model = aiSettings.getModel()
        // The JVM still reports legacy codes for Indonesian and Filipino
        val systemLang = Locale.getDefault().language.let {
            when (it) {
                "in" -> "id"
                "fil" -> "tl"
                else -> it
            }
        }
        val timeFrame = chartState.timeFrame.value.toLabel().uppercase(Locale.ENGLISH)

        // Each placeholder is replaced literally wherever it occurs. Both price-difference
        // placeholders get the same entry price difference, and an empty indicator list is spelled
        // out so that slot is never blank.
        val prompt = model.promptTemplate
            .replace(PLACEHOLDER_OUTPUT_LANGUAGE, systemLang)
            .replace(PLACEHOLDER_TICKER, symbol)
            .replace(PLACEHOLDER_TIME_FRAME, timeFrame)
            .replace(PLACEHOLDER_ENTRY_PRICE_DIFF, entryPriceDiff)
            .replace(PLACEHOLDER_OTHER_PRICES_DIFF, entryPriceDiff)
            .replace(PLACEHOLDER_INDICATORS, indicatorList.ifEmpty { "No indicators on chart" })

        val imageStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 90 does not change the output; the bytes are
        // base64-encoded into a data URL below.
        chartAnalysisImage.compress(Bitmap.CompressFormat.PNG, 90, imageStream)

        // The image goes as its own content part ahead of the text prompt, and the response schema
        // is read from an asset whose two format specifiers both receive the entry price
        // difference.
        val requestBody = AiRequest(
            contents = listOf(
                AiRequest.Content.Parts(
                    parts = listOf(
                        AiRequest.Content.Image(
                            imageUrl = AiRequest.Content.ImageUrl(
                                "data:image/png;base64,${
                                    Base64.encodeToString(
                                        imageStream.toByteArray(),
                                        Base64.DEFAULT
                                    )
                                }"
                            )
                        ),
                    ),
                ),
                AiRequest.Content.Text(text = prompt),
            ),
            model = model.model,
            parts = listOf(
                AiRequest.SchemaPart(
                    AiRequest.Schema(
                        responseSchema = jsonParser.parse(
                            json = String.format(
                                context.assets
                                    .open(RESPONSE_TEMPLATE_CODE_NAME)
                                    .bufferedReader()
                                    .use { it.readText() },
                                entryPriceDiff,
                                entryPriceDiff,
                            )
                        ).jsonObject
                    )
                )
            ),
            options = AiRequest.OptionsPart(AiRequest.Options()),
        )
        return requestBody
    }

    /**
     * Converts the instrument's stops level into a price distance by dividing by ten to the power
     * of its digit count, e.g. a stops level of 30 with 5 digits gives 0.0003. A failed fetch
     * yields an empty list, so first throws NoSuchElementException, which generateReport catches
     * just as it does for an unknown symbol.
     */
    suspend fun fetchPriceDiff(symbol: String): String {
        val account = accountProvider.accountState.supplier()
        val instruments = apiClient.getInstruments(account).getOrNull() ?: emptyList()
        val instrument = instruments.first { it.instrument.symbol == symbol }.instrument
        val stopsLevel = BigDecimal.valueOf(instrument.stopsLevel)
        // Dividing by a power of ten always terminates, so divide without a rounding mode does not
        // throw here.
        val entryPriceDiff = stopsLevel.divide(BigDecimal.TEN.pow(instrument.digits.toInt()))
        return entryPriceDiff.toString()
    }

    suspend fun generateReport(): ReportResult {
        val startTimestamp = System.currentTimeMillis()
        // Started before any work so that its duration covers the whole request.
        val transaction = Analytics.startTransaction(
            "aiChartReport",
            "app.transaction",
            EventOptions().also {
                it.priority = EventPriority.ON
            }
        )
        val account = accountProvider.accountState.supplier()
        val symbol = symbolProvider.getChartAnalysisInstrumentSymbol()
        transaction.setTag("symbol", symbol ?: "")
        // Same legacy-code mapping as in requestAnalysis, so the tag matches the language sent in
        // the prompt.
        transaction.setTag("language", Locale.getDefault().language.let {
            when (it) {
                "in" -> "id"
                "fil" -> "tl"
                else -> it
            }
        })
        transaction.setTag(
            "timeFrame",
            chartState.timeFrame.value.toLabel().uppercase(Locale.ENGLISH),
        )
        transaction.setTag("stream", "ai")
        transaction.setTag("aimodel", aiSettings.getModel().model)
        transaction.setTag("isDemo", account.isDemo.toString())
        transaction.setTag("serverId", account.serverId.toString())
        val usageLimit = symbolProvider.usageLimit.toInt()
        transaction.setData(data = usageLimit, key = "usage")
        // If no bitmap is stored under this key, no request is sent.
        val chartImage = symbolProvider.bitmapStorage.load(KEY_CHART_ANALYSIS)
        if (chartImage == null) {
            logError("AIReportGenerate") { "Cannot take chart screenshot" }
            transaction.finish(status = ErrorCode.INTERNAL_ERROR)
            return ReportResult.Error(stringResolver.getString(R.string.app_smart_trading_setup_toast_generating_error))
        }
        val indicators = chartState.indicators.value
        // Indicator ids joined with commas, e.g. ids 3 and 7 give "3, 7"; a chart with no
        // indicators gives an empty string, which requestAnalysis replaces in the prompt.
        val indicatorList = indicators.joinToString(", ") { it.id.toString() }
        // No instrument for the symbol, or a failed instrument fetch, ends here with an error.
        val request = try {
            requestAnalysis(
                chartAnalysisImage = chartImage,
                indicatorList = indicatorList,
            )
        } catch (e: NoSuchElementException) {
            transaction.finish(status = ErrorCode.INTERNAL_ERROR)
            return ReportResult.Error(stringResolver.getString(R.string.app_smart_trading_setup_toast_generating_error))
        }

        val result = symbolProvider.requestAnalysis(request)
        // fold is inline, so the returns inside its lambdas leave generateReport directly; only
        // the failure branch reaches the shared Error return at the end.
        result.fold(
            onSuccess = { response ->
                val finishTimestamp = System.currentTimeMillis()
                try {
                    // Takes the first part of the first choice; an empty list throws
                    // IndexOutOfBoundsException, a RuntimeException, so that case lands in the
                    // parse-error branch too.
                    val reportString = response.choices[0].message.parts[0].content.text
                    val tokenUsage = response.usage
                    // Fails with a runtime exception when the report does not match the expected schema
                    jsonParser.decodeFromString(AiResponse.Report.serializer(), reportString)
                    val timeFrame = chartState.timeFrame.value.toLabel().uppercase(Locale.ENGLISH)
                    val aiModel = aiSettings.getModel()
                    // Model prices are given per million tokens
                    val totalCost = tokenUsage.completionTokens * (aiModel.outputPrice / 1_000_000.0) +
                        tokenUsage.promptTokens * (aiModel.inputPrice / 1_000_000.0)
                    // Elapsed time is stored in seconds, e.g. 4,250 ms becomes 4.25.
                    val costData = AnalysisCost(
                        symbolProvider.getChartAnalysisInstrumentSymbol() ?: "",
                        timeFrame,
                        indicatorList,
                        totalCost,
                        (finishTimestamp - startTimestamp).toDouble() / 1_000,
                        tokenUsage.totalTokens,
                    )
                    transaction.setData(data = totalCost, key = "cost")
                    transaction.setData(data = tokenUsage.totalTokens, key = "tokens")
                    // The raw report string is saved; decoding above only checks its shape.
                    symbolProvider.saveReport(
                        symbol = symbolProvider.getChartAnalysisInstrumentSymbol() ?: "",
                        report = reportString,
                        timeFrame = timeFrame,
                        indicators = indicators.map { it.id },
                        analysisCost = costData,
                    )
                    transaction.finish()
                } catch (e: RuntimeException) {
                    // Any runtime failure from indexing, decoding, costing or saving is reported
                    // as a parse error.
                    Analytics.reportException(
                        TechnicalException("Error while parsing AI analysis json", e),
                        ParseErrorScopeCallback(),
                    )
                    transaction.finish(status = ErrorCode.INTERNAL_ERROR)
                    return ReportResult.Error(stringResolver.getString(R.string.app_smart_trading_setup_toast_generating_error))
                }
                return ReportResult.Success
            },
            onFailure = { error ->
                if (error !is CancellationException) {
                    // Cancellation is not reported and gets its own status. For HTTP errors the
                    // message is parsed for a typed error, and if parsing throws or finds nothing
                    // the generic text is used.
                    val errorMessage = if (error is HttpError) {
                        runCatching { error.message?.let { parseErrorMessage(it) } }.getOrNull()
                            ?: "Failed to analyze chart"
                    } else {
                        "Failed to analyze chart"
                    }
                    Analytics.reportException(
                        AiAnalysisException(errorMessage, error),
                        AnalysisErrorScopeCallback(this, indicatorList),
                    )
                    // The error's HTTP status, when it maps to a code, picks the status; otherwise
                    // UNKNOWN is used.
                    transaction.finish(
                        status = ErrorCode.fromHttpStatusCode(
                            statusCode = httpStatusCodeOf(error),
                            default = ErrorCode.UNKNOWN,
                        ),
                    )
                } else {
                    transaction.finish(status = ErrorCode.CANCELLED)
                }
            },
        )

        // Reached only after the failure branch, including cancellation, so a cancelled run also
        // returns the error message.
        return ReportResult.Error(stringResolver.getString(R.string.app_smart_trading_setup_toast_generating_error))
    }

    /**
     * Expects a body shaped as an "error" object holding "message" and "type", and returns null
     * unless both are present; null makes the caller fall back to the generic message.
     */
    private fun parseErrorMessage(errorResponse: String): String? {
        val errorJson = jsonParser.parse(errorResponse) ?: return null
        val errorObject = errorJson.jsonObject["error"] ?: return null
        val message = errorObject.jsonObject["message"]?.jsonPrimitive?.toString()
        val type = errorObject.jsonObject["type"]?.jsonPrimitive?.toString()
        return if (message != null && type != null) "Failed with type $type: $message" else null
    }

    /**
     * Each invoke resolves every provider again and builds a fresh generator.
     */
    class Factory(
        val aiSettings: Provider<AiSettings>,
        val chartState: Provider<ChartState>,
        val symbolProvider: Provider<ChartSource>,
        val accountProvider: Provider<AccountSession>,
        val apiClient: Provider<ApiService>,
        val jsonParser: Provider<JsonParser>,
        val stringResolver: Provider<ResourceProvider>,
        val context: Provider<Context>,
    ) : Provider<AiChartReportGenerator> {
        override fun invoke() = AiChartReportGenerator(
            aiSettings = aiSettings(),
            chartState = chartState(),
            symbolProvider = symbolProvider(),
            accountProvider = accountProvider(),
            apiClient = apiClient(),
            jsonParser = jsonParser(),
            stringResolver = stringResolver(),
            context = context(),
        )
    }

    companion object {
        /**
         * Asset holding the response schema template, read on every request.
         */
        private const val RESPONSE_TEMPLATE_CODE_NAME = "ai_analysis_report_response_template"
        /**
         * Bitmap storage key that generateReport loads the chart image from.
         */
        const val KEY_CHART_ANALYSIS = "ai_analytics_chart_current"

        private const val PLACEHOLDER_TICKER = "<TICKER>"
        private const val PLACEHOLDER_TIME_FRAME = "<TIME_FRAME>"
        private const val PLACEHOLDER_ENTRY_PRICE_DIFF = "<ENTRY_PRICE_DIFF>"
        private const val PLACEHOLDER_OTHER_PRICES_DIFF = "<OTHER_PRICES_DIFF>"
        private const val PLACEHOLDER_INDICATORS = "<INDICATORS>"
        private const val PLACEHOLDER_OUTPUT_LANGUAGE = "<OUTPUT_LANGUAGE>"
    }
}

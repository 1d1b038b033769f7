/*
 * Persists AI chart analysis reports and daily analysis counters, and passes analysis requests
 * straight to the AI API. saveReport writes the report text and a copy of the current chart bitmap
 * to file storage under id-based keys, then puts a ChartReport object into the preference store,
 * stamps lastReportTime and adjusts both daily counters. getReport reads that object back under a
 * key built from the same "report_data_" prefix and the id. isLastReportToday compares the
 * calendar day of lastReportTime with now.
 */
package com

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class AiAnalyticsRepository(
    preferenceStore: PreferenceStore,
    serviceLocator: ServiceLocator,
    bitmapStorage: FileStorage
) : CoroutineScope {

    private val bitmapStorage: FileStorage = bitmapStorage
    private val aiApi: AiApi = serviceLocator.get(AiApi::class) as AiApi
    /**
     * All preference-backed properties and report objects go through this one store, created with
     * the "ai_analytics_repo_" prefix.
     */
    private val store: PreferenceStore2 = PreferenceStore2(preferenceStore, "ai_analytics_repo_")

    /**
     * Only year, month and day are formatted, so two timestamps give equal strings exactly when
     * they fall on the same calendar day in the default time zone.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

    private var job: AnalysisJob? = null
    override val coroutineContext: CoroutineContext = EventLogger2.create() + CrossfadeTransition.dispatcher

    /**
     * Epoch milliseconds of the last saveReport call; zero is read by isLastReportToday as no
     * report at all.
     */
    private var lastReportTime: Long by PreferenceProperties.longPreference(store)

    private val chartSymbolFlow = StateFlowFactory.create(null)
    private val chartSymbolState = FlowOperators.map(FlowUtils.readOnly(chartSymbolFlow), ChartSymbolTransform(this))

    private var showAiAnalyticsDisclaimer: Boolean by PreferenceProperties.booleanPreference(store, true, null, 14)
    private var isAnalyticsAnalysesFree: Boolean by PreferenceProperties.booleanPreference(store, true, null, 14)
    /**
     * Starts at -1 and is changed here only by the decrement in saveReport.
     */
    private var analysesLeftToday: Int by PreferenceProperties.intPreference(store, -1, 14)
    private var analysesDoneToday: Int by PreferenceProperties.intPreference(store, 0, 14)
    var chartAnalysisInstrumentSymbol: String? by PreferenceProperties.stringPreference(store)

    /**
     * Nothing is stored or counted here; the counters move only when saveReport runs.
     */
    suspend fun requestAnalysis(request: AiRequest) = aiApi.analyze(request, RequestOptions(0))

    fun getReport(reportId: String): ChartReport? {
        val key = KeyBuilder.concat("report_data_", reportId)
        val chartReport = store.getObject(ChartReport::class, key)
        return chartReport as ChartReport?
    }

    /**
     * A report saved late yesterday formats to a different yyyyMMdd string than now, so this
     * returns false even if it was minutes ago.
     */
    fun isLastReportToday(): Boolean {
        if (lastReportTime == 0L) {
            return false
        } else {
            val longVal = lastReportTime
            return dateFormat.format(longVal) == dateFormat.format(System.currentTimeMillis())
        }
    }

    fun saveReport(
        reportId: String,
        reportText: String,
        summary: String,
        items: ArrayList<Any?>,
        cost: AnalysisCost
    ) {
        // The plain text goes to file storage under "ai_analytics_report_" while the structured
        // ChartReport goes to the preference store under "report_data_", so one id owns separate
        // entries in both places.
        val key = "ai_analytics_report_$reportId"
        bitmapStorage.saveText(key, reportText)
        // Copies whatever bitmap is saved as "ai_analytics_chart_current" at this moment; if none
        // exists, the report is kept without a chart.
        val chartBitmap = bitmapStorage.loadBitmap("ai_analytics_chart_current")
        if (chartBitmap != null) {
            val key2 = "ai_analytics_chart_$reportId"
            bitmapStorage.saveBitmap(key2, chartBitmap)
        }
        val chartReport = ChartReport(
            System.currentTimeMillis(),
            summary,
            items,
            false,
            cost
        )
        val key3 = "report_data_$reportId"
        store.putObject(chartReport, key3)
        // Both counters change on every save whatever their values, e.g. left 3 and done 0 become
        // 2 and 1.
        lastReportTime = System.currentTimeMillis()
        analysesLeftToday = analysesLeftToday - 1
        analysesDoneToday = analysesDoneToday + 1
    }

    @GeneratedFactory
    class Factory(
        scopeProvider: ProviderSupplier<PreferenceStore>,
        serviceLocatorProvider: ProviderSupplier<ServiceLocator>,
        storageProvider: ProviderSupplier<FileStorage>
    ) : Provider<AiAnalyticsRepository> {

        private val scopeProvider: Provider<PreferenceStore> = scopeProvider
        private val serviceLocatorProvider: Provider<ServiceLocator> = serviceLocatorProvider
        private val storageProvider: Provider<FileStorage> = storageProvider

        /**
         * Each call resolves all three dependencies again and builds a new repository.
         */
        override fun invoke(): AiAnalyticsRepository {
            val preferenceStore = scopeProvider.invoke()
            val serviceLocator = serviceLocatorProvider.invoke()
            val storage = storageProvider.invoke()
            return AiAnalyticsRepository(preferenceStore, serviceLocator, storage)
        }
    }
}

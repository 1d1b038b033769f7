/*
 * Counts frames per screen, saves the counters between sessions, and reports them once a day has
 * passed. onEvent sets the current screen and turns the frame observer on or off, and attach
 * creates that observer. persist writes the counters together with the session start time to
 * storage. restore reads them back; if they are from an earlier day, it reports team totals and
 * per-screen figures, then zeroes them. screenFrames, currentScreen, frameObserver and teams are
 * shared by these calls, and restore sets sessionStart for the next persist.
 */
package com

import android.text.format.DateUtils
import android.view.Window
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keeps per-screen frame counters across sessions and reports them when a new day starts.
 */
internal class ScreenFramesTracker(
    @JvmField val screenMatchers: Map<EventClass<out Event>, ScreenDescriptor>,
    navigationStack: NavigationStack,
    @JvmField val storage: FileStorage,
    jsonFormat: SerializationFormat
) : ScreenFramesListener {

    /**
     * Each invoke call resolves every provider again and builds a new tracker from the results.
     */
    @Keep
    class TrackerFactory(
        @JvmField val screenMatchersProvider: Factory<Map<EventClass<out Event>, ScreenDescriptor>>,
        teamNavigationStack: ProviderSupplier<NavigationStack>,
        fileStorage: ProviderSupplier<FileStorage>,
        serializationFormatProvider: ProviderSupplier<SerializationFormat>
    ) : Provider<ScreenFramesTracker> {
        @JvmField
        val teamNavigationStack: Provider<NavigationStack> = teamNavigationStack
        @JvmField
        val fileStorage: Provider<FileStorage> = fileStorage
        @JvmField
        val serializationFormatProvider: Provider<SerializationFormat> = serializationFormatProvider

        override fun invoke(): ScreenFramesTracker {
            return ScreenFramesTracker(
                screenMatchersProvider.invoke(),
                teamNavigationStack.invoke(),
                fileStorage.invoke(),
                serializationFormatProvider.invoke()
            )
        }
    }

    /**
     * The serial name, not the class name, identifies this type in the stored JSON, so stored data
     * still matches it.
     */
    @Serializable
    @SerialName("com.dorledor.utils.analytics.sentry.screenLoad.CustomScreenFramesTracker.FramesCounter")
    internal class FramesCounter(
        @JvmField var slowFrames: Long = 0,
        @JvmField var frozenFrames: Long = 0,
        @JvmField var allFrames: Long = 0
    )

    /**
     * persist writes this snapshot and restore reads it; lastSessionStart decides whether the
     * snapshot belongs to today.
     */
    @Serializable
    @SerialName("com.dorledor.utils.analytics.sentry.screenLoad.CustomScreenFramesTracker.DailySessionsFrames")
    internal data class DailySessionsFrames(
        @JvmField val lastSessionStart: Long,
        @JvmField val screenFrames: Map<ScreenKey?, FramesCounter>
    )

    @JvmField
    var currentScreen: ScreenKey? = null
    @JvmField
    var frameObserver: FrameMetricsObserver? = null

    @JvmField
    var sessionStart: Long = 0
    /**
     * Structured map keys let the map keyed by ScreenKey objects in DailySessionsFrames be encoded
     * even though its keys are not plain strings.
     */
    @JvmField
    val json = JsonFormat(jsonFormat) { allowStructuredMapKeys = true }

    /**
     * This may be null after attach, so readers go through orEmpty.
     */
    @JvmField
    var teams: List<Team>? = emptyList()

    @JvmField
    val screenFrames = ConcurrentHashMap<ScreenKey?, FramesCounter>()

    /**
     * Sums the counters across the chosen screens. With A (team T, 3 slow, 100 total) and B
     * (another team, 1 slow, 50 total), team T reports 3/100, and a team with null extra reports
     * all screens, 4/150.
     */
    fun reportTeamFrames(team: Team) {
        val screens = if (team.extra != null) {
            screenFrames.filterKeys { it?.team == team }
        } else {
            screenFrames
        }
        val slowFrames = screens.values.sumOf { it.slowFrames }
        val frozenFrames = screens.values.sumOf { it.frozenFrames }
        val allFrames = screens.values.sumOf { it.allFrames }
        val event = Analytics.startTransaction("dailySessionFrames", "app.transaction").apply {
            logFrameStats(slowFrames, frozenFrames, allFrames, this)
            team.extra?.let {
                setTag("valueTeam", it.value)
            }
        }
        event.finish()
    }

    /**
     * The observer is created only on the first call and stays bound to that first window. It is
     * switched off here, before onAttached runs.
     */
    override fun attach(window: Window, teams: ArrayList<Team>?) {
        if (frameObserver == null) {
            frameObserver = FrameMetricsObserver(window, FrameListener(this))
        }
        this.teams = teams

        frameObserver?.setEnabled(false)
        onAttached()
    }

    /**
     * Storing the current time makes the next persist record this session's start. Empty storage
     * means nothing is reported.
     */
    override fun restore() {
        sessionStart = System.currentTimeMillis()
        val sessions = storage.readText("dailySessionsFrames")
        if (sessions.isBlank()) {
            if (currentScreen != null) {
                frameObserver?.setEnabled(true)
            }
            return
        }

        runCatching { json.decodeFromString(DailySessionsFrames.serializer(), sessions) }
            .onSuccess { restoredSessionFrames ->
                val isToday = DateUtils.isToday(restoredSessionFrames.lastSessionStart)
                // A stored session from an earlier day is loaded into the counters and reported.
                if (!isToday) {
                    screenFrames.clear()
                    screenFrames.putAll(restoredSessionFrames.screenFrames)
                    // Reports a total for Team.UNKNOWN first, then one for each attached team.
                    reportTeamFrames(Team.UNKNOWN)

                    teams.orEmpty().forEach { team ->
                        reportTeamFrames(team)
                    }

                    // Per-screen transactions are sent only for screens whose team is among the
                    // attached teams.
                    screenFrames
                        .filterKeys { it?.team in teams.orEmpty() }
                        .forEach { (screen, counter) ->

                            Analytics.startTransaction("screenFrames", "app.transaction").apply {
                                if (screen != null) {
                                    screen.screenName?.let {
                                        setTag("measuredScreen", it)
                                    }

                                    screen.team.extra?.let {
                                        setTag("valueTeam", it.value)
                                    }

                                    screen.extra.forEach { (key, value) ->
                                        setTag(key, value)
                                    }
                                }

                                logFrameStats(
                                    slowFrames = counter.slowFrames,
                                    frozenFrames = counter.frozenFrames,
                                    allFrames = counter.allFrames,
                                    event = this
                                )

                                finish()
                            }
                        }

                    // The entries stay in the map but are zeroed, so the next day's counting
                    // starts from zero.
                    screenFrames.forEach {
                        it.value.slowFrames = 0
                        it.value.frozenFrames = 0
                        it.value.allFrames = 0
                    }
                } else {
                    // On the same day, the stored counters replace the in-memory ones, so this
                    // session keeps adding to today's totals.
                    screenFrames.clear()
                    screenFrames.putAll(restoredSessionFrames.screenFrames)
                }

                // persist left the observer off, so it is switched back on only while a matched
                // screen is current.
                if (currentScreen != null) {
                    frameObserver?.setEnabled(true)
                }
            }
            .onFailure {
                // If decoding fails, the counters stay as they were, and only observation resumes.
                if (currentScreen != null) {
                    frameObserver?.setEnabled(true)
                }
            }
    }

    /**
     * Observation stops before the snapshot; toMap copies the entries into the stored object.
     */
    override fun persist() {
        frameObserver?.setEnabled(false)
        val sessionFrames = DailySessionsFrames(sessionStart, screenFrames.toMap())
        val sessionsFramesToPersist = json.encodeToString(DailySessionsFrames.serializer(), sessionFrames)
        storage.writeText("dailySessionsFrames", sessionsFramesToPersist)
    }

    /**
     * Frames are observed only while the latest event matches a screen; any event that does not
     * match clears the current screen.
     */
    override fun onEvent(event: Event) {

        val screenKey = ScreenMatcher.match(event, screenMatchers)

        if (screenKey != null) {
            currentScreen = screenKey
            frameObserver?.setEnabled(true)
        } else {
            frameObserver?.setEnabled(false)
            currentScreen = null
        }
    }

    companion object {

        // Logs the frame counts and rates, and whether they pass the slow and frozen thresholds.
        @JvmStatic
        fun logFrameStats(
            slowFrames: Long,
            frozenFrames: Long,
            allFrames: Long,
            event: AnalyticsEvent
        ) {
            // For example, 30 slow out of 50 gives 0.6, which is above 0.5, so the session counts
            // as slow. 1 frozen out of 500 gives 0.002, which is above 0.001, so it counts as
            // frozen. When allFrames is zero, the double division gives NaN or Infinity.
            val slowFramesRate = slowFrames.toDouble() / allFrames
            val frozenFramesRate = frozenFrames.toDouble() / allFrames
            val badSession = slowFramesRate > 0.5
            val mostlyFrozen = frozenFramesRate > 0.001

            event.setMeasurement(slowFrames, "slowFrames")
            event.setMeasurement(frozenFrames, "frozenFrames")
            event.setMeasurement(allFrames, "allFrames")

            event.setMeasurement(slowFramesRate, "slowFramesRate")
            event.setMeasurement(frozenFramesRate, "frozenFramesRate")
            event.setTag("isSessionSlow", badSession.toString())
            event.setTag("isSessionFrozen", mostlyFrozen.toString())
        }
    }
}

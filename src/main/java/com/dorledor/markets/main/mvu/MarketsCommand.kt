/*
 * Defines every command the markets screen's update logic can issue as one sealed interface.
 * Nested sealed interfaces group the settings, quotes-stream and banner commands, so a handler can
 * match a whole group at once. Commands that need no data are singletons, and the rest carry their
 * inputs as read-only properties.
 */
package com.dorledor.markets.main.mvu

import com.pellaza.archBase.lce.LceState
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.trading.ui.trade.mvu.MarketsState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

sealed interface MarketsCommand {

    class LoadFavorites(
        val folder: MarketsState.FolderUi,
    ) : MarketsCommand

    object ListenFavoritesState : MarketsCommand

    /**
     * Carries the full per-folder instrument map along with the toggled instrument, and each
     * folder's list is wrapped in its own load state.
     */
    class ToggleInstrumentFavourite(
        val instrumentsByFolder: ImmutableMap<InstrumentFolderId, LceState<ImmutableList<MarketsState.InstrumentUi>>>,
        val instrument: MarketsState.InstrumentUi,
    ) : MarketsCommand

    // User settings
    sealed interface SettingsCommand : MarketsCommand {
        class Init(
            val query: String?,
        ) : SettingsCommand

        class UpdateSettings(
            val selectedInstrumentVisible: Boolean,
            val selectedInstrumentSymbol: InstrumentSymbol?,
            val folderId: InstrumentFolderId?,
        ) : SettingsCommand
    }

    // Quotes Stream
    sealed interface QuotesStreamCommand : MarketsCommand {
        data object ListenQuotesStream : QuotesStreamCommand

        /**
         * Stores the caller's ArrayList itself, typed as a read-only List, so no copy is made.
         */
        class UpdateQuotesStreamInstruments(
            instruments: ArrayList<InstrumentSymbol>
        ) : QuotesStreamCommand {
            val instruments: List<InstrumentSymbol> = instruments
        }
    }

    class SetOnboardingData(
        val state: MarketsState
    ) : MarketsCommand

    sealed interface BannersCommand: MarketsCommand {
        class CloseBanner(val bannerId: String) : BannersCommand
        object InitBanners: BannersCommand
    }
}

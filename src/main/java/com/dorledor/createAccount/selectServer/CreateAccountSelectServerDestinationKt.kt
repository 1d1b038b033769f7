/*
 * Shows a list of trading server types and lets the user pick one and confirm it with a save
 * button. SelectServerContent keeps the current pick in local state, which starts from `selected`.
 * It draws one SelectServerItem per server, and tapping an item only changes that local pick. The
 * chosen ServerType is handed to `onSelect` only when the button is pressed, and the button is
 * enabled only while the pick differs from `selected`.
 */
package com.dorledor.createAccount.selectServer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.accounts.models.Account.ServerType
import com.dorledor.createAccount.main.mvu.CreateAccountState.Data.ServerUi

@Composable
private fun SelectServerItem(server: ServerUi, selected: Boolean, onSelect: (ServerUi) -> Unit) {
    val baseModifier = Modifier
        .fillMaxSize()
        .background(FbsTheme.colors.surface, RoundedCornerShape(12.dp))
    // The border is added before `clickable` and `padding`, so it outlines the whole card and the
    // 20dp padding stays inside it.
    val itemModifier = if (selected) baseModifier.border(2.dp, FbsTheme.colors.accent, RoundedCornerShape(12.dp)) else baseModifier
    // `clickable` comes before `padding`, so taps anywhere on the card, padding included, select
    // the item.
    val modifier = itemModifier
        .clickable { onSelect(server) }
        .padding(20.dp)
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // `weight(1f)` gives the text column all the width left after the spacer and the 40dp
        // icon, so long descriptions wrap instead of pushing the icon out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // `server.name` is a string resource id, not literal text, unlike `technology` below.
            Text(text = stringResource(server.name), color = FbsTheme.colors.textPrimary, style = FbsTheme.typography.title)
            Spacer(Modifier.height(2.dp))
            Text(text = server.technology, color = FbsTheme.colors.textSecondary, style = FbsTheme.typography.body)
        }
        Spacer(Modifier.width(20.dp))
        // The icon depends only on `serverType`, and any type other than MT4 or MT5 falls back to
        // the stub drawable.
        Image(
            painter = painterResource(
                when (server.serverType) {
                    ServerType.MT4 -> R.drawable.ic_mt4_server
                    ServerType.MT5 -> R.drawable.ic_mt5_server
                    // Server types without their own icon
                    else -> R.drawable.vector_stub
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
    }
}

@Composable
internal fun SelectServerContent(
    servers: List<ServerUi>,
    selected: ServerUi,
    onSelect: (ServerType) -> Unit,
) {
    // `remember` has no key, so the local pick is seeded from `selected` once and keeps its value
    // when the composable is later called with a different `selected`.
    var selectedServer by remember { mutableStateOf(selected) }
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(32.dp))
        Text(text = stringResource(R.string.fbs_2_creating_account_trading_platform), color = FbsTheme.colors.textPrimary, style = FbsTheme.typography.headline)
        Spacer(Modifier.height(8.dp))
        Text(text = stringResource(R.string.fbs_2_trading_platform_select_description), color = FbsTheme.colors.textPrimary, style = FbsTheme.typography.body)
        Spacer(Modifier.height(23.dp))

        servers.forEach {
            // Items are matched to the current pick with `==`, so the highlight depends on how
            // ServerUi defines equality.
            SelectServerItem(it, it == selectedServer) { selectedServer = it }
            Spacer(Modifier.height(12.dp))
        }

        Spacer(Modifier.height(32.dp))

        // If the user taps another server and then taps the original one again, the button goes
        // back to disabled, because the pick once more equals `selected`.
        FbsButton(text = stringResource(R.string.fbs_2_create_account_save), onClick = { onSelect(selectedServer.serverType) }, enabled = selectedServer != selected, modifier = Modifier.fillMaxWidth())

        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Renders the screen with two sample servers and an empty `onSelect` lambda, so pressing save in
 * the preview does nothing.
 */
@Preview
@Composable
private fun SelectServerContentPreview() {
    FbsPreview(false) {
        SelectServerContent(
            listOf(
                ServerUi(ServerType.MT5, R.string.fbs_2_cab_trades_server_dialog_mt5_description, "MetaTrader 5 is a modern, multi-asset trading platform for online trading."),
                ServerUi(ServerType.MT4, R.string.fbs_2_cab_trades_server_dialog_mt4_description, "At the core is MT4 by MetaQuotes. This platform is designed to satisfy the most sophisticated trading needs"),
            ),
            ServerUi(ServerType.MT4, R.string.fbs_2_cab_trades_server_dialog_mt4_description, "Best for new traders"),
        ) {}
    }
}

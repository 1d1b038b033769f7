/*
 * Renders a navigation entry's content, sending entries whose metadata marks a
 * ComposableDestinationKey through ContentRenderer with the held scope and options, and drawing
 * every other entry directly.
 */
package com

import androidx.compose.runtime.Composable

internal class NavEntryContentRenderer(
    private val scope: NavStateHolder,
    private val options: NavContentConfig,
) : ComposableContent {
    @Composable
    override fun invoke(entry: NavEntry) {
        val destinationKey =
            entry.metadata["destinationMetadataKey"] as DestinationMetadata?

        if (destinationKey is ComposableDestinationKey) {
            ContentRenderer.render(scope, options, entry::Content)
        } else {
            entry.Content()
        }
    }
}

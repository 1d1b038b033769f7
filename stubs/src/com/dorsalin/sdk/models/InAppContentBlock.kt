// Stand-in for the customer-engagement SDK's in-app content block types (not served).
package com.dorsalin.sdk.models

/** A message shown in a placeholder; with no engagement server there is none. */
class InAppContentBlock

class InAppContentBlockAction(
    val type: InAppContentBlockActionType,
    val url: String?,
)

/** A deeplink goes to the SDK's own handling; a browser link to the app's (the block's URL action). */
enum class InAppContentBlockActionType { DEEPLINK, BROWSER }

interface InAppContentBlockCallback {
    fun onMessageShown(placeholderId: String, contentBlock: InAppContentBlock)
    fun onNoMessageFound(placeholderId: String)
    fun onError(placeholderId: String, contentBlock: InAppContentBlock?, errorMessage: String)
    fun onCloseClicked(placeholderId: String, contentBlock: InAppContentBlock)
    fun onActionClicked(placeholderId: String, contentBlock: InAppContentBlock, action: InAppContentBlockAction)
}

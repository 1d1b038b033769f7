package com.pellaza.uikit.toolbar

/**
 * Which side of the toolbar a ToolbarButton is placed on.
 */
enum class ToolbarPosition {
    START, END
}

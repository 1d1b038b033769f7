/*
 * Names three slots, for tabs, divider and indicator, as enum constants.
 */
package com.pellaza.uikit.tabs

private enum class TabSlots {
    Tabs,
    Divider,
    Indicator
}

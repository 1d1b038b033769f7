package com.dorledor.more.ui.chat

/**
 * Provides the chat settings.
 */
interface ChatContract {

    /**
     * The license number and group id are passed by position into ChatWindowConfiguration;
     * getAppName is sent as "app_name".
     */
    fun getLicenseNumber(): String

    fun getAppName(): String

    fun getGroupId(): String
}

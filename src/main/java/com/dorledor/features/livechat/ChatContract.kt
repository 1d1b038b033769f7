/*
 * Declares the license and group ids, title, visitor naming and visitor id that the chat screen
 * reads to configure the window.
 */
package com.dorledor.features.livechat

import com.dorledor.userData.model.UserResponse

interface ChatContract {
    fun getLicenseId(): String
    fun getGroupId(): String
    fun getChatTitle(): String
    fun buildVisitorName(user: UserResponse): String
    fun getVisitorId(): String
}

/*
 * Builds a list serializer for account actions by giving NonNullListSerializer the element-level
 * AccountActionSerializer.
 */
package com.dorledor.accounts.models

import com.pellaza.archBase.network.NonNullListSerializer

object AccountActionListSerializer : NonNullListSerializer<Account.AccountAction>(
    AccountActionSerializer
)

/*
 * Wraps the generated AccountAction serializer in SafeSerializer, which the list serializer uses
 * per element.
 */
package com.dorledor.accounts.models

import com.pellaza.archBase.network.SafeSerializer

object AccountActionSerializer : SafeSerializer<Account.AccountAction>(Account.AccountAction.serializer())

/*
 * Decides whether two accounts count as unchanged. They must match in id, balance, equity and
 * margin; missing extras make equity and margin compare as null.
 */
package com.dorledor.data.financial.metrics

import com.dorledor.accounts.models.Account

internal object AccountsEqualityCheck : (Account, Account) -> Boolean {
    override fun invoke(a1: Account, a2: Account): Boolean {
        return a1.extras.let { a1Extras ->
            a2.extras.let { a2Extras ->
                (a1.id == a2.id) &&
                        (a1.balance == a2.balance) &&
                        (a1Extras?.equity == a2Extras?.equity) &&
                        (a1Extras?.margin == a2Extras?.margin)
            }
        }
    }
}

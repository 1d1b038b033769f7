/*
 * Zero-argument callback that reads the stored account's id and passes it to the selection handler
 * each time it is invoked, then returns Unit so it can serve as a Kotlin function value.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AccountClickAction implements Function0 {
    public final Function1<Long, Unit> onSelected;
    public final Account account;

    public AccountClickAction(Function1<? super Long, Unit> onSelected, Account account) {
        this.onSelected = (Function1<Long, Unit>) onSelected;
        this.account = account;
    }

    @Override
    public final Object invoke() {
        Long id = this.account.id;
        this.onSelected.invoke(id);
        return Unit.INSTANCE;
    }
}

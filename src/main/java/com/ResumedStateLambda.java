/*
 * Composable lambda for a NavEntry that provides a lifecycle owner whose state depends on the list
 * read from listProvider. The owner is RESUMED while the list holds an entry matched by an
 * EntryMatcher for this scope, and CREATED otherwise. The matcher is kept on the composer and
 * rebuilt when the scope bits mark a change. The entry's content is then composed under the
 * provided owner.
 */
package com;

import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResumedStateLambda implements TriFunction {
    public final ValueState listProvider;

    public ResumedStateLambda(ValueState listProvider) {
        this.listProvider = listProvider;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        NavEntry scope = (NavEntry) scopeArg;
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) composerArg;
        int flags = (Integer) flagsArg;
        // When the scope bits (mask 6) are unset, they are filled with 4 if composer.M(scope) is
        // true and with 2 otherwise.
        if ((flags & 6) == 0) {
            flags |= composer.M(scope) ? 4 : 2;
        }
        // Passes bit 0 and whether flags & 19 differs from 18; for example, flags 18 passes false
        // and flags 4 passes true.
        if (composer.r(flags & 1, (flags & 19) != 18)) {
            List list = (List) listProvider.getValue();
            boolean scopeChanged = (flags & 14) == 4;
            Object remembered = composer.z();
            // A new matcher replaces the stored one when the scope bits equal 4 or when
            // composer.z() returns the a_2.a sentinel, and it is stored back with s.
            if (scopeChanged || remembered == androidx.compose.runtime.a.a_2.a) {
                remembered = new EntryMatcher(scope);
                composer.s(remembered);
            }
            Function1 matcher = (Function1) remembered;
            // Resumed while any listed entry matches this scope, otherwise only created
            boolean anyMatch = false;
            // RandomAccess lists are scanned by index without an iterator; both loops stop at the
            // first match.
            if (list instanceof RandomAccess) {
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    if ((Boolean) matcher.invoke(list.get(index))) {
                        anyMatch = true;
                        break;
                    }
                }
            } else {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    if ((Boolean) matcher.invoke(iterator.next())) {
                        anyMatch = true;
                        break;
                    }
                }
            }
            Lifecycle.State state = anyMatch ? Lifecycle.State.RESUMED : Lifecycle.State.CREATED;
            LifecycleOwnerScope owner = LifecycleOwners.remember(state, composer);
            // The owner is provided to the EntryContent lambda built for this scope.
            CompositionLocals.provide(LifecycleLocals.OWNER.provides(owner), ComposableLambdas.create(-1713684244, true, new EntryContent(scope), composer), composer, 56);
        } else {
            // Taken when r returns false.
            composer.G();
        }
        return Unit.INSTANCE;
    }
}

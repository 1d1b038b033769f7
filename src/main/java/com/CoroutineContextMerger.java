/*
 * A fold step for merging coroutine context elements into an accumulated context. Elements that
 * are not copyable are added as they are. A copyable element is merged with the element of the
 * same key in holder's context when there is one, and that key is then removed from holder;
 * otherwise it is copied for a child or added as it is, depending on copyElements.
 */
package com;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CoroutineContextMerger implements Function2 {

    public final ContextRef holder;
    public final boolean copyElements;

    public CoroutineContextMerger(ContextRef holder, boolean copyElements) {
        this.holder = holder;
        this.copyElements = copyElements;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineContext coroutineContext = (CoroutineContext) obj;
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        if (!(element instanceof CopyableContextElement)) {
            return coroutineContext.plus(element);
        }
        // Looks up the element with the same key in the context currently held by holder, which
        // may have been reduced by earlier calls.
        CoroutineContext.Element element2 = ((CoroutineContext) this.holder.value).get(element.getKey());
        if (element2 == null) {
            // With no match, copyElements decides whether a child copy is added or the element
            // itself.
            return coroutineContext.plus(this.copyElements ? ((CopyableContextElement) element).copyForChild() : (CopyableContextElement) element);
        }
        ContextRef ref = this.holder;
        // The matched key is removed from holder so that a later step cannot merge it a second
        // time. What is left in holder are the elements that found no match.
        ref.value = ((CoroutineContext) ref.value).minusKey(element.getKey());
        return coroutineContext.plus(((CopyableContextElement) element).mergeForChild(element2));
    }
}

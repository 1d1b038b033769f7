/*
 * Builds a new drawable resource descriptor on each call. It points at one XML file in the
 * composeResources drawable folder, with size and hash set to -1, and puts that single file in an
 * immutable singleton set under a fixed id.
 */
package com;

import java.util.Collections;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class CommissionIconProvider implements Function0 {
    @Override
    public final Object invoke() {
        ResourceType DRAWABLE = ResourceTypes.DRAWABLE;
        String path = "composeResources/com.pellaza.uikit.res/drawable/ic_commission_16.xml";
        long size = -1L;
        long hashCode = -1L;
        ResourceFile file = new ResourceFile(DRAWABLE, path, size, hashCode);
        Set fileReferences = Collections.singleton(file);
        String id = "drawable:ic_commission_16";
        DrawableResource resource = new DrawableResource(id, fileReferences);
        return resource;
    }
}

/*
 * Ktorfit class provider that creates the API implementation from the Ktorfit instance's base URL,
 * HTTP client and a converter helper bound to that instance.
 */
package com;

import de.jensklingenberg.ktorfit.Ktorfit;
import de.jensklingenberg.ktorfit.internal.ClassProvider;
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper;

public final class KtorfitClassProvider implements ClassProvider {
    @Override
    public final Object create(Ktorfit ktorfit) {
        return new KtorfitApiImpl(ktorfit.getBaseUrl(), ktorfit.getHttpClient(), new KtorfitConverterHelper(ktorfit));
    }
}

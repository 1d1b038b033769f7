/*
 * Builds a KtorfitApiImpl from a Ktorfit instance, passing its base URL, its HTTP client and a
 * KtorfitConverterHelper wrapping the same instance.
 */
package com;

import de.jensklingenberg.ktorfit.Ktorfit;
import de.jensklingenberg.ktorfit.internal.ClassProvider;
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper;

public final class KtorfitClassProvider2 implements ClassProvider {
    @Override
    public final Object create(Ktorfit ktorfit) {
        String baseUrl = ktorfit.getBaseUrl();
        return new KtorfitApiImpl(baseUrl, ktorfit.getHttpClient(), new KtorfitConverterHelper(ktorfit));
    }
}

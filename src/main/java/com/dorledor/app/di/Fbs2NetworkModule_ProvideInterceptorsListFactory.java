/*
 * Assembles the ordered list of OkHttp interceptors for the Fbs2 client: the supplied headers and
 * Sentry interceptors, then newly created Sentry metrics, Firebase analytics and Appsflyer
 * analytics interceptors. The Appsflyer interceptor gets lambda wrappers around the Appsflyer UID
 * and advertising ID providers rather than the values, and the finished list is read-only and
 * checked for null before being returned. The get() override does not call this method.
 */
package com.dorledor.app.di;

import android.content.Context;

import com.pellaza.fbscore.utils.IBuildConfigInteractor;
import com.dorledor.app.common.network.SentryMetricsInterceptor;
import com.dorledor.utils.analytics.interceptor.AppsflyerAnalyticsInterceptor;
import com.dorledor.utils.analytics.interceptor.FirebaseAnalyticsInterceptor;
import com.dorledor.utils.appsflyer.idProvider.AdvertiseIdProvider;
import com.dorledor.utils.appsflyer.idProvider.AppsflyerUidProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.sentry.okhttp.SentryOkHttpInterceptor;

import java.util.List;

import kotlin.collections.CollectionsKt;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Fbs2NetworkModule_ProvideInterceptorsListFactory implements Factory {
  public static List<? extends Interceptor> provideInterceptorsList(Fbs2NetworkModule module,
      Context context, AdvertiseIdProvider advertiseIdProvider,
      AppsflyerUidProvider appsflyerUidProvider, Interceptor headersInterceptor,
      HttpLoggingInterceptor loggingInterceptor, SentryOkHttpInterceptor sentryOkHttpInterceptor,
      IBuildConfigInteractor buildConfigInteractor) {
    // Dereferences module so that a null module fails here with a NullPointerException; the
    // module's state is not otherwise used.
    module.getClass();
    // A Kotlin list builder collects entries and keeps insertion order, which becomes the order
    // the interceptors run in once added to an OkHttp client.
    List<Interceptor> builder = CollectionsKt.createListBuilder();
    // The headers interceptor goes first, so it sits ahead of the Sentry and analytics
    // interceptors in the chain.
    builder.add(headersInterceptor);
    builder.add(sentryOkHttpInterceptor);
    builder.add(new SentryMetricsInterceptor());
    builder.add(new FirebaseAnalyticsInterceptor(context));
    // Passes wrappers around the two providers instead of their IDs, so the IDs are looked up
    // whenever the interceptor invokes them rather than fixed when the list is built.
    builder.add(new AppsflyerAnalyticsInterceptor(new Fbs2NetworkModule$provideInterceptorsList$1$1(appsflyerUidProvider),
        new Fbs2NetworkModule$provideInterceptorsList$1$2(advertiseIdProvider)));
    // Dereferences buildConfigInteractor so a null argument fails here with a
    // NullPointerException; it has no other effect on the list.
    buildConfigInteractor.getClass();
    // Freezes the builder into a read-only list of five interceptors; adding to the builder after
    // this throws.
    List<Interceptor> interceptors = CollectionsKt.build(builder);
    // Throws a NullPointerException if the built list were null, keeping Dagger's rule that
    // @Provides results are non-null.
    Preconditions.checkNotNullFromProvides(interceptors);
    return interceptors;
  }

  // Always throws a NullPointerException.
  @Override
  public final Object get() {
    throw null;
  }
}

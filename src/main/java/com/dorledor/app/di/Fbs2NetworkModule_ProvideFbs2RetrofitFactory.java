/*
 * Builds the Retrofit client for the Fbs2 network module in one static call: the base URL comes
 * from the endpoint provider's DEFAULT stage, calls are wrapped by a result call adapter that uses
 * the shared error parser and reports serialization failures, and the given JSON converter and
 * OkHttp client are attached. The get() override does not call this method.
 */
package com.dorledor.app.di;

import com.pellaza.archBase.network.callAdapter.ResultCallAdapterFactory;
import com.pellaza.coreNetwork.error.ErrorParser;
import com.pellaza.coreNetwork.staging.CoreNetworkStage;
import com.pellaza.coreNetwork.staging.IApiEndpointProvider;
import com.dorledor.app.common.network.SerializationFailLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Fbs2NetworkModule_ProvideFbs2RetrofitFactory implements Factory {
  public static Retrofit provideFbs2Retrofit(Fbs2NetworkModule module, OkHttpClient okHttpClient,
      Converter.Factory jsonConverterFactory, IApiEndpointProvider apiProvider) {
    // Dereferences module so that a null module fails here with a NullPointerException; nothing
    // else is read from it.
    module.getClass();
    Retrofit.Builder builder = new Retrofit.Builder();
    // Retrofit rejects a base URL whose path does not end in a slash, so the DEFAULT endpoint must
    // supply one in that form.
    builder.baseUrl(apiProvider.getApiEndpoint(CoreNetworkStage.DEFAULT).getBaseUrl());
    // Serialization failures are reported through SerializationFailLogger.onFailure.
    ResultCallAdapterFactory callAdapterFactory = new ResultCallAdapterFactory(ErrorParser.INSTANCE,
        new Fbs2NetworkModule$provideFbs2Retrofit$1(2, SerializationFailLogger.INSTANCE, SerializationFailLogger.class,
        "onFailure", "onFailure(Lretrofit2/Call;Ljava/lang/Throwable;)V", 0));
    builder.addCallAdapterFactory(callAdapterFactory);
    // The converter factory is what turns response bodies into objects for the call adapter's
    // results; adapter and converter lists are consulted in the order they were added.
    builder.addConverterFactory(jsonConverterFactory);
    builder.client(okHttpClient);
    // build() throws IllegalStateException if no base URL was set, so the baseUrl step above must
    // run first.
    return builder.build();
  }

  // Always throws a NullPointerException.
  @Override
  public final Object get() {
    throw null;
  }
}

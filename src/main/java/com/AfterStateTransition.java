/*
 * Adds a custom phase right after ResponsePhases.after in an HTTP client's response pipeline and
 * runs a caller-supplied handler there through AfterStateInterceptor. A single shared INSTANCE
 * does the installing, and TransitionState carries the pipeline context for the response.
 */
package com;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class AfterStateTransition implements ClientPluginInstaller<ComposableLambda3<? super AfterStateTransition.TransitionState, ? super ClientResponse, ? super Continuation<? super Unit>, ? extends Object>> {
    @NotNull
    public static final AfterStateTransition INSTANCE = new AfterStateTransition();

    public static final class TransitionState {
        @NotNull
        public final PipelineContext<ClientResponse, Unit> transition;

        public TransitionState(@NotNull PipelineContext<ClientResponse, Unit> transition) {
        	this.transition = transition;
        }
    }


    @Override
    public void install(HttpClient httpClient, SuspendLambda plugin) {
        // The plugin argument must be a ComposableLambda3, or this cast throws ClassCastException.
        ComposableLambda3 handler = (ComposableLambda3) plugin;
        PipelinePhase afterEvent = new PipelinePhase("AfterState");
        // The phase has to be inserted before it is intercepted, because intercept targets a phase
        // that already exists in the pipeline.
        httpClient.responsePipeline.insertPhaseAfter(ResponsePhases.after, afterEvent);
        httpClient.responsePipeline.intercept(afterEvent, new AfterStateInterceptor(handler, null));
    }
}

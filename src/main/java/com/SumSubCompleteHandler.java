/*
 * Handles the completion callback of the SNS SDK and logs the result and state first. A
 * SuccessTermination with no reason, while launcher.state.pending is set, clears that flag and
 * launches a SumSubResumeTask, leaving the session open. Other outcomes invoke session.onClose,
 * log any exception or reason message, and record the pending key in the appropriate case before
 * calling onFinished.
 */
package com;

import com.ixrevan.sns.core.data.listener.SNSCompleteHandler;
import com.ixrevan.sns.core.data.model.SNSCompletionResult;
import com.ixrevan.sns.core.data.model.SNSLivenessReason;
import com.ixrevan.sns.core.data.model.SNSSDKState;

public final class SumSubCompleteHandler implements SNSCompleteHandler {
    public final SumSubLauncher launcher;
    public final SumSubSession session;
    public final CompletionAction onFinished;

    public SumSubCompleteHandler(SumSubLauncher launcher, SumSubSession session, CompletionAction onFinished) {
        this.launcher = launcher;
        this.session = session;
        this.onFinished = onFinished;
    }

    @Override
    public final void onComplete(SNSCompletionResult result, SNSSDKState state) {
        SumSubLauncher launcher = this.launcher;
        // The host may be null, and in that case the resume branch launches nothing.
        LifecycleHost host = launcher.activityProvider.current();
        Logger3.debug("SumSub", null, new SumSubLogMessage(2, result, state), 2);
        boolean success = result instanceof SNSCompletionResult.SuccessTermination;
        SumSubSession session = this.session;
        CompletionAction onFinished = this.onFinished;
        if (success && ((SNSCompletionResult.SuccessTermination) result).getReason() == null) {
            SumSubLauncher.State launchState = launcher.state;
            if (launchState.pending) {
                // pending is cleared before the launch, so a later clean completion takes the
                // close path instead of resuming again.
                launchState.pending = false;
                // If the host or its lifecycle is null, the method still returns here without
                // closing the session or calling onFinished.
                if (host != null) {
                    androidx.lifecycle.Lifecycle lifecycle = host.getLifecycle();
                    if (lifecycle != null) {
                        CoroutineLauncher.launch(androidx.lifecycle.p.a(lifecycle), null, new SumSubResumeTask(lifecycle, session, launcher, onFinished, null), 3);
                    }
                }
                return;
            }
        }
        session.onClose.invoke();
        // An AbnormalTermination logs its exception, and onFinished still runs at the end.
        if (result instanceof SNSCompletionResult.AbnormalTermination) {
            Logger3.error("SumSub", ((SNSCompletionResult.AbnormalTermination) result).getException(), null, 4);
        } else {
            if (!success) {
                Unreachable.mark();
                return;
            }
            SNSCompletionResult.SuccessTermination termination = (SNSCompletionResult.SuccessTermination) result;
            SNSLivenessReason reason = termination.getReason();
            // A success with a reason logs that reason's message as an error, when there is one.
            if (reason != null) {
                String message = reason.getMessage();
                if (message != null) {
                    Logger3.error("SumSub", null, new TextMessage(message, 4), 2);
                }
            }
            // A reasonless success reaches this point only when pending was already false. Only in
            // that case, and with a Pending SDK state, is session.pendingKey marked in the
            // tracker.
            if (termination.getReason() == null && state instanceof SNSSDKState.Pending) {
                launcher.tracker.markPending(session.pendingKey);
            }
        }
        onFinished.invoke();
    }
}

/*
 * Finishes the host activity when the browser dialog completes, passing the outcome as the
 * activity result.
 */
package com;

import android.app.Activity;
import android.os.Bundle;

public final class FragmentResultCallback implements BrowserDialog.CompletionListener {

    public final DialogHostFragment fragment;

    public FragmentResultCallback(DialogHostFragment hostFragment) {
        this.fragment = hostFragment;
    }

    @Override
    public final void onComplete(Bundle bundle, DialogError error) {
        Activity activity = this.fragment.getActivity();
        // When the fragment has no activity, completion does nothing.
        if (activity == null) {
            return;
        }
        // -1 and 0 are RESULT_OK and RESULT_CANCELED, so any error marks the result as cancelled.
        activity.setResult(
            error == null ? -1 : 0,
            ResultIntents.create(
                activity.getIntent(),
                bundle,
                error
            )
        );
        activity.finish();
    }
}

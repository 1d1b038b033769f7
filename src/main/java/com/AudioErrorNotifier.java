/*
 * Logs an error raised after the audio source has started, under the "Recorder" tag, and passes it
 * on to the recorder callback's consumer only when it is an AudioInputException. Any other
 * throwable is logged and goes no further.
 */
package com;

import androidx.camera.core.Logger;

public final class AudioErrorNotifier implements Runnable {

    public final AudioInput.Callback callback;

    public final Throwable error;

    public AudioErrorNotifier(RecorderAudioCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        // The constructor accepts only a RecorderAudioCallback, so this downcast of the
        // interface-typed field always holds.
        RecorderAudioCallback recorderCallback = (RecorderAudioCallback) this.callback;
        // The getClass call makes a null callback fail here with a NullPointerException, before
        // anything is logged.
        recorderCallback.getClass();
        Throwable error = this.error;
        Logger.e("Recorder", "Error occurred after audio source started.", error);
        if (error instanceof AudioInputException) {
            recorderCallback.consumer.accept(error);
        }
    }
}

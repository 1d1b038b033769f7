/*
 * Kotlin continuation for ImageSaver.saveBitmapToGallery: on resume it stores the result, flags
 * the label and calls the function again, wrapping a finished value in Result.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.pellaza.documentUtils.utils.ImageSaver", f = "ImageSaver.kt", l = {52}, m = "saveBitmapToGallery-yxL6bBk", v = 1)
public final class SaveBitmapContinuation extends ContinuationImpl {

    public int label;
    public Object result;

    public final ImageSaver imageSaver;
    public SaveBitmapContinuation(ImageSaver imageSaver, ContinuationImpl continuation) {
        super(continuation);
        this.imageSaver = imageSaver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit of label marks this call as a resumption, so saveBitmapToGallery restores
        // its state from this continuation rather than from the null arguments.
        this.label |= Integer.MIN_VALUE;
        Object value = this.imageSaver.saveBitmapToGallery(null, null, null, 0, this);
        // COROUTINE_SUSPENDED is returned unchanged so the caller stays suspended.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
    }
}

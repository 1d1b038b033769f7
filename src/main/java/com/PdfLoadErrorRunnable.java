/*
 * Runnable that reports a PDF load error on the viewer: it calls r on the activity with false,
 * then passes the error's toString text to s.
 */
package com;

import com.rajat.pdfviewer.PdfViewerActivity;

public final class PdfLoadErrorRunnable implements Runnable {
    public final PdfViewerActivity activity;
    public final Throwable error;

    public PdfLoadErrorRunnable(PdfViewerActivity pdfViewerActivity, Throwable th) {
        this.activity = pdfViewerActivity;
        this.error = th;
    }

    @Override
    public final void run() {
        PdfViewerActivity pdfViewerActivity = this.activity;
        PdfViewerActivity.r(pdfViewerActivity, false);
        pdfViewerActivity.s(this.error.toString());
    }
}

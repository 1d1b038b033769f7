/*
 * Checked exception hierarchy for processing failures: an abstract base that carries a message and
 * a cause, with seven final subclasses that each only pass both to it. Callers can catch the base
 * to handle every kind of failure, or one subclass to handle one kind, and the cause keeps the
 * underlying error available to them.
 */
package com;

public abstract class ProcessingException extends Exception {
    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class PdfProcessingException extends ProcessingException {
        public PdfProcessingException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class OcrProcessingException extends ProcessingException {
        public OcrProcessingException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class VisionApiException extends ProcessingException {
        public VisionApiException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * This nested FileNotFoundException is unrelated to java.io.FileNotFoundException: catching
     * one does not catch the other, and code that uses both must qualify at least one of them.
     */
    public static final class FileNotFoundException extends ProcessingException {
        public FileNotFoundException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class ImageLoadingException extends ProcessingException {
        public ImageLoadingException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class ConfigurationException extends ProcessingException {
        public ConfigurationException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class UnexpectedProcessingException extends ProcessingException {
        public UnexpectedProcessingException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}

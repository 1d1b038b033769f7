/*
 * Implements the files resolver. One private lambda class returns a fixed message about an
 * exception while opening an input stream, and another handles getting a bitmap from a URI.
 */
package com.pellaza.archBase.helpers

class FilesResolver : IFilesResolver {
    companion object

    private class OpenStreamOrNullLambda() : () -> String {
        override operator fun invoke(): String {
            return "FilesResolver caught an exception while opening input stream"
        }
    }

    private class GetBitmapFromUriLambda : () -> Unit {
        override operator fun invoke() {
            TODO()
        }
    }
}

/*
 * Wraps a single Android Uri in its own class with no added behavior.
 */
package com.pellaza.documents.ui

import android.net.Uri

class DocumentUri(val uri: Uri)

/*
 * Shows an alert dialog with one button. newInstance packs the title, message and button text into
 * the arguments, the getters read them back, and onCreateDialog builds the dialog from them.
 */
package com.pellaza.archBase.helpers

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

class DialogAlertFragment: DialogFragment() {
    companion object {
        // The texts are kept in the arguments, so a fragment re-created by the system shows them again.
        fun newInstance(title: String, message: String, positiveButtonText: String) = DialogAlertFragment().apply {
            arguments = bundleOf("title" to title, "message" to message, "positive_button_text" to positiveButtonText)
        }
    }
    /**
     * If the arguments or a key are missing, the getter returns an empty string instead of null.
     */
    val title: String get() = arguments?.getString("title").orEmpty()
    val message: String get() = arguments?.getString("message").orEmpty()
    val positiveButtonText: String get() = arguments?.getString("positive_button_text").orEmpty()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ -> dismiss() }
            .create()
    }


}

package com.pellaza.archBase.helpers

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class DialogAlertFragment: DialogFragment() {
    companion object
    val title: String = ""
    val message: String = ""
    val positiveButtonText: String = ""
    /**
     * Builds the dialog from the title, message and button text; the positive button dismisses
     * this fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ -> dismiss() }
            .create()
    }


}

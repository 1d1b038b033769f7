/*
 * IconDelegate for a Material text field that adds nothing beyond the base constructor.
 */
package com;

public final class TextFieldEndIconDelegate extends IconDelegate {
    public TextFieldEndIconDelegate(com.google.android.material.textfield.a textField) {
        super(textField);
    }
}

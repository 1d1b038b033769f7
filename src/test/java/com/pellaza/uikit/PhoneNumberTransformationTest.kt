/*
 * Checks the cursor-offset tables built for "+441234" shown as "+44 1234".
 */
package com.pellaza.uikit

import com.pellaza.uikit.textField.transformator.PhoneNumberVisualTransformation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneNumberTransformationTest {

    @Test
    fun cursorOffsetsSkipTheInsertedSeparators() {
        val t = PhoneNumberVisualTransformation.createTransformation("+44 1234", "+441234")
        // Original index 3, the "1", maps to 4 because the space takes index 3. Transformed
        // indexes 3 and 4 both map back to original 3.
        assertEquals(listOf(0, 1, 2, 4, 5, 6, 7, 8), t.originalToTransformed)
        assertEquals(listOf(0, 1, 2, 3, 3, 4, 5, 6, 7), t.transformedToOriginal)
    }
}

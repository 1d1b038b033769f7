/*
 * Draws an outlined, rounded card with a title, a description, a check-marked benefit list and an
 * optional full-width button. VerificationCard emits one BenefitItem per vararg string, in the
 * order given. BenefitItem pairs a fixed success-check drawable with one line of body text.
 */
package com.dorledor.verification.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.style.FbsTheme

@Composable
fun VerificationCard(
    title: String,
    description: String,
    buttonText: String,
    buttonAppearance: FbsButtonProperty.Appearance?,
    onButtonClick: () -> Unit,
    vararg cardBenefits: String
) {
    // The border uses the rounded shape before the clip, and the background after it is a plain
    // rectangle. The clip alone rounds the fill's corners, and the 20 dp padding applies inside
    // both.
    Column(
        modifier = Modifier
            .border(1.dp, FbsTheme.colors.outline, RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(FbsTheme.colors.surface, shape = RectangleShape)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = FbsTheme.typography.title,
        )

        Spacer(Modifier.height(4.dp))

        Text(
            text = description,
            style = FbsTheme.typography.body
        )

        // Each benefit is preceded by another 8 dp spacer, so the first benefit sits 16 dp below
        // the description. With no benefits, only this 8 dp remains.
        Spacer(Modifier.height(8.dp))

        cardBenefits.forEach { benefit ->
            Spacer(Modifier.height(8.dp))
            BenefitItem(benefit)
        }

        // The button is shown only when it has a label
        if (buttonText.isNotEmpty()) {
            Spacer(Modifier.height(26.dp))

            // A null buttonAppearance falls back to the default appearance. With an empty label,
            // the 26 dp spacer above is skipped as well.
            FbsButton(
                text = buttonText,
                onClick = onButtonClick,
                modifier = Modifier.fillMaxWidth(),
                appearance = buttonAppearance ?: FbsButtonProperty.Appearance.defaultAppearance
            )
        }
    }
}

@Composable
fun BenefitItem(text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so accessibility services read only the benefit
        // text beside it.
        Image(
            painter = painterResource(id = R.drawable.ic_intro_verification_check_success),
            contentDescription = null
        )

        Spacer(Modifier.width(12.dp))

        Text(
            text = text,
            style = FbsTheme.typography.body
        )
    }
}

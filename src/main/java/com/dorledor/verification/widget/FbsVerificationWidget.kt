/*
 * Shows a verification prompt row whose content comes from a Hilt view model. The root composable
 * collects the view model's widget type and, when one is present, renders it through
 * VerificationWidgetItem, routing clicks to the view model. The item fills a chevron line item
 * from the type's string, argument and icon resources, and the preview renders it with a sample
 * card type.
 */
package com.dorledor.verification.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.lineItem.ShevronLineItem
import com.pellaza.uikit.style.FbsIcon
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun FbsVerificationWidget(
    modifier: Modifier = Modifier
) {
    val viewModel = hiltViewModel<FbsVerificationWidgetViewModel>()
    val type = viewModel.verificationWidgetType.collectAsState().value
    // A null type hides the widget entirely, so nothing is drawn until the view model provides
    // one.
    if (type != null) {
        VerificationWidgetItem(
            modifier = modifier,
            type = type,
            onClick = viewModel::onWidgetClicked
        )
    }
}

@Composable
fun VerificationWidgetItem(
    modifier: Modifier = Modifier,
    type: FbsVerificationWidgetType,
    onClick: (() -> Unit)? = null
) {
    ShevronLineItem(
        title = stringResource(id = type.titleRes, type.argument),
        modifier = modifier,
        onClick = onClick ?: {},
        subtitle = stringResource(id = type.descriptionRes),
        icon = FbsIcon(type.toString()) { painterResource(type.iconRes) },
    )
}

@Preview
@Composable
private fun FbsVerificationWidget_Preview(

) {
    Box(modifier = Modifier.padding(15.dp)) {
        VerificationWidgetItem(
            type = FbsVerificationWidgetType.CardIsNotConfirmed(
                "12345"
            )
        )
    }
}

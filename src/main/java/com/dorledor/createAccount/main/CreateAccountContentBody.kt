/*
 * Picks the screen body for the current create-account state and renders it in a slot that
 * receives the screen paddings. Loading shows a centered loader. Error shows a centered error item
 * whose click retries. Data hands the paddings, state and dispatcher to CreateAccountDataContent.
 * State and dispatcher are fixed at construction, so a changed state needs a new instance to be
 * drawn.
 */
package com.dorledor.createAccount.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsLoader
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountState

class CreateAccountContentBody(
    private val state: CreateAccountState,
    private val dispatcher: IEventDispatcher<CreateAccountEvent>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddings: PaddingValues) {
        when (state) {
            is CreateAccountState.Loading -> Box(modifier = Modifier.fillMaxSize()) {
                FbsLoader(modifier = Modifier.align(Alignment.Center))
            }
            
            is CreateAccountState.Error -> Box(modifier = Modifier.fillMaxSize()) {
                FbsErrorItem(
                    modifier = Modifier.align(Alignment.Center),
                    onClick = ErrorRetryAction(dispatcher),
                )
            }
            
            is CreateAccountState.Data -> CreateAccountDataContent(paddings, state, dispatcher)
            else -> Unit
        }
    }
}

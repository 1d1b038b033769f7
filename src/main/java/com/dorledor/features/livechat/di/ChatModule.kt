package com.dorledor.features.livechat.di

import com.dorledor.features.livechat.ChatActivityResultHandler
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ChatModule {

    /** One handler for the app: the activity hands it the file picker's result for the open chat window. */
    @Provides
    @Singleton
    fun provideChatActivityResultHandler() = ChatActivityResultHandler()
}

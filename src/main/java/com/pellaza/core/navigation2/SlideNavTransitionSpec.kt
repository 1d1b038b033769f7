/*
 * Picks navigation transitions from marker interfaces. A destination implementing
 * WithSlideTransition slides up from the bottom when it enters while the old screen fades out.
 * When it leaves for an unmarked destination, it slides down while the new one fades in. Moves to
 * or from an empty back stack, and moves between unmarked destinations, have no animation.
 */
package com.pellaza.core.navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import dev.olshevski.navigation.reimagined.NavAction
import dev.olshevski.navigation.reimagined.NavTransitionScope
import dev.olshevski.navigation.reimagined.NavTransitionSpec

class SlideNavTransitionSpec : NavTransitionSpec<BaseDestination> {

    /**
     * Removing the last destination happens instantly, with no enter or exit animation.
     */
    override fun NavTransitionScope.toEmptyBackstack(
        action: NavAction,
        path: BaseDestination,
    ): ContentTransform = ContentTransform(targetContentEnter = EnterTransition.None, initialContentExit = ExitTransition.None)

    override fun NavTransitionScope.fromEmptyBackstack(
        action: NavAction,
        path: BaseDestination,
    ): ContentTransform = ContentTransform(targetContentEnter = EnterTransition.None, initialContentExit = ExitTransition.None)

    override fun NavTransitionScope.getContentTransform(
        action: NavAction,
        initialPath: BaseDestination,
        targetPath: BaseDestination,
    ): ContentTransform = if (targetPath is WithSlideTransition) {
        ContentTransform(
            targetContentEnter = slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up),
            initialContentExit = fadeOut(),
        )
    } else if (initialPath is WithSlideTransition) {
        ContentTransform(
            targetContentEnter = fadeIn(),
            initialContentExit = slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down),
        )
    } else {
        ContentTransform(targetContentEnter = EnterTransition.None, initialContentExit = ExitTransition.None)
    }
}

package com.pellaza.core.navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.d
import androidx.compose.animation.e
import dev.olshevski.navigation.reimagined.NavAction
import dev.olshevski.navigation.reimagined.NavTransitionScopeImpl
import dev.olshevski.navigation.reimagined.NavTransitionSpec

class SlideNavTransitionSpec : NavTransitionSpec<BaseDestination> {

    /**
     * Both action-based overloads return no enter or exit animation, whatever the action.
     */
    override fun NavTransitionScopeImpl.a(
        action: NavAction,
        path: BaseDestination,
    ): ContentTransform = ContentTransform(targetContentEnter = EnterTransition.None, initialContentExit = ExitTransition.None)

    override fun NavTransitionScopeImpl.b(
        action: NavAction,
        path: BaseDestination,
    ): ContentTransform = ContentTransform(targetContentEnter = EnterTransition.None, initialContentExit = ExitTransition.None)

    /**
     * The target is checked first, so when both paths implement WithSlideTransition the first
     * branch wins.
     */
    override fun NavTransitionScopeImpl.c(
        initialPath: BaseDestination,
        targetPath: BaseDestination,
    ): ContentTransform = if (targetPath is WithSlideTransition) {
        ContentTransform(
            targetContentEnter = a(AnimatedContentTransitionScope.SlideDirection.c),
            initialContentExit = e(null, 3),
        )
    } else if (initialPath is WithSlideTransition) {
        // Reached only when the initial path slides and the target does not.
        ContentTransform(
            targetContentEnter = d(null, 0f, 3),
            initialContentExit = b(AnimatedContentTransitionScope.SlideDirection.d),
        )
    } else {
        // Neither path is WithSlideTransition, so the switch is instant.
        ContentTransform(targetContentEnter = EnterTransition.None, initialContentExit = ExitTransition.None)
    }
}

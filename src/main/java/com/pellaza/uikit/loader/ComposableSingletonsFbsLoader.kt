/*
 * Holds five stored lambdas, all with a rectangular background: two leave the size to FbsLoader's
 * default and three pass a fixed FbsLoaderSize. Each is a property of an object, so it is created
 * once and the same instance is returned on every read.
 */
package com.pellaza.uikit.loader

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.pellaza.uikit.style.FbsTheme

/**
 * Shared composable lambdas that show [FbsLoader] on the theme background.
 */
object ComposableSingletonsFbsLoader {
  /**
   * Uses FbsLoader's default size.
   */
  internal val `loaderDefaultLambda` : @Composable () -> Unit =  {
    FbsLoader(
        modifier = Modifier.background(
            color = FbsTheme.colors.background,
            shape = RectangleShape,
        ),
    )
  }

  /**
   * Draws exactly the same content as loaderDefaultLambda.
   */
  internal val `loaderDefaultLambda-2` : @Composable () -> Unit =  {
    FbsLoader(
        modifier = Modifier.background(
            color = FbsTheme.colors.background,
            shape = RectangleShape,
        ),
    )
  }

  /**
   * Differs from the default lambdas only by passing FbsLoaderSize.Size24. The Size20 and Size16
   * lambdas below change nothing but that value.
   */
  internal val `loaderSize24Lambda` : @Composable () -> Unit =  {
    FbsLoader(
        size = FbsLoaderSize.Size24,
        modifier = Modifier.background(
            color = FbsTheme.colors.background,
            shape = RectangleShape,
        ),
    )
  }

  internal val `loaderSize20Lambda` : @Composable () -> Unit =  {
    FbsLoader(
        size = FbsLoaderSize.Size20,
        modifier = Modifier.background(
            color = FbsTheme.colors.background,
            shape = RectangleShape,
        ),
    )
  }

  internal val `loaderSize16Lambda` : @Composable () -> Unit =  {
    FbsLoader(
        size = FbsLoaderSize.Size16,
        modifier = Modifier.background(
            color = FbsTheme.colors.background,
            shape = RectangleShape,
        ),
    )
  }
}

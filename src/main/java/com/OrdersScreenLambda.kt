/*
 * Holds the bodies of two composable lambdas, chosen by index at invoke time from a Composer and
 * flags p2. Index 0 builds a padded node and emits content inside it. Any other index reads an
 * OrdersUiState from a StateHolder and reports a screen view for its tab. In both branches, when
 * p1.r returns false, G is called and nothing else runs.
 */
package com

import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2

class OrdersScreenLambda public constructor(
  val index: Int,
  val primary: Any,
  val secondary: Any)
  : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int): Unit {
    when (index) {
      0 ->{
        val padding = primary as g2d
        val content = secondary as dd3
        if (p1.r(p2 and 1, p2 and 3 != 2)) {
          val modifier = r03.f(
          	androidx.compose.foundation.layout.b.a(
          		fyb.a.a, yt1.c, yt1.d),
          	padding)
          val maxIntrinsicHeight = y9f.a(
          	dk0.e,
          	nr.a.k,
          	p1,
          	54)
          val density = p1.I()
          val localsProvider = p1.p()
          val skippingHandler = no3.c(p1, modifier)
          val factory = ko3.a.b_4
          // When m returns null, ln3.e runs before the node is started with E.
          if (p1.m() == null) {
            ln3.e()
          }
          p1.E()
          // i selects between creating the node from factory with F and calling q.
          if (p1.i()) {
            p1.F(factory)
          } else {
            p1.q()
          }
          wdi.h(p1, maxIntrinsicHeight, ko3.a.f_3)
          wdi.h(p1, localsProvider, ko3.a.e_3)
          val fragment = ko3.a.g
          // The density value is written again only when i is true or z differs from it.
          if (p1.i() || p1.z() != density) {
            ou1.a(density, p1, density, fragment)}
          wdi.h(p1, skippingHandler, ko3.a.d_3)
          content(caf.a, p1, 6)
          p1.t()
        } else {
          p1.G()
        }
        return Unit
      }
      else ->{
        val route = secondary as StateHolder
        if (p1.r(p2 and 1, p2 and 3 != 2)) {
          val ordersState = route.value as OrdersUiState
          // Ordinals 0 to 2 map to a tracking name and a title; ordinal 2 gives "closedDeals" and
          // "closed deals". Any other ordinal goes to e24.a.
          val tabName = when (ordersState.tab.ordinal) {
          	0 -> "positions"
          	1 -> "orders"
          	2 -> "closedDeals"
          	else -> e24.a()
          }
          val title = when ((route.value as OrdersUiState).tab.ordinal) {
          	0 -> "open positions"
          	1 -> "orders"
          	2 -> "closed deals"
          	else -> e24.a()
          }
          ScreenViewTracking.trackScreenView(
          	tabName,
          	title,
          	false,
          	p1,
          	0,
          	4)
        } else {
          p1.G()
        }
        return Unit
      }
    }
  }
}

package com

import kotlinx.serialization.Serializable

@Serializable
data class TradingViewOrders(

	val orders: List<OrderRecord> = f66.a,


	val adjustPriceRange: Boolean = false,

	val instrumentTicker: String = "",

	val pipsStep: Double = 0.01,

	val digits: Int = 2
)
{
	companion object
	{
		@JvmField
		val DEFAULT = TradingViewOrders()

		// Returns a copy of [source] with its orders replaced by [orders].
		@JvmStatic
		fun copyWithOrders(source: TradingViewOrders, orders: ArrayList<OrderRecord>): TradingViewOrders {
			// Only orders changes. The list reference is stored directly, so later edits to it
			// show through.
			return source.copy(orders = orders)
		}
	}
}

/*
 * Compares a Boolean obtained through et1.a for a du7 signal with expected, and reports the
 * outcome through the signal's b; any other signal type reports false.
 */
package com

/**
 * Matches when the first-launch flag read from a [du7] source equals [expected].
 */
class FirstLaunchModule(
	override val threshold: Int,
	val expected: Boolean,
	override val limit: Int,
	val delay: Int,
) : xy4
{
	override val type: wyb
		get() = wyb.FIRST_LAUNCH
	override val value: Any
		get() = expected

	override val extras: Map<String, String>
		get() = emptyMap()


	override suspend fun evaluate(signalDto: uf6): Any? {
		val first  = if (signalDto is du7)
		{
			val firstLaunch = et1.a(signalDto.c, f05.c) {
				signalDto.a(delay)
			}

			(firstLaunch.s() as Boolean) == expected
		} else {
			false
		}



		// A limit of 1 is passed on as 2.
		return signalDto.b(if (limit != 1) limit else 2, first)
	}

}

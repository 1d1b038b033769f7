package com

/**
 * Runs [block] with the value of [supplier] inside a child coroutine scope.
 * A [du] thrown from it ends the run without being rethrown.
 */
object SafeRunner
{
	@JvmStatic
	suspend fun runSafely(supplier: () -> Any?, block: suspend (Any?) -> Unit)
	{

		try
		{
			l64.c {
				// supplier is called inside the block, so a du it throws is also swallowed.
				block(supplier())
			}
		}
		catch (e: du)
		{
			// ignored
		}
	}
}

package com.pellaza.mvucore

/**
 * The state as an update's result, with at most one command and one effect.
 */
public fun <State : Any, Command : Any, Effect : Any> State.asNext(
    command: Command? = null,
    effect: Effect? = null,
): Next<State, Command, Effect> = Next(this, command, effect)

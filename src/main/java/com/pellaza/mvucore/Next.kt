/*
 * Holds one update step's result: the new state, the commands to run and the effects to emit.
 */
package com.pellaza.mvucore

public class Next<State : Any, out Command : Any, out Effect : Any>(
    public val state: State,
    public val commands: List<Command>,
    public val effects: List<Effect>
) {
    /**
     * A single command or effect becomes a one-element list; an explicit list wins, so Next(s,
     * command = a, commands = listOf(b)) keeps only [b].
     */
    public constructor(
        state: State,
        command: Command? = null,
        effect: Effect? = null,
        commands: List<Command> = command?.let(::listOf) ?: emptyList(),
        effects: List<Effect> = effect?.let(::listOf) ?: emptyList()
    ) : this(
        state = state,
        commands = commands,
        effects = effects
    )

    public constructor(
        state: State,
        commands: List<Command>
    ) : this(
        state = state,
        commands = commands,
        effects = emptyList()
    )
}

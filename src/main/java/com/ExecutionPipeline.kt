package com

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext

/**
 * Pipeline of phases with interceptors that can be executed for a subject. [TSubject] is the type
 * of the value the interceptors process and [TContext] is the type of the context in which this
 * pipeline is executed.
 */
open class ExecutionPipeline<TSubject : Any, TContext : Any> public constructor(
    vararg phases: Phase
) {

    init {
        // Allocated but not stored.
        ConcurrentHashMap<Any, Any>()
    }

    val phases: ArrayList<Any> = arrayListOf<Any>(*phases)

    /**
     * Cached flattened interceptors list, or null when it has to be rebuilt.
     */
    @Volatile
    private var interceptors: List<Any?>? = null

    /**
     * Number of interceptors added so far.
     */
    var modificationCount = 0

    /**
     * Indicates whether the cached interceptors list has been handed out to an execution and must
     * not be changed in place.
     */
    var isFrozen = false

    /**
     * Used to avoid flattening when adding at the end.
     */
    var lastPhase: Phase? = null

    /**
     * Register a [block] of code to be executed in the provided [phase].
     */
    fun intercept(
        phase: Phase,
        block: ComposableContent<in PipelineContext<TSubject, TContext>, in TSubject, in PipelineContinuation<in Unit>, out Any?>
    ) {
        // The lookup swaps a bare Phase in phases for a PhaseInterceptor entry on first use, so
        // this call can change the phases list. It throws only when the phase was never
        // registered.
        val phaseEntry = findInterceptorEntry(phase) ?: throw IllegalPhaseException(
            "Phase $phase was not registered for this pipeline"
        )

        // The volatile cache is read once so every check below sees the same list.
        val renewInterceptors = interceptors

        // Appending to the cached flattened list is allowed only while no execution holds it
        // (isFrozen). Otherwise the cache is dropped below.
        if (phases.isNotEmpty() && renewInterceptors != null && !isFrozen) {
            if (renewInterceptors is MutableList<Any?>) {
                // lastPhase is set only when the cache is that phase's own list, so this one add
                // updates both the cache and the phase entry.
                if (lastPhase == phase) {
                    renewInterceptors.add(block)
                    modificationCount++
                    return
                } else if (phase == phases.last() || indexOfPhase(phase) == phases.lastIndex) {
                    val lastEntry = findInterceptorEntry(phase)!!
                    // The entry's list may be the same object handed out as a cached list. It is
                    // copied before the add so that list is not changed.
                    if (lastEntry.shared) {
                        lastEntry.interceptors = ArrayList(lastEntry.interceptors)
                        lastEntry.shared = false
                    }

                    lastEntry.interceptors.add(block)
                    renewInterceptors.add(block)
                    modificationCount++
                    return
                }
            }
        }

        // Copy-on-write, as above: a shared list is replaced by a private copy before it is
        // changed.
        if (phaseEntry.shared) {
            phaseEntry.interceptors = ArrayList(phaseEntry.interceptors)
            phaseEntry.shared = false
        }

        phaseEntry.interceptors.add(block)
        modificationCount++
        interceptors = null
        // Clearing the cache here makes the next execute rebuild it from the phase entries.
        isFrozen = false
        lastPhase = null
    }

    /**
     * Invokes subject in the provided [context].
     */
    suspend fun execute(context: TContext, subject: TSubject): TSubject {
        val currentContext = coroutineContext

        // A rebuild happens only after an intercept has invalidated the cache.
        if (interceptors == null) {
            when (modificationCount) {
                0 -> {
                    interceptors = EmptyInterceptors
                    isFrozen = false
                    lastPhase = null
                }

                else -> {
                    var merged = false
                    // With exactly one interceptor, only one phase has a non-empty list. That list
                    // becomes the cache and is marked shared, so a later intercept copies it
                    // first.
                    if (modificationCount == 1) {
                        // A single interceptor: reuse the list of the only non-empty phase.
                        for (i in 0..phases.lastIndex) {
                            val phaseEntry = phases[i] as? PhaseInterceptor<*, *> ?: continue
                            if (phaseEntry.interceptors.isEmpty()) continue
                            val single = phaseEntry.interceptors
                            phaseEntry.shared = true
                            interceptors = single
                            isFrozen = false
                            lastPhase = phaseEntry.phase
                            merged = true
                            break
                        }
                    }
                    if (!merged) {
                        // Flattened in phase order, skipping bare phases. For example [A(x, y), B,
                        // C(z)] gives [x, y, z].
                        val list = ArrayList<Any?>()
                        for (i in 0..phases.lastIndex) {
                            val element = phases[i]
                            if (element is PhaseInterceptor<*, *>) {
                                val phaseInterceptors = element.interceptors
                                list.ensureCapacity(list.size + phaseInterceptors.size)
                                for (j in 0 until phaseInterceptors.size) {
                                    list.add(phaseInterceptors[j])
                                }
                            }
                        }
                        interceptors = list
                        isFrozen = false
                        lastPhase = null
                    }
                }
            }
        }
        // The cache is now handed to a chain, so later intercepts must not append to it in place.
        isFrozen = true

        val renewInterceptors = interceptors
        // The fast chain is used when a subclass opts in or the debug flag is on.
        val start = shouldUseFastPath() || DebugFlag.enabled

        return if (!start) {
            SlowInterceptorChain(subject, context, renewInterceptors)
        } else {
            FastInterceptorChain(context, renewInterceptors, subject, currentContext)
        }.execute(subject)
    }

    /**
     * Determines whether [execute] runs the interceptors through [FastInterceptorChain].
     */
    open fun shouldUseFastPath(): Boolean = false

    /**
     * Checks if a pipeline has the specified [phase].
     */
    public fun hasPhase(phase: Phase): Boolean {
        // phases holds bare Phase objects or PhaseInterceptor entries. Both are compared by
        // identity.
        return phases.any { it === phase || (it is PhaseInterceptor<*, *> && it.phase === phase) }
    }

    /**
     * Insert a [newPhase] after the [reference] one.
     */
    public fun insertPhaseAfter(reference: Phase, newPhase: Phase) {
        // A phase that is already registered stays where it is and no error is raised.
        if (hasPhase(newPhase)) {
            return
        }

        val index = indexOfPhase(reference).takeIf { it != -1 }
            ?: throw IllegalPhaseException("Phase $reference was not registered for this pipeline")

        var lastDependent = index

        // Steps past phases already inserted after the same reference. Inserting C after A in [A,
        // B(after A)] gives [A, B, C]. The scan stops at the first bare phase or entry with a null
        // relation.
        for (i in index + 1..phases.lastIndex) {
            val entry = phases[i]
            if (entry !is PhaseInterceptor<*, *>) break
            val relation = entry.relation ?: break
            if (relation is PhaseRelation.AfterRelation && relation.reference == reference) {
                lastDependent = i
            }
        }

        phases.add(lastDependent + 1, PhaseInterceptor<TSubject, TContext>(newPhase, PhaseRelation.AfterRelation(reference)))
    }

    /**
     * Inserts a [newPhase] before the [reference] one.
     */
    public fun insertPhaseBefore(reference: Phase, newPhase: Phase) {
        if (hasPhase(newPhase)) {
            return
        }

        val index = indexOfPhase(reference)
        if (index == -1) {
            throw IllegalPhaseException("Phase $reference was not registered for this pipeline")
        }

        val list = phases
        val phaseEntry = PhaseInterceptor<TSubject, TContext>(newPhase, PhaseRelation.BeforeRelation())
        // The new phase goes directly before the reference. Inserting B then C before R gives [B,
        // C, R].
        list.add(index, phaseEntry)
    }

    /**
     * Returns the entry of [phase], replacing a bare phase by a new entry first, or null if the
     * phase is not registered.
     */
    @Suppress("UNCHECKED_CAST")
    fun findInterceptorEntry(phase: Phase): PhaseInterceptor<TSubject, TContext>? {
        val array = phases
        val length = array.size
        for (i in 0 until length) {
            val item = array[i]
            if (item === phase) {
                // The entry replaces the bare phase at the same index, so order is kept and later
                // lookups find the entry.
                val entry = PhaseInterceptor<TSubject, TContext>(phase, PhaseRelation.RelationHolder)
                array[i] = entry
                return entry
            }
            if (item is PhaseInterceptor<*, *> && item.phase === phase) {
                return item as PhaseInterceptor<TSubject, TContext>
            }
        }
        return null
    }

    /**
     * @return the index of the first matching phase or -1 if no phase found
     */
    fun indexOfPhase(phase: Phase): Int = phases.indexOfFirst { it === phase || (it is PhaseInterceptor<*, *> && it.phase === phase) }
}

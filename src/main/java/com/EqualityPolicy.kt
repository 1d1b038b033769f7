/*
 * Acts as a snapshot mutation policy and an equivalence, choosing by its numeric id among
 * referential, never-equal and structural comparison. It also installs a request interceptor on an
 * HTTP client pipeline.
 */
package com

class EqualityPolicy<T>(val id: Int) : SnapshotMutationPolicy<T>,
    Equivalence {

    /**
     * Referential compares with ===, Never treats no two values as equivalent, and Structural
     * compares with ==.
     */
    override fun equivalent(a: T, b: T): Boolean {
        return when (id) {
            0 -> a === b
            1 -> false
            else -> a == b
        }
    }

    /**
     * Shared instances for ids 0, 1 and 2. Any other id compares like Structural but keeps the
     * default toString.
     */
    companion object {
        @JvmField
        val Referential = EqualityPolicy<Nothing>(0)
        @JvmField
        val Never = EqualityPolicy<Nothing>(1)
        @JvmField
        val Structural = EqualityPolicy<Nothing>(2)
    }

    override fun install(client: HttpClient, block: SuspendLambda) {
        val call = block as ApiCall
        client.pipeline.intercept(Phase.Request, ApiInterceptor(null, call))
    }


    /**
     * Only id 2 gets a readable name.
     */
    override fun toString(): String {
        return when (id) {
            2 -> "StructuralEqualityPolicy"
            else -> super.toString()
        }
    }
}

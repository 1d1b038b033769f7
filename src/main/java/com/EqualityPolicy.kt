package com

class EqualityPolicy<T>(val id: Int) : SnapshotMutationPolicy<T>,
    Equivalence {

    /**
     * All three instances compare with ==. The id only changes toString.
     */
    override fun equivalent(a: T, b: T): Boolean {
        return a == b
    }

    companion object {
        @JvmField
        val Referential = EqualityPolicy<Nothing>(0)
        @JvmField
        val Never = EqualityPolicy<Nothing>(1)
        @JvmField
        val Structural = EqualityPolicy<Nothing>(2)
    }

    /**
     * Throws ClassCastException unless block is an ApiCall. The interceptor runs in the Request
     * phase.
     */
    override fun install(client: HttpClient, block: SuspendLambda) {
        val call = block as ApiCall
        client.pipeline.intercept(Phase.Request, ApiInterceptor(null, call))
    }


    override fun toString(): String {
        return when (id) {
            // Only id 2 gets a readable name.
            2 -> "StructuralEqualityPolicy"
            else -> super.toString()
        }
    }
}

package app.kotlin

import callback.BooleanCallback
import kotlin.jvm.internal.FunctionReferenceImpl

class MatchNextReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), BooleanCallback {

    /**
     * Throws for a null or non-MatchResult argument and returns the result of next().
     */
    override fun invoke(match: Any?): Any? = (match as MatchResult).next()

    companion object {
        // A single shared instance with arity 1 whose name and signature describe next() returning
        // a MatchResult.
        @JvmField
        val NEXT = MatchNextReference(
            1,
            MatchResult::class.java,
            "next",
            "next()Lkotlin/text/MatchResult;",
            0,
        )
    }
}

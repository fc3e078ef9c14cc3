package app.config

/**
 * A query that binds its arguments into the statement compiled for it.
 */
interface QueryListener {
    fun bindTo(statement: QueryProgram?)
}

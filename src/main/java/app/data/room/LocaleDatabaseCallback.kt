/*
 * Database callback whose a hook calls prepare on the database, while b does nothing.
 */
package app.data.room

import androidx.room.G_2
import sqlite.SqlDatabase

class LocaleDatabaseCallback : G_2() {

    override fun a(db: SqlDatabase) {
        db.prepare()
    }

    override fun b(db: SqlDatabase) {}
}

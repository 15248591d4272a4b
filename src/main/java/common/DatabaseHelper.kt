package common

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.IOException

// The levels database (table tab: the riddles, table p: the stars), made from the bundled script.
class DatabaseHelper(private val context: Context) : SQLiteOpenHelper(context, "levels.db", null, 1) {

    // Opening the database runs onCreate only while it is new, so the stars kept in it stay.
    @Throws(IOException::class)
    fun updateDatabase() {
        writableDatabase
    }

    override fun onCreate(db: SQLiteDatabase) {
        val script = context.assets.open("levels.sql").bufferedReader().use { it.readText() }
        // The script is split at every ';', so no riddle text in levels.sql may hold one; blank
        // pieces, as after the last ';', are skipped.
        for (statement in script.split(';')) if (statement.isNotBlank()) db.execSQL(statement)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

/*
 * Helpers shared by the tests: they open activities from the intents the app starts, read and tap
 * the key grid, and read or set the levels database, where stars are read from table p and set on
 * row _id 1.
 */
package tj.yoqubjon.mantiq_tj

import android.app.Activity
import android.content.Intent
import android.widget.GridLayout
import android.widget.TextView
import common.DatabaseHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Plays the app as a player does: opens screens from the intents it starts, taps keys.
val app: android.app.Application get() = RuntimeEnvironment.getApplication()

fun <T : Activity> open(intent: Intent): T {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<T>
    // setup takes the activity through create, start and resume, so the screen is ready for taps.
    return Robolectric.buildActivity(type, intent).setup().get()
}

fun level(num: Int): Main2Activity = open(Intent(app, Main2Activity::class.java).putExtra("num", num))

fun Activity.next(): Intent = shadowOf(this).nextStartedActivity

fun Main2Activity.keys(): List<TextView> = findViewById<GridLayout>(R.id.grid_keys).let { grid ->
    (0 until grid.childCount).map { grid.getChildAt(it) as TextView }
}

fun Main2Activity.type(text: String) {
    // Taps the first enabled key with each letter; spent keys are skipped, so a repeated letter
    // uses another key.
    for (c in text) keys().first { it.isEnabled && it.text == c.toString() }.performClick()
}

fun db() = DatabaseHelper(app).apply { updateDatabase() }.writableDatabase

fun query(sql: String, vararg args: String): String =
    db().rawQuery(sql, args).use { it.moveToFirst(); it.getString(0) }

fun answer(num: Int) = query("SELECT answer FROM tab WHERE _id = ?", "${num + 1}")

fun stars() = query("SELECT point FROM p").toInt()

fun setStars(n: Int) = db().execSQL("UPDATE p SET point = ? WHERE _id = 1", arrayOf(n))

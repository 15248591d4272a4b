/*
 * Robolectric tests of moves between screens and of the bundled levels data: launcher to list to
 * level and back, the boss screen, the end screen and the back press.
 */
package tj.yoqubjon.mantiq_tj

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    // The start: the manifest's launcher, a level tapped and solved, the list current again.
    @Test
    fun launcherListsOpenLevelsAndOpensTheTappedOne() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(Main3Activity::class.java.name, launch.component!!.className)
        val screen = Robolectric.buildActivity(Main3Activity::class.java, launch).setup()
        val list = screen.get().findViewById<ListView>(R.id.list_levels)
        // With nothing solved the list holds min(0 + 1, 125) = 1 item.
        assertEquals(1, list.count)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        val level: Main2Activity = open(screen.get().next())
        assertEquals("Саволи №1", level.findViewById<TextView>(R.id.tv_screen).text)
        level.type(answer(0))
        // Running the lifecycle back to resume rebuilds the list from the saved num, now 1 after
        // solving, so it holds 2 items.
        screen.pause().stop().restart().start().resume()
        assertEquals(listOf("Саволи №1", "Саволи №2"), (0 until list.count).map { list.getItemAtPosition(it) })
    }

    @Test
    fun bossShowsStarsOnlyWhenWonAndLeadsToTheNextLevel() {
        // Progress 3 is saved, so the boss button must open level index 3 whatever the extra says.
        app.getSharedPreferences("nums", 0).edit().putInt("num", 3).commit()
        val boss = Intent(app, BossActivity::class.java)
        // Without the extra, show_tv_stars defaults to false and the stars text is gone.
        assertEquals(View.GONE, open<BossActivity>(boss).findViewById<View>(R.id.tv_stars).visibility)
        val won = open<BossActivity>(Intent(boss).putExtra("show_tv_stars", true))
        assertEquals(View.VISIBLE, won.findViewById<View>(R.id.tv_stars).visibility)
        won.findViewById<View>(R.id.btn_next).performClick()
        assertEquals(3, won.next().getIntExtra("num", -1))
        assertTrue(won.isFinishing)
    }

    @Test
    fun lastLevelSolvedEndsTheGame() {
        val last = level(124)
        // Index 124 is the last of the 125 rows, and solving it leads to FinActivity.
        last.type(answer(124))
        val fin: FinActivity = open(last.next())
        // The end screen's text is the first child of the content view.
        val text = fin.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals("Табрик! Шумо ҳамаи саволҳоро ҳал кардед.", text.text)
    }

    @Test
    fun backShowsLoadedInterstitialThenTheLevelList() {
        val first = level(0)
        first.onBackPressed()
        assertEquals(Main3Activity::class.java.name, first.next().component!!.className)
        assertTrue(first.isFinishing)
        val second = level(0)
        second.onBackPressed()
        // On the second level screen the back press starts nothing, yet the screen still finishes.
        assertNull(shadowOf(second).nextStartedActivity)
        assertTrue(second.isFinishing)
    }

    // The bundled data: made once, kept after; every answer can be typed on its keyboard.
    @Test
    fun levelsDatabaseIsMadeOnceFromTheAssetAndKeepsStars() {
        assertEquals(0, stars())
        setStars(70)
        assertEquals(70, stars())
        db().rawQuery("SELECT answer, type FROM tab", null).use {
            assertEquals(125, it.count)
            while (it.moveToNext()) {
                val keys = if (it.getInt(1) == 1) "[0-9.,]" else "[А-ЯЁӢҒҚӮҲҶ]"
                // Rows of type 1 must fit the digit keyboard: 1 to 12 of digits, dots and commas;
                // other rows need 1 to 12 upper-case Cyrillic letters, Tajik ones included, at
                // most the 12 keys of the word grid.
                assertTrue(it.getString(0), it.getString(0).matches(Regex("$keys{1,12}")))
            }
        }
    }
}

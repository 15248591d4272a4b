/*
 * Robolectric tests of a level screen, each on a fresh application with progress and stars at 0:
 * the key grid, spent keys, judged answers, refresh, share, star-priced hints and the rewarded ad.
 * Level index num is row _id num + 1 in table tab.
 */
package tj.yoqubjon.mantiq_tj

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LevelTest {

    private fun Main2Activity.field() = findViewById<EditText>(R.id.edit_answer).text.toString()

    private fun Main2Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun opensWordLevelWithItsQuestionStarsAndAnswerLetters() {
        val screen = level(0)
        assertEquals(query("SELECT question FROM tab WHERE _id = 1"), screen.text(R.id.tv_question))
        assertEquals("Саволи №1", screen.text(R.id.tv_screen))
        assertEquals("0", screen.text(R.id.tv_star))
        val keys = screen.keys().map { it.text.toString() }.toMutableList()
        // The word keyboard has 12 keys, and removing each answer letter from the labels one at a
        // time checks that repeated letters get keys of their own.
        assertEquals(12, keys.size)
        for (c in answer(0)) assertTrue(keys.remove(c.toString()))
    }

    @Test
    fun digitLevelKeepsItsFixedReusableKeyboard() {
        val screen = level(1)
        val digits = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", ",")
        assertEquals(digits, screen.keys().map { it.text })
        // Digit keys are not spent: after a tap the first key is still enabled, unlike the word
        // keys checked below.
        screen.keys()[0].performClick()
        assertTrue(screen.keys()[0].isEnabled)
    }

    @Test
    fun typedKeyIsSpentAndWrongAnswerGivesFreshKeyboard() {
        val screen = level(0)
        val key = screen.keys().first { it.text == answer(0).substring(0, 1) }
        key.performClick()
        assertEquals(key.text, screen.field())
        assertFalse(key.isEnabled)
        // Once as many letters as the answer has are typed, with no other action, the screen
        // judges the word; the rest typed in reverse is expected to be wrong, giving a toast, an
        // empty field and every key free again.
        screen.type(answer(0).substring(1).reversed())
        assertEquals("Нодуруст", ShadowToast.getTextOfLatestToast())
        assertEquals("", screen.field())
        assertTrue(screen.keys().all { it.isEnabled })
        assertEquals(0, stars())
    }

    @Test
    fun firstSolveSavesProgressAndStars() {
        level(0).run {
            type(answer(0))
            val boss = next()
            assertEquals(BossActivity::class.java.name, boss.component!!.className)
            assertTrue(boss.getBooleanExtra("show_tv_stars", false))
        }
        assertEquals(1, app.getSharedPreferences("nums", 0).getInt("num", 0))
        assertEquals(20, stars())
        // Progress num goes from 0 to 1, stars from 0 to 20, and a positive long is stored under
        // mezh1.
        assertTrue(app.getSharedPreferences("theme_prefs_key", 0).getLong("mezh1", 0) > 0)
    }

    @Test
    fun levelSolvedBeforeGivesNoStars() {
        // num 1 marks level 0 as solved already, so solving it again must add nothing to the 20
        // stars.
        app.getSharedPreferences("nums", 0).edit().putInt("num", 1).commit()
        setStars(20)
        level(0).run {
            type(answer(0))
            // The default true here makes the check pass only if the extra is present and false.
            assertFalse(next().getBooleanExtra("show_tv_stars", true))
        }
        assertEquals(20, stars())
    }

    @Test
    fun refreshClearsFieldAndFreesEveryKey() {
        val screen = level(0)
        screen.keys()[0].performClick()
        screen.findViewById<View>(R.id.btn_refresh).performClick()
        assertEquals("", screen.field())
        assertTrue(screen.keys().all { it.isEnabled })
    }

    @Test
    fun shareSendsTitleQuestionAndStoreLink() {
        val screen = level(0)
        screen.findViewById<View>(R.id.btn_share).performClick()
        val send = screen.next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        assertEquals(app.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("Саволи №1") && text.contains(screen.text(R.id.tv_question)))
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=tj.yoqubjon.mantiq_tj"))
    }

    /**
     * Opens the hint dialog and taps the given offer only if it is enabled; the result tells
     * whether it was.
     */
    private fun Main2Activity.hint(option: Int): Boolean {
        findViewById<View>(R.id.btn_hint).performClick()
        val offer = ShadowDialog.getLatestDialog().findViewById<TextView>(option)
        return offer.isEnabled.also { if (it) offer.performClick() }
    }

    @Test
    fun hintsCostStarsAndShowTheAnswer() {
        setStars(150)
        val screen = level(0)
        // With 150 stars the first letter costs 50 and the full answer 100, leaving 0.
        assertTrue(screen.hint(R.id.tv_first_letter))
        assertEquals(answer(0).substring(0, 1), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_hint_answer).text)
        assertTrue(screen.hint(R.id.tv_full_answer))
        assertEquals(answer(0), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_hint_answer).text)
        assertEquals(0, stars())
        assertEquals("0", screen.text(R.id.tv_star))
    }

    @Test
    fun hintOffersAreDisabledBelowTheirPrice() {
        // 99 is below the full answer's 100, so that offer is disabled; the first letter takes 50,
        // leaving 49, below its price for a second time.
        setStars(99)
        val screen = level(0)
        assertFalse(screen.hint(R.id.tv_full_answer))
        assertTrue(screen.hint(R.id.tv_first_letter))
        assertFalse(screen.hint(R.id.tv_first_letter))
        assertEquals(49, stars())
    }

    @Test
    fun watchingRewardedAdGivesFiftyStars() {
        val screen = level(0)
        // Right after opening, the latest dialog already holds btn_watch_ad; the stub calls
        // onRewarded inside show, so the 50 stars are added at once.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_watch_ad).performClick()
        assertEquals(50, stars())
        assertEquals("50", screen.text(R.id.tv_star))
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Ба шумо 50 ситора дода шуд!", alert.findViewById<TextView>(android.R.id.message)!!.text)
    }
}

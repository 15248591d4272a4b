/*
 * Reads show_tv_stars from the starting intent, false when absent, to show or hide the stars text;
 * the button starts Main2Activity with the progress saved under num and then finishes this screen.
 */
package tj.yoqubjon.mantiq_tj

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

// Экран между уровнями: "+20 звёзд" только за первое решение, кнопка ведёт к следующему уровню.
class BossActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boss)
        val showStars = intent.getBooleanExtra("show_tv_stars", false)
        findViewById<TextView>(R.id.tv_stars).visibility = if (showStars) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Read at tap time; with nothing saved, 0 opens the first level.
            val next = getSharedPreferences("nums", MODE_PRIVATE).getInt("num", 0)
            startActivity(Intent(this, Main2Activity::class.java).putExtra("num", next))
            finish()
        }
    }
}

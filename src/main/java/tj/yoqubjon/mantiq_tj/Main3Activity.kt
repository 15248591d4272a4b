package tj.yoqubjon.mantiq_tj

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

// Список уровней: решённые и следующий, нажатие открывает уровень.
class Main3Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main3)
        // The position is the zero-based level index, the same number Main2Activity receives as
        // num.
        findViewById<ListView>(R.id.list_levels).setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, Main2Activity::class.java).putExtra("num", position))
        }
    }

    // The list is rebuilt whenever the screen comes back, so newly solved levels show.
    override fun onResume() {
        super.onResume()
        val solved = getSharedPreferences("nums", MODE_PRIVATE).getInt("num", 0)
        // Solved levels plus the next one, capped at 125 rows: with 3 solved the rows are №1 to
        // №4; with all 125 solved there are still 125.
        val levels = Array(minOf(solved + 1, 125)) { "Саволи №${it + 1}" }
        findViewById<ListView>(R.id.list_levels).adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, levels)
    }
}

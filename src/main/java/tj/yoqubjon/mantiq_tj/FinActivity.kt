/*
 * Only inflates activity_fin, so everything shown, the congratulation text included, comes from
 * that layout.
 */
package tj.yoqubjon.mantiq_tj

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

// Конец игры: все уровни решены.
class FinActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fin)
    }
}

/*
 * Runs one puzzle screen. onCreate uses the level index from the intent to read the question and
 * answer from table tab, reads the star count from table p, and builds a 12-key on-screen
 * keyboard. Each key tap goes through onKeyClicked, which appends to the answer field and calls
 * checkAnswer once as many characters have been typed as the answer has. A correct answer records
 * progress in the "nums" preferences and in table p, then moves on to BossActivity or FinActivity;
 * a wrong answer clears the field and reshuffles the keys. Hint purchases and rewarded ads change
 * the star count by writing table p and reading it back, and pendingAction lets a loaded
 * interstitial ad delay navigation.
 */
package tj.yoqubjon.mantiq_tj

import ads.loadBannerAd
import ads.loadInterstitialAd
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import java.io.IOException
import java.util.Locale
import java.util.Random
import common.DatabaseHelper

/**
 * Helpers look views up by id, so they depend on onCreate having called setContentView with
 * activity_main2 first. typedCount, answerLength, keys and digitsOnly are shared by every keyboard
 * method and must be set in onCreate before any key is tapped.
 */
class Main2Activity : AppCompatActivity() {
    // Центральный "хаб" активити: обрабатывает клавиатуру, проверку ответа, переходы и реклму.
    // Объявление основных представлений и вспомогательных объектов, используемых в разных методах.
    
    
    private lateinit var keys:Array<String>
    /**
     * Level caption; onShareClicked copies its text into the shared message.
     */
    lateinit var textScreen: TextView
    lateinit var textQuestion:TextView
    /**
     * Star count label, rewritten each time points is reread from table p.
     */
    lateinit var text_star: TextView
    var refreshButton:ImageView? = null
    /**
     * Holds the "nums" preferences, where key "num" keeps the highest levelIndex + 1 solved so
     * far.
     */
    var prefs: SharedPreferences? = null
    /**
     * Each database action closes the current helper and builds a new one before writing, so this
     * field and database are replaced many times during the activity's life.
     */
    private var dbHelper: DatabaseHelper? = null
    private var database: SQLiteDatabase? = null
    /**
     * Loaded once in onCreate; its listener offers the ad in a dialog as soon as the ad loads.
     */
    private var rewardedAd: RewardedAd? = null
    private var shareButton: ImageView? = null
    private var infoButton:ImageView? = null
    /**
     * Loaded from R.anim.key_click in onCreate and played only on letter keys before they fade.
     */
    private var clickAnimation: Animation? = null

    /**
     * Upper-cased answer from column 2 of the current tab row. Typed text is compared to it by
     * plain string equality, which is why the key letters are upper-cased as well.
     */
    private var answer:String? = null
    /**
     * Set to answer.length in onCreate; key taps are ignored once typedCount reaches it.
     */
    private var answerLength:Int = 0
    /**
     * Taps accepted since the last check or refresh; when it equals answerLength the answer is
     * checked and the count returns to zero.
     */
    private var typedCount = 0
    /**
     * In-memory star count. The hint and reward code rereads it from table p, but checkAnswer
     * writes points + 20 without rereading it.
     */
    var points:Int = 0
    /**
     * Zero-based row of tab, taken from the intent extra "num"; the caption shows this value plus
     * one.
     */
    var levelIndex = 0

    // Флаг для специального режима цифровых головоломок.
    private var digitsOnly = false
    /**
     * Navigation to run from the callback passed to loadInterstitialAd. It is set just before
     * interstitialAd.show(), so leaving the screen waits for that callback instead of happening at
     * once.
     */
    private var pendingAction: (() -> Unit)? = null
    private var interstitialAd: InterstitialAd? = null


    // Буквы кириллицы в верхнем регистре для заполнения клавиатуры.
    private val alphabet:Array<String> = arrayOf(
        "А",
        "Б",
        "В",
        "Г",
        "Д",
        "Е",
        "Ё",
        "Ж",
        "З",
        "И",
        "Й",
        "К",
        "Л",
        "М",
        "Н",
        "О",
        "П",
        "Р",
        "С",
        "Т",
        "У",
        "Х",
        "Ф",
        "Ч",
        "Ш",
        "Ъ",
        "Э",
        "Ю",
        "Я",
        "А")

    /**
     * Used only for the filler letters in onCreate; shuffleKeys creates its own Random.
     */
    private var random = Random()

    // Создаёт кнопку-клавишу для клавиатуры и добавляет её в указанный GridLayout.
    // Обработчик кликов собирает букву в поле ввода и отключает кнопку.
    private fun addKeyButton(layout: GridLayout, text: String, editText: EditText){
        // размер клавиши определяется шириной экрана.
        val display = getWindowManager().getDefaultDisplay()
        val size = Point()
        display.getSize(size)
        val width = size.x

        
        // Keys are square with sides of width / 8. On a screen 1080 pixels wide, each key is 135
        // by 135 pixels, plus 5-pixel right and top margins.
        val params = GridLayout.LayoutParams()
        params.width = width/8
        params.height = width/8
        params.rightMargin = 5
        params.topMargin = 5

        val textView = TextView(this)
        textView.layoutParams = params
        textView.setBackground(getResources().getDrawable(R.drawable.key_background))
        textView.setTextColor(getResources().getColor(R.color.key_text))
        textView.setGravity(Gravity.CENTER)
        textView.setText(text)
        textView.isClickable = true
        textView.isFocusable = true
        textView.textSize = 24f
        // These lookups reassign lateinit fields that onCreate also sets, to the same views.
        textQuestion = findViewById(R.id.tv_question)
        textScreen= findViewById(R.id.tv_screen)

        //Нажатие на кнопку добавить букву в поле ввода.

        textView.setOnClickListener { view ->
            onKeyClicked(editText, text, textView, view)
        }

        // Keys are added in array order, which is how a shuffled array becomes a new layout.
        layout.addView(textView)

    }

    // Обрабатывает нажатие на клавишу: при вводе первой буквы очищает поле,
    // затем добавляет текст, а вне цифрового режима клавиша затухает и отключается.
    private fun onKeyClicked(editText: EditText, text: String, textView: TextView, view: View) {
        // Once typedCount reaches answerLength, further taps do nothing until checkAnswer or
        // refreshKeys resets the count.
        if (typedCount < answerLength) {
            // The first tap after a reset replaces whatever text the field still holds instead of
            // appending to it.
            if(typedCount == 0){
                editText.setText("")
            }

            editText.setText(editText.text.toString()+ text)



                // Letter keys can be used only once: after fading and being disabled, a key cannot
                // be tapped until the grid is rebuilt. Digit keys stay active, so an answer such
                // as 11 can be typed.
                if (!digitsOnly) {
                    textView.startAnimation(clickAnimation)
                    textView.animate().alpha(0f).setDuration(300)
                    textView.isEnabled = false

                }
                typedCount++
            if (typedCount == answerLength) {
                // The count grows in both modes. For the answer "КИТ" (length 3), the third tap
                // makes typedCount 3 and triggers the check.
                checkAnswer()
            }
        }
    }

    // Проверяет правильность слова.
    // При ошибке показывает сообщение и очищает поле;
    // при правильном ответе сохраняет прогресс и переходит дальше.
    private fun checkAnswer() {
        // Reset first so the next tap counts from zero whatever the outcome. The grid is rebuilt
        // at the end of every branch, which re-enables all letter keys.
        typedCount = 0
        val editText = findViewById<EditText>(R.id.edit_answer)
        val keysGrid = findViewById<GridLayout>(R.id.grid_keys)

        // The lengths already match, because this runs only when typedCount equals answerLength.
        if(editText.text.toString() == answer) {
            // At levelIndex 124, FinActivity is started and neither the preferences nor table p
            // are changed.
            if (levelIndex == 124){
                val intent = Intent(this, FinActivity::class.java)
                startActivity(intent)
            } else {
                prefs = getSharedPreferences("nums", MODE_PRIVATE)
                val savedPosition = prefs!!.getInt("num", 0)
                // The previous helper is closed before a new one is built, and updateDatabase runs
                // before writableDatabase is opened.
                dbHelper?.close()
                dbHelper = DatabaseHelper(this)

                try {
                    dbHelper!!.updateDatabase()
                } catch (mioe: IOException) {

                    // An IOException becomes an Error that nothing in this class catches, so the
                    // activity stops rather than continuing without a database.
                    throw Error("UnableToUpdateDatabase")
                }

                database = dbHelper!!.writableDatabase

                // Stars are given only the first time a level is solved. With "num" at 5, solving
                // levelIndex 4 tests 5 > 5, which is false, so no stars are added. Solving
                // levelIndex 5 stores 6 and adds 20 stars.
                if (levelIndex + 1 > savedPosition) {


                    val ed: SharedPreferences.Editor = prefs!!.edit()
                    ed.putInt("num", levelIndex + 1)
                    ed.apply()

                    // The new value is built from the in-memory points, and points itself is not
                    // updated here.
                    val updateQuery = "UPDATE p SET point = ${points+20} WHERE _id = 1"
                    database!!.execSQL(updateQuery)

                    // If an interstitial is loaded, the move to BossActivity is stored in
                    // pendingAction; otherwise it happens at once. "show_tv_stars" tells
                    // BossActivity whether this solve added stars.
                    if (interstitialAd?.isLoaded == true) {
                        pendingAction = {
                            // Этот код выполнится после показа рекламы
                            val forStars = prefs!!.getInt("num",0)
                            val intent = Intent(this, BossActivity::class.java).apply {
                                // "num" was just raised to levelIndex + 1 above, so on this branch
                                // the flag is true.
                                putExtra("show_tv_stars", (levelIndex +1 == forStars))
                            }
                            Log.d("TESTTEST","$levelIndex, $forStars")
                            startActivity(intent)
                            finish()
                        }
                        interstitialAd?.show()

                    }else {
                        val intent = Intent(this, BossActivity::class.java).apply {
                            putExtra("show_tv_stars", true)
                        }
                        startActivity(intent)
                        finish()
                    }

                } else{
                    // Replayed level: the same ad-or-direct navigation, but "show_tv_stars" is
                    // false on both paths.
                    if (interstitialAd?.isLoaded == true) {
                        pendingAction = {
                            // Этот код выполнится после показа рекламы
                            val forStars = prefs!!.getInt("num",0)
                            val intent = Intent(this, BossActivity::class.java).apply {
                                putExtra("show_tv_stars", false)
                            }
                            Log.d("TESTTEST","$levelIndex, $forStars")
                            startActivity(intent)
                            finish()
                        }
                        interstitialAd?.show()

                    }else {
                        val intent = Intent(this, BossActivity::class.java).apply {
                            putExtra("show_tv_stars", false)
                        }
                        startActivity(intent)
                        finish()
                    }
                }

                // Cleared whether navigation happened at once or is still waiting in
                // pendingAction.
                editText.setText("")

            }

        }
        else {
            // Wrong answer: the typed text is discarded, and since typedCount is already 0 the
            // player starts again from an empty field.
            Toast.makeText(this,"Нодуруст", Toast.LENGTH_SHORT).show()
            editText.setText("")
        }

        // Runs after both outcomes: keys are reshuffled and every key view is recreated, so faded,
        // disabled letter keys come back.
        keys = shuffleKeys(keys)
        keysGrid.removeAllViews()

        for (text in keys) addKeyButton(keysGrid,text,editText)

    }

    // Обновление набора букв и обнуление состояния.
        private fun onRefreshClicked(view: View) {
            // The refresh button delegates to refreshKeys; the view argument is not used.
            refreshKeys()
        }




    // Отправка текущего задания во внешнее приложение
    private fun onShareClicked(view: View) {
        val share = Intent(Intent.ACTION_SEND)
        // The store link is built from this app's own package name.
        val appLinkText = "https://play.google.com/store/apps/details?id=${this.packageName}"
        share.setType("text/plain")
        share.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.share_subject))
        // The message puts the level caption, the question and the link on separate lines;
        // trimIndent strips the raw string's shared leading indentation.
        share.putExtra(Intent.EXTRA_TEXT,
            """
                 ${textScreen.text}
                 ${textQuestion.text}
                 
                 $appLinkText
                 
                 """.trimIndent()
        )
        startActivity(Intent.createChooser(share, "Поделиться"))
    }


    // Возврат: если межстраничная реклама загружена, после неё открывается Main3Activity.
    override fun onBackPressed() {
        // If an interstitial is loaded, back shows the ad and queues a move to Main3Activity that
        // also finishes this activity; otherwise normal back handling runs.
        if (interstitialAd?.isLoaded == true) {
            pendingAction = {
                // Этот код выполнится после показа рекламы
                val intent = Intent(this, Main3Activity::class.java)
                startActivity(intent)
                finish()
            }
            interstitialAd?.show()

        }else {
            super.onBackPressed()
        }
    }


    // Диалог подсказок: первая буква за 50 звёзд, весь ответ за 100.

    private fun onInfoClicked(view: View) {
        // The transparent window background means only the layout's own shape is visible.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }

        dialog.setContentView(R.layout.dialog_hints)

        val tvFirstLetter = dialog.findViewById<TextView>(R.id.tv_first_letter)
        val tvFull = dialog.findViewById<TextView>(R.id.tv_full_answer)

        // Options depend on the current points: at 30 both are disabled, at 70 only the first
        // letter is offered, and at 100 or more both are. Disabled views do not deliver clicks,
        // even though listeners are set below.
        if(points < 50) {
            tvFirstLetter.setTextColor(resources.getColor(R.color.disabled_text))
            tvFirstLetter.setEnabled(false)
            tvFull.setTextColor(resources.getColor(R.color.disabled_text))
            tvFull.setEnabled(false)
        } else if (points < 100) {
            tvFull.setTextColor(resources.getColor(R.color.disabled_text))
            tvFull.setEnabled(false)
        }

        tvFirstLetter.setOnClickListener {

            showFirstLetterHint(dialog, it)
        }

        tvFull.setOnClickListener {
            showFullAnswerHint(dialog, it)
        }

        dialog.show()
    }

    /**
     * Spends 50 stars and shows the answer's first letter in a second dialog. The stored value is
     * written as points - 50, then column 1 of the first row of p is read back into points so the
     * label matches the database.
     */
    private fun showFirstLetterHint(
        dialogCorrect: Dialog,
        view: View
    ) {


        dbHelper?.close()
        dbHelper = DatabaseHelper(this)

        try {
            dbHelper!!.updateDatabase()
        } catch (mioe: IOException) {

            throw Error("UnableToUpdateDatabase")
        }

        database = dbHelper!!.writableDatabase

        val updateQuery = "UPDATE p SET point = ${points - 50} WHERE _id = 1"
        database!!.execSQL(updateQuery)

        dialogCorrect.dismiss()

        // Reading the value back, rather than subtracting in memory, keeps points equal to what
        // the update stored.
        val cursor: Cursor = database!!.rawQuery("SELECT * FROM p",null)
        cursor.moveToFirst()
        this.points = cursor.getInt(1)
        cursor.close()
        text_star.text = points.toString()




        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }

        dialog.setContentView(R.layout.dialog_hint_result)

        val tvDialog = dialog.findViewById<TextView>(R.id.tv_hint_title)

        tvDialog.text = "Ҳарфи аввал ҷавоб"

        val tvBuy = dialog.findViewById<TextView>(R.id.tv_hint_answer)

        // answer was upper-cased in onCreate; this takes its first character, for example "К" for
        // "КИТ".
        tvBuy.text = answer!!.substring(0,1).uppercase(Locale.getDefault())
        dialog.show()
    }

    /**
     * Same flow as showFirstLetterHint, but it costs 100 stars and shows the whole answer.
     */
    private fun showFullAnswerHint(
        dialogCorrect: Dialog,
        view: View
    ) {
        dbHelper?.close()
        dbHelper = DatabaseHelper(this)

        try {
            dbHelper!!.updateDatabase()
        } catch (mioe: IOException) {

            throw Error("UnableToUpdateDatabase")
        }

        database = dbHelper!!.writableDatabase

        val updateQuery = "UPDATE p SET point = ${points - 100} WHERE _id = 1"

        database!!.execSQL(updateQuery)


        dialogCorrect.dismiss()

        val cursor: Cursor = database!!.rawQuery("SELECT * FROM p",null)
        cursor.moveToFirst()
        this.points = cursor.getInt(1)
        cursor.close()
        text_star.text = points.toString()


        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }

        dialog.setContentView(R.layout.dialog_hint_result)

        val tvDialog = dialog.findViewById<TextView>(R.id.tv_hint_title)

        tvDialog.text = "Матни ҷавоб"

        val tvBuy = dialog.findViewById<TextView>(R.id.tv_hint_answer)

        // Nothing is typed in for the player, so the field and typedCount stay as they were.
        tvBuy.text = answer!!.uppercase(Locale.getDefault())
        dialog.show()
    }

    // Перемешивает клавиши, если задание не цифровое.
    private fun shuffleKeys(keyList: Array<String>) : Array<String>{
        // Digit keyboards keep their fixed order of 1 to 9, 0, '.' and ','. Word keyboards get an
        // in-place Fisher–Yates shuffle.
        if(!digitsOnly) {
            val random = Random()
            for (i in keyList.size - 1 downTo 1) {
                // index is drawn from 0 to i inclusive, so an element may stay in place; for 12
                // keys, i runs from 11 down to 1.
                val index = random.nextInt(i + 1)
                val temp = keyList[index]
                keyList[index] = keyList[i]
                keyList[i] = temp
            }
        }
        // Returns the same array it was given, now permuted.
        return keyList
    }

    // Перемешивание клавиш и очистка поля объединено в одном месте.
    public fun refreshKeys(){
        // Same reset as the end of checkAnswer, without a check: the counter returns to zero, the
        // field is emptied, and the keys are reshuffled and rebuilt enabled.
        typedCount = 0
        val editText = findViewById<EditText>(R.id.edit_answer)
        val keysGrid = findViewById<GridLayout>(R.id.grid_keys)
        editText.setText("")

        keys = shuffleKeys(keys)
        keysGrid.removeAllViews()

        for (text in keys) addKeyButton(keysGrid,text,editText)
    }



    // При создании активити загружаем вопрос, звёзды, рекламу и инициализируем элементы.
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)

        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.key_click)

        text_star = findViewById(R.id.tv_star)

        prefs = getSharedPreferences("nums",MODE_PRIVATE)
        // The level index comes only from the intent; without the extra it is 0.
        levelIndex = intent.getIntExtra("num", 0)
        dbHelper = DatabaseHelper(this)

        try {
            dbHelper!!.updateDatabase()
        } catch (mioe: IOException) {

            throw Error("UnableToUpdateDatabase")
        }

        database = dbHelper!!.writableDatabase

        // The row order of tab maps levelIndex to a puzzle. The cursor moves to that position,
        // then column 1 gives the question, column 2 the answer and column 4 the task type.
        val cursor = database!!.rawQuery("SELECT * FROM tab",null)

        /*перед выполнением такого запроса тоже необходимо импортировать класс,
        чтоб получить объект-курсор из таблицы. Для запроса используется метод rawQuery.
        В первом параметре он принимает запрос, во втором - аргументы для запроса, зачастую равно null.*/

        cursor.moveToPosition(levelIndex)
        //Установка курсора на определенную позицию

        this.answer = cursor.getString(2).uppercase(Locale.getDefault())

        textQuestion = findViewById(R.id.tv_question)

        textQuestion.text = cursor.getString(1)

        database = dbHelper!!.writableDatabase
        // Stars are read from column 1 of the first row of p, the same way the hint and reward
        // code rereads them.
        val star = database!!.rawQuery("SELECT * FROM p",null)
        star.moveToFirst()
        points = star.getInt(1)
        star.close()




        refreshButton = findViewById(R.id.btn_refresh)
        refreshButton!!.setOnClickListener { view -> onRefreshClicked(view) }

        text_star.text = points.toString()
        textScreen = findViewById(R.id.tv_screen)
        // The caption is one-based: levelIndex 0 shows №1.
        textScreen.text = "Саволи №${levelIndex+1}"

        // Twelve empty slots; the word branch fills them, and the digit branch replaces the whole
        // array.
        keys = Array<String>(12){""}
        //Получить тип задачи из БД (1 - только числа, 0 - слова)
        val taskType = cursor.getInt(4)
        // The tab cursor stays open until the task type in column 4 is read. A value of 1 selects
        // the digit keyboard; any other value selects letters.
        cursor.close()
        this.digitsOnly = taskType == 1

        if (digitsOnly) {
            // Digit keys are never reordered, because shuffleKeys skips digitsOnly.
            keys = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", ",")
        } else {

            for (i in keys.indices) {
                // For "КИТ", slots 0 to 2 hold К, И and Т, slots 3 to 11 get random letters, and
                // the shuffle then mixes the answer letters in among them.
                if (i >= answer!!.length) {
                    keys[i] = alphabet[random.nextInt(alphabet.size - 1)]
                } else {
                    keys[i] = answer!!.substring(i, i + 1).uppercase(Locale.getDefault())
                }
            }
            keys = shuffleKeys(keys)
        }

        for (text in keys) {
            addKeyButton(
                findViewById<GridLayout>(R.id.grid_keys),
                text,
                findViewById<EditText>(R.id.edit_answer)
            )
        }

        // Set after the keys are built but before any tap is handled, since taps are processed
        // only after onCreate returns.
        answerLength = answer!!.length
        shareButton = findViewById(R.id.btn_share)
        infoButton = findViewById(R.id.btn_hint)

        shareButton!!.setOnClickListener { view -> onShareClicked(view) }
        infoButton!!.setOnClickListener { view -> onInfoClicked(view)}

        // Loading starts right away; the listener below decides what happens when the ad arrives.
        rewardedAd = RewardedAd(this)
        rewardedAd!!.setAdUnitId("YANDEX_REWARDED_AD_UNIT_ID")

        val adRequest = AdRequest.Builder().build()
        rewardedAd!!.loadAd(adRequest)

        rewardedAd!!.setRewardedAdEventListener(object : RewardedAdEventListener {
            // Set in onRewarded and checked in onAdDismissed, so the closing alert appears only
            // after a reward was granted.
            private var rewarded = false

            // As soon as the rewarded ad loads, a dialog offers to watch it; Cancel just dismisses
            // the dialog and the ad is not shown.
            override fun onAdLoaded() {
                val dialog = Dialog(this@Main2Activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                if (dialog.window != null) {
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                }

                dialog.setContentView(R.layout.dialog_rewarded)

                val btnBuy = dialog.findViewById<Button>(R.id.btn_watch_ad)
                val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)

                btnBuy.setOnClickListener { view -> showRewardedAd(dialog, this@Main2Activity, view) }
                btnCancel.setOnClickListener { view -> closeDialog(dialog, view) }

                dialog.show()
            }

            private fun closeDialog(dialogCorrect: Dialog, view: View) {
                dialogCorrect.dismiss()
            }

            private fun showRewardedAd(
                dialogCorrect: Dialog,
                mainActivity: Main2Activity,
                view: View
            ) {
                // The offer dialog is dismissed first so it is not left behind the ad.
                dialogCorrect.dismiss()

                rewardedAd!!.show()

            }

            override fun onAdFailedToLoad(p0: AdRequestError) {
            }

            override fun onAdShown() {

            }

            override fun onAdDismissed() {
                // Closed before the reward was earned: nothing was given, so nothing is claimed.
                if (!rewarded) return
                // Shown after the ad closes, as a second notice alongside the Toast from
                // onRewarded.
                AlertDialog.Builder(this@Main2Activity)
                    .setMessage("Ба шумо 50 ситора дода шуд!")
                    .setPositiveButton("OK") { dialog, which ->
                        dismissAlert(dialog, which)
                    }
                    .create()
                    .show()
            }

            private fun dismissAlert(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }

            override fun onImpression(p0: ImpressionData?) {
            }

            override fun onAdClicked() {
            }

            override fun onLeftApplication() {
            }

            override fun onReturnedToApplication() {
            }

            // Grants 50 stars: writes points + 50 to table p through a fresh helper, rereads
            // column 1 of the first row into points, then updates the star label.
            override fun onRewarded(p0: Reward) {
                rewarded = true
                val actReward = Toast.makeText(
                    this@Main2Activity,
                    "Ба шумо 50 ситора дода шуд!",
                    Toast.LENGTH_SHORT
                )
                actReward.show()

                dbHelper?.close()
                dbHelper = DatabaseHelper(this@Main2Activity)
                try {
                    dbHelper!!.updateDatabase()
                } catch (mioe: IOException) {

                    throw Error("UnableToUpdateDatabase")
                }

                database = dbHelper!!.writableDatabase


                val updateQuery = "UPDATE p SET point = ${points + 50} WHERE _id = 1"
                database!!.execSQL(updateQuery)

                val cursor: Cursor = database!!.rawQuery("SELECT * FROM p",null)
                cursor.moveToFirst()
                this@Main2Activity.points = cursor.getInt(1)
                cursor.close()
                text_star.text = points.toString()

            }

        })

        // The callback given to loadInterstitialAd runs whatever navigation checkAnswer or
        // onBackPressed stored in pendingAction; if nothing was stored, nothing runs.
        interstitialAd = loadInterstitialAd("YANDEX_INTERSTITIAL_AD_UNIT_ID", "mezh1",60000){
            pendingAction?.invoke()
            }

        // The banner is loaded into this layout's adView container.
        val adContainer = findViewById<FrameLayout>(R.id.adView)
        loadBannerAd("YANDEX_BANNER_AD_UNIT_ID", adContainer)

    }

}

/*
 * Shows an animated full-screen splash, then hands off to MainActivity after a fixed delay while
 * the question table is rebuilt. onCreate sets up the window and views, starts a timer thread, and
 * then, still on the calling thread, builds six parallel string arrays and writes them row by row
 * through SqlDataBaseHelper. Row i pairs qus[i] with ans1[i]..ans4[i] and the matching rAns[i], so
 * the arrays must stay index-aligned when entries are added, removed or reordered.
 */
package learn.russian.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import learn.russian.app.sqldatabase.QuModule;
import learn.russian.app.sqldatabase.SqlDataBaseHelper;

/**
 * Entry screen whose onCreate does all the work; nothing else in the class is called from outside.
 */
public class Splash extends AppCompatActivity {

    /**
     * Image and title views animated in from the layout's imageView and textView.
     */
    ImageView image;
    TextView logo;
    /**
     * Animations loaded from the top_animation and bottom_animation resources, one per view.
     */
    Animation topAnim, bottomAnim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Title removal and the full-screen flag are applied before setContentView, because
        // Android refuses window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash);
        image = findViewById(R.id.imageView);
        logo = findViewById(R.id.textView);

        // Both animations are loaded from resources and bound with setAnimation, which runs them
        // when each view is next drawn rather than starting them at once.
        topAnim = AnimationUtils.loadAnimation(this,R.anim.top_animation);
        bottomAnim = AnimationUtils.loadAnimation(this,R.anim.bottom_animation);

        image.setAnimation(topAnim);
        logo.setAnimation(bottomAnim);

        // A separate thread handles the delay so the sleep does not block the rest of onCreate,
        // which goes on to seed the database.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The 2100 ms clock starts before seeding begins, so the hand-off time does
                    // not wait for the inserts to finish.
                    sleep(2100);
                    Intent intent = new Intent(Splash.this, MainActivity.class);
                    startActivity(intent);
                    // finish closes the splash so Back from MainActivity does not return here.
                    finish();
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, control skips startActivity and finish, leaving
                    // the user on the splash screen.
                    e.printStackTrace();
                }
            }
        };
        thread.start();


        // Question prompts; qus.length sets how many rows the loop below inserts.
        String[] qus = {"كيف حالك؟", "ما الجديد", "مرحبا", "صباح الخير", "مساء الخير",
                "بخير", "بخير", "بخير", "أراك لاحقا", "شكرا جزيلا", "أهلا وسهلا",
                "سعيد", "سعيد", "سعيد", "حزين", "حزين", "حزين", "شكرا", "نهارك سعيد", "تصبح على خير", "رحلة موفقة",
                "الاتجاهات", "المعذرة", "طويل", "قصير", "كبير", "واسع", "صغير", "سميك", "رقيق", "جديد", "قديم",
                "رخيص", "غالي", "شاب", "عجوز", "خاطئ", "صحيح", "جيد", "سيئ", "صعب", "سهل", "فطور", "غداء",
                "عشاء", "تفاح", "أفوكادو", "موز", "فاصوليا", "خبز", "زبدة", "جزر", "جبن", "دجاج", "قهوة",
                "ذرة", "خيار", "بيض", "تين", "سمك", "طعام", "فاكهة", "ثوم", "عنب", "بوظة", "ليمون", "أنا",
                "أنت", "أنتم", "هم", "هو", "هى", "نحن"};

        // ans1 to ans4 are the four choices shown for each row, read at the same index as qus, so
        // each must hold at least qus.length entries or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] ans1 = {"Как дела", "Что происходит", "Привет", "Доброе утро", "Добрый день",
                "хорошее", "хорошая", "хороший", "Увидимся", "Большое спасибо", "Добро пожаловать",
                "счастливое", "счастливая", "счастливый", "грустные", "грустное", "грустная", "Спасибо",
                "Хорошего Вам дня", "Спокойной ночи", "Большое спасибо", "Добро пожаловать", "маленький",
                "курица", "кофе", "кукуруза", "огурцы", "яйца", "инжир", "рыба", "пища", "Фрукты",
                "чеснок", "рыба", "мороженое", "сыр", "виноград", "Вы", "Вы", "пища", "старый", "Как дела",
                "Что происходит", "Привет", "Доброе утро", "Добрый день", "Большое спасибо", "лимоны",
                "Увидимся", "Увидимся", "Большое спасибо", "Добро пожаловать", "лимоны", "хлеб",
                "счастливый", "грустные", "бананы", "грустная", "Спасибо", "Хорошего Вам дня",
                "Спокойной ночи", "Приятного путешествия", "ориентировка", "Простите ", "высокий",
                "короткий", "большой", "Вы", "маленький", "толстый", "морковь", "сыр", "курица"};

        String[] ans2 = {"маленький", "Спокойной ночи", "Приятного путешествия", "ориентировка",
                "Простите ", "высокий", "Мы", "Как дела", "Что происходит", "Привет", "Доброе утро",
                "Добрый день", "хорошее", "хорошая", "хороший", "Увидимся", "Увидимся", "Большое спасибо",
                "Добрый день", "хорошее", "Приятного путешествия", "ориентировка", "Простите ", "высокий",
                "короткий", "большой", "широкий", "маленький", "толстый", "тонкий", "новый", "старый",
                "дешевый", "дорогой", "молодой", "пожилой", "неправильный", "правильный", "хороший",
                "плохой", "Хорошего Вам дня", "Спокойной ночи", "Приятного путешествия", "ориентировка",
                "Простите ", "яйца", "инжир", "рыба", "пища", "Фрукты", "счастливая", "виноград", "мороженое",
                "дешевый", "Я", "Вы", "авокадо", "сливочное масло", "морковь", "сыр", "курица", "кофе",
                "второй завтрак", "обед", "яблоки", "авокадо", "бананы", "фасоль", "хлеб", "сливочное масло",
                "яйца", "инжир", "рыба"};

        String[] ans3 = {"Что происходит", "виноград", "мороженое", "лимоны", "яблоки",
                "Хорошего Вам дня", "Доброе утро", "Они", "ориентировка", "хорошая", "Мы",
                "Как дела", "Что происходит", "кофе", "Доброе утро", "Добрый день", "второй завтрак",
                "Приятного путешествия", "Хорошего Вам дня", "Увидимся", "Увидимся", "Добро пожаловать",
                "счастливое", "курица", "кофе", "кукуруза", "огурцы", "маленький", "инжир", "рыба", "пища",
                "Фрукты", "Добрый день", "Спокойной ночи", "лимоны", "лимоны", "Спокойной ночи", "Добрый день",
                "Спокойной ночи", "кофе", "трудный", "легкий", "завтрак", "второй завтрак", "обед", "яблоки",
                "авокадо", "бананы", "фасоль", "хлеб", "сливочное масло", "морковь", "сыр", "курица", "кофе",
                "кукуруза", "огурцы", "яйца", "инжир", "Хорошего Вам дня", "Спокойной ночи", "Приятного путешествия",
                "ориентировка", "Простите ", "высокий", "короткий", "большой", "Хорошего Вам дня", "маленький",
                "яйца", "морковь", "счастливая", "короткий"};

        String[] ans4 = {"ориентировка", "Спокойной ночи", "дешевый", "ориентировка", "Простите ",
                "счастливое", "счастливое", "трудный", "Добро пожаловать", "рыба", "Доброе утро",
                "Добрый день", "счастливая", "Добрый день", "хорошая", "Увидимся", "Увидимся",
                "Большое спасибо", "мороженое", "хорошее", "хорошая", "сыр", "Увидимся",
                "Большое спасибо", "тонкий", "счастливое", "счастливая", "рыба", "авокадо",
                "дешевый", "грустная", "Спасибо", "дешевый", "Привет", "Доброе утро", "Добрый день",
                "хорошее", "счастливая", "грустная", "Доброе утро", "Вы", "Спокойной ночи",
                "Приятного путешествия", "Увидимся", "толстый", "хорошая", "инжир", "рыба",
                "мороженое", "Фрукты", "счастливая", "счастливый", "мороженое", "лимоны", "дешевый",
                "короткий", "Вы", "сливочное масло", "морковь", "рыба", "пища", "Фрукты", "чеснок",
                "виноград", "мороженое", "лимоны", "Я", "Вы", "Вы", "Они", "Он", "Она", "Мы"};

        // Correct answer text for each row, stored with setR_ans; for example, row 0 has rAns "Как
        // дела", which equals ans1[0].
        String[] rAns = {"Как дела", "Что происходит", "Привет", "Доброе утро", "Добрый день",
                "хорошее", "хорошая", "хороший", "Увидимся", "Большое спасибо", "Добро пожаловать",
                "счастливое", "счастливая", "счастливый", "грустные", "грустное", "грустная", "Спасибо",
                "Хорошего Вам дня", "Спокойной ночи", "Приятного путешествия",
                "ориентировка", "Простите ", "высокий", "короткий", "большой", "широкий", "маленький",
                "толстый", "тонкий", "новый", "старый", "дешевый", "дорогой", "молодой", "пожилой",
                "неправильный", "правильный", "хороший", "плохой", "трудный", "легкий", "завтрак",
                "второй завтрак", "обед", "яблоки", "авокадо", "бананы", "фасоль", "хлеб",
                "сливочное масло", "морковь", "сыр", "курица", "кофе", "кукуруза", "огурцы", "яйца",
                "инжир", "рыба", "пища", "Фрукты", "чеснок", "виноград", "мороженое", "лимоны", "Я",
                "Вы", "Вы", "Они", "Он", "Она", "Мы"};

        // getInstance().Start(this) yields the helper that both the clear and every insert below
        // go through.
        SqlDataBaseHelper sqlDataBaseHelper = SqlDataBaseHelper.getInstance().Start(this);
        // The clear runs before any insert, so the loop's rows are written after it rather than
        // being mixed with rows added before the clear.
        sqlDataBaseHelper.ClearDataBase();

        int i = 0;
        // Inserts run synchronously inside onCreate on the calling thread, one row per successful
        // pass.
        while (i < qus.length){

            // A new QuModule per pass carries one row's six strings to AddToDataBase.
            QuModule quModule = new QuModule();
            quModule.setQus(qus[i]);
            quModule.setAns1(ans1[i]);
            quModule.setAns2(ans2[i]);
            quModule.setAns3(ans3[i]);
            quModule.setAns4(ans4[i]);
            quModule.setR_ans(rAns[i]);

            // The boolean result decides whether the loop moves on; it is the only thing that
            // advances i.
            boolean checkLoad = sqlDataBaseHelper.AddToDataBase(quModule);

            // the same question is retried until it has been stored
            if ( checkLoad ) {
                // On a true result, i moves to the next row; for example, after qus[0] is stored,
                // i becomes 1 and the next pass builds the row from qus[1] and index 1 of every
                // answer array.
                i++;
            }

        }

    }
}

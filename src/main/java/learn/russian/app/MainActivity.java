/*
 * Inflates the main_activity layout, then wires the play button so each click starts PlayeingAct
 * with an explicit intent; the activity keeps no state of its own.
 */
package learn.russian.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen that Splash opens; its one button starts the quiz.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        Button play = findViewById(R.id.play);
        play.setOnClickListener(view -> startActivity(new Intent(this, PlayeingAct.class)));
    }
}

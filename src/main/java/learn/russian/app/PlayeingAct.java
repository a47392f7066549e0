/*
 * Runs a timed multiple-choice quiz. Questions are loaded once from SqlDataBaseHelper and drawn at
 * random, each with four answer views and a 30-second MyTimer. A click compares the clicked view's
 * text with RightAns: a right answer adds 10 to score and opens a dialog, and a wrong answer costs
 * a life and opens the wrong-answer dialog, which the timer's expiry also opens without costing a
 * life. Both dialogs lead to SowData, which refreshes the labels and shows the next question, and
 * at 0 lives the game ends through mfinish, which saves the score with the date. Closing a
 * rewarded ad restores one life and continues play.
 */
package learn.russian.app;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import learn.russian.app.sqldatabase.QuModule;
import learn.russian.app.sqldatabase.SqlDataBaseHelper;

public class PlayeingAct extends AppCompatActivity implements View.OnClickListener {

    /**
     * Qusti shows the question and Ans1 to Ans4 show the choices; the four answer views send their
     * clicks to this activity's onClick.
     */
    private TextView Qusti, Ans1, Ans2, Ans3, Ans4;
    private TextView timerTxt, Score, Lives;
    private List<QuModule> qustList;

    /**
     * Grows by 10 for each right answer and is written to the database as text by mfinish.
     */
    int score = 0;
    /**
     * Drops by one per wrong answer but never below 0, is set to 1 when a rewarded ad closes, and
     * ends the game in showQuestion once it is 0.
     */
    int lives = 3;
    private MediaPlayer mp;
    /**
     * The expected answer text for the current question, compared by exact equality with the
     * clicked view's text and shown in the wrong-answer dialog.
     */
    private String RightAns = "";
    public Dialog myDialog;
    public Dialog wrongDialog;
    /**
     * Replaced by a new timer on every showQuestion call, so each cancel call stops only the most
     * recent countdown.
     */
    MyTimer myTimer;
    private RewardedAd mRewardedAd;

    /**
     * Time in milliseconds of the last back press; a second press within 2000 ms of it leaves the
     * activity.
     */
    private long pressedTime;
    InterstitialAd interstitialAd = null;

    /**
     * Counts down in one-second steps and writes the whole seconds left to timerTxt; on expiry it
     * handles the question like a wrong answer but leaves lives unchanged.
     */
    class MyTimer extends CountDownTimer {

         MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 29500 ms left shows as 29.
            timerTxt.setText("" + millisUntilFinished / 1000);
            Log.e("Timer", "" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            myTimer.cancel();
            // No life is taken here, unlike wrongAnsStatus, so a timeout only shows the right
            // answer and offers the next question.
            setWrongDialog();
            // interstitialAd is assigned in iniAd during onCreate, before any timer is started.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_score);
        // Played each time a right-answer dialog is built; released by stopPlaying or onDestroy.
        mp = MediaPlayer.create(this, R.raw.far);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Order matters. initViews loads qustList and the views that showQuestion uses, and
        // mRewardedAd must be assigned before showRewardedAd calls isLoaded on it.
        initViews();
        iniAd();
        initRewardedAd();
        // Starts with the initial 3 lives; if the question list is empty, showQuestion ends the
        // activity at once through mfinish.
        showQuestion(lives);
        // Shows the rewarded ad only if it has already finished loading by this point; otherwise
        // showRewardedAd just logs.
        showRewardedAd();

    }

    /**
     * Builds the dialog and plays the sound, unless stopPlaying has released the player, but does
     * not show the dialog; the caller must call show.
     */
    private void setRightAnsDialog() {

        myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.nice_anas);

        if (mp != null) {
            mp.start();
        }

        Button nextQu = myDialog.findViewById(R.id.nextQu);

        // Dismissing first and then calling SowData updates the score label and moves to a new
        // question with a fresh timer.
        nextQu.setOnClickListener(view -> {
            myDialog.dismiss();
            SowData();
        });
    }

    /**
     * Builds and shows the wrong-answer dialog, choosing its buttons from lives: above 0 it offers
     * the next question; at 0 with a loaded rewarded ad it shows the ad button and makes the main
     * button end the game; at 0 without one, the main button ends the game and starts a new quiz.
     */
    private void setWrongDialog() {

        wrongDialog = new Dialog(this);
        wrongDialog.setContentView(R.layout.wrong_anas);
        Button nextQu = wrongDialog.findViewById(R.id.nextQu);
        nextQu.setOnClickListener(view -> {
            wrongDialog.dismiss();
            SowData();
        });

        Button showAds = wrongDialog.findViewById(R.id.showAds);
        TextView mWrongAns = wrongDialog.findViewById(R.id.wrongAnsTxt);
        // The label is followed by the right answer kept in RightAns.
        mWrongAns.setText("الاجابه الصحيحة هي:  " + RightAns);

        // Hidden by default and made visible only in the branch where lives is 0 and the rewarded
        // ad is loaded.
        showAds.setVisibility(View.GONE);
        if (lives == 0 && mRewardedAd.isLoaded()) {
            showAds.setVisibility(View.VISIBLE);
            nextQu.setText("اكمل اللعب ");
            // A view keeps only one click listener, so this replaces the next-question listener
            // set above.
            nextQu.setOnClickListener(view -> {
                wrongDialog.dismiss();
                mfinish();
            });
        } else if (lives == 0 && !mRewardedAd.isLoaded()) {
            nextQu.setText("اعد اللعب مرة اخرة");
            nextQu.setOnClickListener(view -> {
                wrongDialog.dismiss();
                showRewardedAd();
                mfinish();
                // The new instance starts from the field initializers, so score is back to 0 and
                // lives to 3.
                startActivity(new Intent(getApplicationContext(), PlayeingAct.class));
            });
            // Releases the sound player, so later right-answer dialogs play nothing; stopPlaying
            // also calls showRewardedAd.
            stopPlaying();
        }
        // Set in every branch, but the button can only be pressed when it was made visible above.
        showAds.setOnClickListener(view -> showRewardedAd());
        wrongDialog.show();

    }

    /**
     * Shows the rewarded ad only when it is loaded. When the ad is closed, the callback removes
     * the wrong-answer dialog, sets lives to 1 and continues with a new question through SowData.
     */
    private void showRewardedAd() {
        if (mRewardedAd.isLoaded()) {
            RewardedAdCallback callback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdFailedToShow(int i) {

                }

                @Override
                public void onRewardedAdOpened() {

                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {

                }

                @Override
                public void onRewardedAdClosed() {
                    wrongDialog.dismiss();
                    // The life is granted when the ad is closed, not in onUserEarnedReward, so it
                    // does not depend on the reward being earned.
                    lives = 1;
                    SowData();
                    showRewardedAd();
                }
            };


            mRewardedAd.show(null, callback);
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
        }
    }

    private void initRewardedAd() {

        // The ad unit id comes from the string resource named video.
        mRewardedAd = new RewardedAd(this,
                getString(R.string.video));
        RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {

            }

            @Override
            public void onRewardedAdFailedToLoad(int i) {

            }
        };
        // Loading runs asynchronously and isLoaded stays false until it completes; both load
        // callbacks are empty, so nothing reacts when loading ends.
        mRewardedAd.loadAd(new AdRequest.Builder().build(), loadCallback);

    }

    /**
     * Adds 10 points and cancels the countdown so the timer cannot open the wrong-answer dialog
     * while the right-answer dialog is open.
     */
    private void rightAnsStatus() {
        Toast.makeText(this, "اجابه صحيحه ", Toast.LENGTH_SHORT).show();
        score = score + 10;
        myTimer.cancel();
        setRightAnsDialog();
        myDialog.show();
    }

    private void wrongAnsStatus() {
        Toast.makeText(this, "اجابه خاطئه  ", Toast.LENGTH_SHORT).show();
        // Keeps lives from going negative: a wrong answer with 1 life gives 0, and another wrong
        // answer at 0 leaves it at 0.
        if (lives > 0) {
            lives = lives - 1;
        }
        // Cancelling before the dialog stops a later timeout from opening a second wrong-answer
        // dialog.
        myTimer.cancel();
        setWrongDialog();
    }

    private void initViews() {
        // Initialize the Views
        Qusti = findViewById(R.id.qu_text);
        Ans1 = findViewById(R.id.ans1);
        Ans2 = findViewById(R.id.ans2);
        Ans3 = findViewById(R.id.ans3);
        Ans4 = findViewById(R.id.ans4);

        Ans1.setOnClickListener(this);
        Ans2.setOnClickListener(this);
        Ans3.setOnClickListener(this);
        Ans4.setOnClickListener(this);

        timerTxt = findViewById(R.id.timer_txt);
        Score = findViewById(R.id.score_txt);
        Lives = findViewById(R.id.lives_txt);

        // Loaded once for the life of the activity; showQuestion draws from this list on every
        // question.
        qustList = SqlDataBaseHelper.getInstance().Start(this).getAllQus();

    }

    /**
     * The lives parameter hides the field of the same name; SowData passes the field's current
     * value.
     */
    private void showQuestion(int lives) {
        // 30000 ms in total with a tick every 1000 ms, so the label counts down from 29 to 0.
        myTimer = new MyTimer(30 * 1000, 1000);
        Random ran = new Random();

        int array_size = qustList.size();
        if (lives > 0 && array_size > 0) {

            // nextInt gives an index from 0 to size minus 1, for example 0 to 49 for 50 questions,
            // and draws with replacement, so a question can come up again.
            QuModule temp = qustList.get(ran.nextInt(array_size));
            Qusti.setText("اي من الكلمات التالية تعني " + temp.getQus() + "؟");

            Ans1.setText(temp.getAns1());
            Ans3.setText(temp.getAns3());
            Ans4.setText(temp.getAns4());
            Ans2.setText(temp.getAns2());
            RightAns = temp.getR_ans();
            myTimer.start();
        } else {
            // Reached when lives is 0 or there are no questions; saves the score and closes the
            // activity.
            mfinish();
        }

    }

    /**
     * Stores the score with the date as day-month-year without zero padding; MONTH counts from 0,
     * hence the +1, so day 7 of the fourth month gives 7-4- followed by the year.
     */
    private void mfinish() {
        Calendar rightNow = Calendar.getInstance();
        int day = rightNow.get(Calendar.DATE);
        int month = rightNow.get(Calendar.MONTH) + 1;
        int year = rightNow.get(Calendar.YEAR);
        SqlDataBaseHelper.getInstance().Start(this).AddNewScore("" + score, day + "-" + month + "-" + year);
        finish();
    }

    /**
     * Case-sensitive exact match, so extra spaces or different letter case in the stored answer
     * make a choice count as wrong.
     */
    private boolean checkAns(String ANS) {
        return ANS.equals(RightAns);
    }

    private void mOnClickHndeler(View v) {
        TextView temp_txt = (TextView) v;
        // Concatenating with an empty string turns the view's CharSequence into a String for
        // equals.
        String Ans = "" + temp_txt.getText();
        Log.e("Ans Chack", "" + Ans + "  " + RightAns);

        if (checkAns(Ans)) {
            rightAnsStatus();
        } else {
            wrongAnsStatus();
        }
    }

    @Override
    public void onClick(View v) {
        mOnClickHndeler(v);
    }

    /**
     * The score and lives labels change only here, so they show their new values once a dialog
     * leads to the next question.
     */
    private void SowData() {
        Score.setText(score + "");
        Lives.setText(lives + "");
        showQuestion(lives);
    }

    /**
     * Initializes the ads SDK with the app id and starts loading the interstitial that timeouts
     * and the back button show.
     */
    private void iniAd() {
        MobileAds.initialize(this, getString(R.string.app_ad_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        AdRequest ntRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(ntRequest);

    }

    /**
     * Sets mp to null after releasing it, so the null checks elsewhere skip the player, then tries
     * to show the rewarded ad.
     */
    private void stopPlaying() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        showRewardedAd();
    }

    @Override
    public void onBackPressed() {
        // First press only shows the toast; a press at 11500 ms after one at 10000 ms passes
        // because 10000 + 2000 > 11500.
        if (pressedTime + 2000 > System.currentTimeMillis()) {

            // With a loaded interstitial, the activity finishes and the timer stops only when the
            // ad is closed.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                        myTimer.cancel();
                    }
                });
            } else {
                // The timer is cancelled before leaving so its onFinish cannot open a dialog
                // afterwards.
                myTimer.cancel();
                super.onBackPressed();
            }
        } else {
            Toast.makeText(getBaseContext(), "اضغط مرة اخرى للخروج", Toast.LENGTH_SHORT).show();
        }

        // Updated on every press, including the one that exits.
        pressedTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player only if stopPlaying has not already done so.
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }


}

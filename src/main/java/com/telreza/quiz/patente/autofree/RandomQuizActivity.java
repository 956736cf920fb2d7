/*
 * Runs one true/false quiz sheet screen: it builds a sheet of quizzes from the chosen arguments,
 * or from saved statistics, and shows one quiz at a time with its text and image looked up in the
 * app's resources. curExamData holds the sheet, the active index, the display mode and the totals.
 * curQuizData is the single quiz on screen; an ExamData getter refills it before each
 * UpdateCurrentQuiz and OnUpdateVeroFalso pair. Each answer is written back and saved, then
 * AsyncNext clicks Next so the user moves to the next unanswered quiz, and when none is left a
 * dialog shows the totals and opens review mode. Leaving with Back adds the sheet to the saved
 * statistics.
 */
package com.telreza.quiz.patente.autofree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Listens to every button of the layout itself; onClick tells them apart by comparing the clicked
 * view with each view found by id.
 */
public class RandomQuizActivity extends BaseQuizActivity implements View.OnClickListener{

    /**
     * Restarted from zero whenever a sheet starts or its answers are reset, and stopped when the
     * end dialog is built.
     */
    Chronometer mChronometer;
    /**
     * Holds the whole sheet, the active quiz index, the display mode (iCurVisMode) and the saved
     * mode and statistic options.
     */
    public ExamData curExamData = null;
    /**
     * Working copy of the quiz on screen; answers are set here first and only reach the sheet
     * through SetSingleQuiz.
     */
    public QuizData curQuizData = null;
    /**
     * Loaded from NAME_STAT_QUIZ in onCreate, passed to CreateFromSelArg in statistic mode, and
     * updated and saved by UpdateStatistic.
     */
    public StatisticData curStatData = null;
    /**
     * One-shot flag: when it is 1, the next OnButtonNext uses GeNextNoAnsQuiz instead of
     * GeNextQuiz. Only AsyncNext sets it, and OnButtonNext puts it back to 0 right after reading
     * it.
     */
    private int isToSelectNoAnsw = 0;

    /**
     * Lets the anonymous dialog listeners reach the activity, since inside them this refers to the
     * listener.
     */
    Activity 			curActivity = null;

    /**
     * Index of the quiz whose answer can be undone; -1 means there is nothing to undo.
     */
    int 		iOldQuestion = -1;
    /**
     * Image number of the quiz last shown; 0 means the quiz has no image, and OnZoomImageOn then
     * does nothing.
     */
    int 		iLastImage = 0;
    String keywords[] = {
            "auto"
            , "cellulari"
            , "tablet"
            , "games"
            , "viaggi"
    };

    int 		iUsrAge = 18;
    int         BanWidth = 320, BanHeight= 50;

    /**
     * Reads the 1-based background number from preferences (default 1), raises values below 1 to
     * 1, and uses number-1 as the index into SetupPreference.mImageIds; a stored 3 selects
     * mImageIds[2]. It runs from onCreate and again from onResume, so a background chosen on
     * another screen appears on return.
     */
    void SetActiveBackground () {
        SharedPreferences   settings = getSharedPreferences(ExamData.PREFS_NAME, MODE_PRIVATE);
        int iBackNum = settings.getInt("SelActiveBackground", 1);
        if (iBackNum < 1) iBackNum = 1;

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.RelativeLayout);
        if (mainLayout != null) {
            mainLayout.setBackgroundResource(SetupPreference.mImageIds[iBackNum-1]);
        }
    }

    /**
     * The order matters here: statistics are loaded before CreateQuizList, which needs them in
     * statistic mode; the mode option is loaded before the display mode is chosen; the first quiz
     * is fetched before any view reads curQuizData.
     */
    public void onCreate(Bundle savedInstanceState) {
        if(curQuizData == null)
            curQuizData = new QuizData();

        super.onCreate(savedInstanceState);
        curActivity = this;
        setContentView(R.layout.exam_simulation);

        // Must be loaded before CreateQuizList, because statistic mode builds the sheet from this
        // data.
        curStatData = new StatisticData(this);
        curStatData.LoadStatisticData(StatisticData.NAME_STAT_QUIZ, this);

        if(curExamData == null)
            curExamData = new ExamData();
        // Sets CurModeOption, which chooses the display mode a few lines below.
        curExamData.LoadModeOption (ExamData.PREFS_NAME, this);

        Button button4 = (Button) findViewById(R.id.button4);
        button4.setOnClickListener(this);
        Button button5 = (Button) findViewById(R.id.button5);
        button5.setOnClickListener(this);
        Button button3 = (Button) findViewById(R.id.button3);
        button3.setOnClickListener(this);
        Button button2 = (Button) findViewById(R.id.button2);
        button2.setOnClickListener(this);

        Button button1 = (Button) findViewById(R.id.button1);
        button1.setOnClickListener(this);
        Button bZoomOn = (Button) findViewById(R.id.imageButt1);
        bZoomOn.setOnClickListener(this);
        Button bZoomOff = (Button) findViewById(R.id.imageButt2);
        bZoomOff.setOnClickListener(this);
        Button bRis = (Button) findViewById(R.id.buttonrisp);
        bRis.setOnClickListener(this);
        Button bMan = (Button) findViewById(R.id.buttonMan);
        bMan.setOnClickListener(this);

        SetActiveBackground ();

        if (curQuizData == null)
            curQuizData = new QuizData();

        CreateQuizList();

        // CurModeOption 0 keeps right/wrong hidden until the sheet ends (VIS_MODE_RESP); any other
        // value shows the verdict right after each answer (VIS_MODE_RESULT_P).
        if(curExamData.CurModeOption == 0)
            curExamData.SetVisMode(ExamData.VIS_MODE_RESP);  // in modalità simulazione è visualizzazione risposta
        else
            curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);

        // Copies the active quiz into curQuizData; UpdateCurrentQuiz and OnUpdateVeroFalso both
        // read it, so this call must come first.
        curExamData.GetSingleQuiz (curQuizData);
        UpdateCurrentQuiz (curQuizData);
        OnUpdateVeroFalso ();
        OnZoomImageOff ();

        mChronometer = (Chronometer) findViewById(R.id.chronometer);
        // The "%s" format shows only the elapsed time, and setting the base to the current
        // elapsedRealtime makes the count start at zero.
        mChronometer.setFormat("%s");
        mChronometer.stop();
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads the saved ExamData statistics, adds this sheet's right, wrong and unanswered counts
     * to both stores, and saves both. A pass or fail result is recorded only when every quiz has
     * an answer: more than 4 errors counts as failed, so 4 errors is a pass and 5 a fail.
     */
    public void UpdateStatistic(){
        if (curExamData == null)
            return;

        curExamData.LoadStatistic(ExamData.NAME_STAT_DATA, this);
        curStatData.UpdateStatisticData(curExamData);
        curExamData.UpdateStatistic(); // incrementa esatte sbagliate e nora nelle statistiche

        if(curExamData.GetTotNoAnsw() == 0)
        {
            if(curExamData.GetTotErrors() > 4)
                curExamData.AddSchedFailResultToStatistic();
            else
                curExamData.AddSchedOkResultToStatistic();
        }
        curExamData.SaveStatistic(ExamData.NAME_STAT_DATA, this);
        curStatData.SaveStatisticData(StatisticData.NAME_STAT_QUIZ, this);

        // The undo target belongs to the finished sheet, so it is cleared.
        iOldQuestion = -1;
    }

    /**
     * Back with every quiz answered saves statistics and closes at once. Otherwise a confirmation
     * appears and statistics are saved only on Si. Returning true consumes the key, so choosing No
     * keeps the screen open; other keys go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(curExamData == null)
                return super.onKeyDown(keyCode, event);

            if(curExamData.GetTotNoAnsw() == 0)
            {
                UpdateStatistic();
                finish();
                return true;
            }
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Termina scheda")
                    .setMessage("Confermi uscita e annullamento domande rimanenti?")
                    .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            UpdateStatistic();
                            finish();
                        }
                    })
                    .setNegativeButton("No", null).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ids passed to showDialog. The activity keeps each dialog built by onCreateDialog for reuse,
     * so any dialog whose text depends on current data must be removed before it is shown again.
     */
    static final int DIALOG_RESET_ANSW        = 0;
    static final int DIALOG_RESET_EXAM        = 1;
    static final int DIALOG_END_EXAM          = 2;

    protected Dialog onCreateDialog(int id)
    {
        switch(id)
        {
            // Keeps the same quizzes but clears every answer, returns to the first quiz, saves,
            // redraws and restarts the chronometer. The display mode is reset from CurModeOption,
            // so this also leaves review mode.
            case DIALOG_RESET_ANSW:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Le attuali risposte saranno eliminate, vuoi continuare?")
                        .setCancelable(false)
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if(curExamData != null) {
                                    if(curExamData.CurModeOption == 0)
                                        curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
                                    else
                                        curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);

                                    curExamData.ClearUserResponse();
                                    // The index is reset and the sheet saved under NAME_STD_QUIZ
                                    // before fetching, so the stored sheet and the screen agree.
                                    curExamData.SetActiveQuiz (0);
                                    curExamData.Save(ExamData.NAME_STD_QUIZ, curActivity);
                                    curExamData.GetSingleQuiz (curQuizData);
                                    UpdateCurrentQuiz (curQuizData);
                                    OnUpdateVeroFalso ();
                                    mChronometer.stop();
                                    mChronometer.setBase(SystemClock.elapsedRealtime());
                                    mChronometer.start();
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                return builder.create();

            // Same steps as the answer reset, except that the sheet is rebuilt rather than only
            // cleared.
            case DIALOG_RESET_EXAM:
                builder = new AlertDialog.Builder(this);
                builder.setMessage("La scheda verrà riformulata eliminando le attuali risposte, vuoi continuare?")
                        .setCancelable(false)
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if(curExamData != null) {
                                    if(curExamData.CurModeOption == 0)
                                        curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
                                    else
                                        curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);

                                    // Builds a new sheet as onCreate does, from the chosen
                                    // arguments, so the quizzes change and the answers are dropped.
                                    CreateQuizList ();
                                    // After the rebuild, the index is set to 0 and the new sheet
                                    // is saved under NAME_STD_QUIZ, replacing the stored one.
                                    curExamData.SetActiveQuiz(0);
                                    curExamData.Save(ExamData.NAME_STD_QUIZ, curActivity);

                                    curExamData.GetSingleQuiz (curQuizData);
                                    UpdateCurrentQuiz (curQuizData);
                                    OnUpdateVeroFalso ();
                                    mChronometer.stop();
                                    mChronometer.setBase(SystemClock.elapsedRealtime());
                                    mChronometer.start();
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                return builder.create();

            // The totals are read when the dialog is built, which is why OnButtonNext removes it
            // before each show. For example, 38 right and 2 wrong give "Risposte esatte: 38" and
            // "Risposte errate: 2". The chronometer stops here, at the end of the sheet.
            case DIALOG_END_EXAM:
                int iErrorsNum = curExamData.GetTotErrors();
                String msg = " \n" + "Risposte esatte: " + curExamData.GetTotExact() +
                        "\n" + "Risposte errate: " + iErrorsNum + " \n\n";

                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

                mChronometer.stop();
                builder1.setTitle("Scheda quiz conclusa");
                builder1.setMessage(msg);
                // Not cancelable and with a single button, so the dialog can only be closed by
                // starting the review.
                builder1.setCancelable(false);
                // Moves to the first quiz and switches to VIS_MODE_RESULT_F. In that mode answers
                // cannot be changed, the mode toggle is ignored, and Next no longer opens this
                // dialog.
                builder1.setPositiveButton("Rivedi Quiz", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(curExamData != null) {
                            curExamData.SetActiveQuiz (0);
                            curExamData.GetSingleQuiz(curQuizData);
                            UpdateCurrentQuiz(curQuizData);

                            curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_F);

                            // Drawn again after the mode change so the header switches to the
                            // finished-sheet title.
                            UpdateCurrentQuiz(curQuizData);
                            OnUpdateVeroFalso();
                        }
                    }
                });
                return builder1.create();
        }
        return null;
    }

    /**
     * With CurStatOption 0 the sheet comes from the selected argument list alone; otherwise
     * curStatData is passed as well, so it must already be loaded. The undo index is cleared
     * because it would point into the old sheet.
     */
    public void CreateQuizList () {
        if (curExamData == null)
            curExamData = new ExamData ();

        curExamData.LoadStatOption(ExamData.PREFS_NAME, this);
        curExamData.LoadSelList (ExamData.NAME_SEL_LIST, this);
        if (curExamData.CurStatOption == 0)
            curExamData.CreateFromSelArg(this);
        else
            curExamData.CreateFromSelArg(curStatData, this);

        iOldQuestion = -1;
    }

    /**
     * Item ids 0 to 3 are the cases handled by onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 0, 0, "Mostra/Nascondi risposte Immediate");
        menu.add(0, 1, 1, "Annulla ultima risposta");
        menu.add(0, 2, 2, "Annulla Risposte");
        menu.add(0, 3, 3, "Annulla Tutto");

        return true;
    }

    /**
     * Returns to quiz iOldQuestion, clears its answer in the sheet and redraws. There is only one
     * level of undo, because the index goes back to -1 afterwards, and a second call does nothing.
     */
    public void ResetLastResp () {
        if (iOldQuestion < 0)
            return;

        curExamData.SetActiveQuiz (iOldQuestion);
        // Fetches by explicit index rather than by the active quiz.
        curExamData.GetSingleQuiz (iOldQuestion, curQuizData);
        curQuizData.iUserResp = QuizData.RESPONSE_NONE;
        // Writes the cleared answer back into the sheet at the same index.
        curExamData.SetSingleQuiz (iOldQuestion, curQuizData);
        UpdateCurrentQuiz (curQuizData);
        OnUpdateVeroFalso ();
        OnZoomImageOff ();

        iOldQuestion = -1;

        return;
    }

    /**
     * Item 0 switches between hiding (VIS_MODE_RESP) and showing (VIS_MODE_RESULT_P) the verdict.
     * It saves CurModeOption so later sheets start in the same mode, and it does nothing during
     * review; the buttonrisp branch of onClick repeats this logic.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case 0:
                int iCurVisMode = ExamData.VIS_MODE_RESP;
                if(curExamData != null)
                    iCurVisMode = curExamData.iCurVisMode;

                if(iCurVisMode == ExamData.VIS_MODE_RESULT_F) {
                    return true;
                } else if(iCurVisMode == ExamData.VIS_MODE_RESULT_P) {
                    curExamData.SetVisMode (ExamData.VIS_MODE_RESP);
                    curExamData.CurModeOption = 0;
                    curExamData.SaveModeOption (ExamData.PREFS_NAME, this);
                }
                else {
                    curExamData.SetVisMode (ExamData.VIS_MODE_RESULT_P);
                    curExamData.CurModeOption = 1;
                    curExamData.SaveModeOption (ExamData.PREFS_NAME, this);
                }
                UpdateCurrentQuiz (curQuizData);
                OnUpdateVeroFalso ();
                return true;

            case 1: // consenti modifica risposta, not in review
                if(curExamData.iCurVisMode != ExamData.VIS_MODE_RESULT_F)
                    ResetLastResp ();
                return true;

            case 2: // annulla risposte
                showDialog(DIALOG_RESET_ANSW);
                return true;

            case 3: // riformula parte esame
                showDialog(DIALOG_RESET_EXAM);
                return true;
        }
        return false;
    }

    // Set iLastImage if there is a image linked to the quiz
    public void UpdateCurrentQuiz (QuizData curDataQuiz) {
        String ArrayStr;

        Resources res = getResources();
        int iArgNum = curDataQuiz.iNumArgument+1;
        int iGroup = curDataQuiz.iNumQuestion+1;
        int iIndex = curDataQuiz.iNumIndex;

        int iActiveQuiz = curExamData.GeActiveQuiz();

        TextView myTextView = (TextView) findViewById(R.id.app_name);
        if(myTextView != null) {
            // In review mode the header shows the finished-sheet title; otherwise it names the
            // sheet type from CurStatOption.
            if(curExamData.GetVisMode() == ExamData.VIS_MODE_RESULT_F) {
                // si visualizza scheda quiz terminata conteggiando le risposte
                myTextView.setText("Scheda terminata... Rivedi i quiz");
            }
            else {
                myTextView.setTextColor (0xefcfcfcf);
                if (curExamData.CurStatOption == 0)
                    myTextView.setText("Scheda Quiz su Argomenti Scelti");
                else
                    myTextView.setText("Quiz su Argomenti (Statistico)");
            }
        }

        ArrayStr = "a" + iArgNum + "_g" + iGroup +"_s" ;
        String ArrayStrImg = "a" + iArgNum + "_g" + iGroup +"_i";
        String ArrayStrCode = "a" + iArgNum + "_g" + iGroup +"_d";
        String ArrayStrVerify = "a" + iArgNum + "_g" + iGroup +"_v";
        int resId = res.getIdentifier(ArrayStr, "array", getPackageName());
        if(resId == 0)
            return;
        int resIdImg = res.getIdentifier(ArrayStrImg, "array", getPackageName());
        if(resIdImg == 0)
            return;
        int resIdCode = res.getIdentifier(ArrayStrCode, "array", getPackageName());
        if(resIdCode == 0)
            return;
        int resIdVerify = res.getIdentifier(ArrayStrVerify, "array", getPackageName());
        if(resIdVerify == 0)
            return;

        String[]  Questions = res.getStringArray(resId);
        int[]  BmpNum = res.getIntArray(resIdImg);
        int[]  Codes = res.getIntArray(resIdCode);

        // Stops before reading an index that lies past the end of the question array.
        if(iIndex >= Questions.length)
           return;

        // The code array is read at the same index as the question, on the assumption that the
        // arrays are parallel.
        String ArrayStrArg = "Arg:"+iArgNum + "  Cod:" + Codes[iIndex];

        // GeActiveQuiz is 0-based. Active quiz 0 is shown as "Domanda 1/" followed by the
        // number of quizzes in the sheet.
        int iQuestNum = iActiveQuiz+1;
        String ArrayStrQuestNum = "Domanda " + iQuestNum + "/" + curExamData.GetTotQuiz();
        String strQuestNum = "" + iQuestNum;

        String MyText = Questions[iIndex];

        // An image number n selects drawable "f" + n, so 12 gives "f12"; both zoom buttons get the
        // same drawable. iLastImage is updated even when no drawable of that name exists.
        int iNewBmp = BmpNum[iIndex];
        String MySelImg = "f"+iNewBmp;

        iLastImage = iNewBmp;

        resId = res.getIdentifier(MySelImg, "drawable", getPackageName());
        if(resId != 0) {
            Button myBut = (Button) findViewById(R.id.imageButt1);
            Drawable drawable = res.getDrawable(resId);
            if(drawable != null)
                myBut.setBackgroundDrawable(res.getDrawable(resId));
            myBut = (Button) findViewById(R.id.imageButt2);
            if(drawable != null)
                myBut.setBackgroundDrawable(res.getDrawable(resId));
        }

        if(iNewBmp == 0)  // If there is no associated image hide the image button
            ((ImageView) findViewById(R.id.imageView4)).setVisibility(View.INVISIBLE);
        else
            ((ImageView) findViewById(R.id.imageView4)).setVisibility(View.VISIBLE);

        TextView myTextView1 = (TextView) findViewById(R.id.textView1);
        if(curDataQuiz != null)
            myTextView1.setText(MyText);

        TextView myTextView2 = (TextView) findViewById(R.id.textView2);
        if(ArrayStrQuestNum != null)
            myTextView2.setText(ArrayStrQuestNum);

        TextView myTextView3 = (TextView) findViewById(R.id.textView3);
        if(ArrayStrArg != null)
            myTextView3.setText(ArrayStrArg);

        TextView myTextView4 = (TextView) findViewById(R.id.textViewNum);
        if(strQuestNum != null)
            myTextView4.setText(strQuestNum);
    }

    /**
     * Remembers which quiz was just answered, waits on a background thread, then posts a click on
     * Next to the button's UI thread. The wait is 300 ms, or 400 ms in VIS_MODE_RESULT_P, which
     * leaves the verdict on screen a little longer.
     */
    public void AsyncNext() {
        final int iAnswered = curExamData.GeActiveQuiz();
        new Thread(new Runnable() {
            public void run() {
                SystemClock.sleep(300);
                if(curExamData != null && curExamData.GetVisMode() == ExamData.VIS_MODE_RESULT_P)
                    SystemClock.sleep(100);
                final Button nexBut = (Button) findViewById(R.id.button3);
                nexBut.post(new Runnable() {
                              public void run() {
                                  // Makes the coming Next click jump to the next unanswered quiz
                                  // instead of the adjacent one. OnButtonNext clears it after a
                                  // single use. A move by the user meanwhile cancels it, unless
                                  // every quiz is answered and the end is due.
                                  if(curExamData.GeActiveQuiz() != iAnswered && curExamData.GetTotNoAnsw() > 0) return;
                                  isToSelectNoAnsw = 1;
                                  nexBut.performClick();
                              }
                          }
                );
            }
        }).start();
    }

    /**
     * The icon follows CurModeOption: 1 shows img_risp, any other value img_risp_off.
     */
    public void UpdateRespButton () {
        Button myBut = (Button) findViewById(R.id.buttonrisp);
        if(curExamData.CurModeOption == 1)
            myBut.setBackgroundResource (R.drawable.img_risp);
        else
            myBut.setBackgroundResource (R.drawable.img_risp_off);
    }

    public void OnUpdateVeroFalso () {  // Press True, Press False, Answer OK, Answer ERROR:
        int iVisMode;

        // First the verdict and the right/wrong counters are shown or hidden for the mode, then
        // the chosen button is highlighted yellow and the other dimmed. Outside VIS_MODE_RESP,
        // iUserResp is compared with iExactResp to pick the verdict text and color.
        iVisMode = curExamData.GetVisMode();

        if(iVisMode == ExamData.VIS_MODE_RESP) { // risposta all'esame non appena data
            TextView myTextView5 = (TextView) findViewById(R.id.textView5);
            myTextView5.setVisibility (View.INVISIBLE);

            TextView myTextViewNum4 = (TextView) findViewById(R.id.textViewNum4);
            myTextViewNum4.setVisibility (View.INVISIBLE);

            TextView myTextViewNum5 = (TextView) findViewById(R.id.textViewNum5);
            myTextViewNum5.setVisibility (View.INVISIBLE);

        }
        else { // risposta alla fine dell'esame

            // The counters appear in both VIS_MODE_RESULT_P and VIS_MODE_RESULT_F.
            String schedResults = "Esatte: " + curExamData.GetTotExact();
            TextView myTextViewNum4 = (TextView) findViewById(R.id.textViewNum4);
            myTextViewNum4.setText(schedResults);
            myTextViewNum4.setVisibility (View.VISIBLE);

            schedResults = "Errate: " + curExamData.GetTotErrors();
            TextView myTextViewNum5 = (TextView) findViewById(R.id.textViewNum5);
            myTextViewNum5.setText(schedResults);
            myTextViewNum5.setVisibility (View.VISIBLE);
        }

        if(  curQuizData.iUserResp == QuizData.RESPONSE_TRUE) {
            ((Button) findViewById(R.id.button4)).setBackgroundColor (0xffffff00);
            ((Button) findViewById(R.id.button5)).setBackgroundColor (0x60808080);

            if(iVisMode != ExamData.VIS_MODE_RESP) {
                TextView myTextView5 = (TextView) findViewById(R.id.textView5);
                if(curQuizData.iExactResp == QuizData.RESPONSE_TRUE) {
                    myTextView5.setBackgroundColor(0xe020f020);
                    myTextView5.setText("RISPOSTA ESATTA");
                }
                else {
                    myTextView5.setBackgroundColor (0xe0ff2020);
                    myTextView5.setText("RISPOSTA ERRATA");
                }
                myTextView5.setVisibility (View.VISIBLE);
            }
        }
        else if( curQuizData.iUserResp == QuizData.RESPONSE_FALSE) {
            ((Button) findViewById(R.id.button5)).setBackgroundColor (0xffffff00);
            ((Button) findViewById(R.id.button4)).setBackgroundColor (0x60808080);

            if(iVisMode != ExamData.VIS_MODE_RESP) {
                TextView myTextView5 = (TextView) findViewById(R.id.textView5);
                if (curQuizData.iExactResp == QuizData.RESPONSE_FALSE) {
                    myTextView5.setBackgroundColor(0xe020f020);
                    myTextView5.setText("RISPOSTA ESATTA");
                } else {
                    myTextView5.setBackgroundColor(0xe0ff2020);
                    myTextView5.setText("RISPOSTA ERRATA");
                }
                myTextView5.setVisibility (View.VISIBLE);
            }
        }
        else {
            // Only review mode reports a missing answer; during answering the verdict simply stays
            // hidden.
            if(iVisMode == ExamData.VIS_MODE_RESULT_F) {
                TextView myTextView5 = (TextView) findViewById(R.id.textView5);
                myTextView5.setBackgroundColor (0xe0ff2020);
                myTextView5.setText("NESSUNA RISPOSTA");  // non si sa mai...
                myTextView5.setVisibility (View.VISIBLE);
            }
            else
                ((TextView) findViewById(R.id.textView5)).setVisibility (View.INVISIBLE);
            // Resets both buttons to their normal background, removing the colors left by the
            // previous quiz.
            RestoreVeroFalso ();
        }

        // Runs on every redraw, so the icon also follows the toggles made from the menu and from
        // buttonrisp.
        UpdateRespButton ();

        return;
    }

    /**
     * Returns 0 only when the caller may record the answer: outside review and with no answer
     * given yet. The same answer again returns 1 and changes nothing. A different answer opens a
     * confirmation and returns 1 at once; on Si the old answer is cleared and the matching
     * OnButton method runs again, now finding no answer and recording the new one.
     */
    int VerifyResponseChange (final int iResp) {
        if(curExamData.GetVisMode() == ExamData.VIS_MODE_RESULT_F) // se risposte fine scheda e falso arriva dal timer
            return 1;

        if( curQuizData.iUserResp == QuizData.RESPONSE_NONE) // se non c'è risposta proseguo
            return 0;

        //    quando uguale proseguo
        if(iResp == QuizData.RESPONSE_FALSE && curQuizData.iUserResp == QuizData.RESPONSE_FALSE)
            return 1;
        if(iResp == QuizData.RESPONSE_TRUE && curQuizData.iUserResp == QuizData.RESPONSE_TRUE)
            return 1;

        new AlertDialog.Builder(this)
                .setIcon( android.R.drawable.ic_dialog_alert)
                .setTitle("Cambio risposta")
                .setMessage("Confermi cambio risposta data in precedenza?")
                .setPositiveButton("Si", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Points the undo index at the current quiz so ResetLastResp clears this
                        // quiz's answer.
                        iOldQuestion = curExamData.GeActiveQuiz();     // reset risposta
                        ResetLastResp ();

                        // The warning appears only in modes that have already shown the verdict.
                        if(curExamData.GetVisMode() != ExamData.VIS_MODE_RESP) {

                            Toast toast = Toast.makeText (curActivity, "Modificare le risposte già date dal programma non è di grande aiuto per l'esame...\r\nCambia modalità di visualizzazione da menù, nascondendo le risposte esatte!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 10, 10);
                            toast.show();
                        }

                        if(iResp == QuizData.RESPONSE_FALSE)
                            OnButtonFalso ();
                        else
                            OnButtonVero ();
                    }
                })
                .setNegativeButton("No", null).show();

        return 1;
    }

    /**
     * Records true on the working copy, makes this quiz the undo target, redraws, writes the quiz
     * back into the sheet, saves the sheet under NAME_STD_QUIZ, and then starts the automatic move
     * to the next quiz.
     */
    public void OnButtonVero () {
        if(VerifyResponseChange(QuizData.RESPONSE_TRUE) != 0)
            return;

        curQuizData.iUserResp = QuizData.RESPONSE_TRUE;
        iOldQuestion = curExamData.GeActiveQuiz();
        OnUpdateVeroFalso ();
        curExamData.SetSingleQuiz (curQuizData);
        curExamData.Save (ExamData.NAME_STD_QUIZ, this);
        AsyncNext();
        return;
    }

    /**
     * Mirror of OnButtonVero for a false answer.
     */
    public void OnButtonFalso () {
        if(VerifyResponseChange(QuizData.RESPONSE_FALSE) != 0)
            return;

        curQuizData.iUserResp = QuizData.RESPONSE_FALSE;
        iOldQuestion = curExamData.GeActiveQuiz();
        OnUpdateVeroFalso ();
        curExamData.SetSingleQuiz (curQuizData);
        curExamData.Save (ExamData.NAME_STD_QUIZ, this);
        AsyncNext();
        return;
    }

    /**
     * Lets the ExamData getter load the previous quiz into curQuizData, redraws, and hides the
     * zoomed image.
     */
    public void OnButtonPrev () {
        curExamData.GePrevQuiz (curQuizData);
        UpdateCurrentQuiz (curQuizData);
        OnUpdateVeroFalso ();
        OnZoomImageOff ();
    }

    public void OnButtonNext () {
        // With the flag set by AsyncNext, the jump goes to the next unanswered quiz; otherwise it
        // goes to the adjacent one. Either way the flag is used only once.
        int iNextQuiz = isToSelectNoAnsw==0 ? curExamData.GeNextQuiz (curQuizData) : curExamData.GeNextNoAnsQuiz(curQuizData);
        isToSelectNoAnsw = 0;
        UpdateCurrentQuiz (curQuizData);
        OnUpdateVeroFalso ();
        OnZoomImageOff ();

        {   int iCurVisMode = ExamData.VIS_MODE_RESP;
            if(curExamData != null)
                iCurVisMode = curExamData.GetVisMode();

            // A result of -1 opens the end dialog only while the sheet is being answered; in
            // review mode Next just moves through the quizzes.
            if( (iCurVisMode == ExamData.VIS_MODE_RESP || iCurVisMode == ExamData.VIS_MODE_RESULT_P)
                    && iNextQuiz == -1 ) {
                // quiz completed
                removeDialog(DIALOG_END_EXAM);
                showDialog(DIALOG_END_EXAM);
            }
        }
    }

    /**
     * Sets both answer buttons back to their normal background and enables them.
     */
    public void RestoreVeroFalso () {
        Button myButton4 = (Button) findViewById(R.id.button4);
        myButton4.setBackgroundResource (R.drawable.custom_main_but);
        myButton4.setEnabled(true);
        Button myButton5 = (Button) findViewById(R.id.button5);
        myButton5.setBackgroundResource (R.drawable.custom_main_but);
        myButton5.setEnabled(true);
    }

    /**
     * imageButt2 overlays the same image at a larger size; clicking it hides it again through
     * onClick.
     */
    public void OnZoomImageOn () {
        if(iLastImage == 0)
            return;
        // Visualizza il secondo pulsante trasparente
        Button myButton = (Button) findViewById(R.id.imageButt2);
        myButton.setVisibility(View.VISIBLE);
    }

    public void OnZoomImageOff () {
        Button myButton = (Button) findViewById(R.id.imageButt2);
        myButton.setVisibility (View.INVISIBLE);
    }

    public void CalcAndShowResults () {
    }

    public void ShowQuiz(QuizData quiz) {
    };

    /**
     * Stores the current argument and group (both 1-based) under NAME_MANARG_DATA through a new
     * ExamData, with the other selection fields set to 0, then starts InfoExamActivity.
     */
    public void onQuizManual() {
        if(curQuizData == null)
            return;

        int iArgNum = curQuizData.iNumArgument+1;
        int iGroup = curQuizData.iNumQuestion+1;

        ExamData manData = new ExamData();

        manData.curManArgSel = 0;
        manData.curManQuizASel = iArgNum;
        manData.curManQuizISel = iGroup;
        manData.curManQuizCodSel = 0;
        manData.SaveManArgSel(ExamData.NAME_MANARG_DATA, this);

        Intent myintent = new Intent (this, InfoExamActivity.class);
        startActivity (myintent);
    }

    /**
     * Each id is tested on its own, so one click runs only the branch of the view that was
     * clicked; button1 just redraws the current quiz.
     */
    public void onClick(View view){
        if(view == findViewById(R.id.buttonMan)) {
            onQuizManual();
        }
        if(view == findViewById(R.id.button1))
            UpdateCurrentQuiz (curQuizData);
        if(view == findViewById(R.id.button2))
            OnButtonPrev ();
        if(view == findViewById(R.id.button3))
            OnButtonNext ();
        if(view == findViewById(R.id.button4))
            OnButtonVero ();
        if(view == findViewById(R.id.button5))
            OnButtonFalso ();
        if(view == findViewById(R.id.imageButt1))
            OnZoomImageOn ();
        if(view == findViewById(R.id.imageButt2))
            OnZoomImageOff ();

        // Same mode toggle as menu item 0: ignored during review, otherwise it switches the mode,
        // saves the option and redraws.
        if(view == findViewById(R.id.buttonrisp))  {
            int iCurVisMode = ExamData.VIS_MODE_RESP;
            if(curExamData != null)
                iCurVisMode = curExamData.iCurVisMode;

            if(iCurVisMode == ExamData.VIS_MODE_RESULT_F) {
                return;
            } else if(iCurVisMode == ExamData.VIS_MODE_RESULT_P) {
                curExamData.SetVisMode (ExamData.VIS_MODE_RESP);
                curExamData.CurModeOption = 0;
                curExamData.SaveModeOption (ExamData.PREFS_NAME, this);
            }
            else {
                curExamData.SetVisMode (ExamData.VIS_MODE_RESULT_P);
                curExamData.CurModeOption = 1;
                curExamData.SaveModeOption (ExamData.PREFS_NAME, this);
            }

            UpdateCurrentQuiz (curQuizData);
            OnUpdateVeroFalso ();
        }
    }

    /**
     * Applies the background again, since it may have changed on another screen.
     */
    protected void onResume() {
        super.onResume();
        SetActiveBackground ();
    }

    protected void onPause() {
        super.onPause();
    }

    private String[] getResources(int id) {
        return null;
    }
}

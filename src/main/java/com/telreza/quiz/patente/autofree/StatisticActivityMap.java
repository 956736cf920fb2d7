package com.telreza.quiz.patente.autofree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Like StatisticActivity, but each argument row shows one cell per quiz, colored by that quiz's
 * answer history.
 */
public class StatisticActivityMap extends GraphicsActivity {

    SampleView curGrView = null;
    String[] keywords = {"auto","cellulari","tablet","games","viaggi" };
    int iUsrAge = 18;

    int BanWidth = 320;
    int BanHeight = 50;


    /**
     * Same 1-based background rule as SetupPreference.SetActiveBackground.
     */
    void SetActiveBackground() {

        //Carica dalle Preferenze il il Nome dell'immagine selezionata ed imposta lo sfondo
        SharedPreferences filepreferences = getSharedPreferences(ExamData.PREFS_NAME, MODE_PRIVATE);
        int iSelActiveBackground = filepreferences.getInt("SelActiveBackground", 1); //Default Img1
        if (iSelActiveBackground<1)
            iSelActiveBackground = 1; // Default
        //Assegna Sfondo
        RelativeLayout ll = (RelativeLayout)findViewById(R.id.RelativeLayout);
        if (ll != null) {
            ll.setBackgroundResource(SetupPreference.mImageIds[iSelActiveBackground-1]);
        }
    }
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This layout lets SetActiveBackground find its view. The drawn view then replaces it and
        // gets the chosen background directly.
        setContentView(R.layout.statistic);
        SetActiveBackground();

        //Carica dalle Preferenze il indice immagine  da evidenziare
        SharedPreferences filepreferences = getSharedPreferences(ExamData.PREFS_NAME, MODE_PRIVATE);
        // Same 1-based rule: 1 selects mImageIds[0] and values below 1 fall back to it.
        int iSelActiveBackground = filepreferences.getInt("SelActiveBackground", 1); //Default Img1
        if (iSelActiveBackground<1)
            iSelActiveBackground = 1; // Default

        curGrView = new SampleView(this);

        curGrView.setBackgroundResource(SetupPreference.mImageIds[iSelActiveBackground-1]);

        setContentView(curGrView);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private static class SampleView extends View {
        private static final float SIZE = 300;
        private static final int SEGS = 32;
        private static final int X = 0;
        private static final int Y = 1;
        private float[] mPts;
        //Memorizza x x Y
        private Paint mPaint = new Paint();

        /**
         * Loads both exam totals and per-quiz data. The context must be an Activity because of the
         * casts.
         */
        public SampleView(Context context) {
            super(context);

            //Carica Dati per le Statistiche
            curExamData = new ExamData();
            //Carica Le Statistiche
            curExamData.LoadStatistic(ExamData.NAME_STAT_DATA, (Activity)(context));

            //Carica Dati Statistiche Quiz
            curStatData = new StatisticData((Activity)(context));
            //Carica Le Statistiche
            curStatData.LoadStatisticData(StatisticData.NAME_STAT_QUIZ, (Activity)(context));
        }

        //Struttura Dati Statistiche Per il Quiz
        public ExamData curExamData = null;
        public StatisticData curStatData = null;

        @Override protected void onDraw(Canvas canvas) {

            Paint curPain = mPaint;
            curPain.setAntiAlias(true);

            //Convert to Bold Font
            Typeface   curTypeFace = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            mPaint.setTypeface(curTypeFace);	// Imposta font

            //Calcola W/H
            int w = canvas.getWidth();
            int h = canvas.getHeight();

            float vBaeX = w * 0.05f;
            float vBaeXmax = w * 0.78f ;
            float vBaeW = w * 0.12f ;
            float vBaeTopY = h * 0.05f, vBaeBottomY = h * 0.90f;
            float vBaeFontHeight = h * 0.0105f;


            int iMaxTotal = 0;

            // Without either data set, nothing is drawn, not even the title.
            if (curExamData==null)
                return;

            //Statistiche non caricate
            if ((curStatData==null)||(curStatData.stCurStatData==null))
                return;

            // .. Cerca Totale di base x rapportare i quiz
            for (int j=0; j<curStatData.stCurStatData.length; j++) {
                // The largest quiz count over all arguments sets one cell width shared by every
                // row.
                StatisticDataArg curArgStatData = curStatData.stCurStatData[j];
                if (iMaxTotal<curArgStatData.iTotQuizArg)
                    iMaxTotal = curArgStatData.iTotQuizArg;
            }


            //Stile
            curPain.setColor(Color.WHITE);
            curPain.setStrokeWidth(3);
            //Asse y
            canvas.drawLine(vBaeX, vBaeTopY, vBaeX, vBaeBottomY, curPain);
            curPain.setStrokeCap(Paint.Cap.ROUND);
            curPain.setStrokeWidth(5);
            //Interlinea per la prossima riga
            float vRowIntHeight = vBaeFontHeight*3.0F;
            //Altezza Testo
            curPain.setTextSize(vRowIntHeight*2);
            //Imposta Il Titolo Prossima Riga
            canvas.drawText("STATISTICHE", vBaeX + 5, vBaeTopY, curPain);

            //Riduce Font Per l'altro Testo
            vBaeFontHeight = vRowIntHeight*0.85f;
            //Altezza Testo
            curPain.setTextSize(vBaeFontHeight);
            //Incrementala linea del interlinea
            vBaeTopY = vBaeTopY + vRowIntHeight;
            canvas.drawText("Quiz Per Argomento", vBaeX+2, vBaeTopY, curPain);

            //Riduce Font Per le Fasce
            vBaeFontHeight = vRowIntHeight*0.6F;
            //Altezza Testo
            curPain.setTextSize(vBaeFontHeight);
            curPain.setStrokeWidth(1);

            //Definisce Rettangolo Fascia
            float vPrBHeight = vRowIntHeight*0.7F;
            float vPrTHeight = vRowIntHeight*0.2F;

            /**
             * Imposta Stile Grafico delle barre
             */
            curPain.setColor(Color.DKGRAY);

            //Incrementala linea del interlinea
            vBaeTopY = vBaeTopY + vRowIntHeight;

            String vMyArgomento = "";
            // Rows run to MAX_ARG_NUM and index stCurStatData by row number.
            for (int vRow=0; vRow<ExamData.MAX_ARG_NUM; vRow++) {

                //Compone Stringa Del Titolo del Argomento ..
                vMyArgomento = "Arg." + (vRow+1);

                //Riempie Con Colore Grigio Il segmento 100% senza i dati di nessun quiz relativo all'argomento
                curPain.setColor(Color.DKGRAY);
                //Disegna Rettangolo da sinistra a destra
                canvas.drawRect(vBaeX+2, vBaeTopY - vPrBHeight, vBaeX+ vBaeW,
                        vBaeTopY + vPrTHeight , curPain);
                /**
                 * Controlla Che Sia stato Risposto ai Quiz dell'Argomento
                 */
                if ( iMaxTotal>0 ) {
                    //Legge Dati di quel particolare argomento ..
                    final StatisticDataArg curArgStatData = curStatData.stCurStatData[vRow];

                    //Larghezza di ogni singolo quiz
                    float xPrW = vBaeXmax / iMaxTotal;

                    //Size
                    float xPrTotalWidth  = 0;
                    // Cells start right after the label column. The cell width is vBaeXmax /
                    // iMaxTotal, so 40 quizzes on an 842.4 bar give about 21.1 px each, and the
                    // longest row ends at vBaeXmax.
                    float xW = vBaeX+ vBaeW;

                    //Disegna Puntino di riferimento
                    canvas.drawRect(xW, vBaeTopY - vPrBHeight, xW,
                            vBaeTopY + vPrTHeight, curPain);

                    //Scandisce le Risposte Quiz
                    for (int iii=0; iii<curArgStatData.iTotQuizArg; iii++) {

                        /**
                         * Stile Prima Parte
                         */
                        if ((curArgStatData.stCurArgData[iii].iNumFailResp==0)&&(curArgStatData.stCurArgData[iii].iNumOkResp==0)) {
                            //Non Risposto
                            curPain.setColor(Color.GRAY);
                        }
                        /**
                         * Stile Prima Parte
                         */
                        else {
                            // Gray if never answered. Red only when failures strictly outnumber
                            // correct answers, so a tie is green.
                            if (curArgStatData.stCurArgData[iii].iNumFailResp>curArgStatData.stCurArgData[iii].iNumOkResp) {
                                //Disegna scritta di risposta negativa
                                curPain.setColor(Color.RED);
                            }
                            else {
                                //Disegna scritta di risposta Positiva
                                curPain.setColor(Color.GREEN);
                            }
                        }

                        //space
                        xPrTotalWidth = xW + xPrW;

                        //Disegna Rettangolo da sinistra a destra se = 0 oppure positiva negativa
                        canvas.drawRect(xW, (vBaeTopY-vPrBHeight) + vPrTHeight/2,
                                xPrTotalWidth, vBaeTopY + vPrTHeight/2, curPain);

                        /**
                         * Assegna la nuova posizione al puntatore
                         */
                        xW = xPrTotalWidth ;
                    }

                }

                //Stile
                curPain.setColor(Color.WHITE);
                //Disegna Arg.
                canvas.drawText(vMyArgomento, vBaeX+2, vBaeTopY , curPain);

                //Incrementala linea del interlinea
                vBaeTopY = vBaeTopY + vRowIntHeight;

            }  //Fine For Per Riga
            //Ridefinisce Stile di Testo
            vBaeFontHeight = vRowIntHeight*0.85F;

            float iLineOffset = 0;
            int iLineLen = 0;

            // A totals line under the last row. Each piece is placed after the measured width of
            // the previous one.
            String vResults = "  Schede Completate:" +curExamData.iTotQuizTerm+ "  ";
            curPain.setTextSize(vBaeFontHeight);
            //Stile
            curPain.setColor(Color.WHITE);
            canvas.drawText(vResults, vBaeX + 2 + iLineOffset, vBaeTopY , curPain);
            //Calcola line Length x posizionare il successivo testo
            iLineOffset = iLineOffset + mPaint.measureText(vResults,iLineLen,vResults.length());

            vResults = "Idoneo:" +curExamData.iTotQuizOk+ "  " ;
            curPain.setColor(Color.GREEN);
            canvas.drawText(vResults, vBaeX + 2 + iLineOffset, vBaeTopY , curPain);
            //Calcola line Length x posizionare il successivo testo
            iLineOffset = iLineOffset + mPaint.measureText(vResults,iLineLen,vResults.length());

            vResults = "Respinto:" +curExamData.iTotQuizFail+ "  ";
            curPain.setColor(Color.RED);
            canvas.drawText(vResults, vBaeX + 2 + iLineOffset, vBaeTopY , curPain);
            iLineOffset = iLineOffset + mPaint.measureText(vResults,iLineLen,vResults.length());
        }

    }
}

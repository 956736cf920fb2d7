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
 * Draws one bar per argument with correct answers in green and failed ones in red, then a line of
 * totals.
 */
public class StatisticActivity extends GraphicsActivity {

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

        // The statistic layout is shown only until setContentView below replaces it with the drawn
        // view, which has the fixed sche_ciclo background.
        setContentView(R.layout.statistic);
        SetActiveBackground();

        curGrView = new SampleView(this);
        curGrView.setBackgroundResource(R.drawable.sche_ciclo);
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

    /**
     * The constructor loads the statistics and casts the context to Activity, so it must be
     * created with an Activity.
     */
    private static class SampleView extends View {
        private static final float SIZE = 300;
        private static final int SEGS = 32;
        private static final int X = 0;
        private static final int Y = 1;
        private float[] mPts;
        //Memorizza x x Y
        private Paint mPaint = new Paint();

        public SampleView(Context context) {
            super(context);


            //Carica Dati per le Statistiche
            curExamData = new ExamData();
            //Carica Le Statistiche
            curExamData.LoadStatistic(ExamData.NAME_STAT_DATA, (Activity)(context));
        }

        //Struttura Dati
        public ExamData curExamData = null;

        /**
         * All positions and sizes are fractions of the canvas size, so the chart scales with the
         * screen.
         */
        @Override protected void onDraw(Canvas canvas) {

            Paint curPain = mPaint;
            curPain.setAntiAlias(true);

            //Convert to Bold Font
            Typeface   curTypeFace = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            mPaint.setTypeface(curTypeFace);	// Imposta font

            //Calcola W/H
            int w = canvas.getWidth();
            int h = canvas.getHeight();

            // On a 1080 x 1920 canvas: axis at x 54, label column 129.6 wide, full bar 842.4.
            float vBaeX = w * 0.05f;
            float vBaeXmax = w * 0.78f ;
            float vBaeW = w * 0.12f ;
            float vBaeTopY = h * 0.05f, vBaeBottomY = h * 0.90f;
            // Base text unit, and a row is three of them: 1920 x 0.0105 = 20.16, so a row is
            // 60.48.
            float vBaeFontHeight = h * 0.0105f;


            int iMaxTotal = 0;

            // Statistics are loaded in the constructor. Without them nothing is drawn.
            if (curExamData==null)
                return;

            // .. Cerca Totale di base x rapportare i quiz
            for (int j=0; j<ExamData.MAX_ARG_NUM; j++) {
                // Bars scale to the largest total over all arguments, so rows can be compared with
                // one another.
                if (iMaxTotal<curExamData.curArgStat_Tot[j])
                    iMaxTotal = curExamData.curArgStat_Tot[j];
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
            canvas.drawText("Statistiche", vBaeX + 5, vBaeTopY, curPain);

            //Riduce Font Per l'altro Testo
            vBaeFontHeight = vRowIntHeight*0.85f;
            //Altezza Testo
            curPain.setTextSize(vBaeFontHeight);
            //Incrementala linea del interlinea
            vBaeTopY = vBaeTopY + vRowIntHeight;
            // Each text line moves the baseline down by one row height.
            canvas.drawText("Argomenti", vBaeX+2, vBaeTopY, curPain);

            //Riduce Font Per le Fasce
            vBaeFontHeight = vRowIntHeight*0.6F;
            //Altezza Testo
            curPain.setTextSize(vBaeFontHeight);
            curPain.setStrokeWidth(1);

            //Definisce Rettangolo Fascia
            final float vPrBHeight = vRowIntHeight*0.7F;
            // Each bar spans vPrBHeight above the row baseline and vPrTHeight below it.
            final float vPrTHeight = vRowIntHeight*0.2F;
            float xSpace = 0,xPrW1,xPrW2;

            //Incrementala linea del interlinea
            vBaeTopY = vBaeTopY + vRowIntHeight;

            String vMyArgomento = "";
            for (int vRow=0; vRow<ExamData.MAX_ARG_NUM; vRow++) {

                //Compone Stringa Del Titolo del Argomento ..
                vMyArgomento = "Arg." + (vRow+1);


                //Riempie Con Colore Grigio Il segmento 100% senza i dati di nessun quiz relativo all'argomento
                curPain.setColor(Color.DKGRAY);
                //Disegna Rettangolo da sinistra a destra
                canvas.drawRect(vBaeX+2, vBaeTopY + vPrTHeight, vBaeX + vBaeW,
                        vBaeTopY - vPrBHeight , curPain);
                //Controlla Che Sia stato Risposto ai Quiz dell'Argomento
                if ( iMaxTotal>0 ) {

                    /**
                     * Legge Dati Del Relativi All'argomento ..
                     */
                    //Calcola Rapporto
                    float iPerc1 = ((float)curExamData.curArgStat_Ok[vRow]/(float)iMaxTotal);
                    // Shares of the largest total: Ok 30 against a maximum of 60 gives 0.5 x
                    // vBaeXmax of green.
                    float iPerc2 = ((float)curExamData.curArgStat_Fail[vRow]/(float)iMaxTotal);
                    //Gray
                    curPain.setColor(Color.DKGRAY);
                    xSpace = vBaeW*0.06f; //6%
                    //Margine attorno alle parti colorate
                    float xPartsMargin = 2*xSpace;
                    xPrW1 = iPerc1*vBaeXmax;
                    xPrW2 = iPerc2*vBaeXmax;
                    // The gray backdrop covers green plus red plus a margin of 2 x 6% of the label
                    // width. The colored parts start half that margin in.
                    float xPrTotalWidth = xPrW1 + xPrW2 + xPartsMargin;

                    //se la larghezza della barra di riferimento
                    if (curExamData.curArgStat_Tot[vRow]==0)
                        xPrTotalWidth = 0;
                    
                    /**
                     * Riempie Con Colore Grigio Il segmento 100% senza i dati di nessun quiz relativo all'argomento .
                     */
                    //Disegna Rettangolo da sinistra a destra
                    canvas.drawRect(vBaeX + vBaeW, vBaeTopY + vPrTHeight, vBaeX + vBaeW + xPrTotalWidth,
                            vBaeTopY - vPrBHeight , curPain);
                    // Riempie Verde Il segmento che rappresenta il numero di quiz positivi..
                    curPain.setColor(Color.GREEN);
                    //Disegna Rettangolo da sinistra a destra
                    canvas.drawRect(vBaeX + vBaeW + (xPartsMargin/2), vBaeTopY + vPrTHeight/2, vBaeX + vBaeW + xPrW1 + (xPartsMargin/2),
                            vBaeTopY - vPrBHeight + vPrTHeight/2, curPain );
                    // Riempie Rosso Il segmento che rappresenta il numero di quiz negativi..
                    curPain.setColor(Color.RED);
                    //Disegna Rettangolo da sinistra a destra
                    canvas.drawRect(vBaeX + vBaeW + xPrW1 + (xPartsMargin/2), vBaeTopY + vPrTHeight/2, vBaeX + vBaeW + xPrW1 + (xPartsMargin/2) + xPrW2,
                            vBaeTopY - vPrBHeight + vPrTHeight/2, curPain );
                }

                //Stile
                curPain.setColor(Color.WHITE);
                //Disegna Arg.
                canvas.drawText(vMyArgomento, vBaeX +2 , vBaeTopY , curPain);

                //Incrementala linea del interlinea
                vBaeTopY = vBaeTopY + vRowIntHeight;

            }  //Fine For Per Riga
            //Ridefinisce Stile di Testo
            vBaeFontHeight = vRowIntHeight*0.85F;

            // iLineLen stays 0, so each measure covers the whole string.
            float iLineOffset = 0;
            int iLineLen = 0;

            // A totals line under the last row. Each piece starts where the previous text ended.
            String vResults = "  Schede Completate:" +curExamData.iTotQuizTerm+ "  ";
            curPain.setTextSize(vBaeFontHeight);
            //Stile
            curPain.setColor(Color.WHITE);
            // measureText runs on the same Paint with the current text size, so offsets match what
            // was drawn.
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

/*
 * Runs a true/false quiz sheet built from the questions of one chosen argument, one question at a
 * time. Each question shows its text, picture and code, read from array resources, with a position
 * counter, a timer and, depending on the display mode, the score and a verdict. curExamData holds
 * the list, the active position, the answers and the mode; curQuizData is the single question
 * copied out of it and written back after each answer. An answer passes VerifyResponseChange, is
 * stored and saved, and AsyncNext then clicks the next button from a posted task; a move returning
 * -1 opens the end dialog, which leads into a read-only review. Leaving with the back key folds
 * the sheet into the stored statistics before finishing.
 */
package com.telreza.quiz.patente.autofree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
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

public class SequentialQuizActivity extends BaseQuizActivity implements View.OnClickListener

{	
 	/**
 	 * Holds the question list, the active position, the user answers and the display mode;
 	 * CreateQuizList creates it when null, and every screen update reads from it.
 	 */
 	public ExamData curExamData = null;
 	
 	/**
 	 * The question on screen, filled by GetSingleQuiz, GeNextQuiz, GeNextNoAnsQuiz or GePrevQuiz
 	 * and copied back with SetSingleQuiz once its answer changes.
 	 */
 	public QuizData curQuizData = null;

 	/**
 	 * Running statistics kept under StatisticData.NAME_STAT_QUIZ: loaded in onCreate, then updated
 	 * from curExamData and saved again by UpdateStatistic.
 	 */
 	public StatisticData curStatData = null;
 	/**
 	 * When 1, the next OnButtonNext moves to the next unanswered question instead of the next in
 	 * order; OnButtonNext puts it back to 0, so it steers one move only. AsyncNext sets it.
 	 */
 	private int isToSelectNoAnsw =0;

 	/**
 	 * Kept so the dialog listeners, where this is the listener object, can pass the activity to
 	 * Save and Toast.
 	 */
 	Activity curActivity = null;

    /**
     * Position of the last question answered, or -1 when there is nothing to undo; ResetLastResp
     * clears that answer and sets it back to -1, and UpdateStatistic and CreateQuizList also reset
     * it.
     */
    int iOldQuestion = -1;
    
    /**
     * Picture number of the question on screen as read by UpdateCurrentQuiz; 0 means the question
     * has no picture, and OnZoomImageOn then does nothing.
     */
    int iLastImage = 0;
    
    /**
     * Elapsed time for the sheet: restarted from zero in onCreate and by both reset dialogs,
     * stopped when the end dialog is built.
     */
    Chronometer mChronometer;

    String[] keywords = {
    	        "auto",
    	        "cellulari",
    	        "tablet",
    	        "games",
    	        "viaggi" };  
    int iUsrAge = 18;	
    
    //dimensioni banner
	int BanWidth = 320;	
	int BanHeight = 50;	


    /**
     * Sets the layout background from a 1-based picture number saved in the preferences; for
     * example a saved 3 selects SetupPreference.mImageIds[2]. A missing key gives 1, and values
     * below 1 are raised to 1 so the index never goes negative.
     */
    void SetActiveBackground()
    {
    	SharedPreferences settings = getSharedPreferences(ExamData.PREFS_NAME,MODE_PRIVATE);
		int iSelBkg = settings.getInt("SelActiveBackground", 1);
		if (iSelBkg<1) iSelBkg = 1;
        RelativeLayout mMainLayout = (RelativeLayout) findViewById(R.id.RelativeLayout);
        if (mMainLayout != null)
        {
    		mMainLayout.setBackgroundResource(SetupPreference.mImageIds[iSelBkg-1]);
      
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the later GetSingleQuiz calls have an object to fill.
        if (curQuizData == null) curQuizData = new QuizData();
        

        super.onCreate(savedInstanceState);
        curActivity = this;  
        setContentView(R.layout.exam_simulation);
        SetActiveBackground();
        
        //lettura statistica
      	curStatData = new StatisticData(this);	
      	curStatData.LoadStatisticData(StatisticData.NAME_STAT_QUIZ,this);
        
        if (curExamData == null) curExamData = new ExamData();
        // LoadModeOption reads CurModeOption, which picks the display mode below and the
        // answer-button image in UpdateRespButton.
        curExamData.LoadModeOption(ExamData.PREFS_NAME,this);
        
        // Every button, including the two picture buttons and the mode and manual buttons, sends
        // its clicks to onClick, which tells them apart by view.
        Button button = (Button) findViewById(R.id.button4);
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.button5);
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.button3);
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.button2);
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.button1);
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.imageButt1);
        button.setOnClickListener(this); 
        button = (Button) findViewById(R.id.imageButt2);
        button.setOnClickListener(this); 
        
        button = (Button) findViewById(R.id.buttonrisp);
        button.setOnClickListener(this);
        
        button = (Button) findViewById(R.id.buttonMan);
        button.setOnClickListener(this);
        
        // The list is rebuilt from the saved argument selection and saved on each creation, before
        // any question is read.
        CreateQuizList();
        
        // CreateQuizList leaves VIS_MODE_RESULT_P set; this replaces it with the saved choice,
        // where CurModeOption 0 means verdict and score hidden (VIS_MODE_RESP) and any other value
        // shows results at once.
        if (curExamData.CurModeOption == 0) 
        {
        	curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
        }

        else 
        {
        	 curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
        }
        
        
        
        // Order matters: the question must be copied out before UpdateCurrentQuiz draws it and
        // OnUpdateVeroFalso marks its buttons; the zoomed picture starts hidden.
        curExamData.GetSingleQuiz(curQuizData);
        UpdateCurrentQuiz(curQuizData);  
        OnUpdateVeroFalso();
        OnZoomImageOff();
        //cronometro del tempo impiegato, ripartito da zero
        mChronometer = (Chronometer) findViewById(R.id.chronometer);
        // "%s" shows only the elapsed time, and the base set to now makes the count start at zero.
        mChronometer.setFormat("%s");
        mChronometer.stop();
        mChronometer.setBase(SystemClock.elapsedRealtime());
		mChronometer.start(); 
		
		  
        

        
    }//onCreate
    

    
 
    
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{	
    	// With no unanswered question left, statistics are saved and the activity closes at once;
    	// otherwise a dialog asks first, and returning true keeps the back key from closing the
    	// activity while it is open.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		
    		if (curExamData== null) return super.onKeyDown(keyCode, msg);
    		if (curExamData.GetTotNoAnsw()==0) 
    		{
    			UpdateStatistic();
    			finish();
    			return true;
    		}
    		
    		// Si records the statistics with the remaining questions unanswered and finishes; No
    		// has no listener and only dismisses the dialog.
    		new AlertDialog.Builder(this)
    		.setIcon(android.R.drawable.ic_dialog_alert)
    		.setTitle("Termina scheda")
    		.setMessage("Confermi uscita e annullamento domande rimanenti?")
    		.setPositiveButton("Si", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				UpdateStatistic();    				
    				finish();
    			}
    		})
    		.setNegativeButton("No", null)
    		.show();
    		
    		return true;
    	}
    	return super.onKeyDown(keyCode, msg);
	}

	
    /**
     * Ids passed to showDialog and matched in onCreateDialog.
     */
    final static int DIALOG_RESET_ANSW = 0;
    final static int DIALOG_RESET_EXAM = 1;
    final static int DIALOG_END_EXAM = 2;
    
    /**
     * onCreateDialog runs only the first time an id is passed to showDialog; later calls reuse the
     * dialog already built, so code inside a case does not run again on each show. The end dialog
     * is removed before each show, so its counts are read and the timer stopped every time.
     */
    protected Dialog onCreateDialog(int id) 
    {
        AlertDialog alertd;
        AlertDialog.Builder builder;
        
        switch (id) 
        {
        // Clears every answer but keeps the same question list, goes back to the first question,
        // saves, redraws and restarts the timer. The mode is set to VIS_MODE_RESULT_P here
        // whatever CurModeOption holds. setCancelable(false) means only Si or No can close it.
        case DIALOG_RESET_ANSW:
            builder = new AlertDialog.Builder(this);
            builder.setMessage("Le attuali risposte saranno eliminate, vuoi continuare?")
                   .setCancelable(false)
                   .setPositiveButton("Si", new DialogInterface.OnClickListener() 
                   {
                       public void onClick(DialogInterface dialog, int id) 
                       {
                       if (curExamData == null) return;
                       curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
                   	   curExamData.ClearUserResponse();
                   	   curExamData.SetActiveQuiz(0);
               	       curExamData.Save(ExamData.NAME_STD_QUIZ,curActivity);
               	       curExamData.GetSingleQuiz(curQuizData);
               	       UpdateCurrentQuiz(curQuizData);
               	       OnUpdateVeroFalso(); 
               	       mChronometer.stop(); 
               		   mChronometer.setBase(SystemClock.elapsedRealtime());
               		   mChronometer.start(); 
                       }
                   })
                   .setNegativeButton("No", new DialogInterface.OnClickListener() 
                   {
                       public void onClick(DialogInterface dialog, int id) 
                       {
                           dialog.cancel();
                       }
                   });
            
            return builder.create();
            
        case DIALOG_RESET_EXAM:            
            builder = new AlertDialog.Builder(this);
            builder.setMessage("La scheda verrà riformulata eliminando le attuali risposte, vuoi continuare?")
                   .setCancelable(false)
                   .setPositiveButton("Si", new DialogInterface.OnClickListener() 
                   {
                       public void onClick(DialogInterface dialog, int id) 
                       {
                       if (curExamData == null) return;
                       curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
                   	   // Unlike DIALOG_RESET_ANSW, this rebuilds the question list of the
                   	   // chosen argument, as onCreate does, before returning to the first question.
                   	   CreateQuizList();
                   	   curExamData.SetActiveQuiz(0);
               	       curExamData.Save(ExamData.NAME_STD_QUIZ,curActivity);
               	       curExamData.GetSingleQuiz(curQuizData);
               	       UpdateCurrentQuiz(curQuizData);
               	       OnUpdateVeroFalso(); 
               		   mChronometer.stop(); 
               		   mChronometer.setBase(SystemClock.elapsedRealtime());
               		   mChronometer.start(); 
                       }
                   })
                   .setNegativeButton("No", new DialogInterface.OnClickListener() 
                   {
                       public void onClick(DialogInterface dialog, int id) 
                       {
                            dialog.cancel();
                       }
                   });
            
            return builder.create();
            
            
        // For example 27 exact and 3 wrong answers give the lines "Risposte esatte: 27" and
        // "Risposte errate: 3".
        case DIALOG_END_EXAM:
        {    
        
            int iErrori = curExamData.GetTotErrors();
            String curmess = " \nRisposte esatte: "+curExamData.GetTotExact() +
            "\nRisposte errate: "+iErrori; 			   
       		
     	   	builder = new AlertDialog.Builder(this);
       
            // The timer stops when the sheet ends and stays stopped through the review; only the
            // reset dialogs or a new onCreate restart it.
            mChronometer.stop(); 
         	    
     	   	builder.setTitle("Scheda quiz conclusa");
   			builder.setMessage(curmess);        		   
            builder.setCancelable(false); 
            // The only button, and the dialog cannot be cancelled, so it always closes into
            // review: back to the first question in VIS_MODE_RESULT_F, where VerifyResponseChange
            // blocks answers and both mode toggles are ignored.
            builder.setPositiveButton("Rivedi Quiz",
            		new DialogInterface.OnClickListener() 
            {                    // Button1
            	public void onClick(DialogInterface dialog, int which) 
            	{                 
            	        if (curExamData != null)
            	        {
            	        	curExamData.SetActiveQuiz(0);
            	           	curExamData.GetSingleQuiz(curQuizData);   
            	           	UpdateCurrentQuiz(curQuizData);  
            	           	curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_F);
            	           	// Called again after the mode change, because UpdateCurrentQuiz picks
            	           	// its heading from the mode; this second call is the one that shows
            	           	// the review heading.
            	           	UpdateCurrentQuiz(curQuizData);  
            	          	OnUpdateVeroFalso();                 
            	        }
            	         	        
            	}
            });
                   
            return builder.create();
        }//case end
     
        default:
            // Unknown ids yield no dialog.
            alertd = null;
        }//switch(id)
        
        return alertd;
    }//funz
   
	/*
	 * SequentialQuizActivity::USER STATISTIC
	 */
	public void UpdateStatistic()
	{
		//aggiornamento parziale scheda
		//salvataggio scheda
		//richiamo update nei singoli stati
		if (curExamData==null) return;	//forse non dovrebbe succedere mai...
		// Loads the stored totals, folds this sheet into them, passes the sheet to StatisticData
		// as well, then saves both stores; the load comes first so the update starts from the
		// saved data.
		curExamData.LoadStatistic(ExamData.NAME_STAT_DATA,this);
		curExamData.UpdateStatistic();	
		curStatData.UpdateStatisticData(curExamData);
		curExamData.SaveStatistic(ExamData.NAME_STAT_DATA,this);	
	  	//salvo anche in parid file dati quiz
	  	curStatData.SaveStatisticData(StatisticData.NAME_STAT_QUIZ,this);
		// Once statistics are stored, the last answer can no longer be undone.
		iOldQuestion = -1;		
	}
	
	/**
	 * Builds the sheet: loads the saved argument selection, creates the question list from it,
	 * saves it under NAME_STD_QUIZ and sets VIS_MODE_RESULT_P. Called from onCreate, which then
	 * sets the mode from CurModeOption, and from DIALOG_RESET_EXAM, which then sets the position.
	 */
	public void CreateQuizList()
	{
        if (curExamData == null) curExamData = new ExamData();
        
      	curExamData.LoadSelList(ExamData.NAME_SEL_LIST,this);
      	curExamData.CreateAllOfArg(this);        
      	curExamData.Save(ExamData.NAME_STD_QUIZ,this);
      	curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);	
      	
      	iOldQuestion = -1;//inizializzo in nessuna domanda
	}
	
	
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		

		
		// Item ids 0 to 3 are the values onOptionsItemSelected switches on.
		menu.add(0, 0, 0,"Mostra/Nascondi risposte Immediate");
		menu.add(0, 1, 1,"Annulla ultima risposta");
		menu.add(0, 2, 2,"Annulla Risposte");
		menu.add(0, 3, 3,"Annulla Tutto");
		
		return true;
	}	 
	
	
	
	/**
	 * Undoes the answer at iOldQuestion: makes it the active question, clears its response to
	 * RESPONSE_NONE, writes it back and redraws. Does nothing when iOldQuestion is -1 and sets it
	 * to -1 afterwards, so one undo is possible per answer. No Save is called here.
	 */
	public void ResetLastResp()
	{
		if (iOldQuestion < 0) return;		//non serve domanda precedente impostata
		curExamData.SetActiveQuiz(iOldQuestion);  
    	curExamData.GetSingleQuiz(iOldQuestion,curQuizData);        
		curQuizData.iUserResp = QuizData.RESPONSE_NONE;
		curExamData.SetSingleQuiz(iOldQuestion,curQuizData);
		UpdateCurrentQuiz(curQuizData);
		OnUpdateVeroFalso(); 
    	OnZoomImageOff();  
    	iOldQuestion = -1;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
	
	    	
	 
	 		switch (item.getItemId()) 
	 		{
	 		
	 		// Toggles between hidden and immediate results for this session only: unlike the
	 		// buttonrisp click, CurModeOption is neither changed nor saved, so UpdateRespButton
	 		// keeps the button image it had. Ignored during the final review.
	 		case 0:    //nascondi/mostra risposte immediate
	 			
	        	 int iCurVisMode = ExamData.VIS_MODE_RESP;
	        	 if (curExamData != null) iCurVisMode = curExamData.iCurVisMode;
	        	 if (iCurVisMode==ExamData.VIS_MODE_RESULT_F) return true;       
	        	 
	        	 if (iCurVisMode==ExamData.VIS_MODE_RESULT_P)
	        	 {
	        		 curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
	        	 }
	        	 else 
	        	 {
	        		 curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
	        	 }
	        	 
	        	 UpdateCurrentQuiz(curQuizData);
	        	 OnUpdateVeroFalso(); 
	        	 return true;
	             
	 		// Undo is refused during the final review, where answers are read-only.
	 		case 1: //Ultima risposta, not in final review
	 			if (curExamData.iCurVisMode!=ExamData.VIS_MODE_RESULT_F) ResetLastResp();
	             return true;
	             
	 		case 2://annulla risposte
	 			// Built on the first show and reused after; its listener reads the current sheet
	 			// at click time.
	 			showDialog(DIALOG_RESET_ANSW); 
	 			return true;
	 			
	 		case 3:                
	 			showDialog(DIALOG_RESET_EXAM); 
	 			return true;

	              
	 		}
	 		return false;
	}

    /**
     * Draws the question held in curData: its argument and question numbers name four parallel
     * array resources, and iNumIndex picks one row in each, three of which give the text, picture
     * number and shown code. If any array is missing or the row is past the end of the text array,
     * it returns and the screen keeps its previous content.
     */
    public void UpdateCurrentQuiz(QuizData curData)
    {
        String message;
        String numMessage;
        String quizMessage;
        String ArgDesc;
    	
    	Resources Res = getResources();	
    	
    	//RES_MODE_SINGLE_Q_SEQ::getting max argument and question      
        int iArg = curData.iNumArgument + 1;
        int iGen = curData.iNumQuestion + 1;
        int iCod = curData.iNumIndex;
        // Zero-based position in the sheet; it is shown one higher, so position 4 of 30 reads
        // "Domanda 5/30".
        int iQuizNum = curExamData.GeActiveQuiz();        
        
        TextView textdesc = (TextView) findViewById(R.id.app_name);
       
        if (textdesc != null)
        {
       	 	// Outside the review the heading gets its colour and the sheet title; in review only
       	 	// the text changes.
       	 	if (curExamData.GetVisMode() != ExamData.VIS_MODE_RESULT_F)
    		{
       	 		textdesc.setTextColor(0xEFCFCFCF);
       	 		textdesc.setText("Tutti i Quiz di un Singolo Argomento");
    		}
       	 	
       	 	else
       	 	{
       	 		textdesc.setText("Scheda terminata... Rivedi i quiz");
       	 	}
        }
        // Resource names use 1-based numbers. For example, iNumArgument 2 and iNumQuestion 0 give
        // "a3_g1_s", "a3_g1_i", "a3_g1_d" and "a3_g1_v".
        String question = "a" + iArg +"_g" +iGen+"_s";
        String imm = "a" + iArg +"_g" +iGen+"_i";
        String domande = "a" + iArg +"_g" +iGen+"_d";
        String veroFalso = "a" + iArg +"_g" +iGen+"_v";

        // Get resources ID, using package name, folder type and resource name
        int arrayId = Res.getIdentifier(question, "array", getPackageName());
        // Each lookup returns 0 when no resource of that name exists.
        if (arrayId == 0) 
        { 
        	return;
        }
        int imId = Res.getIdentifier(imm, "array", getPackageName());
        if (imId == 0) 
        { 
        	return;
        }
        int argId = Res.getIdentifier(domande, "array", getPackageName());
        if (argId == 0) 
        { 
        	return;
        }

        int vrId = Res.getIdentifier(veroFalso, "array", getPackageName());
        if (vrId == 0) 
        { 
        	return;
        }
         	
        // Get the array
        String[] ReadQuiz = Res.getStringArray(arrayId);
        int[] ImPos = Res.getIntArray(imId);
        int[] iArgPos = Res.getIntArray(argId);
        int[] iVrFsPos = Res.getIntArray(vrId);

        // Guards the row index before the arrays are read.
        if (iCod >= ReadQuiz.length) return;
        
        int iTotQuiz = curExamData.GetTotQuiz();
        
        // The code shown comes from the "_d" array at the same row, not from iCod itself; for
        // example argument 3 with a stored code 41 reads "Arg:3  Cod:41".
        ArgDesc = "Arg:" + iArg + "  " + "Cod:" + iArgPos[iCod];
        
        iQuizNum++;
        
       	message = "Domanda "  +  iQuizNum + "/" + iTotQuiz;
       	numMessage = "" + iQuizNum;
       	quizMessage = ReadQuiz[iCod];
       	int iCurIcon = ImPos[iCod];
       	int iCurRisp = iVrFsPos[iCod];
        
       	// The picture is the drawable named "f" plus the number, such as "f12" for 12, and the
       	// small and zoom buttons both get it; when no such drawable exists, both keep their
       	// previous picture.
       	String imName = "f" + iCurIcon;
       	iLastImage = iCurIcon;
        int imageResId = Res.getIdentifier(imName, "drawable", getPackageName()); 

        if (imageResId != 0)
        {	        		
        	Button imButton = (Button) findViewById(R.id.imageButt1);
        	Drawable dr = Res.getDrawable(imageResId);                    	     
        	if (dr != null) imButton.setBackgroundDrawable((Res.getDrawable(imageResId)));
        	
        	Button imButton2 = (Button) findViewById(R.id.imageButt2);
        	//CAMBIO IMMAGINE ZOOM IMAGE
        	if (dr != null) imButton2.setBackgroundDrawable((Res.getDrawable(imageResId)));
        }

        // A picture number of 0 hides imageView4.
        if (iCurIcon == 0)
        	((ImageView) findViewById(R.id.imageView4)).setVisibility(View.INVISIBLE);
        else
        	((ImageView) findViewById(R.id.imageView4)).setVisibility(View.VISIBLE);
        


        TextView textMessage = (TextView) findViewById(R.id.textView1);
        if (curData != null)textMessage.setText(quizMessage);

        textMessage = (TextView) findViewById(R.id.textView2);
        if (message != null)textMessage.setText(message);

        textMessage = (TextView) findViewById(R.id.textView3);
        if (ArgDesc != null)textMessage.setText(ArgDesc);
        
        textMessage = (TextView) findViewById(R.id.textViewNum);
        if (numMessage != null)textMessage.setText(numMessage);


    }
    
    /**
     * Moves on after an answer without blocking the UI thread: a worker thread waits 300 ms, or
     * 400 ms in VIS_MODE_RESULT_P so the verdict stays visible a little longer, then posts a click
     * of the next button to the UI thread.
     */
    public void AsyncNext()
    {
        // Position answered, captured now so the posted task can tell whether the user moved
        // before it ran.
        final int iAnswered = curExamData.GeActiveQuiz();
        new Thread(new Runnable() 
        {		
			@Override		
			public void run() 
			{			
	   			SystemClock.sleep(300);	
	           	if (curExamData!=null) 
	            {
	            	if (curExamData.GetVisMode()==ExamData.VIS_MODE_RESULT_P) SystemClock.sleep(100);
	           	}
	           	final Button nexBut = (Button) findViewById(R.id.button3);  
	            // Post the code for UI modification
	           	nexBut.post(new Runnable()
	           	{	
	           		@Override	
	           		public void run() 
	           		{	
            	
	           			// Set on the UI thread just before the click, so this one OnButtonNext
	           			// jumps to the next unanswered question instead of the next in order. A
	           			// move by the user meanwhile cancels it, unless the sheet is complete.
	           			if (curExamData.GeActiveQuiz()!=iAnswered && curExamData.GetTotNoAnsw()>0) return;
	           			isToSelectNoAnsw=1;
	           				nexBut.performClick();
	           		}
	           	});
			}		
		}).start();

    	
    }
    
    /**
    * Funzione per aggiornare pulsante risposta 
    **/        

    public void UpdateRespButton()
    {	        	    
    	// The button image follows CurModeOption: 1 gives img_risp, anything else img_risp_off.
    	Button butt = (Button) findViewById(R.id.buttonrisp); 

    	if (curExamData.CurModeOption==1) 
		{
    		butt.setBackgroundResource(R.drawable.img_risp);
		}
		else 
		{
			butt.setBackgroundResource(R.drawable.img_risp_off);	
		}
    }	
    /**
     * Refreshes the score, the verdict line and the two answer buttons for curQuizData under the
     * current mode. In VIS_MODE_RESP the score and verdict stay hidden and only the chosen button
     * is marked; in the other modes the counts are shown and an answered question gets RISPOSTA
     * ESATTA or RISPOSTA ERRATA by comparing iUserResp with iExactResp. Ends with
     * UpdateRespButton.
     */
    @Override
    public void OnUpdateVeroFalso()
    {
		String countMessage;	        		

		int visMode = curExamData.GetVisMode();
		
		if (visMode==ExamData.VIS_MODE_RESP)
		{		
			((TextView)findViewById(R.id.textView5)).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.textViewNum4)).setVisibility(View.INVISIBLE);	//num esatte
			((TextView)findViewById(R.id.textViewNum5)).setVisibility(View.INVISIBLE);	//num errate		
		}

		else
   		{
   			countMessage = "Esatte: " + curExamData.GetTotExact();
   			TextView textScore = (TextView)findViewById(R.id.textViewNum4);
			textScore.setText(countMessage);
			textScore.setVisibility(View.VISIBLE);	//num esatte
		
	   		countMessage = "Errate: " + curExamData.GetTotErrors();//num errate
	   		textScore = (TextView)findViewById(R.id.textViewNum5);
			textScore.setText(countMessage);	
			textScore.setVisibility(View.VISIBLE);	//num errate
   		}
		
		
		
		
		
		
       TextView message;
       
       if (curQuizData != null)  
       {
    	   // The chosen button turns yellow and the other a translucent grey; RestoreVeroFalso
    	   // removes both markings when the question has no answer.
    	   if (curQuizData.iUserResp == QuizData.RESPONSE_TRUE) //VERA
    	   {
    		   Button temp = (Button) findViewById(R.id.button4);
    		   temp.setBackgroundColor(Color.YELLOW);
    		   temp = (Button) findViewById(R.id.button5);
    		   temp.setBackgroundColor(0x60808080);
   			   
			   if (visMode != ExamData.VIS_MODE_RESP)//  != VIS_MODE_RESP
			   {
				   message = (TextView)findViewById(R.id.textView5);
				   
				   // Any exact value other than RESPONSE_TRUE counts as an error here.
				   if (curQuizData.iExactResp != QuizData.RESPONSE_TRUE) 
					{  
						message.setBackgroundColor(0xE0FF2020);
				    	message.setText("RISPOSTA ERRATA");
				    }
				    else 
				    { 
				    	message.setBackgroundColor(0xE020F020);
				    	message.setText("RISPOSTA ESATTA");
				    }
				    message.setVisibility(View.VISIBLE);
			   }
				   
	       }
    	   
	       else if (curQuizData.iUserResp == QuizData.RESPONSE_FALSE)  
	       {
				Button temp = (Button) findViewById(R.id.button5);
				temp.setBackgroundColor(Color.YELLOW);
				temp = (Button) findViewById(R.id.button4);
				temp.setBackgroundColor(0x60808080);
	
				   if (visMode != ExamData.VIS_MODE_RESP) 
				   {
					   message = (TextView)findViewById(R.id.textView5);
					   
					   if (curQuizData.iExactResp != QuizData.RESPONSE_FALSE) 
						{  
							message.setBackgroundColor(0xE0FF2020);
					    	message.setText("RISPOSTA ERRATA");
					    }
					    else 
					    { 
					    	message.setBackgroundColor(0xE020F020);
					    	message.setText("RISPOSTA ESATTA");
					    }	
					   
					   message.setVisibility(View.VISIBLE);   
				   }			
	       }
	    	  
	       else
	       {
		       // Only the final review labels an unanswered question; while answering, the verdict
		       // line is hidden.
		       if (visMode==ExamData.VIS_MODE_RESULT_F)
		       {
		    	   message = (TextView)findViewById(R.id.textView5);
				   message.setBackgroundColor(0xE0FF2020);
				   message.setText("NESSUNA RISPOSTA");					   
				   message.setVisibility(View.VISIBLE);
			   }
		       else
		       {
				   message = (TextView)findViewById(R.id.textView5);
				   message.setVisibility(View.INVISIBLE);
		       }
			   RestoreVeroFalso();
	       }
	}
    
    else
    {
    	// With no question loaded, the same display as for an unanswered question is used.
    	if (visMode==ExamData.VIS_MODE_RESULT_F)
	       {
    		   message = (TextView)findViewById(R.id.textView5);
			   message.setBackgroundColor(0xE0FF2020);
			   message.setText("NESSUNA RISPOSTA");					   
			   message.setVisibility(View.VISIBLE);
		   }
	       else
	       {
	    	   message = (TextView)findViewById(R.id.textView5);
			   message.setVisibility(View.INVISIBLE);
	       }
		   RestoreVeroFalso();
    }
       
    	   
    	UpdateRespButton();
    }
    
    /**
     * Decides whether OnButtonVero or OnButtonFalso may record iResp: 0 lets it proceed, 1 stops
     * it. The review returns 1, a first answer returns 0, the same answer again returns 1 with
     * nothing changed, and a different answer opens a confirmation and returns 1 at once.
     */
    int VerifyResponseChange(int iResp)
    {
    	if (curExamData.GetVisMode() == ExamData.VIS_MODE_RESULT_F) return 1;//impedita in visualizzazione finale
    	
    	if (curQuizData.iUserResp == QuizData.RESPONSE_NONE) return 0;//se solo prima risposta, nessun dialog
    	
    	
    	if (iResp==QuizData.RESPONSE_FALSE      && curQuizData.iUserResp == QuizData.RESPONSE_FALSE) return 1;//ripetuta consecutiva non fa dialog		
    	if (iResp==QuizData.RESPONSE_TRUE      && curQuizData.iUserResp == QuizData.RESPONSE_TRUE) return 1;//ripetuta consecutiva non fa dialog		
		
		// On Si the old answer is cleared and the handler is called again; with the response now
		// RESPONSE_NONE this method returns 0, so the new answer is stored and AsyncNext moves on.
		// For example TRUE, then a tap on Falso and Si, ends with FALSE saved. On No nothing
		// changes.
		new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle("Cambio risposta")
        .setMessage("Confermi cambio risposta data in precedenza?")
        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) 
            {
            	// Points the undo at the current question so ResetLastResp clears this answer, not
            	// an earlier one.
            	iOldQuestion = curExamData.GeActiveQuiz(); 
            	ResetLastResp();
            
         	   // The toast appears only when results are visible.
         	   if (curExamData.GetVisMode()!=ExamData.VIS_MODE_RESP)
         	   {           		   
             		Toast toast = Toast.makeText(curActivity, 
            		"Modificare le risposte già date dal programma non è di grande aiuto per l'esame...\r\nCambia modalità di visualizzazione da menù, nascondendo le risposte esatte!", 
            				Toast.LENGTH_LONG);
           			toast.setGravity(Gravity.CENTER_VERTICAL, 10, 10);
           			toast.show();
         	   }

         	   if (iResp == QuizData.RESPONSE_FALSE) 
         		   OnButtonFalso();
         	   else
         		   OnButtonVero();
            }
        })
        .setNegativeButton("No", null)
        .show();
		
		return 1;//il cambio risposta viene gestito dal dialog
    }
    
    /**
     * Records TRUE for the shown question: the response is set on curQuizData, its position kept
     * for undo, the screen redrawn, the question written into curExamData and the sheet saved
     * before AsyncNext moves on.
     */
    public void OnButtonVero()                                                          // 4
    {
    	if (VerifyResponseChange(QuizData.RESPONSE_TRUE)!=0) return;	//verifica salvataggio attuale cambio risposta
    	curQuizData.iUserResp = QuizData.RESPONSE_TRUE;      
   		iOldQuestion = curExamData.GeActiveQuiz(); //risposta valida e riconfermata, salvo posizione inserita(azzerando la precedente se c'era)
        OnUpdateVeroFalso();
        // SetSingleQuiz must come before Save, or the stored sheet would lack this answer.
        curExamData.SetSingleQuiz(curQuizData);
        curExamData.Save(ExamData.NAME_STD_QUIZ,this);//salvo quiz
        AsyncNext();
 	
 	
    }
    
    
    /**
     * Same steps as OnButtonVero with RESPONSE_FALSE.
     */
    public void OnButtonFalso()                                                      // 5
    {
    	if (VerifyResponseChange(QuizData.RESPONSE_FALSE)!=0) return;
    	curQuizData.iUserResp = QuizData.RESPONSE_FALSE; 
   		iOldQuestion = curExamData.GeActiveQuiz(); //risposta valida e riconfermata, salvo posizione inserita(azzerando la precedente se c'era)
        OnUpdateVeroFalso();
        curExamData.SetSingleQuiz(curQuizData);
        curExamData.Save(ExamData.NAME_STD_QUIZ,this);//salvo quiz
        AsyncNext();
 	

    	
    }
    
    /**
     * Steps back one question and redraws; the zoomed picture is closed because it belongs to the
     * question just left.
     */
    public void OnButtonPrev()                                                       // 2
    {
    	
    	curExamData.GePrevQuiz(curQuizData);      //mov-meno
    	UpdateCurrentQuiz(curQuizData);   //aggiornare il quiz
        OnUpdateVeroFalso();
    	OnZoomImageOff();    
    }

    /**
     * Moves forward, either in order or, when AsyncNext set isToSelectNoAnsw, to the next
     * unanswered question. A result of -1 opens the end dialog, but only while answering; in
     * VIS_MODE_RESULT_F it just redraws.
     */
    public void OnButtonNext()                                                       // 3
    {
		
		int movResult = 0;
		
    	if(isToSelectNoAnsw==0){
     	 movResult = curExamData.GeNextQuiz(curQuizData);
    	}
    	else{
     	 movResult = curExamData.GeNextNoAnsQuiz(curQuizData);
    	}
    	isToSelectNoAnsw=0;
     	UpdateCurrentQuiz(curQuizData); 
    	//aggiornare il quiz
        OnUpdateVeroFalso();
    	OnZoomImageOff();
    	
    	int ivismode = curExamData.GetVisMode();
     	    	
       	if (ivismode == ExamData.VIS_MODE_RESP ||
       			ivismode == ExamData.VIS_MODE_RESULT_P) //visualizz risultato aggiornato con dialog
       	{
    		
    		if (movResult == -1)
    		{
    			// removeDialog drops the cached dialog so onCreateDialog builds it again with the
    			// current counts and stops the timer.
    			removeDialog(DIALOG_END_EXAM);
    			showDialog(DIALOG_END_EXAM);//stesso dialogo di esame finito, quando torno indietro rivedi quiz.
    		}
    	}
    	
    	    	
    }
    
    /**
     * Returns both answer buttons to their normal background and enables them, removing the yellow
     * and grey marking.
     */
    public void RestoreVeroFalso()
    {
		Button butt = (Button) findViewById(R.id.button4);
		butt.setBackgroundResource(R.drawable.custom_main_but);								   
		butt.setEnabled(true);

		butt = (Button) findViewById(R.id.button5);
		butt.setBackgroundResource(R.drawable.custom_main_but);								   
		butt.setEnabled(true);	      	    	
	}
    
    /**
     * Shows the large copy of the picture set by UpdateCurrentQuiz; tapping it calls
     * OnZoomImageOff through onClick.
     */
    public void OnZoomImageOn()
    {
    	if (iLastImage == 0) return;
    	
    	Button imButton2 = (Button) findViewById(R.id.imageButt2);
    	imButton2.setVisibility(View.VISIBLE);
    }
    
    public void OnZoomImageOff()
    {
    	Button imButton2 = (Button) findViewById(R.id.imageButt2);    	
    	imButton2.setVisibility(View.INVISIBLE);
    }    
    
    
    /*
	 * SequentialQuizActivity::NextActivity
	 */
	public void onQuizManual()
	{
	   // Saves the shown question as the manual selection, with its argument and question numbers
	   // made 1-based and the code set to 0, then opens InfoExamActivity; the save comes first so
	   // the values are stored before the activity starts. A fresh ExamData is used so the sheet
	   // in curExamData is untouched.
	   if (curQuizData == null) return;
	 
       int iArg = curQuizData.iNumArgument + 1;
       int iGen = curQuizData.iNumQuestion + 1;
       
       ExamData curData = new ExamData();
       
       curData.curManArgSel = 0; //argomento selezionato(info attuale a 0 vuole tutti gli argomenti____
       curData.curManQuizASel = iArg;       // argomento valido
       curData.curManQuizISel = iGen;
       curData.curManQuizCodSel = 0;
       
       curData.SaveManArgSel(ExamData.NAME_MANARG_DATA,this); 
		//VA A PAGINA SUCC START. ACTIVITY
       final Intent QmanualIntent = new Intent(this, InfoExamActivity.class);
       
		startActivity(QmanualIntent);
		
	}
    
    
    

    /**
     * Each clicked view is compared with every known button; all checks run, and a view matches at
     * most one id. button1 only redraws the current question.
     */
    public void onClick(View v) // nei buttons
    {
    	if (v == findViewById(R.id.buttonMan))
    	{
     		onQuizManual();
    	}

    	if (v == findViewById(R.id.button1))
    	{
    		UpdateCurrentQuiz(curQuizData);
    	}
    	if (v == findViewById(R.id.button2))
    	{
    		OnButtonPrev();
    	}
    	if (v == findViewById(R.id.button3))
    	{
    		OnButtonNext();
    	}
    	if (v == findViewById(R.id.button4))   //vero
    	{
    		OnButtonVero();
    	}
    	if (v == findViewById(R.id.button5))   //falso
    	{
    		OnButtonFalso();
    	}
    	
    	if (v == findViewById(R.id.imageButt1))
    	{
    		OnZoomImageOn();
    	}
    	if (v == findViewById(R.id.imageButt2))
    	{
    		OnZoomImageOff();
    	}
    	
    	
    	// Unlike menu item 0, this toggle also stores CurModeOption (0 for hidden, 1 for immediate
    	// results), the same mapping onCreate reads, so the choice lasts past a restart and sets
    	// the button image. Ignored during the final review.
    	if (v == findViewById(R.id.buttonrisp))	//modalità esame
    	{
    		int iCurVisMode = ExamData.VIS_MODE_RESP;
    		
    		if (curExamData != null) iCurVisMode = curExamData.iCurVisMode;
    		if (iCurVisMode==ExamData.VIS_MODE_RESULT_F) return;    		

    		if (iCurVisMode==ExamData.VIS_MODE_RESULT_P)
    		{
    			curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
    			curExamData.CurModeOption = 0;
    			curExamData.SaveModeOption(ExamData.PREFS_NAME,this);		
    		}
    		else 
    		{
    			curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
    			curExamData.CurModeOption = 1;
    			curExamData.SaveModeOption(ExamData.PREFS_NAME,this);
    		}	
       	 	
       	 	UpdateCurrentQuiz(curQuizData);
       	 	OnUpdateVeroFalso();  
    	}
    	
    }
    
	@Override
    protected void onResume()
 	{
 		super.onResume();
 	}

 	@Override
    protected void onPause()
 	{
 		super.onPause();
    	
 	}

	@Override
	public void ShowQuiz(QuizData curQuizData) {
		
	}

	@Override
	public void CalcAndShowResults() 
	{
		
	}
 	
	private String[] getResources(int i) {
		return null;
	}
    

    
}

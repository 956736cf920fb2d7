/*
 * Runs a timed true/false exam simulation. ExamData builds the sheet, holds every answer and saves
 * it, and curQuizData holds the single question on screen. Each Vero/Falso press goes through
 * VerifyResponseChange, is written back with SetSingleQuiz, is saved, and then AsyncNext posts a
 * delayed Next click that jumps to the next unanswered question. When the next-question getter
 * returns -1 outside final review, the end dialog shows the pass/fail result, and "Rivedi Quiz"
 * switches to review mode VIS_MODE_RESULT_F, where answers are frozen. On back, answers are merged
 * into StatisticData and ExamData statistics and saved.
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
 * The activity is the click listener for every button in its layout; onClick tells them apart by
 * comparing the clicked view with each view found by id.
 */
public class ExamSimulationActivity extends Activity
						implements View.OnClickListener {
	
	//************************************************
	//QUIZ DATA
	//************************************************
	
	//EXAM OBJECT DATA
	public ExamData curExamData = null;
	/**
	 * The question on screen. GetSingleQuiz, GePrevQuiz and GeNextQuiz fill it, and the answer
	 * handlers set iUserResp on it before copying it back into curExamData with SetSingleQuiz.
	 */
	public QuizData curQuizData = null;
	
	//STATISTIC DATA
	public StatisticData curStatData = null;
	
	//SELECT NO ANSWERED
	private int isToSelectNoAnsw = 0;
	
	//CUR Activity
	Activity curActivity = null;
	
	//LAST RESP OLD INDEX
	int iOldQuestion = -1;
	
	//UPDATE BACKGROUND
	void SetActiveBackground() {
		
		// The stored background choice is 1-based with default 1, so a stored 3 selects
		// SetupPreference.mImageIds[2].
		SharedPreferences settings = getSharedPreferences(ExamData.PREFS_NAME, MODE_PRIVATE);
		//Get background active
		int iTmpCurActiveBackground = settings.getInt("SelActiveBackground", 1);
		// Values below 1 are clamped to 1, so the array index below can never be negative.
		if(iTmpCurActiveBackground < 1)
			iTmpCurActiveBackground = 1;
		
		RelativeLayout backL = (RelativeLayout)findViewById(R.id.RelativeLayout); 
		// If the layout has no view with this id, the background is left unchanged.
		if(backL != null) {
				
			backL.setBackgroundResource(SetupPreference.mImageIds[iTmpCurActiveBackground - 1]);
		}
		
	}

	
	
	//CRATE
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		//CREATE QUIZ DATA
		if(curQuizData == null)
			curQuizData = new QuizData();  
		
		super.onCreate(savedInstanceState);
		
		curActivity = this;
		
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.exam_simulation);
	
        //LOAD STATISTICS
        curStatData = new StatisticData(this);
        // Statistics are loaded before CreateQuizList runs, because the statistical sheet builder
        // reads curStatData.
        curStatData.LoadStatisticData(StatisticData.NAME_STAT_QUIZ, this);
		
        //CREATE EXAM DATA
		if(curExamData == null)
			curExamData = new ExamData();  
		
		//LOAD MODE OPTION
		curExamData.LoadModeOption(ExamData.PREFS_NAME, this);

		//FIND VIEW BUTTONS
		Button button4 = (Button)findViewById(R.id.button4);
		// Every button below is routed to onClick, which picks the action by view identity.
		button4.setOnClickListener(this);

		Button button5 = (Button)findViewById(R.id.button5);
		button5.setOnClickListener(this);
		
		Button buttonN = (Button)findViewById(R.id.button3);
		buttonN.setOnClickListener(this);
		
		Button buttonP = (Button)findViewById(R.id.button2);
		buttonP.setOnClickListener(this);
		
		Button buttonC = (Button)findViewById(R.id.button1);
		buttonC.setOnClickListener(this);
		
		Button buttonZoom = (Button)findViewById(R.id.imageButt1);
		buttonZoom.setOnClickListener(this);
		
		Button buttonSC = (Button)findViewById(R.id.imageButt2);
		// imageButt2 is the enlarged copy of the question image; it starts hidden and hides itself
		// again when tapped.
		buttonSC.setOnClickListener(this);
	
		Button buttonRisp = (Button)findViewById(R.id.buttonrisp);
		buttonRisp.setOnClickListener(this);
		
		Button buttonM = (Button)findViewById(R.id.buttonMan);
		buttonM.setOnClickListener(this);

		//SET ACTIVE BACKGROUND
		SetActiveBackground();
		
		//LOAD DATA FROM PREFERENCES
		CreateQuizList();
		
		//UPDATE ALL FIRST TIME
		if(curExamData.CurModeOption == 0)
			curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
		else
			curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
		
		// The first question is filled in, its text and image drawn, then answer colours and
		// counters updated. CurModeOption 0 starts with correct answers hidden (VIS_MODE_RESP);
		// any other value starts with partial results shown.
		curExamData.GetSingleQuiz(curQuizData);
		UpdateCurrentQuiz(curQuizData);
		OnUpdateVeroFalso();
		OnZoomImageOff();
		
		//CHRONOMETER
		mChronometer = (Chronometer)findViewById(R.id.chronometer);
		mChronometer.setFormat("%s");
        mChronometer.stop();
        // With the base set to the current elapsed time, the chronometer counts from zero; format
        // "%s" shows only the elapsed time.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
		
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back with unanswered questions asks first; back with every question answered saves
		// statistics and leaves at once.
		if(keyCode == KeyEvent.KEYCODE_BACK) {

			
			//exit also if no other quiz setting
			if(curExamData == null)
				return super.onKeyDown(keyCode, event);
			
			//if all have an answer, update statistics and exit
			// With every question answered, statistics are updated and the default back handling
			// goes on. Otherwise the user is asked first.
			if(curExamData.GetTotNoAnsw() == 0) {
				
				UpdateStatistic();
				return super.onKeyDown(keyCode, event);
			}
			else {
			
	    	new AlertDialog.Builder(this)
	    	.setIcon(android.R.drawable.ic_dialog_alert)
	    	.setTitle("Termina scheda")
	    	.setMessage("Confermi uscita e annullamento domande rimanenti?")
	    	.setPositiveButton("Si", new DialogInterface.OnClickListener() {

	    		public void onClick(DialogInterface dialog, int which) {

	    			
	    			//UPDATE STATISTICS
	    			UpdateStatistic();
	    			// finish is needed here because the back event itself was consumed by
	    			// returning true below.
	    			finish();
	    	
	    		}

	    	})
	    	.setNegativeButton("No", null)
	    	.show();

	    	// Returning true consumes the back press, so the activity stays open unless "Si" is
	    	// chosen; "No" changes nothing.
	    	return true;
			}
			
			
		}
		
		return super.onKeyDown(keyCode, event);
		
	}
	
	//************************************************
	// 		MENU DIALOG HANDLING
	//************************************************
	
    static final int DIALOG_RESET_ANSW = 0;
    static final int DIALOG_RESET_EXAM = 1;
	/**
	 * Dialog ids passed to showDialog and handled in onCreateDialog.
	 */
	static final int DIALOG_END_EXAM = 2;

    // Make an Alert Dialog when we need user input.
    @Override
    protected Dialog onCreateDialog(int id) {

        AlertDialog.Builder builder;
        String szMessage = "";
        
    	switch(id) {
    	
	        case DIALOG_END_EXAM:
	   
	        	// More than 4 errors fails: 4 errors give IDONEO, 5 give RESPINTO.
	        	// UpdateCurrentQuiz and UpdateStatistic use the same threshold.
	        	int iToErrors = curExamData.GetTotErrors();
	        	int iToExact = curExamData.GetTotExact();
	        	
	        	if(iToErrors > 4) {

	        		szMessage =" \nRisposte esatte: " + iToExact +
	        					  "\nRisposte errate: " + iToErrors + 
	        					  " \n\nesito esame:" +
	        					  "\n\t\t\t\tRESPINTO"; 
	        		
	        	}
	        	else {
	        		
	        		szMessage =" \nRisposte esatte: " + iToExact +
					  			  "\nRisposte errate: " + iToErrors + 
					  			  " \n\nesito esame:" +
					  			  "\n\t\t\t\tIDONEO"; 
	        	}
	        	
	    		builder = new AlertDialog.Builder(this);

        		//STOP CHRONOMETER
        		mChronometer.stop();
    	
        		// The timer stops when the result dialog is built. The dialog cannot be cancelled,
        		// so only "Rivedi Quiz" closes it.
        		builder.setTitle("Scheda esame conclusa");
	    		builder.setMessage(szMessage)
	    		       .setCancelable(false)
	    		       .setPositiveButton("Rivedi Quiz", new DialogInterface.OnClickListener() {
	    		           public void onClick(DialogInterface dialog, int id) {
	    		                
	    		        	   if(curExamData != null) {
	    		        		   
	    		        		   //RESET QUIZ
		    			            curExamData.SetActiveQuiz(0);
			    		            curExamData.GetSingleQuiz(curQuizData);
		    			            UpdateCurrentQuiz(curQuizData);
			    		            
			    		            //DUMMY QUIZ: TO FORCE REFRESH
			    		            curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_F);
		    			            // The first question is drawn once in the old mode, then again
		    			            // after switching to VIS_MODE_RESULT_F, so the title shows the
		    			            // final result; OnUpdateVeroFalso then labels each answer
		    			            // right, wrong or missing.
		    			            UpdateCurrentQuiz(curQuizData);
			    		            
			    		            OnUpdateVeroFalso();
	    		        	   }
	    		           }
	    		       });
	    		 
	    		return builder.create();      	
	    	
				
	        case DIALOG_RESET_ANSW:
	
	        	builder = new AlertDialog.Builder(this);
	        
	    		szMessage = "Le attuali risposte saranno eliminate, vuoi continuare?";
	    		
	    		builder.setMessage(szMessage)
	    			   .setCancelable(false)
	    		       .setPositiveButton("Si", new DialogInterface.OnClickListener() {
	    		           public void onClick(DialogInterface dialog, int id) {
	    		                
	    		        	   if(curExamData != null) {
	    		        	       
			    		            // Clearing answers keeps the same questions. The view mode
			    		            // returns to the saved preference, the position goes back to
			    		            // the first question, the state is saved, and the timer
			    		            // restarts from zero.
			    		            if(curExamData.CurModeOption == 0)
			    		            	curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
			    		            else
			    		            	curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
				    		 	   
				    		 	   //CLEAR RESPONSE
				    		 	   curExamData.ClearUserResponse();
				    		 	   
								   // The position is reset before Save, so the saved state reopens
								   // on the first question.
								   curExamData.SetActiveQuiz(0);
				    			   curExamData.Save(ExamData.NAME_STD_QUIZ, curActivity);
				    		 	    				    		            
				    		       //UPDATE DATA
				    			   curExamData.GetSingleQuiz(curQuizData);
				    			   UpdateCurrentQuiz(curQuizData);
				    		       OnUpdateVeroFalso(); 
	    		        	       
	   		        	   	       //STOP CHRONOMETER
		    		        	   mChronometer.stop();
		    		        	   
		    		        	   // Start lap timer
		    		        	   mChronometer.setBase(SystemClock.elapsedRealtime());
		    		        	   mChronometer.start();
	    		        	   }  
	    		            
	    		           }
	    		       })
	    		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
	    		           public void onClick(DialogInterface dialog, int id) {
	    		                // cancel closes the dialog and leaves answers and timer untouched.
	    		                dialog.cancel();
	    		           }
	    		       });
	    		
	    		return builder.create();
	    		
	        case DIALOG_RESET_EXAM:
	        		
	        		builder = new AlertDialog.Builder(this);
	        	    
		        	
		        	szMessage = "La scheda di esame verrà riformulata eliminando le attuali risposte, vuoi continuare?";
		    		
		    		builder.setMessage(szMessage)
		    			   .setCancelable(false)
		    		       .setPositiveButton("Si", new DialogInterface.OnClickListener() {
		    		           public void onClick(DialogInterface dialog, int id) {
		    		                
		    		        	   if(curExamData != null) {
		    		        	       
		    		        		   	// Unlike clearing answers, this builds a new sheet with
		    		        		   	// CreateStd(curActivity), the same builder CreateQuizList
		    		        		   	// uses when CurStatOption is 0, then resets position,
		    		        		   	// saves and restarts the timer.
		    		        		   	if(curExamData.CurModeOption == 0)
				    		            	curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
				    		            else
				    		            	curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
			    		 	
		    		        		   //CREATE EXAM
		    		        		    curExamData.CreateStd(curActivity);
		    		        		    
				    		            //RESET QUIZ: FIRST QUESTION
					    		        curExamData.SetActiveQuiz(0);
					    		        curExamData.Save(ExamData.NAME_STD_QUIZ, curActivity);
					    						    		        
				    		            //UPDATE DATA
					   				    curExamData.GetSingleQuiz(curQuizData);
					    			    UpdateCurrentQuiz(curQuizData);
			    			            OnUpdateVeroFalso();
		    		        		    
		    		        		   //STOP CHRONOMETER
		    		        		   mChronometer.stop();
		    		        		   
		    		        		   // Start lap timer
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
	    	
	    	default:
	    		// Any other id gives no dialog.
	    		return null;
    	}

    }
	
    //UPDATE STATISTIC
    public void UpdateStatistic() {  
    	
		// Loads the stored exam statistics, lets ExamData update them, and merges the current
		// answers into curStatData. Only a fully answered sheet is counted as a passed or failed
		// exam. Both stores are then saved.
		if(curExamData == null)
			return;
		
		//LOAD CURRENT STATISTIC
		curExamData.LoadStatistic(ExamData.NAME_STAT_DATA, this);
		
    	//UPDATE STATISTICS
    	curExamData.UpdateStatistic();
    	curStatData.UpdateStatisticData(curExamData);
     	
    	if(curExamData.GetTotNoAnsw() == 0) {
    		
    		// Same threshold as the result dialog: 5 or more errors is recorded as a failed sheet.
    		if(curExamData.GetTotErrors() > 4)
    			curExamData.AddSchedFailResultToStatistic();
    		else
    			curExamData.AddSchedOkResultToStatistic();
    	
    	}
    	
    	//SAVE CURRENT STATISTIC
    	curExamData.SaveStatistic(ExamData.NAME_STAT_DATA, this);

		//SAVE
		curStatData.SaveStatisticData(StatisticData.NAME_STAT_QUIZ, this);
		
		//RESET OLD STAT
		iOldQuestion = -1;
		
    }

    
    //CREATE QUIZ LIST
    public void CreateQuizList() {
    	
		//CREATE EXAM DATA
		if(curExamData == null)
			curExamData = new ExamData();  
    	
    	//LOAD CURRENT OPTIONS
    	curExamData.LoadStatOption(ExamData.PREFS_NAME, this);
    	
    	// CurStatOption 0 builds a standard sheet; any other value builds one from curStatData,
    	// which onCreate loads before calling this method.
    	if(curExamData.CurStatOption == 0) {
    
    		//CREATE EXAM STANDARD
    		curExamData.CreateStd(this);	
    	}
    	else {
    	
    		//CREATE STATISTICAL
    		curExamData.CreateStd(curStatData, this);	
    	}

   		//RESET OLD STAT
   		iOldQuestion = -1;
    }
    
    //************************************************
    //	EXAM SIMULATION OPTIONS
    //************************************************
    
    Chronometer mChronometer;
    
	//IMAGE OPTIONS
	int iLastImage = 0;
    
    /**
     * Item ids 0 to 3 are the cases handled in onOptionsItemSelected.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		super.onCreateOptionsMenu(menu);
		
		
		//ADD MENU ITEM
		menu.add(0, 0, 0, "Mostra/Nascondi risposte Immediate");
			
		menu.add(0, 1, 1, "Annulla ultima risposta");
		menu.add(0, 2, 2, "Annulla Risposte");
		menu.add(0, 3, 3, "Annulla Tutto");	 
		
		return true;
		
	}
	
	/**
	 * Undoes the last recorded answer. iOldQuestion holds that question's position, and -1 means
	 * there is nothing to undo. The question becomes active again, its answer is set to
	 * RESPONSE_NONE and stored back, and the screen is redrawn. iOldQuestion is reset to -1, so
	 * only one step can be undone.
	 */
	public void ResetLastResp() {
		
		if(iOldQuestion < 0)
			return;
		
		//RELOAD
		curExamData.SetActiveQuiz(iOldQuestion);
	    // The question is read by its saved index rather than the current position, because the
	    // user may have moved on since answering.
	    curExamData.GetSingleQuiz(iOldQuestion, curQuizData);
	    
	    curQuizData.iUserResp = QuizData.RESPONSE_NONE;
		curExamData.SetSingleQuiz(iOldQuestion,curQuizData);
	      	      
		//UPDATE DATA
		UpdateCurrentQuiz(curQuizData);	
		OnUpdateVeroFalso();

		OnZoomImageOff();
		
		//RESET OLD
		iOldQuestion = -1;
		
    	
	}
    	
	
	/**
	 * Item 0 toggles between hidden answers and partial results and saves the choice; items 0 and
	 * 1 do nothing during final review; items 2 and 3 ask through dialogs.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	
		boolean bReturn = true;
		
		switch(item.getItemId()) {
			
			case 0: 
	
				 int iCurVisMode = ExamData.VIS_MODE_RESP;
				
				 if(curExamData != null)
						iCurVisMode =  curExamData.iCurVisMode;
				
				//NO MODIFY WHEN FINISHED
				 if(iCurVisMode == ExamData.VIS_MODE_RESULT_F)
					 return true;
				
				 //SWAP
				if(iCurVisMode != ExamData.VIS_MODE_RESULT_P) {
					
					// Switching to partial results also saves CurModeOption 1, so the next exam
					// starts in this mode.
					curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
					curExamData.CurModeOption = 1;
					
		    		//SAVE OPTION
		    		curExamData.SaveModeOption(ExamData.PREFS_NAME, this);
		    		
				}	
				else { 
					
					curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
					curExamData.CurModeOption = 0;
					
		    		//SAVE OPTION
		    		curExamData.SaveModeOption(ExamData.PREFS_NAME, this);
		
				}	
				
				//UPDATE DATA
				if(iCurVisMode != ExamData.VIS_MODE_RESULT_P)
					curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
				else
					curExamData.SetVisMode(ExamData.VIS_MODE_RESP);

		   	    // Only the title and answer labels depend on the mode; the question itself stays
		   	    // the same.
		   	    UpdateCurrentQuiz(curQuizData);
				OnUpdateVeroFalso();
			
				break;
				
			case 1:	

				//NO MODIFY WHEN FINISHED
				if(curExamData.iCurVisMode != ExamData.VIS_MODE_RESULT_F)
					ResetLastResp();
				
			    break;
			
			case 2: 

				//ALERT DIALOG
				showDialog(DIALOG_RESET_ANSW);
		      	
		      	break;
				
			case 3: 

				//ALERT DIALOG
				showDialog(DIALOG_RESET_EXAM);
		      	
		      	break;
			
			// Returning false lets the framework handle unknown items.
			default: bReturn = false;
		}
		
		return bReturn;
	}

	
	//************************************************
	// 		MAIN ACTIVITY FUNCTIONS
	//************************************************

	public void UpdateCurrentQuiz(QuizData quizData) {
	
		
		// Resources are found by name. The 0-based argument and question numbers become 1-based in
		// the name: iNumArgument 0 and iNumQuestion 2 give "a1_g3_s" for sentences, "_i" images,
		// "_d" codes and "_v" solutions. iNumIndex picks the entry inside each array.
		Resources r = getResources();
		
		int iCurArgument = quizData.iNumArgument + 1;
		int iCurQuestion = quizData.iNumQuestion + 1;
		int iCurIndex = quizData.iNumIndex;
		
		// The position within the sheet, separate from the question's resource numbers; it drives
		// the "Domanda n/total" text.
		int iCurrentQuiz = curExamData.GeActiveQuiz();
		
		TextView textViewName = (TextView)findViewById(R.id.app_name);
		if(textViewName != null) {
			
			//RESTORE APP NAME
			if(curExamData.GetVisMode() != ExamData.VIS_MODE_RESULT_F) {
	
				// Outside final review the title names the exam type: standard or statistical.
				textViewName.setTextColor(0xefcfcfcf);
				
				if(curExamData.CurStatOption == 0)
					textViewName.setText("Simulazione Scheda quiz esame");
				else
					textViewName.setText("Simulazione Esame (Statistico)");
			
			}
			else {
				
				// In final review the title shows the result in red or green, using the
				// more-than-4-errors rule.
				if(curExamData.GetTotErrors() > 4) {
					
					textViewName.setTextColor(0xefff2020);
					textViewName.setText("Esito esame: RESPINTO... Rivedi i quiz");
				}
				else {
					
					textViewName.setTextColor(0xef20ff20);
					textViewName.setText("Esito esame: IDONEO... Rivedi i quiz");
					
				}
				
				
			}
		} 
		
		//////////////////////////////////////////////////////////////
		// 	Resource complete names
		//////////////////////////////////////////////////////////////
				
		String szResSentence = "a" + iCurArgument + "_g" + iCurQuestion + "_s";
		String szResImage = "a" + iCurArgument + "_g" + iCurQuestion + "_i";
		String szResCode = "a" + iCurArgument + "_g" + iCurQuestion + "_d";
		String szResSolution = "a" + iCurArgument + "_g" + iCurQuestion + "_v";
	
	
		//////////////////////////////////////////////////////////////
		// 	Get resource ID from string name
		//////////////////////////////////////////////////////////////
		int iResSentence = r.getIdentifier(szResSentence, "array", getPackageName());
		// getIdentifier returns 0 when no resource has that name; in that case the method returns
		// and the screen keeps the previous question.
		if(iResSentence == 0)
			return;
		
		int iResImage = r.getIdentifier(szResImage, "array", getPackageName());
		if(iResImage == 0)
			return;
		
		int iResCode = r.getIdentifier(szResCode, "array", getPackageName());
		if(iResCode == 0)
			return;
	
		int iResSolution = r.getIdentifier(szResSolution, "array", getPackageName());
		if(iResSolution == 0)
			return;
		
		//////////////////////////////////////////////////////////////
		// 	Get string array from resource ID
		//////////////////////////////////////////////////////////////
	
		String[] arrayQuizSentences = r.getStringArray(iResSentence);
		// The four arrays are parallel and indexed by the same iNumIndex; only the sentence array
		// length is checked below.
		int[] arrayQuizImages = r.getIntArray(iResImage);
		int[] arrayQuizCodes = r.getIntArray(iResCode);
		int[] arrayQuizSolutions = r.getIntArray(iResSolution);
		
		//return quiz not found
		if(iCurIndex >= arrayQuizSentences.length) {
			
			// An index past the sentence array leaves the screen unchanged.
			return;
		}
		
		//////////////////////////////////////////////////////////////
		// 	Create general message / info 
		//////////////////////////////////////////////////////////////
		
		String szMsgInfo = "Arg:" + iCurArgument + "  Cod:" + arrayQuizCodes[iCurIndex];
		
		((TextView)findViewById(R.id.textView3)).setText(szMsgInfo);
		
		//////////////////////////////////////////////////////////////
		// 	Get resource ID - As integer value 
		//////////////////////////////////////////////////////////////
	
		int iCurQuizView = iCurrentQuiz + 1;

		// The shown number is 1-based: position 0 displays "Domanda 1/" followed by
		// ExamData.CUR_QUIZ_NUM.
		String szMsgTypeQuiz = "Domanda "+iCurQuizView+"/"+ExamData.CUR_QUIZ_NUM;
		String szNewNum = "" + iCurQuizView;
		String szQuizSentence = arrayQuizSentences[iCurIndex];
		int iQuizImages = arrayQuizImages[iCurIndex];
		int iQuizSolution = arrayQuizSolutions[iCurIndex];

		
		//////////////////////////////////////////////////////////////
		// 	Image quiz screen
		//////////////////////////////////////////////////////////////
	
		String szImageName = "f"+iQuizImages; 
		
		/////////////////////////////////////////////////////////////////////////
		//SAVE LAST IMAGE
		//////////////////////////////////////////////////////////////////////
		iLastImage = iQuizImages;
		//////////////////////////////////////////////////////////////////////
		
		int iImageResID = r.getIdentifier(szImageName, "drawable", getPackageName());
		// Image number n maps to drawable "f"+n. The thumbnail button and the zoom button both get
		// it, and a missing drawable leaves both unchanged.
		if(iImageResID != 0) {
			
			Button buttonimage = (Button)findViewById(R.id.imageButt1);
					
			//CHECK IF NULL CONTINUE 
			Drawable drawable = r.getDrawable(iImageResID);
			if(drawable != null)
				buttonimage.setBackgroundDrawable(r.getDrawable(iImageResID));
			
			//ZOOM IMAGE
			buttonimage = (Button)findViewById(R.id.imageButt2);
			
			
			//CHECK IF NULL...
			if(drawable != null)
				buttonimage.setBackgroundDrawable(r.getDrawable(iImageResID));
		}
				    
		//HIDE IMAGE IF NO IMAGE
		if(iQuizImages == 0) {
			
			(((ImageView)findViewById(R.id.imageView4))).setVisibility(View.INVISIBLE);
		}
		else {
			
			(((ImageView)findViewById(R.id.imageView4))).setVisibility(View.VISIBLE);
		}
		
		
		//////////////////////////////////////////////////////////////
		// 	Text Quiz Sentence - As String
		//////////////////////////////////////////////////////////////
		TextView textView1 = (TextView)findViewById(R.id.textView1);
		
		// iQuizImages 0 means the question has no image, so imageView4 is hidden; iLastImage keeps
		// that 0 so OnZoomImageOn does nothing.
		if(quizData != null)
			textView1.setText(szQuizSentence);
		
		//NUM QUESTION
		TextView textView2 = (TextView)findViewById(R.id.textView2);
		if(szMsgTypeQuiz != null)
			textView2.setText(szMsgTypeQuiz);
	
		//UPDATE NUMBER
		TextView textViewNum = (TextView)findViewById(R.id.textViewNum);
		if(szNewNum != null) 
			textViewNum.setText(szNewNum);

	
		
	}
	
	
	
	public void ShowQuiz(QuizData quizData) {
		
	}
	
	private String[] getResources(int i) {
		
		return null;
	}
	
	
	//************************************************
	// 		BUTTONS FUNCTIONS
	//************************************************
	
	public void AsyncNext() {
		
		// The position at answer time is captured so the posted click can tell whether the user
		// has moved since.
		final int iAnswered = curExamData.GeActiveQuiz();
		// A background thread does the waiting, so the UI stays responsive: 300 ms, plus 100 ms
		// more when results are shown, giving time to read the right/wrong label.
		new Thread(new Runnable() {
		    public void run() {
		    	
		    	//AUTO SWAP TO NEXT EXAM
		    	SystemClock.sleep(300);

				//WAITING TIME USER...
				if(curExamData != null) {
					
					if(curExamData.GetVisMode() == ExamData.VIS_MODE_RESULT_P)
						SystemClock.sleep(100);
				}		
				
       	    	final Button nexBut = (Button)findViewById(R.id.button3);
       	    	
       	    	// post runs the click on the UI thread, where views may be changed.
       	    	nexBut.post(new Runnable() {
                    
                    public void run() {
                    	
                		// Set just before the click so OnButtonNext jumps to the next unanswered
                		// quiz. OnButtonNext resets it to 0, so a manual Next press moves
                		// sequentially. A move by the user meanwhile cancels it, unless every
                		// quiz is answered and the end is due.
                		if(curExamData.GeActiveQuiz() != iAnswered && curExamData.GetTotNoAnsw() > 0) return;
                		isToSelectNoAnsw = 1;
                		nexBut.performClick();
                	}
                });   	    	
		    }
		  }).start();	

	}
	
	/**
	 * The answer-mode button image follows CurModeOption: 1 shows img_risp, any other value
	 * img_risp_off.
	 */
	public void UpdateRespButton() {
		
		Button buttonRisp = (Button)findViewById(R.id.buttonrisp);
		
		//update button background
		if(curExamData.CurModeOption == 1) {
		
			buttonRisp.setBackgroundResource(R.drawable.img_risp);
		}
		else {
			
			buttonRisp.setBackgroundResource(R.drawable.img_risp_off);
		}

	}
	
	
	/**
	 * Refreshes counters, answer colours and the right/wrong label for curQuizData. With answers
	 * hidden, the label and both counters are hidden; in the other modes the correct and wrong
	 * counts are shown.
	 */
	public void OnUpdateVeroFalso() {
		
		//UPDATE NUMBER
		int iCurVisMode = curExamData.GetVisMode();
		
		if(iCurVisMode == ExamData.VIS_MODE_RESP) {
			
			((TextView)findViewById(R.id.textView5)).setVisibility(View.INVISIBLE);
			
			((TextView)findViewById(R.id.textViewNum4)).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.textViewNum5)).setVisibility(View.INVISIBLE);
		
			
			
		}
		else {
			
			String szCurValue = "Esatte: " + curExamData.GetTotExact();	
			TextView textViewNum = (TextView)findViewById(R.id.textViewNum4);
			textViewNum.setText(szCurValue);
			textViewNum.setVisibility(View.VISIBLE);
			
			//UPDATE NUMBER
			szCurValue = "Errate: " + curExamData.GetTotErrors();
			textViewNum = (TextView)findViewById(R.id.textViewNum5);
			textViewNum.setText(szCurValue);
			textViewNum.setVisibility(View.VISIBLE);
		}
		
		
		//BUTTON COLOR
		if(this.curQuizData.iUserResp == QuizData.RESPONSE_TRUE) {
			
			//////////////////////////////////////////////////
			//SELECT COLOR LETTER
			///////////////////////////////////////////////////
			
			Button button4 = (Button)findViewById(R.id.button4);
			// The chosen button turns opaque yellow and the other a translucent grey; a colour
			// replaces the drawable background until RestoreVeroFalso puts it back.
			button4.setBackgroundColor(0xffffff00);
			
			Button button5 = (Button)findViewById(R.id.button5);
			button5.setBackgroundColor(0x60808080);
			
			
			if(iCurVisMode != ExamData.VIS_MODE_RESP) {
			
				TextView textView5 = (TextView)findViewById(R.id.textView5);
				// When results are visible, the label is green if the user's answer equals
				// iExactResp, red otherwise.
				if(this.curQuizData.iExactResp == QuizData.RESPONSE_TRUE) {
					
					textView5.setBackgroundColor(0xe020f020);
					textView5.setText("RISPOSTA ESATTA");
				} 
				else {
					
					textView5.setBackgroundColor(0xe0ff2020);
					textView5.setText("RISPOSTA ERRATA");
				}

				textView5.setVisibility(View.VISIBLE);
			}
			
			
		}
		else if(this.curQuizData.iUserResp == QuizData.RESPONSE_FALSE) {
			
			Button button5 = (Button)findViewById(R.id.button5);
			button5.setBackgroundColor(0xffffff00);
			
			Button button4 = (Button)findViewById(R.id.button4);
			button4.setBackgroundColor(0x60808080);
			
			if(iCurVisMode != ExamData.VIS_MODE_RESP) {
				
				TextView textView5 = (TextView)findViewById(R.id.textView5);
				
				if(this.curQuizData.iExactResp == QuizData.RESPONSE_FALSE) {
					
					textView5.setBackgroundColor(0xe020f020);
					textView5.setText("RISPOSTA ESATTA");
				} 
				else {
					
					textView5.setBackgroundColor(0xe0ff2020);
					textView5.setText("RISPOSTA ERRATA");
				}
				
				
				textView5.setVisibility(View.VISIBLE);
			}
			
		}
		else {
			
			// An unanswered question is flagged "NESSUNA RISPOSTA" only in final review; otherwise
			// the label stays hidden.
			if(iCurVisMode == ExamData.VIS_MODE_RESULT_F) {
				
				TextView textView5 = (TextView)findViewById(R.id.textView5);
				
				textView5.setBackgroundColor(0xe0ff2020);
				textView5.setText("NESSUNA RISPOSTA");
				textView5.setVisibility(View.VISIBLE);
			}
			else {
				
				((TextView)findViewById(R.id.textView5)).setVisibility(View.INVISIBLE);
			}
			  
			// With no answer, both buttons get their normal drawable back, clearing colours left
			// by an earlier question.
			RestoreVeroFalso();
		
		}  
	
		// Last step, so the mode button matches CurModeOption after every refresh.
		UpdateRespButton();
		
	}

	/**
	 * Returns 0 only when the caller should record the answer: the exam is not in final review and
	 * the question has no answer yet. It returns 1 when answers are frozen, when the same answer
	 * is pressed again, or when a different answer needs confirmation.
	 */
	int VerifyResponseChange(int iResp) {
		
		//DISABLE CHECK IF EXAM FINISHED
		if(curExamData.GetVisMode() == ExamData.VIS_MODE_RESULT_F)
			return 1;
		
		//NO RESP YET
		if(this.curQuizData.iUserResp == QuizData.RESPONSE_NONE)
			return 0;
		
		//CHANGE ANSWEAR !!!!
		
		if(iResp == QuizData.RESPONSE_FALSE && this.curQuizData.iUserResp == QuizData.RESPONSE_FALSE) 
			return 1;
		
		// Pressing the same answer again does nothing.
		if(iResp == QuizData.RESPONSE_TRUE && this.curQuizData.iUserResp == QuizData.RESPONSE_TRUE) 
			return 1;
		
    	new AlertDialog.Builder(this)
    	.setIcon(android.R.drawable.ic_dialog_alert)
    	.setTitle("Cambio risposta")
    	.setMessage("Confermi cambio risposta data in precedenza?")
    	.setPositiveButton("Si", new DialogInterface.OnClickListener() {
    		
    		// "Si" clears the stored answer through ResetLastResp. The answer is then
    		// RESPONSE_NONE, so the handler called below passes this check and records the new
    		// one.
    		public void onClick(DialogInterface dialog, int which) {
    		
    			//SAVE OLD QUIZ
	    		iOldQuestion = curExamData.GeActiveQuiz();
	 
	    		//RESET ANSWEAR
	    		ResetLastResp();

	    		// The hint appears only when correct answers are on screen.
	    		if(curExamData.GetVisMode() != ExamData.VIS_MODE_RESP) {
	    			
	    			Toast toast = 
	    				Toast.makeText
	    				(curActivity
	    					, "Modificare le risposte già date dal programma non è di grande aiuto per l'esame...\r\n" +
	    					  "Cambia modalità di visualizzazione da menù, nascondendo le risposte esatte!"
	    						, Toast.LENGTH_LONG);
	    			
	    			toast.setGravity(Gravity.CENTER_VERTICAL, 10, 10);
	    			
	    			toast.show();
	    		}
	    		
	    		//VERIFY NEW STATUS
    	    	if(iResp == QuizData.RESPONSE_FALSE) 
    	    		OnButtonFalso();
    	    	else
    	    		OnButtonVero();
    	    		
    		}
    		
		})
		.setNegativeButton("No", null)
		.show();
		
		// The dialog does not block, so the press is consumed now; the new answer is recorded
		// later from the dialog callback.
		return 1;
	}
	
	/**
	 * Order matters: check for a change, set the answer, remember the position for undo, redraw,
	 * store into ExamData, save, then start the automatic move.
	 */
	public void OnButtonVero() {
	
		//CHECK FOR CHANGE/RESET ANSWEAR
		if(VerifyResponseChange(QuizData.RESPONSE_TRUE) != 0)
			return;
		
		//SAVE VALUE
		this.curQuizData.iUserResp = QuizData.RESPONSE_TRUE;
		
		//SAVE OLD QUIZ
		iOldQuestion = curExamData.GeActiveQuiz();
		
		//UPDATE DATA
		OnUpdateVeroFalso();
		
		//SAVE DATA POSITION (RESPONSE)
		curExamData.SetSingleQuiz(curQuizData);
		// Saving after every answer keeps the stored sheet in step with the screen.
		curExamData.Save(ExamData.NAME_STD_QUIZ, this);
		
		//ASYNC - NEXT
		AsyncNext();
	}
	
	public void OnButtonFalso() {

		//CHECK FOR CHANGE/RESET ANSWEAR
		if(VerifyResponseChange(QuizData.RESPONSE_FALSE) != 0)
			return;
				
		// Same sequence as OnButtonVero, with the false answer.
		this.curQuizData.iUserResp = QuizData.RESPONSE_FALSE;
		
		//SAVE OLD QUIZ
		iOldQuestion = curExamData.GeActiveQuiz();
		
		//UPDATE DATA
		OnUpdateVeroFalso();
		
		//SAVE DATA POSITION (RESPONSE)
		curExamData.SetSingleQuiz(curQuizData);
		curExamData.Save(ExamData.NAME_STD_QUIZ, this);
		
		//ASYNC - NEXT
		AsyncNext();
	}
	
	/**
	 * GePrevQuiz fills curQuizData with the previous question, and its return value is not
	 * checked; any open zoom is closed.
	 */
	public void OnButtonPrev() {
		
		//GET PREVIOUS
		curExamData.GePrevQuiz(curQuizData);
		
		//UPDATE DATA
		UpdateCurrentQuiz(curQuizData);
		OnUpdateVeroFalso();
		
		//END
		OnZoomImageOff();
	}
	
	public void OnButtonNext() {

		// isToSelectNoAnsw is 1 only for a click posted by AsyncNext, which jumps to the next
		// unanswered question; a manual press moves sequentially. The flag is cleared right away,
		// so it applies to one click only.
		int iRet = 0;
		
		//GET NEXT
		if(isToSelectNoAnsw == 0)
			iRet = curExamData.GeNextQuiz(curQuizData);
		else
			iRet = curExamData.GeNextNoAnsQuiz(curQuizData);
		
		isToSelectNoAnsw = 0;
		
		//UPDATE DATA
		UpdateCurrentQuiz(curQuizData);
		OnUpdateVeroFalso();
		
		//END
		OnZoomImageOff();

		//EXIT?
		int iVisMode = curExamData.GetVisMode();
		
		// A -1 from the getter ends the exam only in the two answering modes; in final review it
		// just stays on the shown question.
		if(
			(iVisMode == ExamData.VIS_MODE_RESP || 
			 iVisMode == ExamData.VIS_MODE_RESULT_P) && 
		iRet == -1) {
		
			// showDialog reuses a dialog it has already created, so removing it first makes
			// onCreateDialog build the message again with the current counts.
			removeDialog(DIALOG_END_EXAM);
			showDialog(DIALOG_END_EXAM);
			
		}

	}
	
	/**
	 * Puts the drawable background back on both answer buttons, replacing colours set by
	 * OnUpdateVeroFalso, and enables them.
	 */
	public void RestoreVeroFalso() {

		Button button4 = (Button)findViewById(R.id.button4);
		button4.setBackgroundResource(R.drawable.custom_main_but);
		button4.setEnabled(true);
		
		Button button5 = (Button)findViewById(R.id.button5);
		button5.setBackgroundResource(R.drawable.custom_main_but);
		button5.setEnabled(true);
			
	}
	
	public void OnZoomImageOn() {
		
		// iLastImage 0 means the shown question has no image, so there is nothing to enlarge.
		if(iLastImage == 0)
			return;
		
		//ZOOM IMAGE ON
		Button buttonimage = (Button)findViewById(R.id.imageButt2);
		buttonimage.setVisibility(View.VISIBLE);
		
	}
	
	public void OnZoomImageOff() {
		
		//ZOOM IMAGE OFF
		Button buttonimage = (Button)findViewById(R.id.imageButt2);
		buttonimage.setVisibility(View.INVISIBLE);
		
	}
	
	public void onQuizManual() {
		
		//GET CURRENT QUIZ
		if(curQuizData == null)
			return;
		
		// The 1-based argument and question numbers of the shown question are saved under
		// NAME_MANARG_DATA. The Intent carries no extras, so this saved selection is what
		// InfoExamActivity can read.
		int iCurArgument = curQuizData.iNumArgument + 1;
		int iCurQuestion = curQuizData.iNumQuestion + 1;
		
		//CREATE
		ExamData manualExam = new ExamData();
	
		manualExam.curManArgSel = 0;
		manualExam.curManQuizASel = iCurArgument;
		manualExam.curManQuizISel = iCurQuestion; 
		manualExam.curManQuizCodSel = 0;
		manualExam.SaveManArgSel(ExamData.NAME_MANARG_DATA, this);
		
		//START ACTIVITY
		startActivity(new Intent(this, InfoExamActivity.class));
	}
	
    // Add event handler methods for each button
    @Override
    public void onClick(View view) {
    	
    	// Each branch compares the clicked view with a view found by id; the checks are separate
    	// ifs, not an else-if chain.
    	if(view == findViewById(R.id.buttonMan)) {		
        	 onQuizManual();
        	 
         }
    	
        if(view == findViewById(R.id.button1)) {

        	// button1 only redraws the current question's text and image.
        	UpdateCurrentQuiz(this.curQuizData);
            
        }
        if(view == findViewById(R.id.button2)) {

        	OnButtonPrev();

        }
        if(view == findViewById(R.id.button3)) {

        	OnButtonNext();
        }
        if(view == findViewById(R.id.button4)) {
        	
        	OnButtonVero();
        }
        if(view == findViewById(R.id.button5)) {
        	OnButtonFalso();
        	
        }
       
        if(view == findViewById(R.id.imageButt1)) {
        	
        	OnZoomImageOn();
        	
        }
        
        if(view == findViewById(R.id.imageButt2)) {
        	
        	OnZoomImageOff();
        }

        // Same toggle as menu item 0: blocked in final review, otherwise swaps modes and saves
        // CurModeOption.
        if(view == findViewById(R.id.buttonrisp)) {
        		//////////////////////////////////////////////////////
        		//CHANGE MODE: NOT FOR FINAL RESULT
        		//////////////////////////////////////////////////////
        		
   			 int iCurVisMode = ExamData.VIS_MODE_RESP;
				
   			 if(curExamData != null)
   				iCurVisMode =  curExamData.iCurVisMode;
   				
   			 //NO MODIFY WHEN FINISHED
   			 if(iCurVisMode == ExamData.VIS_MODE_RESULT_F)
   				 return;
   				
   			 //SWAP
   			 if(iCurVisMode != ExamData.VIS_MODE_RESULT_P) {
   					
   				curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
   				curExamData.CurModeOption = 1;
   					
   				//SAVE OPTION
   				curExamData.SaveModeOption(ExamData.PREFS_NAME, this);
   			 	}
   			 else { 
   					
   				curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
				curExamData.CurModeOption = 0;
				
	    		//SAVE OPTION
	    		curExamData.SaveModeOption(ExamData.PREFS_NAME, this);
   			 }

   			 UpdateCurrentQuiz(this.curQuizData);
   			 OnUpdateVeroFalso();
        }
        
    }
	
	@Override
	protected void onResume() {
		// The background is applied again on resume, so a choice changed in another screen shows
		// on return.
		super.onResume();
		
	    //UPDATE BACKGROUND
		SetActiveBackground();

	};
	
	@Override
	protected void onPause() {
		super.onPause();
	};
	
	////////////////////////////////////////////////
	//ADS COMPONENT ...
	////////////////////////////////////////////////

	String[] keywords = {"auto", "cellulari", "tablet", "games", "viaggi"};
	int iUsrAge = 18;

	//BANNER/AD
	int BanWidth = 320;
	int BanHeight = 50;

}

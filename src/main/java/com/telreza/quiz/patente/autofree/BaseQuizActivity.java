/*
 * Runs a true/false quiz sheet screen: it builds a sheet of quizzes from saved selections, shows
 * one quiz at a time from resource arrays looked up by name, records answers, and on completion
 * shows a score dialog and updates stored statistics. curExamData holds the sheet, the active
 * index and the display mode. curQuizData is the one quiz on screen: it is filled by
 * GetSingleQuiz, GeNextQuiz or GePrevQuiz and written back with SetSingleQuiz. An answer is
 * stored, saved, and then AsyncNext posts a delayed Next click that jumps to the next unanswered
 * quiz. When no next quiz is found outside final review, the end dialog opens and final review
 * starts.
 */
package com.telreza.quiz.patente.autofree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

public class BaseQuizActivity extends Activity implements View.OnClickListener {



	public ExamData curExamData=null;		 //Dati completi riguardo scheda in esame
	public QuizData curQuizData=null;		 //Dati riguardo quiz attualmente in esame
	public StatisticData curStatData=null;  //Dati completi riguardo storico statistico
	
	
	/**
	 * Restarted from zero in onCreate and after either reset dialog; stopped when the end-of-sheet
	 * dialog is built.
	 */
	Chronometer mChronometer;
	
	
	/**
	 * One-shot flag. AsyncNext sets it to 1 just before its synthetic click, and OnButtonNext
	 * reads it and sets it back to 0.
	 */
	private int isToSelectNoAnsw=0;
	
	
	
	/**
	 * Kept so the dialog and Toast callbacks can pass this activity as the Context to Save and
	 * makeText.
	 */
	Activity curActivity=null;
	/**
	 * Index of the last answered quiz, used by ResetLastResp. -1 means there is nothing to undo.
	 * It is cleared after an undo, after a statistics update and after a new list is built.
	 */
	int iOldQuestion=-1;			
	/**
	 * Image number of the quiz shown last. 0 means the quiz has no picture, and OnZoomImageOn then
	 * does nothing.
	 */
	int iLastImage=0;

	String keywords[]={"auto", "cellulari", "tablet","games", "viaggi"};
	int iUsrAge=18;
	
	
	int	BanWidth=320;
	int	BanHeight=50;
	
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			curActivity=this;
			
			
			setContentView(R.layout.exam_simulation);

			// Statistics must be loaded before CreateQuizList, because the statistical mode passes
			// curStatData to CreateFromSelArg.
			curStatData = new StatisticData(this);	//Crea speculare con statistica effettiva storica
			curStatData.LoadStatisticData(StatisticData.NAME_STAT_QUIZ, this);
			
			
	    	if(curExamData==null)		//Se non esiste la scheda effettiva, la crea
	    		curExamData=new ExamData();				//contiene lista dei quiz con stato Utente
			
	    	// Loads CurModeOption, which picks the starting display mode below.
	    	curExamData.LoadModeOption(ExamData.PREFS_NAME, this);
	    	
			
			  ((Button)findViewById(R.id.button4)).setOnClickListener(this); //Vero
		      ((Button)findViewById(R.id.button5)).setOnClickListener(this); //Falso
		      ((Button)findViewById(R.id.button3)).setOnClickListener(this); //Avanti
		      ((Button)findViewById(R.id.button2)).setOnClickListener(this); //Indietro
		      ((Button)findViewById(R.id.button1)).setOnClickListener(this); //Aggiorna
		      ((Button)findViewById(R.id.imageButt1)).setOnClickListener(this); //Bottone Zoom Schermo
		      ((Button)findViewById(R.id.imageButt2)).setOnClickListener(this); //Bottone Schermo
		      ((Button)findViewById(R.id.buttonrisp)).setOnClickListener(this); //Modalità Risposta
		      ((Button)findViewById(R.id.buttonMan)).setOnClickListener(this); //Bottone Manuale
	    	
	    	if(curQuizData==null)
	    		curQuizData=new QuizData();
			

	    	CreateQuizList();
	        
	    	// Option 0 starts with answers hidden (VIS_MODE_RESP). Any other value starts with the
	    	// verdict shown after each answer (VIS_MODE_RESULT_P).
	    	if(curExamData.CurModeOption == 0)
		    	 curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
	    	else
	    		curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
	    	
	        // Copies the active quiz into curQuizData. UpdateCurrentQuiz and OnUpdateVeroFalso
	        // both read from it, so this call comes first.
	        curExamData.GetSingleQuiz(curQuizData);
	        UpdateCurrentQuiz(curQuizData);
	        OnUpdateVeroFalso();
	        
	        OnZoomImageOff();
	        
	        
	        // The base is set to the current elapsed time, so the display counts from zero. The
	        // "%s" format shows the plain elapsed time.
	        mChronometer =(Chronometer)findViewById(R.id.chronometer);  
            mChronometer.setFormat("%s");  
            mChronometer.stop();  
            mChronometer.setBase(SystemClock.elapsedRealtime());   
            mChronometer.start(); 
	    }
	    
	    
	    @Override
	    public void onDestroy()
	    {
	    	super.onDestroy();
	    }
	    
	    @Override
	    public boolean onKeyDown(int iKeyCode, KeyEvent event) 
	    {
			// With every quiz answered, Back records statistics and then takes the default action,
			// which closes the activity. Otherwise a confirmation is shown. "Si" records
			// statistics without a pass or fail result, because quizzes are still unanswered, and
			// then finishes. "No" leaves the sheet as it is.
			if(iKeyCode == KeyEvent.KEYCODE_BACK && curExamData!=null)
			{
				if(curExamData.GetTotNoAnsw()==0)
				{
					UpdateStatistic();

					return super.onKeyDown(iKeyCode, event);
				}
				
				new AlertDialog.Builder(this) 
 				  .setIcon(android.R.drawable.ic_dialog_alert) 
 				  .setTitle("Termina scheda") 
	 			  .setMessage("Confermi uscita e annullamento domande rimanenti?")
						  .setPositiveButton("Si", new DialogInterface.OnClickListener() { 
 				   public void onClick(DialogInterface dialog, int which) { 
 				    	  UpdateStatistic();

 				       finish();
 				   } 
 				  }) 
 				  .setNegativeButton("No", null) 
 				  .show();
 						// Consumes the key, so the activity stays open while the dialog waits for
 						// a choice.
 						return true;
			}
			  	    
			else
				return super.onKeyDown(iKeyCode, event);
	    }
	    
	    
	    //---------------------------------------------------------------------------------------------------------
	    // Dialoghi di azzeramento risposte, riformulazione scheda e fine scheda
	    //
	    static final int DIALOG_RESET_ANSW = 0;
	    static final int DIALOG_RESET_EXAM = 1;
	    static final int DIALOG_END_EXAM   = 2;
	    
	    /**
	     * showDialog keeps each dialog built here by its id. The two reset dialogs are built once
	     * and reused; their callbacks read the fields at click time. The end dialog's text is
	     * fixed when it is built, so OnButtonNext removes it before each show.
	     */
	    @Override
	    protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    int iErrors;
	        switch(id) {
	        case DIALOG_RESET_ANSW:
	            AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setMessage("Le attuali risposte saranno eliminate, vuoi continuare?")
	                   .setCancelable(false)
	                   .setPositiveButton("Si", new DialogInterface.OnClickListener() {
	                       public void onClick(DialogInterface dialog, int id) {
	                  		 if (curExamData!= null)
	                  		 {
	                  			// Puts the display mode back from the saved option. This also
	                  			// leaves final-review mode if the sheet had ended.
	                  			if(curExamData.CurModeOption == 0)
	            			    	 curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
	            			    	else
	            			    		curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
	                  			// Clears every answer and returns to the first quiz. The save
	                  			// keeps the stored sheet in step with the screen.
	                  			curExamData.ClearUserResponse();
	                  			curExamData.SetActiveQuiz(0);
	                  			curExamData.Save(ExamData.NAME_STD_QUIZ, curActivity);
	                  			
		        				curExamData.GetSingleQuiz(curQuizData);
		        				UpdateCurrentQuiz(curQuizData);
		        				OnUpdateVeroFalso();//aggiorna data da da quiz
		        				
	                  		 	
	                  		 	// Restarts the timer from zero for the cleared sheet.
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
	            dialog = builder.create();
	            break;
	        case DIALOG_RESET_EXAM:
	            builder = new AlertDialog.Builder(this);
	            builder.setMessage("La scheda verrà riformulata eliminando le attuali risposte, vuoi continuare?")
	                   .setCancelable(false)
	                   .setPositiveButton("Si", new DialogInterface.OnClickListener() {
	                       public void onClick(DialogInterface dialog, int id) {
	                   		 if (curExamData!= null)
	                   		 {
	            			    	if(curExamData.CurModeOption == 0)
		            			    	 curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
		            			    	else
		            			    		curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
	                   			// Builds a new quiz list in place of the current one, as onCreate
	                   			// does. The timer then restarts as for a fresh sheet.
	                   			CreateQuizList();
	                   			// Saved after the new list and index are set, so the stored sheet
	                   			// is the new one.
	                   			curExamData.SetActiveQuiz(0);
                  			
	                   			curExamData.Save(ExamData.NAME_STD_QUIZ, curActivity);
		        				curExamData.GetSingleQuiz(curQuizData);
		        				
		        				
		        				UpdateCurrentQuiz(curQuizData);
		        				OnUpdateVeroFalso();//aggiorna data da da quiz
		        				
	        					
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
	            dialog = builder.create();
	            break;
	        case DIALOG_END_EXAM:
	              // Totals are read now, when the dialog is built. This is why the dialog is
	              // rebuilt at each sheet end.
	              iErrors = curExamData.GetTotErrors();

	      		    String dialogMsg = " \n" +
	      		        "Risposte esatte: " + curExamData.GetTotExact() +
	      		      "\n" +
	      		    "Risposte errate: " + iErrors +
	      		    " \n\n";

         	 AlertDialog.Builder builderDiag = new AlertDialog.Builder(this);
	         
	         // The time stops once the sheet is over. Review does not restart it.
	         mChronometer.stop();
	         builderDiag.setTitle("Scheda quiz conclusa");
	         builderDiag.setMessage(dialogMsg);
	         builderDiag.setCancelable(false);
	         
	         // The dialog cannot be cancelled and has only this button, so closing it always leads
	         // into review.
	         builderDiag.setPositiveButton("Rivedi Quiz", new DialogInterface.OnClickListener() {
	    		   public void onClick(DialogInterface dialog, int which) {
	      		 if (curExamData!= null)
	      		 {
	      			// Goes back to the first quiz and then switches to VIS_MODE_RESULT_F. The
	      			// second UpdateCurrentQuiz runs after the switch, so the title shows the
	      			// review text. In this mode answers can't be changed, and unanswered quizzes
	      			// show "NESSUNA RISPOSTA".
	      			curExamData.SetActiveQuiz(0);
	      			curExamData.GetSingleQuiz(curQuizData);
	      			UpdateCurrentQuiz(curQuizData);

	      			curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_F);
	      			UpdateCurrentQuiz(curQuizData);
	      			OnUpdateVeroFalso();

	      		 }

	    		     
	    		   }
	    		  });
	         
	         dialog = builderDiag.create();
	        break;  
	        default:
	            dialog = null;
	        }
	        return dialog;
	    }
	    

	    
	  //aggiorna e salva la statistica della scheda
	    public void UpdateStatistic()
	    {
			// Both Back paths call this; it does nothing without a sheet.
			if(curExamData == null)
				return;
			
			// Order matters: the stored per-sheet statistic is loaded, the sheet is merged into
			// the history, the sheet's own figures are updated, and then both are saved.
			curExamData.LoadStatistic(ExamData.NAME_STAT_DATA, this);
			
			
			curStatData.UpdateStatisticData(curExamData);
			
			curExamData.UpdateStatistic();
			
			if(curExamData.GetTotNoAnsw() == 0) //Se si finisce con tutte le risposte
			{
				// The pass or fail result is added only when no quiz is left unanswered. More than
				// 4 errors fails the sheet: 4 errors pass, 5 fail.
				if(curExamData.GetTotErrors() > 4)
					curExamData.AddSchedFailResultToStatistic();
				else
					curExamData.AddSchedOkResultToStatistic();
			}
			curExamData.SaveStatistic(ExamData.NAME_STAT_DATA, this);
			
			curStatData.SaveStatisticData(StatisticData.NAME_STAT_QUIZ ,this);
			// Stops an undo from changing an answer that is already counted.
			iOldQuestion=-1;
	    }
	    
	    
	    
		/**
		 * Loads the statistics option and the saved argument selection. Option 0 builds the list
		 * from the selection alone. Any other value also passes curStatData, which must already be
		 * loaded.
		 */
		public void CreateQuizList() {
			
			if(curExamData==null)
					curExamData=new ExamData();
					
			curExamData.LoadStatOption(ExamData.PREFS_NAME,this);
			curExamData.LoadSelList(ExamData.NAME_SEL_LIST,this);
			if(curExamData.CurStatOption==0)
				curExamData.CreateFromSelArg(this);
			else
				curExamData.CreateFromSelArg(curStatData,this);
			
			// An index from the old list has no meaning in the new one, so undo is cleared.
			iOldQuestion=-1;
		} 
	    
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
		    super.onCreateOptionsMenu(menu);
		    
		    // The item ids 0 to 3 are the cases handled in onOptionsItemSelected.
		    menu.add(0, 0, 0, "Mostra/Nascondi risposte Immediate");
	        menu.add(0, 1, 1, "Annulla ultima risposta");
	        menu.add(0, 2, 2, "Annulla Risposte");
	        menu.add(0, 3, 3, "Annulla Tutto");
	      
	        return true;
		}
		
		/**
		 * Undoes the last answer. It moves to the remembered quiz, sets its response to
		 * RESPONSE_NONE, writes it back into the sheet and redraws it.
		 */
		public void ResetLastResp()
		{
			if(iOldQuestion < 0)
				return;
				
			curExamData.SetActiveQuiz(iOldQuestion);
			curExamData.GetSingleQuiz(iOldQuestion, curQuizData);
			
			curQuizData.iUserResp = QuizData.RESPONSE_NONE;
			curExamData.SetSingleQuiz(iOldQuestion, curQuizData);
			UpdateCurrentQuiz(curQuizData);
			OnUpdateVeroFalso();//aggiorna data da da quiz
			OnZoomImageOff();
			// Cleared, so a second undo does nothing until another answer is given.
			iOldQuestion=-1;
		}

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	boolean br = false;
	    	
	        switch (item.getItemId()) {
	        case 0:
	    		// The default used when no sheet exists.
	    		int iCurVisMode = ExamData.VIS_MODE_RESP;
	    		
	    			if(curExamData != null)
	    				iCurVisMode = curExamData.iCurVisMode;
	    		
	    		// The show/hide toggle is ignored during final review. Otherwise it switches
	    		// between RESULT_P and RESP and saves CurModeOption as 1 or 0, so the next
	    		// onCreate starts in the same mode.
	    		if(iCurVisMode == ExamData.VIS_MODE_RESULT_F)
	    		{
	    			br = true;
	    			break;
	    		}
	    		else
		    		if(iCurVisMode != ExamData.VIS_MODE_RESULT_P)
		    		{
		    			curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
		    			curExamData.CurModeOption = 1;
		    			curExamData.SaveModeOption(ExamData.PREFS_NAME, this);
		    		}
		    		else
		    		{
		    			curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
		    			curExamData.CurModeOption = 0;
		    			curExamData.SaveModeOption(ExamData.PREFS_NAME, this);
		    		}
				
					UpdateCurrentQuiz(curQuizData);
					OnUpdateVeroFalso();//aggiorna data da da quiz
	    			br = true;
	            break;
	        case 1:
	        	// Answers cannot be changed during final review.
	        	if(curExamData.iCurVisMode != ExamData.VIS_MODE_RESULT_F)
	        		ResetLastResp();

	        	br = true;
	            break;
	        case 2:
	        	showDialog(DIALOG_RESET_ANSW);
	        	br = true;
	            break;
	        case 3:
	      	  showDialog(DIALOG_RESET_EXAM);
	        	br = true;
	        	
	            break;
	        }
	        
	        // False for any other id, which leaves the item to default handling.
	        return br;
	    }
	    
	    
		/**
		 * Shows one quiz by building resource names from its 1-based argument and question
		 * numbers. For example, iNumArgument 2 and iNumQuestion 4 give the prefix "a3_g5_" and the
		 * arrays "a3_g5_s", "a3_g5_i", "a3_g5_d" and "a3_g5_v". iNumIndex picks the entry in each
		 * array.
		 */
		public void UpdateCurrentQuiz(QuizData qd)
		{
			Resources res = getResources();
			String sArgInd, sQuizInd, sIndex,sVerify,sImgIndex,sCodeInd;
			int iArgNum, iQuizNum, iDomNum;
			String sSentenceInd;
			String []arraySentences;
			int		 []arrayImages;
			int		 []arrayCodes;
			int		 []arrayVerify;
			int		quizInd;
			
			iArgNum = qd.iNumArgument + 1;
			iQuizNum = qd.iNumQuestion + 1;
			iDomNum = qd.iNumIndex;
			
			// Zero-based. It is incremented below for the 1-based title, so 0 gives "Domanda 1/"
			// followed by CUR_QUIZ_NUM.
			quizInd=curExamData.GeActiveQuiz();
			
			TextView textView = (TextView)findViewById(R.id.app_name);
			
			if(textView != null)
			{
				if(curExamData.GetVisMode() != ExamData.VIS_MODE_RESULT_F)
			    {
					textView.setTextColor(0xEFCFCFCF);
					if(curExamData.CurStatOption==0)
						textView.setText("Scheda Quiz su Argomenti Scelti");
					else
						textView.setText("Quiz su Argomenti (Statistico)");
			    }
				else
				{
					textView.setText("Scheda terminata... Rivedi i quiz");
				}
			}
			
			sArgInd = "a"+iArgNum+"_";
			sQuizInd = "g"+iQuizNum+"_";
			sIndex=sArgInd+sQuizInd;
			
			sSentenceInd=sIndex+"s";
			sImgIndex=sIndex+"i";
			sCodeInd=sIndex+"d";
			sVerify=sIndex+"v";

			// getIdentifier returns 0 when no resource has that name. The method then returns and
			// leaves the previous quiz's text on screen.
			int idArraySentences = res.getIdentifier(sSentenceInd, "array", getPackageName());
			if(idArraySentences == 0)	return;
			int idArrayImages = res.getIdentifier(sImgIndex, "array", getPackageName());
			if(idArrayImages == 0)	return;
			int idArrayCodes = res.getIdentifier(sCodeInd, "array", getPackageName());
			if(idArrayCodes == 0)	return;
			int idArrayVerify = res.getIdentifier(sVerify, "array", getPackageName());
			if(idArrayVerify == 0)	return;
			arraySentences = res.getStringArray(idArraySentences);
			arrayImages  = res.getIntArray(idArrayImages);
			arrayCodes = res.getIntArray(idArrayCodes);
			arrayVerify = res.getIntArray(idArrayVerify);
			// Only the sentence array is checked. The image, code and verify arrays are read at
			// the same position, so each must have at least as many entries.
			if(iDomNum>=arraySentences.length)return;

			String sCode="Arg:"+iArgNum+"  Cod:"+arrayCodes[iDomNum];
			quizInd++;
			String sTitle="Domanda "+quizInd+"/"+ExamData.CUR_QUIZ_NUM;
			String sNum=""+quizInd;
			String sSentence=arraySentences[iDomNum];
			int imgNum = arrayImages[iDomNum];
			int iScore=arrayVerify[iDomNum];
			String simgName="f"+imgNum;
			
			// Recorded from the number itself, before the drawable lookup. Zoom therefore depends
			// on the number and not on whether a drawable "f" plus that number exists.
			iLastImage=imgNum;
			
			int resID = res.getIdentifier(simgName, "drawable", getPackageName());
			// Both the small and the enlarged image buttons get the same picture. With no matching
			// drawable, they keep their previous background.
			if(resID!=0)
			{
				Button myButton = (Button)findViewById(R.id.imageButt1);
				Drawable img=res.getDrawable(resID);
				if(img != null)
					myButton.setBackgroundDrawable(res.getDrawable(resID));
				myButton=(Button)findViewById(R.id.imageButt2);
				if(img != null)
					myButton.setBackgroundDrawable(res.getDrawable(resID));
				
			}
			
			
			// Number 0 marks a quiz without a picture, so imageView4 is hidden.
			if(imgNum == 0)
				((ImageView)findViewById(R.id.imageView4)).setVisibility(ImageView.INVISIBLE);
			else
				((ImageView)findViewById(R.id.imageView4)).setVisibility(ImageView.VISIBLE);
			
			
			TextView sentence =(TextView)findViewById(R.id.textView1);
			if(qd!=null)
		    	sentence.setText(sSentence);
			sentence =(TextView)findViewById(R.id.textView2);
			if(sTitle!=null)
				sentence.setText(sTitle);
			
			sentence =(TextView)findViewById(R.id.textView3);
			if(sCode!=null)
				sentence.setText(sCode);
			sentence =(TextView)findViewById(R.id.textViewNum);
			if(sNum!=null)
				sentence.setText(sNum);
		}
		
		/**
		 * Runs after an answer. A background thread waits 300 ms, or 400 ms when the verdict is
		 * shown, so the verdict stays visible. It then posts to the button's UI thread, since
		 * views may only be changed there.
		 */
		public void AsyncNext()
		{
		    // Captured when the answer is given. The posted code compares it with the active quiz
		    // to notice a move made by the user.
		    final int iAnswered = curExamData.GeActiveQuiz();
		    Thread thread = new Thread(new Runnable()
		    {
		        @Override
		        public void run()
		        {
		        	SystemClock.sleep(300);
		      		 if (curExamData!= null)
		    			{
		    			if(curExamData.GetVisMode() == ExamData.VIS_MODE_RESULT_P)
		    					SystemClock.sleep(100);		//attesa aggiuntiva in modalità risposte immediate
		    			}

		            final Button nexBut = (Button) findViewById(R.id.button3);
		            nexBut.post(new Runnable()
		            {
		                @Override
		                public void run()
		                {
		                	// The flag is set just before the synthetic click, so that this one
		                	// click makes OnButtonNext look for the next unanswered quiz.
		                	// OnButtonNext clears it at once, so a tap by the user still moves to
		                	// the plain next quiz. A move by the user meanwhile cancels it,
		                	// unless every quiz is answered and the end is due.
		                	if(curExamData.GeActiveQuiz() != iAnswered && curExamData.GetTotNoAnsw() > 0) return;
		                	isToSelectNoAnsw=1;		//al prossimo
		                	nexBut.performClick();
		                }
		            });
		        }
		    });

		    thread.start();  
		}
		

		public void UpdateRespButton()
		{
			Button bt = (Button) findViewById(R.id.buttonrisp);
			// Option 1 (verdicts shown) uses the "on" image. Any other value uses the "off" image.
			if(curExamData.CurModeOption == 1)
				bt.setBackgroundResource(R.drawable.img_risp);		      
			else
				bt.setBackgroundResource(R.drawable.img_risp_off);		      
		}
		
		/**
		 * Redraws the answer state of curQuizData, so that quiz must already be loaded. Counters
		 * and the verdict are hidden in RESP mode and shown in the other modes. The chosen button
		 * is drawn opaque yellow and the other one half-transparent grey.
		 */
		public void OnUpdateVeroFalso()
		{
			int iVis = curExamData.GetVisMode();
			
			if(iVis == ExamData.VIS_MODE_RESP)
			{
			    ((TextView)findViewById(R.id.textView5)).setVisibility(TextView.INVISIBLE);
				((TextView)findViewById(R.id.textViewNum4)).setVisibility(TextView.INVISIBLE);
				((TextView)findViewById(R.id.textViewNum5)).setVisibility(TextView.INVISIBLE);

			}
			else		//showExactResp
			{
				String strScore;
				
				strScore="Esatte: " + curExamData.GetTotExact();
				TextView score = (TextView) findViewById(R.id.textViewNum4);
				score.setText(strScore);
				score.setVisibility(TextView.VISIBLE);

				strScore="Errate: " + curExamData.GetTotErrors();
				score = (TextView) findViewById(R.id.textViewNum5);
				score.setText(strScore);
				score.setVisibility(TextView.VISIBLE);

			}
			
			if(curQuizData.iUserResp == QuizData.RESPONSE_TRUE)
			{
				((Button)findViewById(R.id.button4)).setBackgroundColor(0xFFFFFF00);
			    ((Button)findViewById(R.id.button5)).setBackgroundColor(0x60808080);
			    
			    if(iVis != ExamData.VIS_MODE_RESP)
			    {
			    	TextView quizResult = (TextView) findViewById(R.id.textView5);
				    // The verdict compares the user's answer with iExactResp: green "RISPOSTA
				    // ESATTA" on a match, red "RISPOSTA ERRATA" otherwise.
				    if(curQuizData.iExactResp == QuizData.RESPONSE_TRUE)
					    {
				    	quizResult.setBackgroundColor(0xE020F020);
				    	quizResult.setText("RISPOSTA ESATTA");
					    }
				    else
					    {
				    	quizResult.setBackgroundColor(0xE0FF2020);
				    	quizResult.setText("RISPOSTA ERRATA");
					    }
			    	 quizResult.setVisibility(TextView.VISIBLE);
			    }

			}
			else
				if(curQuizData.iUserResp == QuizData.RESPONSE_FALSE)
				{
					((Button)findViewById(R.id.button5)).setBackgroundColor(0xFFFFFF00);
				    ((Button)findViewById(R.id.button4)).setBackgroundColor(0x60808080);

				    if(iVis != ExamData.VIS_MODE_RESP)
				    {
				    	TextView quizResult = (TextView) findViewById(R.id.textView5);					    
					    if(curQuizData.iExactResp == QuizData.RESPONSE_FALSE)
						    {
					    	quizResult.setBackgroundColor(0xE020F020);
					    	quizResult.setText("RISPOSTA ESATTA");
					    	
						    }
					    else
					    	{
				        	quizResult.setBackgroundColor(0xE0FF2020);
				    		quizResult.setText("RISPOSTA ERRATA");
					    	}
				        
					   quizResult.setVisibility(TextView.VISIBLE);
				    }

				}
				else
				{

					// With no answer, only final review shows a verdict. Both buttons go back to
					// their normal drawable.
					if(iVis == ExamData.VIS_MODE_RESULT_F)
			    	{
						TextView quizResult = (TextView) findViewById(R.id.textView5);
			    		quizResult.setBackgroundColor(0xE0FF2020);
			    		quizResult.setText("NESSUNA RISPOSTA");
			    		quizResult.setVisibility(TextView.VISIBLE);
			    	}
					else
					    ((TextView)findViewById(R.id.textView5)).setVisibility(TextView.INVISIBLE);
					RestoreVeroFalso();
				}
			
			
			UpdateRespButton();
		}
		
		
		
		/**
		 * A nonzero result tells the caller to stop. It returns 1 in final review, 1 when the same
		 * answer is pressed again, and 1 after opening the confirm dialog for a different answer.
		 * It returns 0 only when the quiz has no answer yet, so the caller records it.
		 */
		int VerifyResponseChange(final int iResp) 
		{
		int 				iVis = curExamData.GetVisMode();
		
		if(iVis == ExamData.VIS_MODE_RESULT_F)
			return 1;
		
		if(curQuizData.iUserResp != QuizData.RESPONSE_NONE)
		{
			if(iResp == QuizData.RESPONSE_FALSE  && curQuizData.iUserResp == QuizData.RESPONSE_FALSE)
				return 1;
			if(iResp == QuizData.RESPONSE_TRUE  && curQuizData.iUserResp == QuizData.RESPONSE_TRUE)
				return 1;
			
            new AlertDialog.Builder(this) 
			  .setIcon(android.R.drawable.ic_dialog_alert) 
			  .setTitle("Cambio risposta") 
			  .setMessage("Confermi cambio risposta data in precedenza?")
					  .setPositiveButton("Si", new DialogInterface.OnClickListener() { 
			   public void onClick(DialogInterface dialog, int which) { 
				   
					// Points undo at the current quiz, so ResetLastResp clears its answer to
					// RESPONSE_NONE. The OnButton call that follows then gets 0 from this method
					// and records the new answer.
					iOldQuestion=curExamData.GeActiveQuiz();
				   
		   	       ResetLastResp();
		   	       if(curExamData.GetVisMode() != ExamData.VIS_MODE_RESP)
			   	    {
				   	      // Shown only when verdicts are visible, after the answer has already
				   	      // been cleared.
				   	      Toast toast = Toast.makeText(curActivity, 
				   	    		  "Modificare le risposte già date dal programma non è di grande aiuto per l'esame...\r\n" 
				   		 +"Cambia modalità di visualizzazione da menù, nascondendo le risposte esatte!", 
				   		  Toast.LENGTH_LONG);
				   	      toast.setGravity(Gravity.CENTER_VERTICAL, 10, 10);
				   	      toast.show();
			   	    }
		   	       
		   	       if(iResp == QuizData.RESPONSE_FALSE)
		   	    	   OnButtonFalso();
		   	       else
		   	    	   OnButtonVero();
			   } 
			  }) 
			  .setNegativeButton("No", null) 
			  .show();
		 		return 1; 
		}
		else
		{
			return 0;
			
		}
		}
        

		
		
		/**
		 * Order: set the answer, remember the index for undo, redraw, copy the answer into the
		 * sheet, save it, then schedule the automatic move.
		 */
		public void OnButtonVero()
		{
			if(VerifyResponseChange(QuizData.RESPONSE_TRUE) != 0)
			{
				return;
			}
			
			curQuizData.iUserResp = QuizData.RESPONSE_TRUE;
			iOldQuestion=curExamData.GeActiveQuiz();
			OnUpdateVeroFalso();//aggiorna data da da quiz
    		curExamData.SetSingleQuiz(curQuizData);
			curExamData.Save(ExamData.NAME_STD_QUIZ, this);
			AsyncNext();
		}
		
		/**
		 * Same steps as OnButtonVero, with RESPONSE_FALSE.
		 */
		public void OnButtonFalso()
		{
			if(VerifyResponseChange(QuizData.RESPONSE_FALSE) != 0)
			{
				return;
			}
			
			curQuizData.iUserResp = QuizData.RESPONSE_FALSE;
			iOldQuestion=curExamData.GeActiveQuiz();
			OnUpdateVeroFalso();//aggiorna data da da quiz
			curExamData.SetSingleQuiz(curQuizData);
			curExamData.Save(ExamData.NAME_STD_QUIZ, this);
			AsyncNext();
		}
		

		public void OnButtonPrev()
		{
			// Loads the previous quiz into curQuizData. The enlarged image is hidden so it can't
			// show the old picture.
			curExamData.GePrevQuiz(curQuizData);

	        UpdateCurrentQuiz(curQuizData);
	        OnUpdateVeroFalso();
	        OnZoomImageOff();
		}

		
		public void OnButtonNext()
		{
		int quizIndex;
		
			// The flag picks the next unanswered quiz for AsyncNext's click and the plain next
			// quiz for a tap. It is cleared at once, so only one click uses it.
			if(isToSelectNoAnsw==0)
				quizIndex=curExamData.GeNextQuiz(curQuizData);
			else
			{
				quizIndex=curExamData.GeNextNoAnsQuiz(curQuizData);
			}
			isToSelectNoAnsw=0;
			UpdateCurrentQuiz(curQuizData);
			OnUpdateVeroFalso();
			OnZoomImageOff();
			
			int visMode = curExamData.GetVisMode();
			
			// A result of -1 means no next quiz was found. This ends the sheet only in RESP or
			// RESULT_P mode. In final review, -1 does nothing.
			if((visMode == ExamData.VIS_MODE_RESP 
					|| visMode == ExamData.VIS_MODE_RESULT_P)
					&& quizIndex == -1)
			{
				 // Removing the dialog first forces onCreateDialog to build it again with the
				 // current totals.
				 removeDialog(DIALOG_END_EXAM);
				 showDialog(DIALOG_END_EXAM);
			}
		}

		public void RestoreVeroFalso()
		{
			Button myButton = (Button) findViewById(R.id.button4);
	    	myButton.setBackgroundResource(R.drawable.custom_main_but);
	    	myButton.setEnabled(true);

	    	myButton = (Button) findViewById(R.id.button5);
	    	myButton.setBackgroundResource(R.drawable.custom_main_but);
	    	myButton.setEnabled(true);
		}

		public void OnZoomImageOn()
		{
			// A quiz without a picture has nothing to enlarge.
			if(iLastImage == 0)
			{
				return;
				
			}
			
			// imageButt2 already has the same drawable as imageButt1. A tap on it hides it again
			// through onClick.
			Button myButton =(Button)findViewById(R.id.imageButt2);
			myButton.setVisibility(Button.VISIBLE);
		}
		
		public void OnZoomImageOff()
		{
			Button myButton =(Button)findViewById(R.id.imageButt2);
			myButton.setVisibility(Button.INVISIBLE);
		}




		/**
		 * Passes the current quiz to the manual screen by saving its 1-based argument and question
		 * numbers as a manual selection in a new ExamData. The intent carries no extras.
		 */
		public void onQuizManual() {
			if(curQuizData == null)
				return;
			int iArgQuiz = curQuizData.iNumArgument+1;
			int iQuizNum = curQuizData.iNumQuestion+1;
			
			ExamData manData = new ExamData();
			manData.curManArgSel = 0;
			manData.curManQuizASel = iArgQuiz;
			manData.curManQuizISel = iQuizNum;
			manData.curManQuizCodSel = 0;
			
			manData.SaveManArgSel(ExamData.NAME_MANARG_DATA, this);
			
			Intent intent = new Intent(this, InfoExamActivity.class);
			startActivity(intent);
		}

		
		 @Override
		 public void onClick(View view) {
			int iCurVisMode = ExamData.VIS_MODE_RESP;
			 
			 // This check is separate from the chain below, so it runs before the other buttons
			 // are compared.
			 if(view == findViewById(R.id.buttonMan))
			 {
				 onQuizManual();
			 }

		 if(view == findViewById(R.id.button1)) 
		   {
		        // Redraws only the quiz text and image, not the answer buttons or the verdict.
		        UpdateCurrentQuiz(curQuizData);
		    } 
		 else
		if(view == findViewById(R.id.button2)) 
		    {
				OnButtonPrev();
		   }
		 else
		if(view == findViewById(R.id.button3)) 
		   {
			 OnButtonNext();
		   }
		 else
			if(view == findViewById(R.id.button4)) 
			   {
				OnButtonVero();
			   }
		 else
			if(view == findViewById(R.id.button5)) 
			   {
				OnButtonFalso();
			   }
		 else
			 if(view == findViewById(R.id.imageButt1)) 
			 {
				 OnZoomImageOn();
			 }
			 else
				 if(view == findViewById(R.id.imageButt2)) 
				 {
					 OnZoomImageOff();
				 }
				 else
					if(view == findViewById(R.id.buttonrisp)) 
						{
		 				// Same toggle as menu item 0: it is ignored in final review, and otherwise
		 				// it switches modes and saves the option.
		 				if(curExamData != null)
			    				iCurVisMode = curExamData.iCurVisMode;
			    		
			    		if(iCurVisMode == ExamData.VIS_MODE_RESULT_F)
			    		{
			    			return;
			    		}
			    		else
				    		if(iCurVisMode != ExamData.VIS_MODE_RESULT_P)
				    		{
				    			curExamData.SetVisMode(ExamData.VIS_MODE_RESULT_P);
				    			curExamData.CurModeOption = 1;
				    			curExamData.SaveModeOption(ExamData.PREFS_NAME, this);
				    		}
				    		else
				    		{
				    			curExamData.SetVisMode(ExamData.VIS_MODE_RESP);
				    			curExamData.CurModeOption = 0;
				    			curExamData.SaveModeOption(ExamData.PREFS_NAME, this);
				    		}
				    		
							UpdateCurrentQuiz(curQuizData);
							OnUpdateVeroFalso();//aggiorna data da da quiz
			    		}
		    }
		 
		 
			@Override
			protected void onResume() {

				super.onResume();
			}
			
			
			
			@Override
			protected void onPause(){
				super.onPause();
			}
			
			
			
			private String[] getResources(int ResId) {
				return null;
			}
			
				public void CalcAndShowResults()
				{
				}

		public void ShowQuiz(QuizData data) {
		}



	}

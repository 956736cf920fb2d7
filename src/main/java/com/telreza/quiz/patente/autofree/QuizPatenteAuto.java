/*
 * Main menu screen. onCreate sends every menu, help and setup button to one click handler,
 * Button_Press, which compares the clicked view with each button id. Depending on the match, it
 * starts an activity from _items, shows a help dialog or opens SetupPreference. On each resume the
 * screen reloads the statistics option through ExamData, which shows or hides the right-hand icon
 * of the first two buttons, and reapplies the saved background. The back key and the options menu
 * ask for confirmation before finishing, and the menu can also wipe both statistics stores.
 * onTestRateApp counts launches in its own preference file and, after enough of them, asks for a
 * store rating.
 */
package com.telreza.quiz.patente.autofree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class QuizPatenteAuto extends Activity implements View.OnClickListener{
	/**
	 * The four compound drawables (left, top, right, bottom) of Button01, captured in onCreate
	 * before onResume changes them. onResume uses them to put the right icon back after it has
	 * been hidden.
	 */
	private Drawable[] MyDrawFrm;
	/**
	 * The same captured drawables for Button02.
	 */
	private Drawable[] MyDrawFrm2;
	private final int CONTEXTID_VIEWFILE = 0;
	private final int CONTEXTID_CANCEL = 1;

	/**
	 * Pairs a menu label with the activity class to start and a name string. Button_Press reads
	 * cls to build the Intent.
	 */
	class ItemVo {
	    public String label;
	    public Class<?> cls;
	    public String filename;

	    public ItemVo(String labelIn, Class<?> clsIn, String filenameIn) {
	        this.label = labelIn;
	        this.cls = clsIn;
	        this.filename = filenameIn;
	    }
	}
	
	/**
	 * Created on the first onResume and reused afterwards. Its statistics option is reloaded on
	 * every resume, so changes made in other screens are picked up.
	 */
	public ExamData curExamData = null;
	
    /**
     * Same background logic as the theory screen: the stored 1-based choice is raised to at least
     * 1, and mImageIds[choice-1] is applied if a RelativeLayout exists.
     */
    void SetActiveBackground() {
    	SharedPreferences settings = getSharedPreferences(ExamData.PREFS_NAME, MODE_PRIVATE);
        int iBackgroundIn = settings.getInt("SelActiveBackground", 1);    
        if(iBackgroundIn < 1 ) iBackgroundIn = 1;
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout);
        if(relativeLayout != null) {
        	relativeLayout.setBackgroundResource(SetupPreference.mImageIds[iBackgroundIn-1]);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  
    {  
            // The back key is consumed and replaced by a confirmation. Only "Si" finishes the
            // activity; "No" has a null listener, so the dialog just closes.
            if (keyCode == KeyEvent.KEYCODE_BACK )//back button
            {
            	new AlertDialog.Builder(this)         
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Termina Applicazione")
                .setMessage("Confermi uscita?")
                .setPositiveButton("Si", new DialogInterface.OnClickListener(){      
                    @Override
                    public void onClick(DialogInterface   dialog, int which)   
                    {        
                    	finish();
                    }    
                })
                .setNegativeButton("No", null)
                .show();
            	// Returning true stops the default back handling, which would otherwise close the
            	// screen before the user answers.
            	return true;
            } 
            return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * The position in this array matches the button number minus one: Button01 uses _items[0] and
	 * Button06 uses _items[5]. Button_Press relies on this order.
	 */
	private ItemVo[] _items = {											
	        new ItemVo("Simulazione Esame", ExamSimulationActivity.class, "ExamSimulationActivity"), //  #0
	        new ItemVo("Esame su Argomenti Scelti", RandomQuizSelActivity.class, "RandomQuizSelActivity"), // #1
	        new ItemVo("Tutti i Quiz di un Argomento", SequentialQuizSelActivity.class, "SequentialQuizSelActivity"), // #2
	        new ItemVo("Lista Completa Quiz", RepeatArgumentSelActivity.class, "RepeatArgumentSelActivity"), // #3
	        new ItemVo("Statistiche", StatisticActivityMap.class, "StatisticActivityMap"), // #4
	        new ItemVo("Manuale Teoria", TheoryArgumentSelActivity.class, "TheoryArgumentSelActivity"), // #5
	    };

	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        
        Button myexambtn = (Button) findViewById(R.id.Button01);
        // Captured here, before the first onResume, so the array holds the icons defined by the
        // layout, including the right one that onResume may later remove.
        MyDrawFrm = myexambtn.getCompoundDrawables();
        myexambtn.setOnClickListener(this);
        
        Button myrandombtn = (Button) findViewById(R.id.Button02);
        MyDrawFrm2 = myrandombtn.getCompoundDrawables();
        myrandombtn.setOnClickListener(this);
        
        Button mysequentialbtn = (Button) findViewById(R.id.Button03);
        mysequentialbtn.setOnClickListener(this);
        
        Button myrepeatbtn = (Button) findViewById(R.id.Button04);
        myrepeatbtn.setOnClickListener(this);
        
        Button mystatisticbtn = (Button) findViewById(R.id.Button05);
        mystatisticbtn.setOnClickListener(this);
        
        Button mytheorybtn = (Button) findViewById(R.id.Button06);
        mytheorybtn.setOnClickListener(this);
        
        Button myhelp1btn = (Button) findViewById(R.id.Help01);
        myhelp1btn.setOnClickListener(this);
        
        Button myhelp2btn = (Button) findViewById(R.id.Help02);
        myhelp2btn.setOnClickListener(this);
        
        Button myhelp3btn = (Button) findViewById(R.id.Help03);
        myhelp3btn.setOnClickListener(this);
        
        Button myhelp4btn = (Button) findViewById(R.id.Help04);
        myhelp4btn.setOnClickListener(this);
        
        Button myhelp5btn = (Button) findViewById(R.id.Help05);
        myhelp5btn.setOnClickListener(this);
        
        Button mysetupbtn= (Button) findViewById(R.id.Setup);
        mysetupbtn.setOnClickListener(this);
    
        
        // Passing 0 counts one launch. Because this runs in onCreate, each creation of the menu
        // screen counts, not each resume.
        onTestRateApp(this, 0 );
        
    }
    @Override
    public void onDestroy(){
    	super.onDestroy();
    }

	@Override
	protected void onStop() {
		super.onStop();
	}

    @Override
	protected void onResume() {
		super.onResume();
		
		if(curExamData==null) curExamData = new ExamData();
		// Loads CurStatOption. 0 hides the right icon of the first two buttons, and any other
		// value shows it.
		curExamData.LoadStatOption(ExamData.PREFS_NAME, this);
		
		Button myButton01 = (Button) findViewById(R.id.Button01);
		// Both drawables come from getCompoundDrawables, so their bounds are already set, which
		// setCompoundDrawables needs in order to draw them.
		if(curExamData.CurStatOption==0) myButton01.setCompoundDrawables(MyDrawFrm[0], null, null, null);
		else myButton01.setCompoundDrawables(MyDrawFrm[0], null, MyDrawFrm[2], null);
		
		Button myButton02 = (Button) findViewById(R.id.Button02);
		if(curExamData.CurStatOption==0) myButton02.setCompoundDrawables(MyDrawFrm2[0], null, null, null);
		else myButton02.setCompoundDrawables(MyDrawFrm2[0], null, MyDrawFrm2[2], null);
		
		SetActiveBackground();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
    

	@Override
    public boolean onCreateOptionsMenu(Menu menu){
		
    	super.onCreateOptionsMenu(menu);
    	 
    	// Item ids 0 and 1 added here are the cases handled in onOptionsItemSelected.
    	String strCommand = "Cancella Statistiche";
   	 	menu.add(0,    	    
    	    0,  // item id
    	    
    	    0,  // order
    	    strCommand
    	);   
   	 	
   	 	strCommand = "Exit Applicazione";
   	 	menu.add(0,    	    
    	    1,  // item id
    	    
    	    1,  // order
    	    strCommand
    	);   
   	 	
        return true;    	
    }
	 
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		
		// Item id 0 asks before wiping statistics. Item id 1 finishes at once without asking.
		switch(item.getItemId())       {    	
			case 0:{    					
			  	new AlertDialog.Builder(this)         
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Cancella Statistiche")
                .setMessage("Tutti i dati statistici relativi alle risposte date verranno eliminati...\n"
                		+ "Confermi eliminazione?")
                .setPositiveButton("Si", new DialogInterface.OnClickListener(){      
                    @Override
                    public void onClick(DialogInterface   dialog, int which)   
                    {        
                    	//elimina statistiche
                    	ExamData ExamData_Manager = new ExamData();
                    	// Resets the ExamData statistics and saves them under NAME_STAT_DATA. This
                    	// happens only when the user confirms with "Si".
                    	ExamData_Manager.ClearAllStat();
                    	ExamData_Manager.SaveStatistic(ExamData.NAME_STAT_DATA, QuizPatenteAuto.this);
                    	
                    	//elimina statistica
                        StatisticData StatData = new StatisticData(QuizPatenteAuto.this);
                        // The per-quiz statistics are a separate store: they are cleared and saved
                        // under NAME_STAT_QUIZ, so that both sets of data are emptied together.
                        StatData.ClearStatisticData(); //azzera struttura dati
                        StatData.SaveStatisticData(StatisticData.NAME_STAT_QUIZ, QuizPatenteAuto.this);

                    }    
                })
                .setNegativeButton("No", null)
                .show();
				
		  		// Returns as soon as the dialog is shown. The deletion happens later and only if
		  		// the user confirms.
		  		return true;
			}
			case 1:{    					
			  	
				finish();				
		  		return true;
			}
		}
		// Any other item id is left to default handling.
		return false;    	
	}
	 
	@Override
	public void onClick(View view) {
		Button_Press(view);
	}

	//------------------------------------------------------------------------
	private void Button_Press(View view) {
		
		// The clicked view is compared by identity with each button looked up again by id. The
		// checks run one after another without else, and only a matching branch does anything.
		if( view == findViewById(R.id.Button01) ){        
			startActivity(new Intent(this, _items[0].cls));
		}
		
		if( view == findViewById(R.id.Button02) ){        
			startActivity(new Intent(this, _items[1].cls));
		}
		
		if( view == findViewById(R.id.Button03) ){        
			startActivity(new Intent(this, _items[2].cls));
		}
		
		if( view == findViewById(R.id.Button04) ){        
			startActivity(new Intent(this, _items[3].cls));
		}
		
		if( view == findViewById(R.id.Button05) ){        
			
			//Lancia attivita che visualizza statistica con argomento e quiz svolti
			startActivity(new Intent(this, _items[4].cls));
		}
		
		if( view == findViewById(R.id.Button06) ){        
			
			startActivity(new Intent(this, _items[5].cls));
		}
		
		if( view == findViewById(R.id.Help01) ){        
			// Help dialogs only show text, and their OK listener is empty, so pressing it just
			// closes the dialog.
			new AlertDialog.Builder(this)         
		    .setIcon(android.R.drawable.ic_dialog_info)
		    .setTitle("Simulazione Esame")
		    .setMessage("MODALITA' NORMALE:\n 40 domande casuali (ogni domanda dell'archivio ha sempre la stessa probabilit\u00e0 "
		    		+ "di essere selezionata), seguendo le regole dell'esame reale: due domande per ogni argomento principale "
		    		+ "e una per quelli secondari con 30 Min di tempo a disposizione per terminare la scheda.\n\n"
		    		+ "MODALITA' STATISTICA:\n "
		    		+ "40 domande su base statistica (vengono selezionate preferibilmente nuove domande ogni volta ma riproponendo "
		    		+ "i quiz sbagliati in precedenza) permettendo, nel tempo, il test dell'intero archivio domande e la "
		    		+ "correzione dei propri errori.\n\n"
		    		+ "La modalit\u00e0 viene impostata mediante il tasto setup del men\u00f9 principale.")
		    .setPositiveButton("OK", new DialogInterface.OnClickListener(){
		        @Override
		        public void onClick(DialogInterface dialog, int which)
		        {  
		        }
		    })
		    .show();
		}
		if( view == findViewById(R.id.Help02) ){        
			new AlertDialog.Builder(this)         
		    .setIcon(android.R.drawable.ic_dialog_info)
		    .setTitle("Quiz su Argomenti Scelti")
		    .setMessage("MODALITA' NORMALE:\n 40 domande casuali su uno o pi\u00f9 argomenti scelti (ogni domanda dell'archivio ha sempre "
		    		+ "la stessa probabilit\u00e0 di essere selezionata).\n\n"
		    		+ "MODALITA' STATISTICA:\n "
		    		+ "40 domande su base statistica su uno o pi\u00f9 argomenti scelti (vengono selezionate preferibilmente nuove domande ogni volta "
		    		+ "ma riproponendo i quiz sbagliati in precedenza) permettendo, nel tempo, il test dell'intero archivio domande e la "
		    		+ "correzione dei propri errori.\n\n"
		    		+ "La modalit\u00e0 viene impostata mediante il tasto setup del men\u00f9 principale.")
		    .setPositiveButton("OK", new DialogInterface.OnClickListener(){
		        @Override
		        public void onClick(DialogInterface dialog, int which)
		        {  
		        }
		    })
		    .show();
		}
		
		if( view == findViewById(R.id.Help03) ){        
			new AlertDialog.Builder(this)         
		    .setIcon(android.R.drawable.ic_dialog_info)
		    .setTitle("Tutti i Quiz Argomento")
		    .setMessage("Propone in modo consecutivo tutte le domande presenti in archivio relative ad un singolo argomento selezionato.")
		    .setPositiveButton("OK", new DialogInterface.OnClickListener(){
		        @Override
		        public void onClick(DialogInterface dialog, int which)
		        {  
		        }
		    })
		    .show();
		}
		if( view == findViewById(R.id.Help04) ){        
			new AlertDialog.Builder(this)         
		    .setIcon(android.R.drawable.ic_dialog_info)
		    .setTitle("Archivio Quiz")
		    .setMessage("Mostra la lista di tutti i quiz ministeriali ufficiali esistenti in archivio relativi ad un argomento selezionato, "
		    		+ "mostrandone tutte le risposte possibili VERE (in verde) e FALSE (in rosso) che potrebbero inserite nella scheda di esame.\n "
		    		+ "Per ogni quiz \u00e8 possibile richiamare il manuale di teoria ad esso associata mediante l'apposito tasto.")
		    .setPositiveButton("OK", new DialogInterface.OnClickListener(){
		        @Override
		        public void onClick(DialogInterface dialog, int which)
		        {  
		        }
		    })
		    .show();
		}
		if( view == findViewById(R.id.Help05) ){        
			new AlertDialog.Builder(this)         
		    .setIcon(android.R.drawable.ic_dialog_info)
		    .setTitle("Statistiche")
		    .setMessage("Mostra un grafico statistico rappresentante tutti i quiz svolti di tutti gli argomenti e le relative risposte date, "
		    		+ "permettendo di avere una rapida visuale sul livello di apprendimento raggiunto fino a quel momento. I quiz non ancora "
		    		+ "effettuati sono visualizzati in grigio, le risposte esatte in verde e quelle errate in rosso. Ogni barra rappresenta "
		    		+ "un argomento. Un buon livello di preparazione \u00e8 rappresentato da un grafico tendenzialmente tutto verde.")
		    .setPositiveButton("OK", new DialogInterface.OnClickListener(){
		        @Override
		        public void onClick(DialogInterface dialog, int which)
		        {  
		        }
		    })
		    .show();
		}
		
		if( view == findViewById(R.id.Setup) ){        
			
			// When the user comes back from this screen, onResume reloads the statistics option
			// and the background, so choices stored there take effect.
			startActivity(new Intent(this, SetupPreference.class));
		}
		
	}
	//------------------------------------------------------------------------
	
	
	
	//Asks the user to rate the app after a number of launches; a non-zero testAppRate resets the counters.
	public int onTestRateApp(final Activity activity, int testAppRate) {
		// Market URI for this app's store page, built from the package name at run time.
		final  String UrlToOpen = "market://details?id=" + getPackageName();
		final SharedPreferences settings; 
	    // Uses its own preference file, apart from ExamData.PREFS_NAME, so clearing statistics
	    // does not touch the rating state.
	    settings =  activity.getSharedPreferences("AdsTesterKeys",Activity.MODE_PRIVATE);
	    	    
	    if(settings == null) return 0;
	    
	    // Values written below: 0 not yet asked or answered, 1 chose to rate, 2 declined.
	    int isAppRated= settings.getInt("isAppRated", 0 /*No*/);
	    SharedPreferences.Editor editor;
    	editor = settings.edit();
    	
    	// A non-zero testAppRate zeroes both keys and returns 0 without counting or prompting, so
    	// the cycle starts over.
    	if( testAppRate != 0 /*Reset*/ ) {
    		editor.putInt("isAppRated", 0 /*No*/);
    		editor.putInt("RateAppCounter", 0 /*Set Counter Zero*/);
        	editor.commit();
        	return 0;
    	}
        
    	// Once the user has rated (1) or declined (2), that value is returned and launches are no
    	// longer counted.
    	if( isAppRated != 0 ) return isAppRated;
    	
    	// The same variable now holds the launch counter. It is increased and saved before the
    	// threshold test, so every call counts even when no dialog follows.
    	isAppRated = settings.getInt("RateAppCounter", 0 /*Zero Cycles*/);
    	isAppRated++;
    	editor.putInt("RateAppCounter", isAppRated);
		editor.commit();
    	
    	// Counter trace: on the first call 0 becomes 1 and the method returns 0. On the 8th call
    	// the counter reaches 8 and the dialog shows. If that dialog is closed without a choice,
    	// isAppRated stays 0, so every later launch prompts again.
    	if( isAppRated < 8 ) return 0/*NoYet*/; //after N times call ask for rate
        
    	new AlertDialog.Builder(this)         
	    .setTitle("Vuoi Votarci?")
	    .setMessage("La versione gratuita di questa app \u00e8 stata resa possibile unicamente grazie alla pubblicit\u00e0. Ti \u00e8 stata utile?\n"
	    		+ "Votandoci, consigliandola agli amici o lasciando un commento, puoi aiutarci a migliorarla e sostenerla in futuro....GRAZIE!")
	    .setPositiveButton("Vota Ora!", new DialogInterface.OnClickListener(){
	        @Override
	        public void onClick(DialogInterface dialog, int which)
	        {  
	        	if( settings == null ) return;
	        	// Recording 1 before opening the store page stops all future prompts. The page is
	        	// opened through ACTION_VIEW on the market URI.
	        	editor.putInt("isAppRated", 1 /*Yes*/);
            	editor.commit();
            	
            	Intent intent = new Intent(Intent.ACTION_VIEW);
            	intent.setData(Uri.parse(UrlToOpen));
            	startActivity(intent);
	        }
	    })
	    .setNegativeButton("No Grazie.", new DialogInterface.OnClickListener(){
	    	@Override
	        public void onClick(DialogInterface dialog, int which)
	        {  
	    		if( settings == null ) return;
	    		// Recording 2 also stops future prompts, without opening anything.
	    		editor.putInt("isAppRated", 2 /*Never*/);	
	    		editor.commit();
	        }
	    })
	    .show();
    	
    	// Returns 0 even when the dialog was shown, because the answer is only stored later by the
    	// button listeners.
    	return 0;
    	
	}
    

}

/*
 * Shows theory pages built at run time from layout resources. onCreate first loads the saved
 * selection through ExamData.LoadManArgSel. If a quiz argument is selected (curManQuizASel > 0),
 * it asks GetQuizManualPars for a list of page names. Otherwise, when curManArgSel >= 0, it maps
 * that index through ExamData.iManArgOrder and asks GetArgManualPars. Each name is resolved as a
 * layout, inflated and stacked with a separator in a vertical LinearLayout, which goes into the
 * scrolllist ScrollView. SetActiveBackground applies the saved background both after this build
 * and on every resume.
 */
package com.telreza.quiz.patente.autofree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class InfoExamActivity extends Activity {
	
	/**
	 * When non-zero, each page's resource name is shown as a plain TextView above the page.
	 * Nothing in this class changes it from 0.
	 */
	int iUseCodeDescription = 0; //metto a 1 per vedere i codici delle pagine
	
	
	/**
	 * Reads the 1-based background choice stored under SelActiveBackground (default 1) and raises
	 * values below 1 to 1. It then indexes SetupPreference.mImageIds with choice-1: a stored 3
	 * picks mImageIds[2]. When the current content has no RelativeLayout view, nothing is changed.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout linearLayout;
        ScrollView scrollView;
        
        // A fresh ExamData is used only to read the saved manual selection; its three cur* fields
        // decide which branch below runs.
        ExamData ExamData_Manager = new ExamData();
    	ExamData_Manager.LoadManArgSel(ExamData.NAME_MANARG_DATA, this);
        int manArgSel_tmp = ExamData_Manager.curManArgSel;
        int manQuizASel_tmp = ExamData_Manager.curManQuizASel;
        int manQuizISel_tmp = ExamData_Manager.curManQuizISel;
		//se consultazione di quiz -> visualizza una teoria su anche + argomenti
		if(manQuizASel_tmp > 0) {
			Resources res = getResources();
			setContentView(R.layout.teor_page);
			// For quiz 12 of argument 3 the title reads "Teoria Quiz:12  Arg:3".
			String  stParTitle = "Teoria Quiz:"+manQuizISel_tmp+"  Arg:"+manQuizASel_tmp;
			TextView title_par=(TextView) findViewById(R.id.title_par);	
			title_par.setText(stParTitle);
			
			scrollView = (ScrollView) findViewById(R.id.scrolllist);
			
			// Pages are collected in this container first and attached to the ScrollView only at
			// the end, since a ScrollView holds a single child.
			linearLayout = new LinearLayout(this);
	        
	        linearLayout.setOrientation(LinearLayout.VERTICAL);
	        
	        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		    
		    // A null result skips the whole build, leaving the page with only its title.
		    String[] Selected_ManParList = ExamData_Manager.GetQuizManualPars(this, manQuizASel_tmp, manQuizISel_tmp);
		    
		    if (Selected_ManParList != null) {
		    	int totArrayElements = Selected_ManParList.length;
			    
	    		//dinamicamente carico e scrivo per ogni stringa presente un diverso xml e visualizzo
	    		for(String sel_man_par : Selected_ManParList){    	    
	    	    	// getIdentifier returns 0 when no layout has this name, and such entries are
	    	    	// skipped without any message.
	    	    	int resseq =  res.getIdentifier(sel_man_par, "layout", getPackageName());
	    	    	if(resseq != 0) {
	    	    		
	    	    		if(iUseCodeDescription != 0) {
	    	    			TextView myTextView = new TextView(this);
		        	        myTextView.setText(sel_man_par);
		        	        linearLayout.addView(myTextView);
	    	    		}
	        	        
	        	        
	        	        // Inflating with a null parent makes each page a standalone view that the
	        	        // container then adopts. A teor_sep separator follows every page that
	        	        // inflates.
	        	        View view = inflater.inflate(resseq, null);
		    	        if(view != null){
		    	        	linearLayout.addView(view);			    	        	
		    	        	//inserisco separatore
		    	        	view = inflater.inflate(R.layout.teor_sep, null);
		    	        	if(view != null){
		    	        		linearLayout.addView(view);
		    	        	}			    	        	
		    	        }
	    	        	
	    	        	    	        
	    	    	}
	    		}
			    
			    // The container is attached whenever the list had at least one name, even if every
			    // name was skipped and it stays empty.
			    if(totArrayElements > 0) {
		    		scrollView.addView(linearLayout);
		    	}
		    }
			
			
		}//se consultazione singolo argomento
		else if (manArgSel_tmp >= 0) {
			// The selected position is translated through iManArgOrder to an argument number. That
			// number picks both the page list and the layout "teor_page_m" + number; for example,
			// number 5 loads teor_page_m5.
			int iArgIndex = ExamData.iManArgOrder[manArgSel_tmp];
	        String[] Selected_ManParList = ExamData_Manager.GetArgManualPars(this,iArgIndex);
	        Resources res = getResources();
	        // The content view must be set before findViewById can find scrolllist in it.
	        setContentView(res.getIdentifier("teor_page_m"+iArgIndex, "layout", getPackageName()));
	        
	        scrollView = (ScrollView) findViewById(R.id.scrolllist);
	        linearLayout = new LinearLayout(this);
	        linearLayout.setOrientation(LinearLayout.VERTICAL);
	        
	        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
	        //dinamicamente carico e scrivo per ogni stringa presente un diverso xml e visualizzo
	        for(String sel_man_par : Selected_ManParList){    	    
	        	//se debug allora visualizzo il codice di risorsa
		        if(iUseCodeDescription != 0) {
			        TextView myTextView = new TextView(this);
			        myTextView.setText(sel_man_par);
			        linearLayout.addView(myTextView);
		        }
	        	
		    	int resseq =  res.getIdentifier(sel_man_par, "layout", getPackageName());
		    	// A name with no matching layout gives 0 and is skipped, as in the quiz branch.
		    	View view = resseq == 0 ? null : inflater.inflate(resseq, null);
		    	if(view != null){
		    		linearLayout.addView(view);
		    		
		    		//inserisco separatore
    	        	view = inflater.inflate(R.layout.teor_sep, null);
    	        	if(view != null){
    	        		linearLayout.addView(view);
    	        	}	
		    	}
        	
		    	
	        }
	        scrollView.addView(linearLayout);
		}
		
		// Runs after the content view is set so that the RelativeLayout can be found. If neither
		// branch ran, no content was set and the null check inside skips the change.
		SetActiveBackground();
	    
	    
	    
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Applying it again on resume makes a background picked elsewhere show up when the user
		// returns here.
		SetActiveBackground();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		
	}
	
}

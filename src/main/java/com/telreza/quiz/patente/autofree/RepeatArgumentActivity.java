/*
 * Lists the questions of one topic together with all their answers, marked true or false. It first
 * loads the saved topic selection and uses the lowest selected index. It then builds resource
 * names from the topic and quiz numbers and reads each quiz's answer texts, images, codes and
 * true/false flags from resource arrays. Each quiz adds a header row followed by one row per
 * answer to data. curImgListRes gets one entry for every row added, in the same order. Tapping a
 * row whose entry is non-zero saves the topic and quiz numbers and opens InfoExamActivity; other
 * taps, like taps on the zoom button, just hide that button.
 */
package com.telreza.quiz.patente.autofree;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class RepeatArgumentActivity extends ListActivity implements  AdapterView.OnItemClickListener, View.OnClickListener  {

    ListView myListVw=null;    
    ArrayList<HashMap<String, Object>> data;
    
    static final int DIALOG_NO_SEL   	 = 0;    
    /**
     * Parallel to data, with one entry per list row in the same order; it holds the quiz number
     * when that quiz has manual pages and 0 otherwise. onItemClick reads it by position, so every
     * data.add must be paired with one add here.
     */
    ArrayList<Integer> curImgListRes;
    /**
     * 0-based topic index once onCreate has run; it is shifted to 1-based when building resource
     * names and when opening the manual.
     */
    int iNumArgument = 1;	
	
	
	/**
	 * Same background lookup as the selection screens: the stored 1-based number is raised to at
	 * least 1 and then used as index number-1 into SetupPreference.mImageIds.
	 */
	void SetActiveBackground()
	{
		int iBackGnd=1;
		
	    SharedPreferences settings = getSharedPreferences(ExamData.PREFS_NAME, MODE_PRIVATE);
	    
	    iBackGnd = settings.getInt("SelActiveBackground", 1);
	    
	    if (iBackGnd < 1) 
	    	iBackGnd = 1;
	    
	    RelativeLayout standard = ((RelativeLayout) findViewById(R.id.RelativeLayout));
	    if (standard != null) {
	    	standard.setBackgroundResource(SetupPreference.mImageIds[iBackGnd-1]);	 
	    }
	}	
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	int 		i, j, k;
    	int         iQuizNum;
    	int[]       iImageFile;
    	int[] 		iTrueAnswIndex;
    	int[]       iTrueAnswIndicator;
    	String[]    arrRisp;    	    
        
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.repeat_argument);          
        
		SetActiveBackground();               

        
        Resources resDB = getResources();
		
		curImgListRes = new ArrayList<Integer>();

		// The zoom button starts hidden; this call needs the layout set above because it finds the
		// button by id.
		OnZoomImageOff();
		

		Button myButton8 = (Button) findViewById(R.id.imageButt2);
		myButton8.setOnClickListener(this);
		
        data = new ArrayList<HashMap<String, Object>>();
        String[] from;
        int[] to;
        
    	String resStr;
    	int codRisp;
    	String codRisStr;
    	
        ExamData ExamDataA = new ExamData();
    	
    	// Loads the flags saved under NAME_SEL_LIST, which is the list the topic selection screen
    	// writes before opening this activity.
    	ExamDataA.LoadSelList(ExamData.NAME_SEL_LIST, this);
        
    	// Takes the lowest index whose flag is non-zero. If no flag is set the index stays 0, so
    	// the first topic is shown.
    	iNumArgument = 0;
    	for (i=0; i < ExamData.MAX_ARG_NUM; i++) {
    		if (ExamDataA.curArgSelection[i] != 0) {
    			iNumArgument = i;
    			break;
    		}
    	}
    	
		// For topic index 2 this looks up the integer resource "a3_tot", the quiz count. When no
		// such resource exists getIdentifier returns 0, the count stays 0 and the list is empty.
		String sImageName = "a" + (iNumArgument+1) +"_tot";
		int iImgIdx = resDB.getIdentifier(sImageName, "integer", getPackageName());
		
		int iQuizTotLocal = 0;
		
		if (iImgIdx != 0) {
			iQuizTotLocal = resDB.getInteger(iImgIdx);
		}		
        
        for (k=0; k < iQuizTotLocal; k++) {
    		iQuizNum = k + 1;
        	HashMap<String, Object> item;
        	
        	// Per-quiz arrays: _s answer texts, _i image numbers, _d answer codes, _v true/false flags
        	String sStrRispName 		 = "a" + (iNumArgument+1) +"_g" + iQuizNum + "_s";
            String sImageFile   		 = "a" + (iNumArgument+1) +"_g" + iQuizNum + "_i";            
            String sTrueRisp    		 = "a" + (iNumArgument+1) +"_g" + iQuizNum + "_d";
            String sTrueAnswIndicatorName= "a" + (iNumArgument+1) +"_g" + iQuizNum + "_v";               
            
    		int iIdxRisp = resDB.getIdentifier(sStrRispName, "array", getPackageName());
    		
    		// This is a break rather than a skip: the first quiz missing any of its four arrays
    		// ends the list, and later quizzes are not shown even if their arrays exist.
    		if (iIdxRisp == 0) {
    			break;
    		}    		

    		int iIdxImage = resDB.getIdentifier(sImageFile, "array", getPackageName());
    		
    		if (iIdxImage == 0) {
    			break;
    		}    		
    		
    		int iIdxTrueRisp = resDB.getIdentifier(sTrueRisp, "array", getPackageName());
    		
    		if (iIdxTrueRisp == 0) {
    			break;
    		}    		

    		int iIdxIndicator = resDB.getIdentifier(sTrueAnswIndicatorName, "array", getPackageName());

    		if (iIdxIndicator == 0) {
    			break;
    		}    			    		
    		
    		// The four arrays are indexed by answer; the loop below runs over arrRisp's length, so
    		// the other three must be at least that long.
    		arrRisp            = resDB.getStringArray(iIdxRisp);
    		iImageFile         = resDB.getIntArray(iIdxImage);    		
    		iTrueAnswIndex     = resDB.getIntArray(iIdxTrueRisp);
    		iTrueAnswIndicator = resDB.getIntArray(iIdxIndicator);
    		
    		// The header shows the code taken from the first entry of the _d array.
    		codRisStr = "Cod: "+iTrueAnswIndex[0];
        	item = new HashMap<String, Object>();
        	resStr =  "Quiz Num: "+iQuizNum+"   " + codRisStr;
            item.put("ArgName", "");
            item.put("ArgTit",  resStr);
            
            // The header row carries only ArgTit text; its image is the manual icon when the quiz
            // has manual pages and an empty separator when it does not.
            boolean bHasManual = ExamDataA.GetHasManualPars(this, (iNumArgument+1), iQuizNum);
            if (bHasManual) {
                item.put("ArgImg", R.drawable.img_b6);
                curImgListRes.add(new Integer(iQuizNum));	
                item.put("ArgSep", R.drawable.separator);
            }
            else {                		                	                	
            	item.put("ArgImg", R.drawable.nullseparator);
                curImgListRes.add(new Integer(0));
                item.put("ArgSep", R.drawable.separator);                	
            }
    		data.add(item);
    		
    		int iRispTot = arrRisp.length;
    		
    		// One row per answer. The text gives topic, quiz, code and answer number and ends in
    		// FALSO when the flag equals RESPONSE_FALSE, otherwise VERO.
    		for (j=0; j < iRispTot; j++) {
    			codRisp = iTrueAnswIndex[j];
    			
    			if (iTrueAnswIndicator[j] == QuizData.RESPONSE_FALSE )
    				resStr = "Arg:"+(iNumArgument+1)+"   Quiz:"+iQuizNum+"  Cod:"+codRisp+"  Risposta " + (j+1) + "="+"FALSO";
    			else
    				resStr = "Arg:"+(iNumArgument+1)+"   Quiz:"+iQuizNum+"  Cod:"+codRisp+"  Risposta " + (j+1) + "="+"VERO";
    				
                String sStrRisp= arrRisp[j];            		
                int iFile 	   = iImageFile[j];            		
    			
    	        item = new HashMap<String, Object>();
    	        // Answer image number 12 resolves the drawable "f12"; if that drawable does not
    	        // exist, no ArgImg is put in the row.
    	        iImgIdx   = resDB.getIdentifier(("f"+iFile) , "drawable", getPackageName());
    	        if (iImgIdx != 0) {
    	            item.put("ArgImg", iImgIdx);
    	        }
    	        item.put("ArgSep", R.drawable.nullseparator);   
    	        
    			// Answers flagged RESPONSE_TRUE use ArgName and ArgDesc (views arg_v and txt_v);
    			// all others use ArgNameF and ArgDescF (arg_f and txt_f), so true and false
    			// answers appear in different views.
    			if (iTrueAnswIndicator[j] == QuizData.RESPONSE_TRUE)
    	            item.put("ArgName", resStr);
    	        else                		
    	        	item.put("ArgNameF", resStr);
    		        
    			if (iTrueAnswIndicator[j] == QuizData.RESPONSE_TRUE)
    				item.put("ArgDesc", sStrRisp);
    			else
    				item.put("ArgDescF", sStrRisp);
    		       
    			data.add(item);

    			// Each answer row repeats its header's entry, so tapping any row of a quiz with
    			// manual pages opens that quiz's manual.
    			if (bHasManual) {    			
    				curImgListRes.add(new Integer(iQuizNum));
    			} else {    			
    				curImgListRes.add(new Integer(0));
    			}
    		}    		
    	}       
		
		// Keys map by position onto the view ids in the next array, e.g. ArgTit to arg_tit and
		// ArgSep to imageSep.
		from = new String[] {"ArgName", "ArgDesc", "ArgImg", "ArgNameF", "ArgDescF", "ArgTit", "ArgSep"};
		
		to = new int[] { R.id.arg_v, R.id.txt_v, R.id.image, R.id.arg_f, R.id.txt_f, R.id.arg_tit, R.id.imageSep};
		
		SimpleAdapter adapter = new SimpleAdapter( this.getApplicationContext(), 
		        				data, R.layout.list_items_rip,
		        				from,
		        				to);

		        myListVw = getListView();
		        myListVw.setAdapter(adapter);
				
		        myListVw.setClickable(true);
		        myListVw.setFocusable(true);
		        myListVw.setItemsCanFocus(true);
		        myListVw.setTextFilterEnabled(true);
		        myListVw.setCacheColorHint(0);
		        myListVw.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		        
		        myListVw.setOnItemClickListener(this);
    }

    /**
     * Writes a manual selection with the given 1-based topic and quiz numbers, with the other two
     * fields set to 0, and saves it under NAME_MANARG_DATA. Only then does it start
     * InfoExamActivity, so the saved record is in place when that screen opens.
     */
    public void onQuizManual(int arg, int quiz) {	
    	ExamData myExamData = new ExamData();
		
		myExamData.curManArgSel   = 0;
		myExamData.curManQuizASel = arg;
		myExamData.curManQuizISel = quiz;
		myExamData.curManQuizCodSel = 0;

		myExamData.SaveManArgSel(ExamData.NAME_MANARG_DATA, this);

		Intent i = new Intent(this, InfoExamActivity.class);
		startActivity(i);
    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		
		int iImmAgg;
		
		// A value of 0 means the tapped row's quiz has no manual pages.
		iImmAgg = curImgListRes.get(position).intValue();
		
		if (iImmAgg == 0) {
			
			OnZoomImageOff();
			
			return;			
		}
		
        // The topic is passed 1-based to match the resource numbering.
        onQuizManual((iNumArgument+1), iImmAgg);
		return;
	}	
    
	public void  CreateQuizList()
	{
	}
	
	/**
	 * Uses iImmAgg as a drawable resource id for the button's background and then makes the button
	 * visible.
	 */
	public void OnZoomImageOn(int iImmAgg)
	{
	    Resources	  resDB = getResources();
		Drawable      draw  = null;
		
		Button im = (Button) findViewById(R.id.imageButt2);
				
		draw = resDB.getDrawable(iImmAgg);
		
		if (draw != null) {
			im.setBackgroundDrawable(draw);			
		}
		
		im.setVisibility(Button.VISIBLE);
		return;
	}
	
	public void OnZoomImageOff()
	{
		Button im = (Button) findViewById(R.id.imageButt2);
		
        im.setVisibility(Button.INVISIBLE);
	}
	
	/**
	 * Tapping the zoom button only hides it again.
	 */
	@Override
	public void onClick(View v) {               
			
		OnZoomImageOff();
	}
	
	
		
	@Override
	protected void onResume() {
		super.onResume();	
	}
		
	@Override
	protected void onPause() {
		super.onPause();	
	}

}

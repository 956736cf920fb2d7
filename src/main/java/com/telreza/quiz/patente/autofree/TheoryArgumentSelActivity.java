/*
 * Shows a list of manual chapters and lets the user pick one to open in the theory manual.
 * onCreate builds ArgSel entries and, in the same order, one map per row for a SimpleAdapter, so
 * curArgs[i] and data.get(i) describe the same row. Each click updates both and refreshes the
 * adapter. The start button needs a selected chapter and otherwise shows a dialog. When a chapter
 * is selected, the button saves its index through ExamData.SaveManArgSel and opens
 * InfoExamActivity.
 */
package com.telreza.quiz.patente.autofree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class TheoryArgumentSelActivity extends ListActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	/**
	 * Dialog id passed to showDialog when no chapter is selected.
	 */
	static final int DIALOG_NO_SEL = 0;

	
	/**
	 * Row maps bound by the adapter; the ArgImg value decides which checkbox picture a row shows.
	 */
	ArrayList<HashMap<String, Object>> data;
	ArrayList<ArgSel> curArgsList;
	ArgSel[] curArgs;
	SimpleAdapter adapter=null;
	ListView myListVw=null;

	/**
	 * The stored background choice is one-based, so a stored 3 picks SetupPreference.mImageIds[2],
	 * and values below 1 are raised to 1. Nothing changes when the layout has no view with id
	 * RelativeLayout.
	 */
	void SetActiveBackground() {
		  SharedPreferences settings = getSharedPreferences(ExamData.PREFS_NAME, Context.MODE_PRIVATE);
		  // Read the user preferences UserBackground
		  int iUserBackGr = settings.getInt("SelActiveBackground", 1);
		  if (iUserBackGr < 1)
			  iUserBackGr = 1;
		  
		 RelativeLayout myLayout = (RelativeLayout) findViewById(R.id.RelativeLayout);
		 if (myLayout != null)
		 	myLayout.setBackgroundResource(SetupPreference.mImageIds[iUserBackGr-1]);    	  
		      
	}
    @Override
  	public void onCreate(Bundle savedInstanceState)
  	{
  		super.onCreate(savedInstanceState);
  		setContentView(R.layout.repeat_sel_argument);

  		// Runs after setContentView because it looks up a view of that layout by id.
  		SetActiveBackground();
  		
  		curArgsList = new ArrayList<ArgSel>();
  		
  		curArgs = new ArgSel[ExamData.MAX_MAN_NUM];		
  			
		String sNamMan;
  		for (int iCnt=0; iCnt<ExamData.MAX_MAN_NUM; iCnt++)
  		{
	    	// Row titles are one-based: index 0 is shown as Capitolo 1.
	    	sNamMan = "Capitolo " + (iCnt+1);
	    	curArgs[iCnt] = new ArgSel(sNamMan, ExamData.GENMAN[iCnt], false);
	    	curArgsList.add(curArgs[iCnt]);	
  		}

	  	data = new ArrayList<HashMap<String, Object>>();  	
	    for (int iCnt=0; iCnt<curArgsList.size(); iCnt++)
	    {   
	    	ArgSel curArgument = curArgsList.get(iCnt);
	    	HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("ArgName", curArgument.getArgName());
    		item.put("ArgDesc",curArgument.getArgDesc());     		
    		// Every row starts with the unselected picture, matching the false passed to each
    		// ArgSel.
    		item.put("ArgImg", R.drawable.checkbox_usel);
			data.add(item);					    	
	    }
	             
	    String[] from = {"ArgName","ArgDesc", "ArgImg"};
	        
	    int[] to = {R.id.personName,R.id.personSurname, R.id.image};
	    adapter = new SimpleAdapter(getApplicationContext(), data,
	    		R.layout.list_items_std,from,to);
		myListVw = getListView();
	    myListVw.setAdapter(adapter);
	    
	    myListVw.setClickable(true);
	    
	    myListVw.setFocusable(true);
	    myListVw.setItemsCanFocus(true);
	    
	    myListVw.setTextFilterEnabled(true);
	    
	    // A zero cache colour hint keeps the list from painting a solid colour over the background
	    // image while scrolling.
	    myListVw.setCacheColorHint(0);
	    
	    // The selected look of a row comes from curArgs and the ArgImg picture set in onItemClick;
	    // this class never reads the ListView's own checked state.
	    myListVw.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	    
	    myListVw.setOnItemClickListener(this);
	    
	    TextView clrSelTitle = (TextView) findViewById(R.id.app_name);
	    clrSelTitle.setText("Seleziona Capitolo");
	    
	    Button clrcmdStart = (Button) findViewById(R.id.Button03);
	    clrcmdStart.setText("Manuale Teoria");
	    
	    clrcmdStart.setOnClickListener(this);	    

	 
  	}

	@Override
    protected Dialog onCreateDialog(int id) {
		AlertDialog alert = null;

        switch(id) {
        case DIALOG_NO_SEL:
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setMessage("Occorre selezionare almeno un argomento.")
                   .setCancelable(false)
                   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
           					}});
            alert = builder2.create();
        }
        return alert;
    }

	/**
	 * Keeps at most one chapter selected: any other selected row is cleared first, then the tapped
	 * row toggles, so tapping the selected row leaves none selected.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int idx,
			long id) {
		
		for (int iCnt=0; iCnt<this.curArgs.length; iCnt++) { 			
			if((iCnt != idx) && (curArgs[iCnt].getEnabled()))
			{
				// Deselect any other selected chapter
 				HashMap<String, Object> item = data.get(iCnt);
		    	curArgs[iCnt].SetEnabled(false);
    			item.put("ArgImg", R.drawable.checkbox_usel); 	
			}
		}	
		HashMap<String, Object> item = data.get(idx);

   		if(curArgs[idx].getEnabled())
		{
			curArgs[idx].SetEnabled(false);
	    	item.put("ArgImg", R.drawable.checkbox_usel); 	
		}
		else
		{
			curArgs[idx].SetEnabled(true);
			item.put("ArgImg", R.drawable.checkbox_sel);
		}

		// The maps were changed in place, so the adapter must be told to rebind the rows.
		adapter.notifyDataSetChanged();
		 	
	}

	/**
	 * The first loop only checks that something is selected. The second loop finds its index,
	 * which under single selection is the one chapter chosen. iCurSelArgum cannot stay -1, because
	 * the empty case has already returned.
	 */
	@Override
	public void onClick(View v) {
		int iCurNumChecked = 0;
		int arg = 0;  
		int iCurSelArgum=-1;
				
		boolean bFound = false;		
		for (iCurNumChecked=0; iCurNumChecked<curArgs.length; iCurNumChecked++)
		{
			if(curArgs[iCurNumChecked].getEnabled()) 
			{
				bFound = true;			/* esco al primo */
				break;
			}
		}
		if (!bFound)
		{
        	showDialog(DIALOG_NO_SEL);
        	return;
		}
	
		ExamData clrNewExamData = new ExamData();
		
		// Gestisco il valore di default 
		for (arg=0;arg<ExamData.MAX_MAN_NUM;arg++) {
			if(curArgs[arg].getEnabled())
			{
				iCurSelArgum = arg;
				break;
			}
		}
		
		clrNewExamData.curManArgSel = iCurSelArgum;
		
		// Stores the chosen chapter before InfoExamActivity is started.
		clrNewExamData.SaveManArgSel(ExamData.NAME_MANARG_DATA, this);			

		Intent intent = new Intent(this, InfoExamActivity.class);
		startActivity(intent);
	}
}

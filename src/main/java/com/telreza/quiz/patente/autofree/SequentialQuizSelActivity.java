/*
 * Shows every topic as a checkbox row and allows a single selected topic before starting a
 * sequential quiz. The curArgs flags and the data row maps are kept index-aligned, and both change
 * together on each tap, after which the adapter is notified. The button shows a warning dialog
 * when nothing is selected. Otherwise it writes one 1/0 flag per topic to ExamData, saves the list
 * under NAME_SEL_LIST and opens SequentialQuizActivity.
 */
package com.telreza.quiz.patente.autofree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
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

import java.util.ArrayList;
import java.util.HashMap;

public class SequentialQuizSelActivity extends ListActivity implements  AdapterView.OnItemClickListener, View.OnClickListener {

	 ListView myListVw=null;  
	 ArrayList<ArgSel> curArgsList;
	 /**
	  * Index-aligned with data: entry i is the topic drawn in row i.
	  */
	 ArgSel curArgs[];    
	 ArrayList<HashMap<String, Object>> data;
    SimpleAdapter adapter=null;	
	
    static final int DIALOG_NO_SEL	 = 0;  

	
	/**
	 * The stored background number is 1-based, defaults to 1 and is raised to 1 if lower;
	 * mImageIds[number-1] then becomes the root layout's background, if that layout is found.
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
	    super.onCreate(savedInstanceState);
	    
	    String sName;
	    String sDesc;
	    String [] items;
	    
		setContentView(R.layout.sequential_sel_quiz);

		// Must follow setContentView, as the background lookup finds the root layout by id.
		SetActiveBackground();        	
		
		curArgsList = new ArrayList<ArgSel>();
		curArgs     = new ArgSel[ExamData.MAX_ARG_NUM];
		
		// Rows are labelled from "Argomento 1" upward and described by GENRES[i]; all begin
		// unselected.
		for (int i=0; i < ExamData.MAX_ARG_NUM; i++) {
			sName = "Argomento " + (i+1);
			sDesc = ExamData.GENRES[i];
			curArgs[i] = new ArgSel(sName, sDesc, false);
			
			curArgsList.add(curArgs[i]);
		}
		
	    data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < curArgsList.size(); i++) {
            ArgSel curArg = curArgsList.get(i);
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("ArgName", curArg.getArgName());
            item.put("ArgDesc", curArg.getArgDesc());
            item.put("ArgImg", R.drawable.checkbox_usel);
            data.add(item);
        }

        // ArgName, ArgDesc and ArgImg are bound by position to personName, personSurname and
        // image.
        items = new String[] { "ArgName", "ArgDesc", "ArgImg"};
        adapter = new SimpleAdapter( this.getApplicationContext(), 
                data, R.layout.list_items_std,
                items,
                new int[] { R.id.personName, R.id.personSurname, R.id.image});

        myListVw = getListView();
        myListVw.setAdapter(adapter);
		
        myListVw.setClickable(true);
        myListVw.setFocusable(true);
        myListVw.setItemsCanFocus(true);
        myListVw.setTextFilterEnabled(true);
        myListVw.setCacheColorHint(0);
        // Despite the multiple-choice mode, onItemClick keeps at most one topic selected.
        myListVw.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        
        myListVw.setOnItemClickListener(this);                
        
		Button myButton3 = (Button) findViewById(R.id.Button03);
		myButton3.setOnClickListener(this);			
	}
	
	/**
	 * Only DIALOG_NO_SEL produces a dialog: a message with an OK button that just closes it and
	 * cannot be dismissed any other way.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		
		switch(id) {
		case DIALOG_NO_SEL: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Occorre selezionare almeno un argomento.");
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					return;
				}
			});		
			dialog = builder.create();
		}	    
		break;
		default: dialog = null;
		}
		return dialog;
	}	
	
	
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
	    HashMap<String, Object> map;	
		int i;
		
		// Only one argument can be selected at a time
		for (i=0; i < curArgs.length; i++) {
			if ((i != position) && curArgs[i].getEnabled()) {
				map = data.get(i);
	    		curArgs[i].SetEnabled(false);
                map.put("ArgImg", R.drawable.checkbox_usel);
			}
		}
		
		map = data.get(position);

	    if (curArgs[position].getEnabled()) {
	    	curArgs[position].SetEnabled(false);
            map.put("ArgImg", R.drawable.checkbox_usel);
	    } else {
	    	curArgs[position].SetEnabled(true);
            map.put("ArgImg", R.drawable.checkbox_sel);
	    }
	    adapter.notifyDataSetChanged();		
		return;
	}

	
	@Override
	public void onClick(View v) {		
		int i;
		boolean bTrovato;
		
		bTrovato = false;
		for (i=0; i < curArgs.length; i++) {
			if (curArgs[i].getEnabled()) {
				bTrovato = true;
				break;
			}
		}
		
		if (!bTrovato) {			
			showDialog(DIALOG_NO_SEL);					
			return;
		}

		ExamData ExamDataA = new ExamData();	

		// Writes 1 for the selected topic and 0 for every other, so e.g. only row 3 selected gives
		// curArgSelection[3] = 1.
		for (i=0; i < ExamData.MAX_ARG_NUM; i++) {
			if (curArgs[i].getEnabled()) {
				ExamDataA.curArgSelection[i] = 1;
			} else {
				ExamDataA.curArgSelection[i] = 0;				
			}
		}		

		// Saved before the new activity starts, so the selection is stored by the time
		// SequentialQuizActivity opens.
		ExamDataA.SaveSelList(ExamData.NAME_SEL_LIST, this);
		
        Intent i1 = new Intent(this, SequentialQuizActivity.class);
        startActivity(i1);	
		
	}


}

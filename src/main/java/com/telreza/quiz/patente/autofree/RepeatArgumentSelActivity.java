/*
 * Shows every topic as a checkbox row, but lets at most one be selected before opening
 * RepeatArgumentActivity. Selection state lives in curArgs, and the drawn row maps live in data,
 * index-aligned with it. Each tap clears every other selected topic and then toggles the tapped
 * one. The button rejects an empty selection with a dialog. Otherwise it saves one 1/0 flag per
 * topic under NAME_SEL_LIST, the list RepeatArgumentActivity loads to find its topic.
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

public class RepeatArgumentSelActivity extends ListActivity implements  AdapterView.OnItemClickListener, View.OnClickListener {
	
	ArrayList<ArgSel> curArgsList;
	/**
	 * Index i here is row i of data; onItemClick and onClick rely on this.
	 */
	ArgSel curArgs[];    
	ArrayList<HashMap<String, Object>> data;
    SimpleAdapter adapter=null;
	ListView myListVw=null;
	
    static final int DIALOG_NO_SEL	 = 0;   
	
	/**
	 * Reads the stored 1-based background number (default 1, raised to 1 if lower) and applies
	 * mImageIds[number-1] to the root layout when that layout exists.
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
	    
		setContentView(R.layout.repeat_sel_argument);
		
		curArgsList = new ArrayList<ArgSel>();
		curArgs     = new ArgSel[ExamData.MAX_ARG_NUM];
		
		// Called right after setContentView, because the background lookup needs the inflated
		// layout.
		SetActiveBackground();        	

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
            // Every row starts with the unchecked image, matching the false flag in each ArgSel.
            item.put("ArgImg", R.drawable.checkbox_usel);
            data.add(item);
        }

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
        // The list is in multiple-choice mode, but single selection is enforced in onItemClick,
        // not by the ListView.
        myListVw.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        
        myListVw.setOnItemClickListener(this); 
        
		Button myButton3 = (Button) findViewById(R.id.Button03);
		myButton3.setOnClickListener(this);		
        
	}
	
	/**
	 * Builds the non-cancellable warning shown when no topic is selected; any other id yields no
	 * dialog.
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

		// At most one entry becomes 1 here, because of the single-selection rule in onItemClick.
		for (i=0; i < ExamData.MAX_ARG_NUM; i++) {
			if (curArgs[i].getEnabled()) {
				ExamDataA.curArgSelection[i] = 1;
			} else {
				ExamDataA.curArgSelection[i] = 0;				
			}
		}		

		// Must happen before startActivity, since RepeatArgumentActivity reads this list in its
		// onCreate.
		ExamDataA.SaveSelList(ExamData.NAME_SEL_LIST, this);
		
        Intent i1 = new Intent(this, RepeatArgumentActivity.class);
        startActivity(i1);	
		
	}
}

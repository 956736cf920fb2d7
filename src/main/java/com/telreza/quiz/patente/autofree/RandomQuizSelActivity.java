/*
 * Shows every topic as a tappable row with a checkbox image, and lets the user pick any number of
 * topics before starting a random quiz. The list is backed by two index-aligned structures:
 * curArgs holds each topic's selected flag, and data holds the row map the adapter draws. Each
 * change updates both structures and then calls notifyDataSetChanged. The options menu selects or
 * clears every row at once. The button checks that at least one topic is selected, saves one 1/0
 * flag per topic through ExamData.SaveSelList and then starts RandomQuizActivity.
 */
package com.telreza.quiz.patente.autofree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class RandomQuizSelActivity extends ListActivity implements  AdapterView.OnItemClickListener, View.OnClickListener {
	
	ListView myListVw=null;
	ArrayList<ArgSel> curArgsList;
	/**
	 * Holds the same ArgSel objects as curArgsList, so index i here is row i of data; the click
	 * and menu handlers rely on this alignment.
	 */
	ArgSel curArgs[];
	/**
	 * One map per row with keys ArgName, ArgDesc and ArgImg; the adapter reads these maps, so
	 * replacing ArgImg and notifying the adapter redraws the checkbox.
	 */
	ArrayList<HashMap<String, Object>> data;
    SimpleAdapter adapter=null;
	
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    static final int DIALOG_NO_SEL	 = 0;   
	
	/**
	 * Reads the stored background number, which is 1-based and defaults to 1, and raises anything
	 * below 1 to 1. It then looks up index number-1 in SetupPreference.mImageIds, so a stored 3
	 * picks mImageIds[2]; the stored value must stay within that array's length.
	 */
	void SetActiveBackground()
	{
		int iBackGnd=1;
		
	    SharedPreferences settings = getSharedPreferences(ExamData.PREFS_NAME, MODE_PRIVATE);
	    
	    iBackGnd = settings.getInt("SelActiveBackground", 1);
	    
	    if (iBackGnd < 1) 
	    	iBackGnd = 1;
	    
	    RelativeLayout standard = ((RelativeLayout) findViewById(R.id.RelativeLayout));
	    // If the layout has no view with this id, the background is simply left as it is.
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
	    
		// The content view must be set before getListView and findViewById are called below.
		setContentView(R.layout.random_sel_quiz);
		
		curArgsList = new ArrayList<ArgSel>();
		curArgs     = new ArgSel[ExamData.MAX_ARG_NUM];
		
		// Row labels are 1-based ("Argomento 1" for i = 0) and the description comes from
		// GENRES[i]; every topic starts unselected.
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
            // The unchecked image matches the false flag given to each ArgSel above.
            item.put("ArgImg", R.drawable.checkbox_usel);
            data.add(item);
        }

        // Keys map by position onto view ids: ArgName to personName, ArgDesc to personSurname,
        // ArgImg to image.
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
        // Which topics are selected is tracked in curArgs, not in the ListView's own checked-item
        // state.
        myListVw.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        
        myListVw.setOnItemClickListener(this);
        
		Button myButton2 = (Button) findViewById(R.id.Button02);
		myButton2.setOnClickListener(this);	
		
		// Runs after setContentView because it looks up the root layout by id.
		SetActiveBackground();        
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Item ids 0 and 1 are the values switched on in onOptionsItemSelected.
		menu.add(0, 0, 0, "Deseleziona Tutto");
		menu.add(0, 1, 1, "Seleziona Tutto");
		return true;
	}	

	public boolean onOptionsItemSelected(MenuItem item) {
		HashMap<String, Object> map;	

		switch (item.getItemId()) {

		case 0:

	    	// The loop runs over curArgs.length but indexes data; both hold MAX_ARG_NUM entries,
	    	// so the indexes line up.
	    	for (int i = 0; i < curArgs.length; i++) {	    		
	    		map = data.get(i);
	    		curArgs[i].SetEnabled(false);
                map.put("ArgImg", R.drawable.checkbox_usel);
	    	}
	    	
            adapter.notifyDataSetChanged();	    	
	    	
			return true;

		case 1:

	    	for (int i = 0; i < curArgs.length; i++) {
	    		map = data.get(i);
	    		curArgs[i].SetEnabled(true);
                map.put("ArgImg", R.drawable.checkbox_sel);
	    	}
	    	
            adapter.notifyDataSetChanged();	    	
	    	
			return true;
		}
		// Returning false for any other id leaves that item to default handling.
		return false;
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		
		switch(id) {
		case DIALOG_NO_SEL: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The dialog cannot be cancelled; its OK button only closes it, and the user stays on
			// this screen.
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
	
	
	class ItemVo{
        public String label;
        public Class<?> cls;
        public String filename;
        public ItemVo(String label, Class<?> cls, String filename){
           this.label = label;
           this.cls = cls;
           this.filename = filename;
        }
     }
	

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
	    HashMap<String, Object> map;	
	    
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

		for (i=0; i < ExamData.MAX_ARG_NUM; i++) {
			if (curArgs[i].getEnabled()) {
				ExamDataA.curArgSelection[i] = 1;
			} else {
				ExamDataA.curArgSelection[i] = 0;				
			}
		}		

		// The selection is stored before the next activity is started, so it is already saved when
		// that activity opens.
		ExamDataA.SaveSelList(ExamData.NAME_SEL_LIST, this);
		
        Intent i1 = new Intent(this, RandomQuizActivity.class);
        startActivity(i1);	
		
	}


}

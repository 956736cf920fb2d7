package com.telreza.quiz.patente.autofree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings screen with a list of on/off quiz options and a gallery fragment for choosing the
 * background image. Every change is written to preferences as soon as it is made.
 */
public class SetupPreference extends FragmentActivity implements AdapterView.OnItemClickListener {

	/**
	 * Set in onCreate so the gallery fragment can re-apply the background on this activity after a
	 * pick. It stays null until the first onCreate, and is cleared again in onDestroy.
	 */
	public static SetupPreference AppMain = null; 
	
	//Nomi Immagini Disponibili per lo Sfondo ..
    public static Integer[] mImageIds = {
        R.drawable.back1,
        R.drawable.back2,
        R.drawable.back3,
        R.drawable.back4,
        R.drawable.back5,
        R.drawable.back6,
        R.drawable.back7,
        R.drawable.back8,
        R.drawable.back9,
        R.drawable.back10,
    };
    
    /**
     * Size of curArgs. Only slots 0 and 1 are filled, and list positions index them directly.
     */
    public static int MAX_SETUP_PAR = 10;   // Numero di par
    ListView myListVw = null;
    ExamData curExamData = null;

    /**
     * One map per list row, in the same order as curArgsList. onItemClick edits these maps in
     * place by position.
     */
    ArrayList<HashMap<String,Object>> data;
    ArrayList<ArgSel> curArgsList;
    ArgSel[] curArgs;
    SimpleAdapter adapter = null;
    
    public static Fragment backgroundSelector;
	/**
	 * Filled in onCreate and read by ImageAdapter to size gallery items. While it is null, items
	 * get a fixed size.
	 */
	public static DisplayMetrics displayMetrics = null;

	/**
	 * The stored value is 1-based, so 1 selects mImageIds[0]. Values below 1 fall back to the
	 * first image. The statistic screens and the gallery fragment repeat this rule, so they must
	 * stay in step.
	 */
	void SetActiveBackground() {

        //Carica dalle Preferenze il il Nome dell'immagine selezionata ed imposta lo sfondo
        SharedPreferences filepreferences = getSharedPreferences(ExamData.PREFS_NAME, MODE_PRIVATE);
        // BackSelFragment writes this same key as position + 1.
        int iSelActiveBackground = filepreferences.getInt("SelActiveBackground", 1); //Default Img1
        if (iSelActiveBackground<1)
            iSelActiveBackground = 1; // Default
        //Assegna Sfondo
        RelativeLayout ll = (RelativeLayout)findViewById(R.id.RelativeLayout);
        // If the current layout has no such view, the background is left unchanged.
        if (ll != null) {
            ll.setBackgroundResource(mImageIds[iSelActiveBackground-1]);
        }
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    
    	/**
    	 * Memorizza Applicazione Principale.
    	 */
    	AppMain = this;
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_pref);

		//Sfoglia lo schermo (WXH) per ricalcolare la larghezza dell'immagine, in funzione della risoluzione
        displayMetrics = new DisplayMetrics();
		// ImageAdapter takes 35% of widthPixels as the item width, so these metrics are read here
		// in onCreate.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        
        // Carica Fragmen selettore Immagine di Sfondo.
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is declared in the setup_pref layout, so this lookup works only after
        // setContentView above.
        backgroundSelector = fm.findFragmentById(R.id.back_sel_frag);
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(backgroundSelector);
        ft.commit();

    	// Crea lista par..
    	curArgsList = new ArrayList<ArgSel>();
    	// Memorizza dati relativi agli argomenti
    	curArgs = new ArgSel[MAX_SETUP_PAR];

        //Carica struttura dati
        curExamData = new ExamData();
        //Carica dalle Preferenze Le singole opzioni di utilizzo del quiz .
        curExamData.LoadModeOption(ExamData.PREFS_NAME, this);
        curExamData.LoadStatOption(ExamData.PREFS_NAME, this);

        /**
         * Verifica modalit\u00e0 di utilizzo..
         */
        boolean bIsActive;
       
        // Stored as an int: 0 means off and any other value means on. onItemClick saves it back as
        // 0 or 1.
        if (curExamData.CurModeOption==0)
        	bIsActive = false;
        else
        	bIsActive = true;
        
        // Slot 0 is immediate answer and slot 1 is statistic mode. onItemClick relies on this
        // order, so rows must be added in the same order.
        curArgs[0] = new ArgSel("Mostra se la risposta \u00e8 Esatta/Errata","Risposta Immediata",bIsActive);
        // Aggiunge il Par alla lista per la visualizzazione sulla ListView.
        curArgsList.add(curArgs[0]);

        if (curExamData.CurStatOption==0)
            bIsActive = false;
        else
            bIsActive = true;

        curArgs[1] = new ArgSel("Formula le schede quiz su base Statistica","Modalit\u00e0 Statistica",bIsActive);
        // Aggiunge il Par alla lista per la visualizzazione sulla ListView.
        curArgsList.add(curArgs[1]);



        // Row keys must match the from array below, or the row shows nothing for that column.
        data = new ArrayList<HashMap<String,Object>>();
        // Legge Dati in una lista su cui si costruisce l'adapter x il l'applicazione di una listView.
        for(int i=0; i<curArgsList.size(); i++) {
			//Estrae il Par da ArgOptionList.
			ArgSel curItem = curArgsList.get(i);
			//------------------------------------------------------
        	// Monta il gruppo di elementi che definisce ogni riga... 
        	//------------------------------------------------------
			// create the map and feed it
			HashMap<String, Object> map = new HashMap<String,Object>();
			//Agiunge il par withArgName	
			map.put("ArgName", curItem.getArgName());
			//Agiunge La descrizione
			map.put("ArgDesc", curItem.getArgDesc());
			
			//Assegna in funzione dello attivazione
			if(!curItem.getEnabled())
				map.put("ArgImg", R.drawable.checkbox_usel);
			else
				map.put("ArgImg", R.drawable.checkbox_sel);
					
			data.add(map);
        }
        // create the resource, from, and to variables..
        String[] from = new String[] {"ArgName","ArgDesc","ArgImg"};
        // Keys and view ids pair by index: ArgName to optionName, ArgDesc to optionDesc, ArgImg to
        // optionImage.
        int[] to = new int[] { R.id.optionName,R.id.optionDesc,R.id.optionImage};
         
        adapter = new SimpleAdapter(getApplicationContext(), 
                data, R.layout.list_items_options, from, to);

        myListVw = (ListView) findViewById(R.id.listSetup);
        myListVw.setAdapter(adapter);
        myListVw.setClickable(true);
        myListVw.setFocusable(true);
        myListVw.setItemsCanFocus(true);
        myListVw.setTextFilterEnabled(true);
        myListVw.setCacheColorHint(0);	//Imposta trasparenza per il colore di sfondo del cursore qunado si fa lo scrolling
        myListVw.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        myListVw.setOnItemClickListener(this);

        // Runs last, once the RelativeLayout from setup_pref is in place.
        SetActiveBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppMain == this) AppMain = null;
    }

    /**
     * Toggles the clicked option and swaps its icon, then recomputes and saves both options. The
     * position indexes data and curArgs alike.
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
    	
    	HashMap<String, Object> map =  data.get(position);
    	
    	//Cambia Selezione e abilita o dislita l'immagine ed il parametro..
		if(curArgs[position].getEnabled()){
			curArgs[position].SetEnabled(false);
			// The map is the object the adapter shows, so notifyDataSetChanged below redraws the
			// new icon.
			map.put("ArgImg", R.drawable.checkbox_usel);
		}
		else{
			curArgs[position].SetEnabled(true);
			map.put("ArgImg", R.drawable.checkbox_sel);
		}
		
		/**
		 * Modalit&agrave; su singola risposta ..
		 */
		if (!curArgs[0].getEnabled())
			curExamData.CurModeOption = 0;
		else
			curExamData.CurModeOption = 1;

        /**
         * Modalit&agrave; statistica ..
         */
        if (!curArgs[1].getEnabled())
            curExamData.CurStatOption = 0;
        else
            curExamData.CurStatOption = 1;


	   // notify the SimpleAdapter that the data has changed.	   
	   adapter.notifyDataSetChanged();
       //Salva La Modalit&agrave; CurModeOption e CurStatOption
	   curExamData.SaveModeOption(ExamData.PREFS_NAME, this);
       // Both options are saved on every click, with no separate confirm step.
       curExamData.SaveStatOption(ExamData.PREFS_NAME, this);

   }
    /**
     * Gallery of the mImageIds images. A tap stores the choice and applies it to AppMain at once.
     * The class is static so the framework can recreate it from the layout.
     */
    public static class BackSelFragment extends Fragment implements View.OnClickListener{
    	   
    	View curView = null;
    	
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        	
        	    	
            // Inflate la landing page dal file xml.
            curView = inflater.inflate(
                    R.layout.back_gal_sel, container, false);

            //Ricava la Referenza alla Gallery 
            // declare the gallery
            final Gallery gallery = (Gallery) curView.findViewById(R.id.gallery);

            // instantiate the adapter and bind it to the Gallery
            gallery.setAdapter(new ImageAdapter(getActivity().getBaseContext()));
            // On Click Event Handler
            gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView parent, View v,int position, long id) {
                    SharedPreferences filepreferences = getActivity().getSharedPreferences(ExamData.PREFS_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = filepreferences.edit();
                    // Stored 1-based, so position 0 is saved as 1, matching the -1 in
                    // SetActiveBackground.
                    editor.putInt("SelActiveBackground", position + 1);
                    //Si chiede la commissione
                    editor.commit();

                    //Cambia lo sfondo con quello appena scelto...
                    if (AppMain!=null){
                        // AppMain is set in SetupPreference.onCreate. The null check covers a tap
                        // arriving before it is set.
                        AppMain.SetActiveBackground();
                    }
                }
            });

            //Carica dalle Preferenze il indice immagine  da evidenziare
            SharedPreferences filepreferences = getActivity().getSharedPreferences(ExamData.PREFS_NAME, Context.MODE_PRIVATE);
            int iSelActiveBackground = filepreferences.getInt("SelActiveBackground", 1); //Default Img1
            if (iSelActiveBackground<1)
                iSelActiveBackground = 1; // Default

            // Highlights the stored choice, converted back to a 0-based gallery position.
            gallery.setSelection(iSelActiveBackground-1);

            return curView;
        }
        
        @Override
     	public void onSaveInstanceState(Bundle outState) {
     		super.onSaveInstanceState(outState);
     	}  

         @Override
         public void onClick(View v) {
         }

         /**
          * One item per entry in mImageIds. getItem and getItemId both return the position itself.
          */
         public class ImageAdapter extends BaseAdapter {
             int mGalleryItemBackground;
             private Context mContext;

             public ImageAdapter(Context c) {
                 mContext = c;
                 TypedArray a = mContext.obtainStyledAttributes(R.styleable.Gallery1);
                 // Primo attributo dello stile: sfondo degli elementi della Gallery
                 mGalleryItemBackground = a.getResourceId(0, 0);

                 // The resource id was already read as a plain int, so it stays valid after the
                 // TypedArray is recycled.
                 a.recycle();
             }

             public int getCount() {
            	 return mImageIds.length;
             }

             public Object getItem(int position) {
                 return position;
             }

             public long getItemId(int position) {
                 return position;
             }

             /**
              * Builds a new ImageView on every call, so convertView is never reused.
              */
             public View getView(int position, View convertView, ViewGroup parent) {
                 // create a new ImageView for each item referenced by the Adapter
                 ImageView i = new ImageView(mContext);
                 i.setImageResource(mImageIds[position]);
                 i.setScaleType(ImageView.ScaleType.FIT_XY);
                 float fWidth;
                 float fHeight;
                 if (SetupPreference.displayMetrics != null) {
                     // Width is 35% of the screen and height is width / 0.6. On a 1080 px wide
                     // screen that gives 378 x 630 px.
                     fWidth = SetupPreference.displayMetrics.widthPixels*0.35F;
                     fHeight = fWidth/0.6f;
                 } else {
                     // Dimensioni di default se la risoluzione non e' nota
                     fWidth = 180.0F;
                     fHeight = 300.0F;
                 }
                 // Float sizes are truncated to whole pixels.
                 i.setLayoutParams(new Gallery.LayoutParams((int)fWidth, (int)fHeight));
                 i.setBackgroundResource(mGalleryItemBackground);
                 
                 return i;
             }
         }	
     };	//Fine Fragment Gallery di selezione immagine di sfondo
        
}

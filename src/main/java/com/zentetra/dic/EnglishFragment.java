/*
 * Looks up an English word and shows its Odia translation. Suggestions come from the EngDic list
 * that MainActivity stored in TinyDB. Picking a suggestion queries the Data table of the copied
 * SQLite database by its eng column and writes the ori value into english_txt in the Odia font.
 * Pressing delete blanks the shown result.
 */
package com.zentetra.dic;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;

public class EnglishFragment extends Fragment  {
	TextView english_txt;
	String[] dictionary_eng;
	ArrayList<String> eng_dic; 
	AutoCompleteTextView eng_txt;
	String db="/data/data/com.zentetra.dic/databases/jagannath.db";
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_english, container,
				false);
		Typeface t = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/AkrutiOriAshok.TTF");
		english_txt=rootView.findViewById(R.id.english_txt);
		
		eng_txt = rootView
				.findViewById(R.id.eng_txt);
		
		// Copies the stored list into an array for the ArrayAdapter, keeping the row order in
		// which MainActivity read the Data table.
		eng_dic=new TinyDB(getActivity()).getList("EngDic");
		dictionary_eng=new String[eng_dic.size()];
		for(int i=0;i<eng_dic.size();i++)
		{
			dictionary_eng[i]=eng_dic.get(i);
		}
		// Creating the suggestion adapter 
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line, dictionary_eng);
		// Suggestions appear only once at least two characters are typed.
		eng_txt.setThreshold(2);
		eng_txt.setAdapter(adapter);
		
		eng_txt.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Any delete key press clears the previous translation. Returning false still lets
				// the box perform the deletion itself.
				if (keyCode == KeyEvent.KEYCODE_DEL) {

					english_txt.setText(" ");
				}

				return false;

			}

		});
		
		eng_txt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// By the time this runs, the picked suggestion has replaced the typed text, so the
				// box holds the exact English word to match.
				String edit_result = eng_txt.getText().toString(); 
				// The database is opened on each pick and closed, together with the cursor, in the
				// finally block.
				SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(db,null);
			        Cursor odia_cursor = database.rawQuery("SELECT * FROM Data WHERE eng=?", new String[] { edit_result });
			        try {
			        	if (odia_cursor.moveToNext()) {
			        	// When several rows share the English word, each one overwrites the text,
			        	// so the last matching row's translation is the one shown.
			        	do{ String name = odia_cursor.getString(odia_cursor.getColumnIndex("ori")); 
			                	english_txt.setText(name);
			                	english_txt.setTypeface(t,Typeface.BOLD);
			                	english_txt.setTextSize(25.0f);
			                	}while (odia_cursor.moveToNext());
			        }
			        	else 
						{
			        		// Reached only when the query returns zero rows.
			        		english_txt.setText("No Word Found");
		                	english_txt.setTypeface(t,Typeface.BOLD);
		                	english_txt.setTextSize(25.0f);
						}
				}
			        
			        finally {
			        	odia_cursor.close(); 
			        	database.close();
			        }
			        	
		            
				
			}
		});
		
		return rootView;
	}
		
	
}

/*
 * Lets the user type an Odia word on an in-app keyboard and shows its English translation. The
 * KeyboardView switches between two XML layouts and sends key codes to one listener, which edits
 * the focused box at the cursor. Focus, click and touch handlers keep the system keyboard closed
 * and show or hide the custom one. Suggestions come from the OdiaDic list MainActivity saved in
 * TinyDB, and picking one queries the Data table by its ori column.
 */
package com.zentetra.dic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;

public class OdiaFragment extends Fragment {
	KeyboardView mKeyboardView;
	Keyboard mKeyboard1, mKeyboard2;
	AutoCompleteTextView edit_odia;
	TextView odia_txt;
	String[] dictionary_odia;
	ArrayList<String> odia_dic;
	String db="/data/data/com.zentetra.dic/databases/jagannath.db";
	

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater
				.inflate(R.layout.fragment_odia, container, false);

		Typeface t = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/AkrutiOriAshok.TTF");
		edit_odia = rootView
				.findViewById(R.id.edit_odia);
		
		odia_txt=rootView.findViewById(R.id.odia_txt);
		
		// Create the Keyboard
		mKeyboardView = rootView.findViewById(R.id.keyboardview);
		// Both layouts are built once per view. mKeyboardView shows one at a time, starting with
		// mKeyboard1.
		mKeyboard1 = new Keyboard(getActivity(), R.xml.hexkbd);
		mKeyboard2 = new Keyboard(getActivity(), R.xml.hexkbd01);
		// Attach the keyboard to the view
		mKeyboardView.setKeyboard(mKeyboard1);
		// Do not show the preview balloons
		mKeyboardView.setPreviewEnabled(false);
		// Installing OnKeyboardActionListener onto mKeyboardView.
		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);

		// Keeps the system soft keyboard hidden for this window, so text is entered through the
		// KeyboardView.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The same list MainActivity filled row by row, so its order matches EngDic. It is copied
		// into an array for CustomAdapter.
		odia_dic=new TinyDB(getActivity()).getList("OdiaDic");
		dictionary_odia=new String[odia_dic.size()];
		for(int i=0;i<odia_dic.size();i++)
		{
			dictionary_odia[i]=odia_dic.get(i);
		}
		// Creating a custom adapter 
		CustomAdapter adapter = new CustomAdapter(getActivity(),
				R.layout.odia_word, R.id.auto_odia, dictionary_odia);

		
		
		// Uses the same font as the suggestion rows so typed text and suggestions render alike.
		// Suggestions begin after two characters.
		edit_odia.setTypeface(t,Typeface.BOLD);
		edit_odia.setTextSize(25.0f);
		edit_odia.setThreshold(2);
		edit_odia.setAdapter(adapter);

		edit_odia.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The picked suggestion has replaced the typed text, so this is the exact Odia
				// string to match against the ori column. The eng value is shown.
				String edit_result = edit_odia.getText().toString(); 
				SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(db,null);
			        Cursor odia_cursor = database.rawQuery("SELECT * FROM Data WHERE ori=?", new String[] { edit_result });
			        try {
			     	if (odia_cursor.moveToNext()) {
			        	// With several matches the last row's value stays on screen. When nothing
			        	// matches there is no else branch, so odia_txt keeps its previous text.
			        	do{ String name = odia_cursor.getString(odia_cursor.getColumnIndex("eng")); 
			                 	odia_txt.setText(name);
			                 	odia_txt.setTextSize(25.0f);
			                 	}while (odia_cursor.moveToNext());
			         }
			        }
			        finally {
			        	odia_cursor.close(); 
			        	database.close();
			        }
			        	
				
			}
		});
		
		// Disable standard keyboard hard way
		edit_odia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
		    public void onFocusChange(View v, boolean hasFocus) {
		        if (hasFocus) {
		        	// Gaining focus slides the custom keyboard in, and losing focus slides it out.
		        	showCustomKeyboard(v);
		        } else {
		        	hideCustomKeyboard();
		        }
		    }
		});

		edit_odia.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
		    	// Shows the keyboard again when the box already has focus, for example after the
		    	// hide key closed it.
		    	showCustomKeyboard(v);
		    }
		});

		edit_odia.setOnTouchListener(new View.OnTouchListener() {
		    @SuppressLint("ClickableViewAccessibility")
			@Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	// The input type is switched off only while the view processes the touch. This
		    	// lets the tap still place the cursor without opening the system keyboard; the
		    	// saved type and its flags are then restored.
		    	AutoCompleteTextView edittext = (AutoCompleteTextView) v;
		        int inType = edittext.getInputType();// Backup the input type
		        edittext.setInputType(InputType.TYPE_NULL);// Disable standard keyboard
		        edittext.onTouchEvent(event);// Let the view handle the touch
		        edittext.setInputType(inType);// Restore input type
		        return true; // Consume touch event
		    }
		});

		// Disable spell check and suggestions
		edit_odia.setInputType(edit_odia.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		
	
		return rootView;
	}
	
	//the keyboard action listener
	private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
		// The 55xxx values are control keys handled in onKey.
		public final static int CodeDelete = Keyboard.KEYCODE_DELETE;
		// Delete and cancel reuse the platform Keyboard constants. The other codes are compared
		// with primaryCode, so they have to equal the key codes declared in the two keyboard XML
		// layouts.
		public final static int CodeCancel = Keyboard.KEYCODE_CANCEL;
		public final static int CodeLeft = 55002;
		public final static int CodeRight = 55003;
		public final static int CodeAllLeft = 55001;
		public final static int CodeAllRight = 55004;
		public final static int CodeNext = 55008;
		public final static int CodePrev = 55009;
		public final static int CodeHide = 55011;
		
		// Codes for keys that insert a fixed string of one or two characters instead of the char
		// equal to the code. If two constants shared a value, the earlier branch in onKey would
		// win.
		public final static int aa=655;
		public final static int ncha=1133;
		public final static int nchha=130;
		public final static int nta1=1956;
		public final static int njha=131;
		public final static int NDA=138;
		public final static int ntha2=1111;
		public final static int ntha1=140;
		public final static int ndha1=139;
		public final static int tta1=133;
		public final static int dda=159;
		public final static int nna1=137;
		public final static int stha=1211;
		public final static int om=1244;
		public final static int oo=1033;
		public final static int kka=1633;
		public final static int ppsa=1911;
		public final static int dgaa=1944;
		public final static int ddaa=135;
		public final static int quto=147;
		public final static int tta=1144;
		public final static int mbha=466;
		public final static int tsa=1555;
		

	

		// Every key press comes here. Control codes move the cursor, delete, hide the keyboard or
		// switch layouts; any other code inserts text at the cursor of the focused box.
		@Override public void onKey(int primaryCode, int[] keyCodes) 
	{
		View focusCurrent = getActivity().getWindow().getCurrentFocus();
		// Acts only when a view has focus and its class is exactly AutoCompleteTextView; a
		// subclass fails this comparison.
		if( focusCurrent==null || focusCurrent.getClass()!=AutoCompleteTextView.class ) return;
		AutoCompleteTextView edittext = (AutoCompleteTextView) focusCurrent;
		Editable editable = edittext.getText();
		// Insertions, deletes and moves all use the selection start, so text goes in where the
		// cursor sits.
		int start = edittext.getSelectionStart();
		if( primaryCode==CodeCancel ) {
			hideCustomKeyboard();
		} else if( primaryCode==CodeDelete ) {
			// Removes the one character before the cursor and clears the shown translation.
			// Nothing happens when the cursor is at 0.
			if( editable!=null && start>0 ) {editable.delete(start - 1, start);odia_txt.setText("");}
		} else if( primaryCode==CodeLeft ) {
			// The bounds checks keep the cursor within 0 and the text length.
			if( start>0 ) edittext.setSelection(start - 1);
		} else if( primaryCode==CodeRight ) {
			if (start<edittext.length()) edittext.setSelection(start + 1);
		} else if( primaryCode==CodeAllLeft ) {
			edittext.setSelection(0);
		} else if( primaryCode==CodeAllRight ) {
			edittext.setSelection(edittext.length());
		} 
		else if( primaryCode==CodeNext ) {
			// Switches to the second layout with previews still off. The same listener is
			// installed again, and CodePrev does the reverse.
			mKeyboardView.setKeyboard(mKeyboard2);
			mKeyboardView.setPreviewEnabled(false);
			// Installing OnKeyboardActionListener onto mKeyboardView.
			mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
		} 
		else if( primaryCode==CodePrev ) {
			mKeyboardView.setKeyboard(mKeyboard1);
			mKeyboardView.setPreviewEnabled(false);
			// Installing OnKeyboardActionListener onto mKeyboardView.
			mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
		} 
		else if( primaryCode==CodeHide ) {
			hideCustomKeyboard();
		} 
		
		else if(primaryCode==aa){
			// For example, the key coded 655 inserts this two-character string at the cursor, not
			// char 655.
			editable.insert(start, "@\u00fb");
		}
		else if(primaryCode==ncha){
			editable.insert(start, "\u0081");
		}
		else if(primaryCode==nchha){
			editable.insert(start, "\u201a");
		}
		else if(primaryCode==nta1){
			editable.insert(start, "\u008d");
		}
		else if(primaryCode==njha){
			editable.insert(start, "\u0192");
		}
		else if(primaryCode==NDA){
			editable.insert(start, "\u0160");
		}
		else if(primaryCode==ntha2){
			editable.insert(start, "^\u00da");
		}
		else if(primaryCode==ntha1){
			editable.insert(start, "\u0152");
		}
		else if(primaryCode==ndha1){
			editable.insert(start, "\u2039");
		}
		else if(primaryCode==tta1){
			editable.insert(start, "\u2026");
		}
		else if(primaryCode==dda){
			editable.insert(start, "\u0178");
		}
		else if(primaryCode==nna1){
			editable.insert(start, "\u2030");
		}
		else if(primaryCode==stha){
			editable.insert(start, "i\u00da");
		}
		else if(primaryCode==om){
			editable.insert(start, "I\u00f1");
		}
		else if(primaryCode==oo){
			editable.insert(start, "I\u00df");
		}
		else if(primaryCode==kka){
			editable.insert(start, "K\u00d1");
		}
		else if(primaryCode==ppsa){
			editable.insert(start, "_\u00e8");
		}
		else if(primaryCode==dgaa){
			editable.insert(start, "\\\u00d3");
		}
		else if(primaryCode==ddaa){
			editable.insert(start, "\u2021");
		}
		else if(primaryCode==quto){
			editable.insert(start, "\u201c");
		}
		else if(primaryCode==tta){
			editable.insert(start, "\u008f");
		}
		else if(primaryCode==mbha){
			editable.insert(start, "\u00b8");
		}
		else if( primaryCode==tsa) {
			editable.insert(start, "\u203a");
		} 
			else {
			// Any other code becomes a single char of that value; a key coded 65 inserts "A".
			editable.insert(start, Character.toString((char)primaryCode));
		
		}
	}
		// Required by the interface and left empty; all input goes through onKey.
		@Override public void onPress(int arg0) { }
		@Override public void onRelease(int primaryCode) { }
		@Override public void onText(CharSequence text) { }
		@Override public void swipeDown() { }
		@Override public void swipeLeft() { }
		@Override public void swipeRight() { }
		@Override public void swipeUp() { }
	};
	

	//showing customkeyboard
	protected void showCustomKeyboard(View v) 
	{
		// Only a hidden keyboard gets the slide-in from 500 px below over 350 ms. An already
		// visible one is just re-enabled.
		if( mKeyboardView.getVisibility()==View.VISIBLE ) {
			mKeyboardView.setVisibility(View.VISIBLE);
			mKeyboardView.setEnabled(true);
		} else {
			mKeyboardView.setVisibility(View.VISIBLE);
			mKeyboardView.setEnabled(true);
	
			TranslateAnimation slide = new TranslateAnimation(0, 0, 500, 0);
			slide.setDuration(350);
			
			// Keeps the view at the animation's end position after it finishes.
			slide.setFillAfter(true); 
			mKeyboardView.startAnimation(slide);

		}
		// Also closes any system soft keyboard attached to the tapped view's window.
		if( v != null ) ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

 //hiding custom keyboard
	protected void hideCustomKeyboard() 
	{
		// Starts a 300 ms slide 1000 px downward, with fill-after keeping that offset.
		TranslateAnimation slide = new TranslateAnimation(0, 0, 0, 1000);
        slide.setDuration(300);
        slide.setRepeatMode(0);
        
        slide.setFillAfter(true);
        mKeyboardView.startAnimation(slide);
		
		// Set GONE and disabled immediately after the animation starts, so the keyboard takes no
		// key presses while hidden.
		mKeyboardView.setVisibility(View.GONE);
		mKeyboardView.setEnabled(false);
		
	}
	
	

	

	
}

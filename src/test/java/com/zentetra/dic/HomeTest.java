/*
 * Drives Home under Robolectric after a real splash launch, checking page switching, lookups in
 * both directions through the suggestion popup, the in-app keyboard's editing keys and when that
 * keyboard is visible. Helpers find views, wait for the filter popup, tap a suggestion by its text
 * and press keyboard keys through the view's action listener. Each test starts from an emptied app
 * folder, so the splash exports the database and word lists afresh before Home opens. A count of
 * open handles on jagannath.db before and after a lookup shows that the lookup leaves no extra
 * handle open.
 */
package com.zentetra.dic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	Home home;

	@Before
	public void openHomeFromTheSplash() {
		// Emptying the app folder makes the splash copy the database and write both lists again,
		// so every test sees the same data.
		MainActivityTest.delete(MainActivityTest.APP_DIR);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Advancing the clock 1000 ms runs the splash's delayed start of Home, so
		// getNextStartedActivity holds that intent.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		home = Robolectric.buildActivity(Home.class, shadowOf(splash).getNextStartedActivity())
				.setup().windowFocusChanged(true).get();
		// Robolectric leaves the window hidden, and a hidden window shows no suggestions.
		home.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		// Runs the work queued on the main looper during setup, so the first page is laid out
		// before a test reads positions.
		shadowOf(getMainLooper()).idle();
	}

	<T extends View> T view(int id) {
		return home.findViewById(id);
	}

	/**
	 * A view counts as on screen when its left edge is at x 0 in the window; the pager's other
	 * page lies to one side, so its x is not 0.
	 */
	boolean onScreen(int id) {
		int[] at = new int[2];
		view(id).getLocationInWindow(at);
		return at[0] == 0;
	}

	void showPage(int page) {
		((ViewPager) view(R.id.pager)).setCurrentItem(page, false);
		shadowOf(getMainLooper()).idle();
	}

	// Waits for the filter thread, then gives the list of suggestions shown under the field.
	ListView suggestions(AutoCompleteTextView field) throws InterruptedException {
		// Polls up to 200 times at 10 ms, about 2 s, idling the main looper each round so filter
		// results posted back can open the popup; the assert fails the test if the popup never
		// shows.
		for (int i = 0; i < 200 && !field.isPopupShowing(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(field.isPopupShowing());
		return shadowOf(home.getApplication()).getLatestListPopupWindow().getListView();
	}

	/**
	 * Clicks the first row whose item equals word, passing its position as both position and id,
	 * and fails if no row matches.
	 */
	void tap(ListView list, String word) {
		for (int i = 0; i < list.getCount(); i++) {
			if (word.equals(list.getItemAtPosition(i))) {
				list.performItemClick(list.getChildAt(i), i, i);
				return;
			}
		}
		fail("no suggestion " + word);
	}

	AutoCompleteTextView focusOdiaField() {
		showPage(1);
		AutoCompleteTextView field = view(R.id.edit_odia);
		field.requestFocus();
		return field;
	}

	// Counts this process's open handles on the dictionary database.
	static int openDatabaseFiles() throws Exception {
		int open = 0;
		// Each entry in /proc/self/fd links to a file this process has open; getCanonicalPath
		// resolves the link, and the target is matched by its name.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			if (fd.getCanonicalPath().endsWith("jagannath.db")) {
				open++;
			}
		}
		return open;
	}

	// Presses the key that the shown layout labels so.
	void press(String label) throws Exception {
		KeyboardView keyboardView = view(R.id.keyboardview);
		// The listener getter is not public, so reflection with setAccessible reaches the listener
		// Home set; onKey then gets the key's first code as the primary code and the full code
		// array, as a press on the view would.
		Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		listener.setAccessible(true);
		for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
			// String.valueOf turns a key with no label into "null", so such keys never match a
			// real label.
			if (label.equals(String.valueOf(key.label))) {
				((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboardView)).onKey(key.codes[0], key.codes);
				return;
			}
		}
		fail("no key " + label);
	}

	@Test
	public void bothPagesCanBeReached() {
		// Page 0 shows first, so the English field starts at x 0 and the Odia field does not.
		assertTrue(onScreen(R.id.eng_txt));
		assertFalse(onScreen(R.id.edit_odia));
		showPage(1);
		assertTrue(onScreen(R.id.edit_odia));
		assertFalse(onScreen(R.id.eng_txt));
	}

	@Test
	public void englishWordShowsItsOdiaText() throws Exception {
		AutoCompleteTextView field = view(R.id.eng_txt);
		TextView result = view(R.id.english_txt);
		field.requestFocus();
		field.setText("wa");
		ListView list = suggestions(field);
		// "wa" is a prefix of two English entries, water and way, so the popup has two rows.
		assertEquals(2, list.getCount());
		int open = openDatabaseFiles();
		tap(list, "water");
		// An equal handle count after the tap shows the lookup closed any database handle it
		// opened.
		assertEquals(open, openDatabaseFiles());
		assertEquals("ci\u00e2", result.getText().toString());
		assertEquals(25f, result.getTextSize(), 0.1f);

		field.setText("zebra");
		// Calling the click listener directly with "zebra" typed looks up a word absent from the
		// list, which must give "No Word Found".
		field.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("No Word Found", result.getText().toString());

		// A delete key event on the field clears the result; trim accepts a result left as
		// whitespace.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("", result.getText().toString().trim());
	}

	@Test
	public void odiaWordTypedOnTheAppKeyboardShowsItsEnglishText() throws Exception {
		AutoCompleteTextView field = focusOdiaField();
		// The keys labelled c and i enter a prefix that two entries of the Odia list share, so two
		// suggestions are expected.
		press("c");
		press("i");
		ListView list = suggestions(field);
		assertEquals(2, list.getCount());
		// The adapter's row carries the id auto_odia, so the popup uses the app's own row layout.
		TextView row = (TextView) list.getAdapter().getView(0, null, list);
		assertEquals(R.id.auto_odia, row.getId());
		assertEquals("ci\u00e2", row.getText().toString());
		int open = openDatabaseFiles();
		tap(list, "ci\u00e2");
		assertEquals(open, openDatabaseFiles());
		assertEquals("water", ((TextView) view(R.id.odia_txt)).getText().toString());
	}

	@Test
	public void keysEditTheOdiaFieldAtTheCursor() throws Exception {
		AutoCompleteTextView field = focusOdiaField();
		TextView result = view(R.id.odia_txt);
		press("aa");
		press("Start");
		// Left with the cursor already at the start leaves it at 0.
		press("Left");
		assertEquals(0, field.getSelectionStart());
		press("d");
		press("Right");
		press("Right");
		press("Right");
		// Three Right presses from just after the inserted d leave the cursor at 3.
		assertEquals(3, field.getSelectionStart());
		press("Left");
		press("ndha1");
		assertEquals("d@\u2039\u00fb", field.getText().toString());

		result.setText("mother");
		press("End");
		// The result is set by hand first so that the check below can show a Delete press clears
		// it along with the last character.
		press("Delete");
		assertEquals("d@\u2039", field.getText().toString());
		assertEquals("", result.getText().toString());

		press("Next");
		press("tsa");
		press("Prev");
		press("c");
		assertEquals("d@\u2039\u203ac", field.getText().toString());
	}

	@Test
	public void keyboardShowsOnlyForTheOdiaField() throws Exception {
		AutoCompleteTextView field = focusOdiaField();
		KeyboardView keyboard = view(R.id.keyboardview);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		// Only the state bits of softInputMode are compared; ALWAYS_HIDDEN keeps the system
		// keyboard away while the app's keyboard is in use.
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
				home.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
		press("Hide");
		assertEquals(View.GONE, keyboard.getVisibility());
		// A click on the focused field brings back the keyboard that Hide removed; Cancel then
		// removes it again.
		field.performClick();
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		press("Cancel");
		assertEquals(View.GONE, keyboard.getVisibility());
		field.performClick();
		// Moving focus to the English field hides the keyboard, even right after a click showed
		// it.
		view(R.id.eng_txt).requestFocus();
		assertEquals(View.GONE, keyboard.getVisibility());
	}
}

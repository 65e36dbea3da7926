/*
 * Checks the splash MainActivity under Robolectric. A first launch copies jagannath.db into the
 * databases folder, stores the English and Odia lists through TinyDB under EngDic and OdiaDic,
 * shows its image, and after 1000 ms starts Home and finishes. A later launch recopies neither the
 * deleted database nor the changed list. A failed copy still leads to Home with a toast, and the
 * next launch copies again.
 */
package com.zentetra.dic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Robolectric's data folder for this package, where the database and preference files land.
	 */
	static final File APP_DIR = new File("/data/data/com.zentetra.dic");

	/**
	 * Removes children before their folder, since File.delete does not remove a non-empty
	 * directory; a missing file gives null from listFiles and is skipped.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	@Test
	public void firstLaunchExportsTheDictionaryThenOpensHome() {
		delete(APP_DIR);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(View.VISIBLE, splash.findViewById(R.id.img).getVisibility());
		assertTrue(new File(APP_DIR, "databases/jagannath.db").isFile());
		TinyDB tinyDB = new TinyDB(splash);
		// Both lists are checked whole and in order, and the entries pair up by index, as the
		// water lookup in HomeTest shows.
		assertEquals(Arrays.asList("water", "way", "mother", "moon", "book", "boy", "bird"), tinyDB.getList("EngDic"));
		assertEquals(Arrays.asList("ci\u00e2", "cib", "@\u00fbe", "Kr", "d\u2039", "dae", "bar"), tinyDB.getList("OdiaDic"));

		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterLaunchKeepsTheStoredLists() {
		delete(APP_DIR);
		Robolectric.buildActivity(MainActivity.class).setup();
		// Deleting the database and replacing EngDic after the first launch lets the second launch
		// show whether it copies or rewrites anything.
		new File(APP_DIR, "databases/jagannath.db").delete();
		TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
		tinyDB.putList("EngDic", new ArrayList<String>(Arrays.asList("kept")));

		Robolectric.buildActivity(MainActivity.class).setup();

		assertFalse(new File(APP_DIR, "databases/jagannath.db").exists());
		assertEquals(Arrays.asList("kept"), tinyDB.getList("EngDic"));
	}

	@Test
	public void failedCopyStillOpensHomeAndIsRetriedOnTheNextLaunch() throws Exception {
		delete(APP_DIR);
		// A file in the folder's place makes the copy fail.
		APP_DIR.createNewFile();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Even with the copy failed, the splash still starts Home after the same delay.
		assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Could not copy the dictionary", ShadowToast.getTextOfLatestToast());

		// With the blocking file gone, the next launch copies the database, so the failure did not
		// mark the copy as done.
		APP_DIR.delete();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(new File(APP_DIR, "databases/jagannath.db").isFile());
	}
}

/*
 * Writes a list of awkward entries (commas, spaces, an empty string, JSON-like text and non-ASCII
 * characters) through TinyDB and reads it back through a second instance, expecting every entry
 * equal and in order; a key never stored reads as an empty list.
 */
package com.zentetra.dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TinyDBTest {

	@Test
	public void listsComeBackWholeAndInOrder() {
		ArrayList<String> words = new ArrayList<String>(Arrays.asList(
				"a, b", "two words", "\u201a\u2039\u2026\u2030\u201c", "", "[\"x\"]", "\u201a\u2017\u201a"));
		new TinyDB(RuntimeEnvironment.getApplication()).putList("OdiaDic", words);

		// A fresh instance reads the same default preference file, so the list is found through
		// storage rather than the first object.
		TinyDB later = new TinyDB(RuntimeEnvironment.getApplication());
		assertEquals(words, later.getList("OdiaDic"));
		assertTrue(later.getList("NeverStored").isEmpty());
	}
}

/*
 * Robolectric tests of WordDatabase on the copied bundled dictionary, opened read-write before
 * each test. They cover prefix search on word and pinyin, the translation option, and the favorite
 * and changed marks.
 */
package com.teltaria.vvschinadictionary;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest
{
	private final WordDatabase database = new WordDatabase(RuntimeEnvironment.getApplication());

	@Before
	public void open() throws Exception
	{
		database.copyDatabase();
		database.openDatabase(false);
	}

	@Test
	public void searchMatchesWordOrPinyinStartAndWithFlagTranslation()
	{
		assertEquals(Arrays.asList("中国"), database.listWords(1, "中", false));
		assertEquals(Arrays.asList("书", "水"), database.listWords(1, "SHU", false));
		// Without the flag only starts are matched, so "ea" finds nothing; with the flag,
		// translations containing "ea" also count.
		assertEquals(Collections.emptyList(), database.listWords(1, "ea", false));
		assertEquals(Arrays.asList("老师", "茶"), database.listWords(1, "ea", true));
	}

	@Test
	public void favouritesAndChangedWordsKeepTheirMarks() throws Exception
	{
		database.setFavorite("水", 1);
		WordEntry entry = new WordEntry();
		entry.word = "水";
		entry.pronunciation = "shui3";
		entry.translation = "water; river";
		database.saveWord(entry);
		// Copying again is skipped because the file exists, so both marks survive.
		database.copyDatabase();
		assertEquals(Arrays.asList("水"), database.listWords(2, "", true));
		assertEquals(Arrays.asList("水"), database.listWords(3, "", true));
		database.clearChanged("水");
		assertEquals(Collections.emptyList(), database.listWords(3, "", true));
		// saveWord updated the existing row, so the total stays at ten.
		assertEquals(10, database.listWords(0, "", false).size());
	}
}

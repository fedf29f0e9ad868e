/*
 * SQLite access to the words table, which has the columns word, pronunciation, translation,
 * favorite and changed. copyDatabase places the bundled file, then openDatabase opens it and sets
 * isOpen. Every query method uses the opened database without checking it. Saves set the changed
 * mark, and listWords action 3, queryChangedWords and the clear methods work on that mark.
 */
package com.teltaria.vvschinadictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The dictionary: a copy of the bundled database in the application's database folder
 * 
 */
public final class WordDatabase 
{
	static final String NAME = "dictionary.db";
	/**
	 * Stays false when opening fails, which lets callers try openDatabase again.
	 */
	boolean isOpen = false;
	private final Context context;
	private SQLiteDatabase database;

	WordDatabase(Context context)
	{
		this.context = context;
	}

	/**
	 * Copies the bundled dictionary from the assets, unless it is already there
	 */
	void copyDatabase() throws IOException
	{
		// Returning early when the file exists keeps the user's favorites and changes across later
		// calls.
		File file = this.context.getDatabasePath(NAME);
		if (file.exists())
			return;
		file.getParentFile().mkdirs();
		InputStream input = this.context.getAssets().open(NAME);
		OutputStream output = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int length; (length = input.read(buffer)) > 0; )
			output.write(buffer, 0, length);
		output.close();
		input.close();
	}

	void openDatabase(boolean readOnly)
	{
		try
		{
			this.database = SQLiteDatabase.openDatabase(this.context.getDatabasePath(NAME).getPath(), null,
					readOnly ? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.OPEN_READWRITE);
			this.isOpen = true;
		}
		catch (SQLiteException ex)
		{
			// On failure the error is only printed; isOpen stays false and database keeps its
			// previous value.
			System.out.println("Error 2: " + ex.getMessage());
		}
	}

	/**
	 * Fills the entry with the word's pronunciation and translation
	 * @return false - if there is no such word
	 */
	boolean fetchWord(String word, WordEntry entry)
	{
		Cursor cursor = this.database.rawQuery("SELECT pronunciation, translation FROM words WHERE word = ?", new String[] {word});
		boolean found = cursor.moveToFirst();
		if (found)
		{
			entry.word = word;
			entry.pronunciation = cursor.getString(0);
			entry.translation = cursor.getString(1);
		}
		cursor.close();
		return found;
	}

	/**
	 * @param action - 0 - all words, 1 - words or pinyin beginning with search,
	 * 				   2 - favorite words, 3 - words added or changed by the user
	 * @param flag - with action 1, also the words whose translation contains search
	 * @return the sorted words
	 */
	ArrayList<String> listWords(int action, String search, boolean flag)
	{
		// Example: action 1 with search "shu" and flag true gives args {"shu%", "%shu%"}, and the
		// WHERE clause tests word and pronunciation against ?1 and translation against ?2.
		// SQLite's LIKE ignores ASCII case, so "SHU" finds the same rows. The other actions use no
		// parameters. A % or _ in search acts as a wildcard.
		String[] args = action != 1 ? null : flag ? new String[] {search + "%", "%" + search + "%"} : new String[] {search + "%"};
		// An action outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
		String where = new String[] {"", " WHERE word LIKE ?1 OR pronunciation LIKE ?1" + (flag ? " OR translation LIKE ?2" : ""),
				" WHERE favorite = 1", " WHERE changed = 1"}[action];
		Cursor cursor = this.database.rawQuery("SELECT word FROM words" + where, args);
		ArrayList<String> words = new ArrayList<String>();
		while (cursor.moveToNext())
			words.add(cursor.getString(0));
		cursor.close();
		// Sorting happens here rather than in SQL; Chinese characters have no case, so they end up
		// in code-unit order.
		Collections.sort(words, String.CASE_INSENSITIVE_ORDER);
		return words;
	}

	/**
	 * Updates the word or adds it, marked as changed
	 */
	void saveWord(WordEntry entry)
	{
		ContentValues values = new ContentValues();
		values.put("pronunciation", entry.pronunciation);
		values.put("translation", entry.translation);
		values.put("changed", 1);
		// update returns the number of rows it changed. Zero means the word is new, so it is
		// inserted with the same values plus the word. An update leaves favorite as it was.
		if (this.database.update("words", values, "word = ?", new String[] {entry.word}) == 0)
		{
			values.put("word", entry.word);
			this.database.insert("words", null, values);
		}
	}

	void deleteWord(String word)
	{
		this.database.delete("words", "word = ?", new String[] {word});
	}

	void setFavorite(String word, int favorite)
	{
		this.mark("favorite", favorite, word);
	}

	void clearChanged(String word)
	{
		this.mark("changed", 0, word);
	}

	void clearAllChanged()
	{
		this.mark("changed", 0, null);
	}

	private void mark(String column, int value, String word)
	{
		ContentValues values = new ContentValues();
		values.put(column, value);
		// A null word gives a null WHERE clause, which updates every row.
		this.database.update("words", values, word == null ? null : "word = ?", word == null ? null : new String[] {word});
	}

	/**
	 * @return the changed words: word, pronunciation, translation
	 */
	Cursor queryChangedWords()
	{
		// The caller must close the returned cursor.
		return this.database.rawQuery("SELECT word, pronunciation, translation FROM words WHERE changed = 1", null);
	}
}

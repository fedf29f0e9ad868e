/*
 * Handles the Add-word dialog's confirm button. If the typed word already exists it is shown
 * through the search field; otherwise EditWord is started to create it.
 */
package com.teltaria.vvschinadictionary;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Listener for the clicking of button Ok in the dialog Add new word
 * 
 */
final class AddWordClickListener implements DialogInterface.OnClickListener  
{
	private final EditText text;
	final MainActivity activity;
	
	AddWordClickListener(MainActivity activity, EditText text) 
	{
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		final String word = this.text.getText().toString();
		
		// Checking for the existence of a word in the dictionary
		final WordEntry entry = new WordEntry();
		// Only fetchWord's boolean picks the branch, and the entry it fills is not used further.
		// Setting the search text lets WordSearchWatcher scroll the list to the word.
		if (this.activity.wordDatabase.fetchWord(word, entry))
		{
			// Word is present in the dictionary, go to it
			this.activity.searchField.setText(word);
			// notify of the existence of the word
			Toast.makeText(this.activity, this.activity.getString(R.string.add_words_is_present), Toast.LENGTH_LONG)
				.show();
		}
		else
		{
			// Adding not exists word
			final Intent intent = new Intent(this.activity, EditWord.class);
			
			intent.putExtra("word", word);
			intent.putExtra("pronun", "");
			intent.putExtra("translate", "");
			// The new word's position is the current list size, one past the last row; for a list
			// of 120 words it is 120.
			intent.putExtra("position", this.activity.words.size());
			// Start activities to add a word
			this.activity.startActivityForResult(intent, 1);
		}
		
	}
}

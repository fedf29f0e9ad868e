/*
 * Opens the card for a tapped row of the word list.
 */
package com.teltaria.vvschinadictionary;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for click a word in the list
 * 
 */
final class WordItemClickListener implements AdapterView.OnItemClickListener
{
	final MainActivity activity;

	WordItemClickListener(MainActivity activity) 
	{
		this.activity = activity;
	}
	
	/**
	 * Open the word card 
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		// The row text is read through activity.listView's adapter rather than the parent
		// argument, and its toString is the word passed to openWord.
		String word = this.activity.listView.getAdapter().getItem(position).toString();
		this.activity.openWord(word);
	}
}

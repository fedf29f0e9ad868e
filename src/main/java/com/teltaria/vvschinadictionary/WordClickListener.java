/*
 * Calls speak(false) on the Word it was built with whenever the read button is clicked.
 */
package com.teltaria.vvschinadictionary;

import android.view.View;

/**
 * Listener for the button that reads the word
 *
 */
final class WordClickListener implements android.view.View.OnClickListener 
{
	final Word word;

	WordClickListener(Word word) 
	{
		this.word = word;
	}

	/**
	 * Read word pressed
	 */
	@Override
	public final void onClick(View v) 
	{
		this.word.speak(false);
	}
}

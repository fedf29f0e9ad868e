/*
 * Click handler for the card's slow button: any click makes the Word activity speak its word at
 * half rate.
 */
package com.teltaria.vvschinadictionary;

import android.view.View;

/**
 * Speaks the stored word slowly on each click, ignoring which view was clicked.
 */
final class WordSlowClickListener implements View.OnClickListener {

	final Word word;

	WordSlowClickListener(final Word word) {

		this.word = word;
	}

	@Override
    public final void onClick(final View view) {

		word.speak(true);
	}
}

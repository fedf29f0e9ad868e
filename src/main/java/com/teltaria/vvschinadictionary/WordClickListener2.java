package com.teltaria.vvschinadictionary;

import android.view.View;

/**
 * Speaks the stored word on each click, ignoring which view was clicked.
 */
final class WordClickListener2 implements View.OnClickListener {

	final Word word;

	WordClickListener2(final Word word) {

		this.word = word;
	}

	@Override
    public final void onClick(final View view) {

		word.speak(true);
	}
}

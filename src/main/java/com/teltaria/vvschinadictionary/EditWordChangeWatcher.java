/*
 * Marks an EditWord as modified as soon as any watched field's text changes. This watcher only
 * ever sets the flag.
 */
package com.teltaria.vvschinadictionary;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Listening to change text in edit fields
 * 
 */
final class EditWordChangeWatcher implements TextWatcher 
{
	final EditWord word;
	
	EditWordChangeWatcher(EditWord word)
	{
		this.word = word;
	}
	
	@Override
	public void afterTextChanged(Editable s) 
	{

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// Any edit sets the flag, even one that restores the old text.
		this.word.textChanged = true;
	}
}

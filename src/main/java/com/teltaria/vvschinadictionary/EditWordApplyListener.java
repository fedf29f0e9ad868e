/*
 * Answers the unsaved-changes prompt by running EditWord.applyClick, passing null where a clicked
 * view would go.
 */
package com.teltaria.vvschinadictionary;

import android.content.DialogInterface;

/**
 * Listening to the "Apply" button of the dialog Edit word in exit
 * This dialog is displayed when wants to close the tool, having forgotten to save the changes
 * 
 */
final class EditWordApplyListener implements DialogInterface.OnClickListener 
{
	final EditWord word;
	
	EditWordApplyListener(EditWord word)
	{
		this.word = word;
	}

	public final void onClick(DialogInterface dialog, int which) 
	{
		// applyClick must therefore cope with a null view.
		this.word.applyClick(null);
	}
}

/*
 * Answers the unsaved-changes prompt by closing EditWord directly. Unlike EditWordApplyListener,
 * it does not call applyClick first.
 */
package com.teltaria.vvschinadictionary;

import android.content.DialogInterface;

/**
 * Listening to the "Cancel" button of the dialog Edit word in exit
 * This dialog is displayed when wants to close the tool, having forgotten to save the changes
 * 
 */
final class EditWordFinishListener implements DialogInterface.OnClickListener 
{
	final EditWord word;
	
	EditWordFinishListener(EditWord word)
	{
		this.word = word;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.word.finish();
	}
}

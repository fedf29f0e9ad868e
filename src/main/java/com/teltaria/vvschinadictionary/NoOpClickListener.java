/*
 * Does nothing on click, so a button given this listener keeps only the dialog's own behaviour.
 * The stored activity is never read.
 */
package com.teltaria.vvschinadictionary;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing
 * 
 */
final class NoOpClickListener implements DialogInterface.OnClickListener  
{
	final MainActivity activity;
	
	NoOpClickListener(MainActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
	}

}

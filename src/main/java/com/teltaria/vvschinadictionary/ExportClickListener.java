/*
 * Starts an export of changed words as a WordXmlTask in mode 0. The null file name makes the task
 * use its default file in the public Downloads directory.
 */
package com.teltaria.vvschinadictionary;

import android.content.DialogInterface;

/**
 * 
 * Listener that starts exporting the changed words
 * 
 */
final class ExportClickListener implements DialogInterface.OnClickListener 
{
	final MainActivity activity;
	
	ExportClickListener(MainActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		new WordXmlTask(this.activity, 0, null).execute();
	}

}

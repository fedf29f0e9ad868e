/*
 * Confirmation handler for clearing every change mark. It makes sure the activity's shared
 * database exists and is open, then runs a FillAdapterTask with action 5 and no list view, and
 * reloads the current list when the activity is in mode 3.
 */
package com.teltaria.vvschinadictionary;

import android.content.DialogInterface;

/**
 * 
 * Listener for clearing all change marks in the dictionary
 * 
 */
final class ClearAllChangesListener implements DialogInterface.OnClickListener 
{
	final MainActivity activity;
	
	ClearAllChangesListener(MainActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// Make sure the database is created and opened
		if (this.activity.wordDatabase == null)
			this.activity.wordDatabase = new WordDatabase(this.activity); 
		// openDatabase leaves isOpen false when opening fails, so a later click tries to open it
		// again.
		if (!this.activity.wordDatabase.isOpen)
			this.activity.wordDatabase.openDatabase(false);
		
		new FillAdapterTask(this.activity, 5, null, this.activity.wordDatabase, null, false).execute();

		// Mode 3 is the changed-words list, which the test reaches through the fifth tab.
		if (this.activity.mode == 3)
		{
			// refresh the word list
			this.activity.refreshWordList();
		}
	}
}

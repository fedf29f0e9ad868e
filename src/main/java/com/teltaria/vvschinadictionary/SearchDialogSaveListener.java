/*
 * Confirms the search dialog in the same way as SearchDialogOkListener: it stores the query, loads
 * matches, sets mode 1 and selects index 2. The only difference is that it passes true as the
 * word-list flag.
 */
package com.teltaria.vvschinadictionary;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The button 'Ok' in the dialog for word searching
 * 
 */
final class SearchDialogSaveListener implements DialogInterface.OnClickListener 
{
	private final EditText text;
	final MainActivity activity;
	
	SearchDialogSaveListener(MainActivity activity, EditText text) 
	{
		this.activity = activity;
		this.text = text;
	}

	/**
	 * Saves the search string and navigates to the tab 'Search result'
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// save query
		activity.query = this.text.getText().toString();
		activity.loadWords(1, activity.query, true);
		activity.mode = 1;
		// switch to the tab
		if (activity.actionBar.getSelectedNavigationIndex() != 2)
			activity.skipNavigation = true;
		// The flag is raised only for a real index change, so the callback returns early instead
		// of clearing the query and reopening the dialog.
		activity.actionBar.setSelectedNavigationItem(2);
	}
}

/*
 * Reacts to selections in the action bar's navigation list by clearing the search field and
 * loading the word list for the chosen entry. It shares skipNavigation, searchSuppressed and mode
 * with the other listeners. Code that moves the selection itself raises skipNavigation first.
 */
package com.teltaria.vvschinadictionary;

import com.actionbarsherlock.app.ActionBar.OnNavigationListener;

/**
 * Listener for navigating
 * 
 */
final class ActionBarNavigationListener implements OnNavigationListener
{
	final MainActivity activity;
	String actions[];

	ActionBarNavigationListener(MainActivity activity)
	{
		this.activity = activity;
		this.actions = this.activity.getResources().getStringArray(R.array.action_list);
	}

	@Override
	public final boolean onNavigationItemSelected(int itemPosition, long itemId) 
	{
        // A raised flag swallows exactly one callback and is cleared, so nothing is reloaded and
        // the search text is kept.
        if (this.activity.skipNavigation)
        {
        	this.activity.skipNavigation = false;
        	return false;
        }
		else
		{
			// always start with empty search
			this.activity.searchSuppressed = true;
			// searchSuppressed makes WordSearchWatcher ignore this clearing.
			this.activity.searchField.setText("");
			this.activity.searchSuppressed = false;
	    	// Assemble words for switching to a selected tab
			switch (itemPosition) 
			{
	    		case 0: this.activity.loadWords(0, "", true);
				        this.activity.mode = 0;
	    				break;
	    		// Position 2 loads nothing itself; it moves the selection to position 1, the entry
	    		// that opens the search dialog.
	    		case 2: this.activity.actionBar.setSelectedNavigationItem(1);
						break;
	    		case 1: this.activity.showSearchDialog();
	    				break;
	    		case 3:
	    				// Position 3 stores mode 2 and position 4 stores mode 3, matching the
	    				// indices BackKeyListener restores.
	    				this.activity.loadWords(2, "", true);
	    				this.activity.mode = 2;
	    				break;
	    		case 4:
	    				this.activity.loadWords(3, "", true);
	    				this.activity.mode = 3;
	    				break;
			}
		}
        return true;
	}

}

/*
 * Moves the action bar to index 0 without raising skipNavigation. The navigation listener
 * therefore runs its normal entry for that index: empty search, all words and mode 0.
 */
package com.teltaria.vvschinadictionary;

import android.content.DialogInterface;

/**
 * The button 'Ok' in the dialog to advise the transition to the tab 'All words'
 * 
 */
final class NavigateFirstTabListener implements DialogInterface.OnClickListener 
{
	final MainActivity activity;
	
	NavigateFirstTabListener(MainActivity activity) 
	{
		this.activity = activity;
	}

	/**
	 * Navigates to a tab 'All words'
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) 
	{
		activity.actionBar.setSelectedNavigationItem(0);
	}
}

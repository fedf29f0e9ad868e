/*
 * Intercepts the back key on a dialog. Before dismissing it, the listener puts the action bar
 * selection back on the tab that matches MainActivity.mode. It raises skipNavigation so that the
 * navigation listener ignores that change.
 */
package com.teltaria.vvschinadictionary;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener 
{
	final MainActivity activity;
	
	BackKeyListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{
		if( keyCode == KeyEvent.KEYCODE_BACK ) 
		{
			// Mode 0 maps to index 0, 1 to 2, 2 to 3 and 3 to 4. Nothing moves when the selection
			// already matches.
			if (this.activity.mode == 0 && this.activity.actionBar.getSelectedNavigationIndex() != 0)
			{
				this.activity.skipNavigation = true;
				this.activity.actionBar.setSelectedNavigationItem(0);
			}
			if (this.activity.mode == 1 && this.activity.actionBar.getSelectedNavigationIndex() != 2)
			{
				this.activity.skipNavigation = true;
				this.activity.actionBar.setSelectedNavigationItem(2);
			}
			if (this.activity.mode == 2 && this.activity.actionBar.getSelectedNavigationIndex() != 3)
			{
				this.activity.skipNavigation = true;
				this.activity.actionBar.setSelectedNavigationItem(3);
			}
			if (this.activity.mode == 3 && this.activity.actionBar.getSelectedNavigationIndex() != 4)
			{
				this.activity.skipNavigation = true;
				this.activity.actionBar.setSelectedNavigationItem(4);
			}
			dialog.dismiss();
			// Returning true consumes the back key so the default handling does not also run. The
			// key action is not checked, so the first back event received acts.
			return true;
		}		
		return false;
	}
}

/*
 * Clears the search field when its icon is tapped, and asks the input method to show the soft
 * keyboard for that field.
 */
package com.teltaria.vvschinadictionary;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click by the icon on your search field
 * 
 */
final class ClearSearchClickListener implements View.OnClickListener 
{
		final MainActivity activity;
		
		ClearSearchClickListener(MainActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Clean your search field
		 */
		@Override
		public final void onClick(View v) 
		{
			 // searchSuppressed is not raised, so WordSearchWatcher still reacts to the now empty
			 // text.
			 this.activity.searchField.setText("");
			 // call keyboard
 			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
 			imm.showSoftInput(this.activity.searchField, InputMethodManager.SHOW_IMPLICIT);
		}
}

/*
 * On a long press, shows a dialog titled with the row's word, with items that depend on the
 * current mode. The choice is handled by WordItemMenuListener together with the pressed position.
 */
package com.teltaria.vvschinadictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for long click a word in the list
 * 
 */
final class WordItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final MainActivity activity;

	WordItemLongClickListener(MainActivity activity) 
	{
		this.activity = activity;
	}
	
	/**
	 * Long press on the word - display a menu to select further action
	 */
	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) 
	{
		Context context = view.getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle(this.activity.listView.getAdapter().getItem(position).toString());
	    builder.setIcon(R.drawable.ic_launcher);
			    
		// Menu depending on the selected tab 
	    builder.setItems(activity.mode == 2 ? R.array.ChooseItem2 : (activity.mode == 3 ? R.array.ChooseItem3 : R.array.ChooseItem1),
	            new WordItemMenuListener(this, position, context));
	    builder.show();
	    	
		// Returning true consumes the long press, so the short-click listener does not also fire.
		return true;
	}
}

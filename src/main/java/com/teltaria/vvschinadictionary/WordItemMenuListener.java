/*
 * Carries out the action picked from the long-press menu on a list row. The actions are open,
 * favourite toggle, edit, delete after confirmation, and clearing the change mark. The word is
 * always re-read from the list adapter at the position captured on the long press. Where the
 * database is written, it is created and opened on demand.
 */
package com.teltaria.vvschinadictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 
 * Listening to the dialog with a choice of actions on words
 */
final class WordItemMenuListener implements DialogInterface.OnClickListener 
{
	final WordItemLongClickListener parent;
	private final int position;
	private final Context context;
	
	WordItemMenuListener(WordItemLongClickListener parent, int position, Context context)
	{
		this.parent = parent;
		this.position = position;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		if (which == 0) 
		{
			// open the selected item
			String word = parent.activity.listView.getAdapter().getItem(position).toString();
			parent.activity.openWord(word);
		} 
		else if (which == 1) 
		{
			// add/remove to/from favorites
			String word = this.parent.activity.listView.getAdapter().getItem(position).toString();
			// update the database
 			if (this.parent.activity.wordDatabase == null)
 				this.parent.activity.wordDatabase = new WordDatabase(this.parent.activity); 
 			// Make sure the database is opened
 			if (!this.parent.activity.wordDatabase.isOpen)
 				this.parent.activity.wordDatabase.openDatabase(false);
			if (this.parent.activity.wordDatabase.isOpen)
			{
				// In favourites mode (mode 2) the word is unmarked with 0; in every other mode it
				// is marked with 1.
				this.parent.activity.wordDatabase.setFavorite(word, this.parent.activity.mode == 2 ? 0 : 1);
				if(this.parent.activity.mode == 2)
				{
		    		// Reloading the favourites drops the unmarked row, and the selection then
		    		// moves to the row above, for example from 4 to 3.
		    		this.parent.activity.loadWords(2, "", true);
					this.parent.activity.listView.setSelection((this.position > 0) ? (this.position-1) : 0);
				}
			}
		} 
		else if (which == 2)
		{
			//edit the selected item 
			String word = this.parent.activity.listView.getAdapter().getItem(position).toString();
			this.parent.activity.editWord(word, this.position);
		}
		else if (which == 3)
		{
			System.out.println("delete");
			// remove selected item 
			String word = this.parent.activity.listView.getAdapter().getItem(position).toString();
			
			 // Deletion waits for the Yes button, which DeleteWordConfirmListener handles; No only
			 // closes the dialog.
			 new AlertDialog.Builder(this.context).setIcon(R.drawable.ic_launcher)
			 	.setTitle(word)
			 	.setMessage(R.string.delete_mess)
			 	.setPositiveButton(R.string.Yes, new DeleteWordConfirmListener(this, this.position))
	     		.setNegativeButton(R.string.No, null)
	     		.show();
		}
		else if (which == 4)
		{
			// clear changed
			if (this.parent.activity.wordDatabase == null)
 				this.parent.activity.wordDatabase = new WordDatabase(this.parent.activity); 
 			// Make sure the database is opened
 			if (!this.parent.activity.wordDatabase.isOpen)
 				this.parent.activity.wordDatabase.openDatabase(false);
 			String word = this.parent.activity.listView.getAdapter().getItem(position).toString();

 			// Only the change mark is cleared, and the list is not reloaded.
 			this.parent.activity.wordDatabase.clearChanged(word);
		}
	}
}

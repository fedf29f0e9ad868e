/*
 * Runs when deletion of a long-pressed word is confirmed. It removes the word from the database
 * and from MainActivity.words, then rebuilds the list adapter over the shortened list.
 */
package com.teltaria.vvschinadictionary;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

final class DeleteWordConfirmListener implements DialogInterface.OnClickListener 
{
	final WordItemMenuListener parent;
	private final int position;

	DeleteWordConfirmListener(WordItemMenuListener parent, int position)
	{
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// Make sure the database is created and opened
		if (this.parent.parent.activity.wordDatabase == null)
			this.parent.parent.activity.wordDatabase = new WordDatabase(this.parent.parent.activity); 
		if (!this.parent.parent.activity.wordDatabase.isOpen)
			this.parent.parent.activity.wordDatabase.openDatabase(false);
		// The word is read from the adapter before words.remove, while position still points at
		// it.
		String word = this.parent.parent.activity.listView.getAdapter().getItem(this.position).toString();
		this.parent.parent.activity.wordDatabase.deleteWord(word);
		this.parent.parent.activity.words.remove(this.position);
		// notify of the update of the adapter
		this.parent.parent.activity.listView.setAdapter(
				new ArrayAdapter(this.parent.parent.activity, R.layout.word, this.parent.parent.activity.words));
		// Selects the row above the deleted one, or row 0 when the first row was removed; deleting
		// position 5 selects row 4.
		this.parent.parent.activity.listView.setSelection(this.position > 0 ? (this.position-1) : 0);
	}
}

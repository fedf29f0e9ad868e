/*
 * Loads a word list from WordDatabase off the UI thread and hands it to a ListView. The
 * constructor builds a modal progress dialog, and onPreExecute shows it. doInBackground makes sure
 * the database is copied and open, fills MainActivity.words and builds an adapter. onPostExecute
 * then attaches that adapter and hides the dialog. The context must be a MainActivity, because the
 * background step casts it to write words.
 */
package com.teltaria.vvschinadictionary;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;

/**
 * Asynchronous word loading
 *
 */
public final class FillAdapterTask extends AsyncTask
{
	private Context context;
	private WordDatabase dictionary;
	String search;
	private ArrayAdapter adapter;
	int action;
	private ProgressDialog progress;
	boolean flag;
	private ListView listView;
	int counter = 0;
	
	/**
	 * 
	 * @param context - The activity context
	 * @param action - 0 - load all words
	 * 				   1 - search for words beginning search
	 * 				   2 - load favorite words
	 * 				   3 - load user words
	 * 				   5 - clear all change marks
	 * @param search - text for search
	 * @param dictionary - an instance of the database class
	 * @param listView - the list view, which will display the words
	 * @param flag - passed on to the word list query
	 */
	public FillAdapterTask(Context context, int action, String search, WordDatabase dictionary,	
		ListView listView, boolean flag)
	{
		super();

		this.context = context;
		this.dictionary = dictionary;
		this.search = search;
		this.action = action;
		this.flag = flag;
		this.listView = listView;
		

		System.out.println("FillAdapter begin");
		
		// Initialize the progress dialog
		progress = new ProgressDialog(this.context);
		progress.setMessage(this.context.getString(R.string.loading));
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        
		
		
	}

	/**
	 * Background words loading
	 */
    private Void loadWords()
    {
		// Make sure the database is copied and opened
		if (this.dictionary == null)
			this.dictionary = new WordDatabase(this.context); 
		if (this.dictionary != null)
		{
			// Each time this task finds the database closed, it copies the database again before
			// opening it.
			if (!this.dictionary.isOpen)
			{
				// Try to copy the database to the local
				try
				{
					this.dictionary.copyDatabase();
				}
				catch (IOException ex)
				{
					// After a failed copy the task returns with no adapter, so onPostExecute
					// leaves the current list in place.
					System.out.println("Error 1: " + ex.getMessage());
					// Open no partial copy, and copy again next time
					this.context.deleteDatabase(WordDatabase.NAME);
					return null;
				}
				this.dictionary.openDatabase(false);
			}
			
			// Load the word list
			if (this.dictionary.isOpen)
			{
				switch (this.action) 
				{
					// Only action 1 passes the search text. Every other action except 5 lists with
					// an empty search, so actions 0, 2 and 3 all take the default branch.
					case 1 : ((MainActivity)context).words = this.dictionary.listWords(1, this.search, this.flag);
							 break;
					// Action 5 leaves words unchanged and only rebuilds the adapter over it after
					// clearing the change marks.
					case 5 : dictionary.clearAllChanged();
							 break;
					default: ((MainActivity)context).words = this.dictionary.listWords(this.action, "", this.flag);
				}				
				// The adapter is built in the background but only attached in onPostExecute, on
				// the UI thread.
				this.adapter = new ArrayAdapter(this.context, R.layout.word, ((MainActivity)context).words);
			}
		}
    	
    	return null;
    }

	@Override
	protected final Object doInBackground(Object... params) 
	{
		return this.loadWords();
	}

	@Override
	protected final void onPostExecute(Object result) 
	{
		// Update the list
		if (this.adapter != null && this.listView != null)
			this.listView.setAdapter(this.adapter);
		
		// Hide the progress
		if (progress != null)
			progress.dismiss();
	}

	@Override
	protected final void onPreExecute() 
	{
		super.onPreExecute();
		
		// Display progress
		if (progress != null)
			progress.show();
	}
}

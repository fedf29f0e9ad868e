/*
 * Receives the path chosen in the file selector and starts a WordXmlTask in mode 1 to import words
 * from that file.
 */
package com.teltaria.vvschinadictionary;

import com.teltaria.fileselector.OnFileSelectedListener;

/*
 * File selection listener for importing
 */
final class ImportFileSelectedListener implements OnFileSelectedListener 
{
	final MainActivity activity;
	
	ImportFileSelectedListener(MainActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Starts importing words from the selected file
	 */
	@Override
	public final void onFileSelected(String absolutePath) 
	{
		new WordXmlTask(this.activity, 1, absolutePath).execute();
	}

}

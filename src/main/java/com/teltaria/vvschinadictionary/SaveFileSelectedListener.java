/*
 * Reacts to a path chosen in the file selector by showing a short toast prefixed "Save: " with
 * that path. It neither opens nor writes the file.
 */
package com.teltaria.vvschinadictionary;

import android.widget.Toast;

import com.teltaria.fileselector.OnFileSelectedListener;

final class SaveFileSelectedListener implements OnFileSelectedListener 
{
	final MainActivity activity;
	
	SaveFileSelectedListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onFileSelected(String absolutePath) 
	{
		Toast.makeText(this.activity, "Save: " + absolutePath, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Replacement of the maker's own file selector library, which is not served: a small working one.
 * A dialog lists the folders and files of a folder; a tap on ".." or a folder opens it, a tap on a file
 * hands its absolute path to the listener. In save mode a field takes a file name for the shown folder.
 */
package com.teltaria.fileselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;
import java.util.Arrays;

public class FileSelector implements DialogInterface.OnClickListener
{
	private final Context context;
	private final boolean save;
	private final OnFileSelectedListener listener;
	private File folder = Environment.getExternalStorageDirectory();
	private File[] files;
	private EditText name;

	public FileSelector(Context context, boolean save, OnFileSelectedListener listener)
	{
		this.context = context;
		this.save = save;
		this.listener = listener;
	}

	public void show()
	{
		this.files = this.folder.listFiles();
		if (this.files == null)
			this.files = new File[0];
		Arrays.sort(this.files);
		String[] names = new String[this.files.length + 1];
		names[0] = "..";
		for (int i = 0; i < this.files.length; i++)
			names[i + 1] = this.files[i].getName() + (this.files[i].isDirectory() ? "/" : "");
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context).setTitle(this.folder.getPath()).setItems(names, this);
		if (this.save)
		{
			this.name = new EditText(this.context);
			builder.setView(this.name).setPositiveButton(android.R.string.ok, this);
		}
		builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			this.listener.onFileSelected(new File(this.folder, this.name.getText().toString()).getAbsolutePath());
			return;
		}
		File file = which == 0 ? this.folder.getAbsoluteFile().getParentFile() : this.files[which - 1];
		if (file == null)
			file = this.folder;
		if (file.isDirectory())
		{
			this.folder = file;
			this.show();
		}
		else
			this.listener.onFileSelected(file.getAbsolutePath());
	}
}

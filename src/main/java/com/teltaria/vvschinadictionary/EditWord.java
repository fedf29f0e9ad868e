/*
 * Form for adding or editing one word. onCreate fills the three fields from the intent extras, and
 * one shared watcher follows edits in all of them. applyClick writes the entry to the database
 * marked as changed and returns the incoming intent as the result, so the caller's extras such as
 * position come back to MainActivity.onActivityResult. Back asks before closing only when
 * something was edited.
 */
package com.teltaria.vvschinadictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Adding or editing a word; the result goes back with the word and its position in the list
 * 
 */
public class EditWord extends Activity
{
	/**
	 * Becomes true through edits in the fields; while it is false, back closes the form without
	 * asking.
	 */
	boolean textChanged = false;
	private EditText word;
	private EditText pronun;
	private EditText translate;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);
		this.word = (EditText) findViewById(R.id.word);
		this.pronun = (EditText) findViewById(R.id.pronun);
		this.translate = (EditText) findViewById(R.id.translate);
		this.word.setText(getIntent().getStringExtra("word"));
		this.pronun.setText(getIntent().getStringExtra("pronun"));
		this.translate.setText(getIntent().getStringExtra("translate"));
		// The watcher is added only after the fields are filled, so the text from the intent does
		// not count as a change.
		EditWordChangeWatcher watcher = new EditWordChangeWatcher(this);
		this.word.addTextChangedListener(watcher);
		this.pronun.addTextChangedListener(watcher);
		this.translate.addTextChangedListener(watcher);
	}

	/**
	 * Saves the word, marked as changed
	 */
	public void applyClick(View view)
	{
		WordEntry entry = new WordEntry();
		entry.word = this.word.getText().toString();
		entry.pronunciation = this.pronun.getText().toString();
		entry.translation = this.translate.getText().toString();
		WordDatabase database = new WordDatabase(this);
		database.openDatabase(false);
		// saveWord matches rows by the word text, so changing the word field inserts a new row and
		// leaves the old one in place.
		database.saveWord(entry);
		setResult(RESULT_OK, getIntent().putExtra("word", entry.word));
		finish();
	}

	/**
	 * Back with unsaved changes asks whether to apply them
	 */
	@Override
	public void onBackPressed()
	{
		if (this.textChanged)
			new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle(R.string.apply)
				.setPositiveButton(R.string.Yes, new EditWordApplyListener(this))
				.setNegativeButton(R.string.No, new EditWordFinishListener(this))
				.show();
		else
			super.onBackPressed();
	}
}

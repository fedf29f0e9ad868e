/*
 * Main screen of the dictionary: a sorted word list, a quick-find field, tabs as a list in the
 * action bar, and an options menu. Small listener classes call back into this activity's
 * package-visible fields and methods. Lists are loaded in the background by FillAdapterTask
 * against the shared wordDatabase, and mode, query and the saved flag let refreshWordList repeat
 * the last load. The card and editor screens get a word's data as intent extras, and the editor's
 * result updates the words list in place.
 */
package com.teltaria.vvschinadictionary;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.teltaria.fileselector.FileSelector;

import java.util.ArrayList;

/**
 * The word list with its tabs, the search field and the menu
 * 
 */
public class MainActivity extends SherlockActivity
{
	ActionBar actionBar;
	boolean skipNavigation = false;
	boolean searchSuppressed = false;
	EditText searchField;
	/**
	 * The action of the current list, which refreshWordList passes to loadWords; 0 is the
	 * all-words tab, which adding a word requires.
	 */
	int mode = 0;
	/**
	 * Created in onCreate but not opened there; its queries need openDatabase to have succeeded
	 * first.
	 */
	WordDatabase wordDatabase;
	/**
	 * The words behind the list adapter; onActivityResult changes it in place, so it must be
	 * loaded before an editor returns.
	 */
	ArrayList<String> words;
	String query = "";
	ListView listView;
	// the flag of the last word loading, for refreshing
	private boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		this.wordDatabase = new WordDatabase(this);
		this.searchField = (EditText) findViewById(R.id.searchField);
		this.searchField.addTextChangedListener(new WordSearchWatcher(this));
		findViewById(R.id.clearSearch).setOnClickListener(new ClearSearchClickListener(this));
		this.listView = (ListView) findViewById(R.id.listView);
		this.listView.setOnItemClickListener(new WordItemClickListener(this));
		this.listView.setOnItemLongClickListener(new WordItemLongClickListener(this));
		// The tabs are a list in the action bar; selecting the first one loads all words
		this.actionBar = getSupportActionBar();
		this.actionBar.setDisplayShowTitleEnabled(false);
		this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ArrayAdapter<CharSequence> tabs = ArrayAdapter.createFromResource(this.actionBar.getThemedContext(),
				R.array.action_list, R.layout.sherlock_spinner_item);
		tabs.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		this.actionBar.setListNavigationCallbacks(tabs, new ActionBarNavigationListener(this));
	}

	/**
	 * Stores flag so that refreshWordList repeats the same kind of search; mode and query are not
	 * set here.
	 */
	void loadWords(int action, String search, boolean flag)
	{
		this.flag = flag;
		new FillAdapterTask(this, action, search, this.wordDatabase, this.listView, flag).execute();
	}

	/**
	 * Loads the words of the current tab again
	 */
	void refreshWordList()
	{
		this.loadWords(this.mode, this.query, this.flag);
	}

	void showSearchDialog()
	{
		EditText text = new EditText(this);
		// The title is the second tab name, the search tab. OK and the neutral button both get the
		// typed text, and back on this dialog is handled by the key listener.
		new AlertDialog.Builder(this).setTitle(getResources().getStringArray(R.array.action_list)[1])
			.setView(text)
			.setPositiveButton(android.R.string.ok, new SearchDialogOkListener(this, text))
			.setNeutralButton(R.string.search_translations, new SearchDialogSaveListener(this, text))
			.setOnKeyListener(new BackKeyListener(this))
			.show();
	}

	void openWord(String word)
	{
		startActivity(this.wordIntent(Word.class, word));
	}

	void editWord(String word, int position)
	{
		// Request code 2 makes onActivityResult replace the word at this position instead of
		// appending it.
		startActivityForResult(this.wordIntent(EditWord.class, word).putExtra("position", position), 2);
	}

	/**
	 * fetchWord's result is ignored, so for a word that is not found the extras get the fields of
	 * a new WordEntry.
	 */
	private Intent wordIntent(Class<?> activity, String word)
	{
		WordEntry entry = new WordEntry();
		this.wordDatabase.fetchWord(word, entry);
		return new Intent(this, activity).putExtra("word", word).putExtra("pronun", entry.pronunciation)
				.putExtra("translate", entry.translation);
	}

	/**
	 * A word is saved: request 1 adds it at the end of the list, another replaces it at its position
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		// Example: after row 3 is edited under request 2, words[3] becomes the returned word and
		// the list scrolls to row 3. The list is not re-sorted, so an added word stays at the end.
		int position = data.getIntExtra("position", 0);
		if (requestCode == 1)
			this.words.add(data.getStringExtra("word"));
		else
			this.words.set(position, data.getStringExtra("word"));
		this.listView.setAdapter(new ArrayAdapter(this, R.layout.word, this.words));
		this.listView.setSelection(position);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		String[] items = getResources().getStringArray(R.array.menu_list);
		// Each item's id is its index in menu_list, and the switch below relies on that: 0 add, 1
		// export, 2 import, 3 clear change marks, 4 choose a file to save to.
		for (int i = 0; i < items.length; i++)
			menu.add(0, i, i, items[i]);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle(item.getTitle())
				.setNegativeButton(R.string.No, new NoOpClickListener(this));
		switch (item.getItemId())
		{
			// Away from the all-words tab, the dialog only offers to go to the first tab.
			case 0:	if (this.mode != 0)
						builder.setMessage(R.string.go_first_tab).setPositiveButton(R.string.Yes, new NavigateFirstTabListener(this));
					else
					{
						EditText text = new EditText(this);
						builder.setView(text).setPositiveButton(android.R.string.ok, new AddWordClickListener(this, text));
					}
					break;
			case 1:	builder.setPositiveButton(R.string.Yes, new ExportClickListener(this));
					break;
			// The file selector cases return early, so the prepared builder is never shown.
			case 2:	new FileSelector(this, false, new ImportFileSelectedListener(this)).show();
					return true;
			case 3:	builder.setPositiveButton(R.string.Yes, new ClearAllChangesListener(this));
					break;
			case 4:	new FileSelector(this, true, new SaveFileSelectedListener(this)).show();
					return true;
		}
		builder.show();
		return true;
	}

	/**
	 * Back offers to exit, cancel or rate the app
	 */
	@Override
	public void onBackPressed()
	{
		new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
			.setItems(R.array.exit_list, new ExitMarketDialogListener(this)).show();
	}

	/**
	 * Opens the app's page in the market
	 */
	public void launchMarket(View view)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}
}

/*
 * Robolectric tests that drive MainActivity through its tabs, dialogs and menus, the word card and
 * the editor, against the bundled ten-word dictionary. Background tasks wait on a paused executor,
 * and run() drains it together with the main looper after every action, so each assertion sees the
 * finished list. Helpers reach the latest dialog, click its items or buttons, and hand the
 * editor's result back to the activity the way the system would.
 */
package com.teltaria.vvschinadictionary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * AsyncTasks wait here until run() executes them, instead of running on real background
	 * threads.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private MainActivity activity;

	@Before
	public void start()
	{
		ShadowPausedAsyncTask.overrideExecutor(executor);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		run();
	}

	/** Runs the background tasks and the main looper until both are idle */
	private void run()
	{
		// A finished task posts to the main looper, which may start more tasks, so the two are
		// drained in turn until no task runs.
		do
			shadowOf(getMainLooper()).idle();
		while (executor.runAll() > 0);
	}

	private AlertDialog dialog()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(int button)
	{
		dialog().getButton(button).performClick();
		run();
	}

	private void tab(int index)
	{
		activity.actionBar.setSelectedNavigationItem(index);
		run();
	}

	private void wordMenu(String word, int item)
	{
		// Calls the long-click listener directly at the word's index in the current list; it must
		// return true, and the word menu it shows is then clicked by item.
		assertTrue(activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, activity.listView, activity.words.indexOf(word), 0));
		shadowOf(dialog()).clickOnItem(item);
		run();
	}

	@Test
	public void startListsAllWordsWithTabs()
	{
		// Case-insensitive order leaves the Chinese words in code-unit order.
		assertEquals(Arrays.asList("中国", "书", "你好", "学生", "朋友", "水", "爱", "老师", "茶", "谢谢"), activity.words);
		assertEquals(10, activity.listView.getAdapter().getCount());
		assertEquals(5, activity.actionBar.getNavigationItemCount());
	}

	@Test
	public void quickFindMovesToWordAndClearEmpties()
	{
		activity.searchField.setText("朋");
		run();
		// Typing the first character of 朋友 selects its row, index 4 of the sorted list.
		assertEquals(4, activity.listView.getSelectedItemPosition());
		activity.findViewById(R.id.clearSearch).performClick();
		assertEquals("", activity.searchField.getText().toString());
		assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
	}

	@Test
	public void tabsListTheirWords()
	{
		// Tab 3 lists favorites and tab 4 lists changed words, both empty at first; tab 4 sets
		// mode 3.
		tab(3);
		assertEquals(0, activity.words.size());
		tab(4);
		assertEquals(0, activity.words.size());
		assertEquals(3, activity.mode);
		tab(0);
		assertEquals(10, activity.listView.getAdapter().getCount());
		// Tab 2 does not stay selected: the selection goes back to 1 and a dialog is left showing.
		tab(2);
		assertEquals(1, activity.actionBar.getSelectedNavigationIndex());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void searchDialogListsMatchesAndBackRestoresTab()
	{
		tab(1);
		((EditText) shadowOf(dialog()).getView()).setText("x");
		click(DialogInterface.BUTTON_POSITIVE);
		// "x" matches the start of the pinyin, giving 学生 and 谢谢, and the selected tab becomes
		// index 2.
		assertEquals(Arrays.asList("学生", "谢谢"), activity.words);
		assertEquals(2, activity.actionBar.getSelectedNavigationIndex());
		tab(1);
		((EditText) shadowOf(dialog()).getView()).setText("tea");
		click(DialogInterface.BUTTON_NEUTRAL);
		// The neutral button also searches translations, so "tea" finds 老师 and 茶.
		assertEquals(Arrays.asList("老师", "茶"), activity.words);
		tab(1);
		((EditText) shadowOf(dialog()).getView()).setText("zzz");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, activity.listView.getAdapter().getCount());
		tab(0);
		tab(1);
		// Back on the search dialog returns to the first tab with all ten words.
		dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run();
		assertEquals(0, activity.actionBar.getSelectedNavigationIndex());
		assertTrue(!dialog().isShowing());
		assertEquals(10, activity.words.size());
	}

	@Test
	public void wordCardShowsAndSpeaksWord()
	{
		// Row 2 is 你好; the click starts a card, whose intent is used to build a Word activity.
		activity.listView.performItemClick(null, 2, 2);
		Word card = Robolectric.buildActivity(Word.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("你好", ((TextView) card.findViewById(R.id.word)).getText().toString());
		assertEquals("ni3 hao3", ((TextView) card.findViewById(R.id.pronun)).getText().toString());
		assertEquals("hello", ((TextView) card.findViewById(R.id.translate)).getText().toString());
		TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The Chinese locale is made available and onInit is called by hand, so the language is
		// set before speaking.
		ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
		shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		card.findViewById(R.id.speak).performClick();
		assertEquals("你好", shadowOf(speech).getLastSpokenText());
		shadowOf(speech).clearLastSpokenText();
		// The slow button speaks the same text; the rate is not checked.
		card.findViewById(R.id.speakSlow).performClick();
		assertEquals("你好", shadowOf(speech).getLastSpokenText());
		assertEquals(Locale.CHINESE, shadowOf(speech).getCurrentLanguage());
	}

	@Test
	public void wordMenuFavouritesAndDeletes()
	{
		// Item 1 of the word menu toggles the favorite mark, so marking 书 again on the favorites
		// tab removes it; item 3 deletes after confirmation.
		wordMenu("书", 1);
		wordMenu("水", 1);
		tab(3);
		assertEquals(Arrays.asList("书", "水"), activity.words);
		wordMenu("书", 1);
		assertEquals(Arrays.asList("水"), activity.words);
		wordMenu("水", 3);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, activity.words.size());
		assertTrue(!activity.wordDatabase.fetchWord("水", new WordEntry()));
	}

	/** Does the started EditWord's job: sets the fields, applies, and hands the result back to the list */
	private void edit(String pronun, String translate)
	{
		// The intent MainActivity started carries the extras, and receiveResult uses it to hand
		// the result back to onActivityResult with the request code.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		EditWord editor = Robolectric.buildActivity(EditWord.class, intent).setup().get();
		((EditText) editor.findViewById(R.id.pronun)).setText(pronun);
		((EditText) editor.findViewById(R.id.translate)).setText(translate);
		editor.applyClick(null);
		assertTrue(editor.isFinishing());
		shadowOf(activity).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		run();
	}

	@Test
	public void addWordFindsPresentOrAddsNew()
	{
		shadowOf(activity).clickMenuItem(0);
		((EditText) shadowOf(dialog()).getView()).setText("茶");
		// 茶 is already present, so a toast shows and its row, index 8, is selected.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.add_words_is_present), ShadowToast.getTextOfLatestToast());
		assertEquals(8, activity.listView.getSelectedItemPosition());
		shadowOf(activity).clickMenuItem(0);
		((EditText) shadowOf(dialog()).getView()).setText("猫");
		click(DialogInterface.BUTTON_POSITIVE);
		// 猫 is new, so an editor starts; after saving, 猫 is appended as row 11 rather than sorted
		// in.
		edit("mao1", "cat");
		assertEquals("猫", activity.words.get(10));
		assertEquals(11, activity.listView.getAdapter().getCount());
		tab(3);
		shadowOf(activity).clickMenuItem(0);
		// Away from the first tab, menu item 0 only offers to go there; Yes returns to tab 0,
		// which now lists eleven words.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, activity.actionBar.getSelectedNavigationIndex());
		assertEquals(11, activity.words.size());
	}

	@Test
	public void editWordSavesChangedWordAndBackAsks()
	{
		// Item 2 of the word menu opens the editor for that word.
		wordMenu("爱", 2);
		edit("ai4", "love");
		activity.openWord("爱");
		Word card = Robolectric.buildActivity(Word.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("love", ((TextView) card.findViewById(R.id.translate)).getText().toString());
		tab(4);
		assertEquals(Arrays.asList("爱"), activity.words);
		wordMenu("爱", 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		EditWord editor = Robolectric.buildActivity(EditWord.class, intent).setup().get();
		// Back without edits finishes at once; after an edit it shows a dialog instead, and No
		// finishes.
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		editor = Robolectric.buildActivity(EditWord.class, intent).setup().get();
		((EditText) editor.findViewById(R.id.translate)).setText("to love");
		editor.onBackPressed();
		assertTrue(!editor.isFinishing());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(editor.isFinishing());
	}

	private void change(String word, String pronun, String translate)
	{
		// Saves straight to the database, which marks the word as changed without going through
		// the editor.
		WordEntry entry = new WordEntry();
		entry.word = word;
		entry.pronunciation = pronun;
		entry.translation = translate;
		activity.wordDatabase.saveWord(entry);
	}

	private void pick(String name)
	{
		// Clicks the item of the latest dialog whose text equals name, such as a file in the
		// selector or an exit choice.
		shadowOf(dialog()).clickOnItem(Arrays.asList(shadowOf(dialog()).getItems()).indexOf(name));
		run();
	}

	@Test
	public void exportWritesChangedWordsAndOffersFile() throws Exception
	{
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "vvs_dictionary.xml");
		file.getParentFile().mkdirs();
		shadowOf(activity).clickMenuItem(1);
		click(DialogInterface.BUTTON_POSITIVE);
		// With no changed words, the export writes no file and starts nothing.
		assertTrue(!file.exists());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		change("爱", "ai4", "love");
		change("茶", "cha2", "tea");
		// A folder at the file's path makes the export fail, so nothing is started.
		assertTrue(file.mkdir());
		shadowOf(activity).clickMenuItem(1);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertTrue(file.delete());
		shadowOf(activity).clickMenuItem(1);
		click(DialogInterface.BUTTON_POSITIVE);
		// After the folder is removed, the file holds each changed word as a w element with f, p
		// and t, the toast gives the count and the path, and a chooser wraps a send intent.
		String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(xml.contains("<w><f>爱</f><p>ai4</p><t>love</t></w>"));
		assertTrue(xml.contains("<w><f>茶</f><p>cha2</p><t>tea</t></w>"));
		assertEquals("2 " + activity.getString(R.string.xml_result) + " " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void importSavesWordsOfChosenXmlFile() throws Exception
	{
		File folder = Environment.getExternalStorageDirectory();
		Files.write(new File(folder, "words.xml").toPath(),
				"<words><w><f>猫</f><p>mao1</p><t>cat</t></w><w><f>狗</f><p>gou3</p><t>dog</t></w></words>".getBytes("UTF-8"));
		Files.write(new File(folder, "notes.txt").toPath(), "not xml <w>".getBytes("UTF-8"));
		shadowOf(activity).clickMenuItem(2);
		// A text file that is not XML leaves the list at ten words; the XML file adds both of its
		// words.
		pick("notes.txt");
		assertEquals(10, activity.words.size());
		shadowOf(activity).clickMenuItem(2);
		pick("words.xml");
		assertTrue(activity.words.containsAll(Arrays.asList("猫", "狗")));
		assertEquals(12, activity.listView.getAdapter().getCount());
	}

	@Test
	public void clearChangeMarksEmptiesChangedWords()
	{
		change("爱", "ai4", "love");
		tab(4);
		assertEquals(1, activity.words.size());
		shadowOf(activity).clickMenuItem(3);
		// Confirming menu item 3 clears every change mark, so the changed tab empties.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, activity.words.size());
	}

	@Test
	public void saveChooserShowsChosenPath()
	{
		shadowOf(activity).clickMenuItem(4);
		((EditText) shadowOf(dialog()).getView()).setText("mine.xml");
		// In save mode, FileSelector joins the typed name to the folder it shows, which starts at
		// the external storage directory.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Save: " + new File(Environment.getExternalStorageDirectory(), "mine.xml").getAbsolutePath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOffersExitAndRating()
	{
		activity.onBackPressed();
		// Rate opens the market page for the package and leaves the activity running; Exit
		// finishes it.
		pick("Rate the app");
		assertEquals(Uri.parse("market://details?id=com.teltaria.vvschinadictionary"), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(!activity.isFinishing());
		activity.onBackPressed();
		pick("Exit");
		assertTrue(activity.isFinishing());
	}
}

/*
 * Card screen for one word. onCreate shows the word, its pinyin and its translation from the
 * intent extras and starts a text-to-speech engine, whose onInit sets Chinese. The two speak
 * buttons call speak at normal or half rate, and onDestroy shuts the engine down.
 */
package com.teltaria.vvschinadictionary;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import java.util.Locale;

/**
 * The word card: the word, its pinyin and translation, and the buttons that read the word aloud
 * 
 */
public class Word extends Activity implements TextToSpeech.OnInitListener
{
	private String word;
	private TextToSpeech speech;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card);
		this.word = getIntent().getStringExtra("word");
		((TextView) findViewById(R.id.word)).setText(this.word);
		((TextView) findViewById(R.id.pronun)).setText(getIntent().getStringExtra("pronun"));
		((TextView) findViewById(R.id.translate)).setText(getIntent().getStringExtra("translate"));
		findViewById(R.id.speak).setOnClickListener(new WordClickListener(this));
		findViewById(R.id.speakSlow).setOnClickListener(new WordSlowClickListener(this));
		this.speech = new TextToSpeech(this, this);
	}

	@Override
	public void onInit(int status)
	{
		// The status is not checked, so the language is set even when initialisation failed.
		this.speech.setLanguage(Locale.CHINESE);
	}

	/**
	 * Reads the word in Chinese
	 * @param slow - slowly
	 */
	void speak(boolean slow)
	{
		this.speech.setSpeechRate(slow ? 0.5f : 1.0f);
		// QUEUE_FLUSH drops anything still being spoken, so each click starts the word again.
		this.speech.speak(this.word, TextToSpeech.QUEUE_FLUSH, null, null);
	}

	@Override
	protected void onDestroy()
	{
		this.speech.shutdown();
		super.onDestroy();
	}
}

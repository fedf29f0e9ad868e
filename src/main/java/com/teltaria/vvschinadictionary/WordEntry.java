/*
 * Plain holder for one dictionary entry. It is filled by fetchWord or the XML import and passed to
 * saveWord.
 */
package com.teltaria.vvschinadictionary;

public final class WordEntry 
{
	/**
	 * The Chinese word
	 */
	public String word;
	
	/**
	 * Pronunciation on Pinyin
	 */
	public String pronunciation;
	
	/**
	 * Translation
	 */
	public String translation;
}

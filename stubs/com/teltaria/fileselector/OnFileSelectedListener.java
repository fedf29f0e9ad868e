/*
 * Replacement of the maker's own file selector library, which is not served: a small working one.
 */
package com.teltaria.fileselector;

public interface OnFileSelectedListener
{
	void onFileSelected(String absolutePath);
}

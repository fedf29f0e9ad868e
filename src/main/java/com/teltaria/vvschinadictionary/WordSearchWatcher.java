/*
 * Scrolls the word list to the first entry at or after the typed search text whenever that text
 * changes. A capped binary search narrows the range, and a linear scan inside it picks the row.
 * The watcher stays silent while MainActivity.searchSuppressed is true.
 */
package com.teltaria.vvschinadictionary;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Listening to changing text in the search field
 * 
 */
final class WordSearchWatcher implements TextWatcher 
{
    final MainActivity activity;

    WordSearchWatcher(MainActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) 
    {
        if (this.activity.searchSuppressed)
            return;
        
        // Lists with fewer than two words are left alone.
        if(this.activity.words != null && this.activity.words.size() >= 2) 
        {        	
        	// Find the first word with the search string
        	int end = this.activity.words.size()-1;
    		int begin = 0;
    		int current = this.activity.words.size()/2;
    		boolean found = false;
    		// At most five halving steps run, and the scan below covers whatever range remains.
    		// The halving assumes the words are sorted to match compareToIgnoreCase.
    		int steps = 0;
    		String query = s.toString();
    		
    		// Binary search
    		while (!found && steps < 5)
    		{
    			int comparison = query.compareToIgnoreCase(this.activity.words.get(current));
    			if (comparison == 0)
    				found = true;
    			else if (comparison > 0)
    			{
   					// current between current and end
   					begin = current;
   					// For 8 words, end is 7 and current is 4; a query after words[4] gives begin 4
   					// and current 5.
   					current = current + ((end-current)/2);
    			}
   				else
    			{
   					// current between begin and current
   					end = current;
   					current = begin + ((current-begin)/2);
    			}
    			
    			if (begin == end)
    				found = true;
    			steps++;
    		}
    		
    		for (int w = begin; w <= end; w++)
    		{
    			int comparison = query.compareToIgnoreCase(this.activity.words.get(w));
   				// The first word not less than the query is selected. If no word in the range
   				// qualifies, the selection stays where it was.
   				if (comparison <= 0)
   				{
					// turn on the first word when typing search words in a list
   					this.activity.listView.setSelection(w);
   					break;
   				}
    		}
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
        int after) 
    {
    }

    @Override
    public final void afterTextChanged(Editable s) 
    {
    }
}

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
        
        if(this.activity.words != null && this.activity.words.size() >= 2) 
        {        	
        	// Find the first word with the search string
        	int end = this.activity.words.size()-1;
    		int start2 = 0;
    		int current = this.activity.words.size()/2;
    		boolean found = false;
    		int q = 0;
    		String query = s.toString();
    		
    		// Binary search
    		while (!found && q < 5)
    		{
    			int cpm = query.compareToIgnoreCase((String)this.activity.words.get(current));
    			if (cpm == 0)
    				found = true;
    			else if (cpm > 0)
    			{
   					// current between current and end
   					start2 = current;
   					current = current + ((end-current)/2);
    			}
   				else
    			{
   					// current between start and current
   					end = current;
   					current = start2 + ((current-start2)/2);
    			}
    			
    			if (start2 == end)
    				found = true;
    			q++;
    		}
    		
    		for (int w = start2; w <= end; w++)
    		{
    			int cpm = query.compareToIgnoreCase((String)this.activity.words.get(w));
   				if (cpm <= 0)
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

/*
 * Handles the exit dialog's choices. Item 0 closes MainActivity, item 2 calls launchMarket, and
 * any other index does nothing here.
 */
package com.teltaria.vvschinadictionary;

import android.content.DialogInterface;

/**
 * Обработчик нажатия кнопок диалога
 *
 */
final class ExitMarketDialogListener implements android.content.DialogInterface.OnClickListener 
{
	final MainActivity activity;
	
	ExitMarketDialogListener(MainActivity activity) 
	{
		this.activity = activity;
	}

	/**
	 * Закрываем программу, если пользователь хочет
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// which is a list-item index here, not a button constant, because those constants are
		// negative.
		if (which == 0)
			activity.finish();
		else if (which == 2)
		{
			activity.launchMarket(null);
		}
	}
}

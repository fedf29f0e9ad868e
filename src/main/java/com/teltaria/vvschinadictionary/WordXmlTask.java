/*
 * Imports dictionary words from an XML file or exports changed words to one, as an AsyncTask
 * behind a modal progress dialog. Mode 1 parses the file with DOM and saves each word; mode 0
 * serializes the changed words and writes them to the file. wordCount carries the result from the
 * background step to onPostExecute. That method reports the count, then refreshes the list after
 * an import or offers the exported file for sending. The XML has a words root whose w elements
 * hold f, p and t children for word, pronunciation and translation.
 */
package com.teltaria.vvschinadictionary;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Xml;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

/**
 * Class that manages importing words from the XML file and exporting changed words to it
 *
 */
public final class WordXmlTask extends AsyncTask
{
	private MainActivity activity;
	private ProgressDialog progress;
	private int mode;
	/**
	 * The target file is the given path, or vvs_dictionary.xml in the public Downloads directory
	 * when no name is passed, as happens for exports.
	 */
	File file;
	/**
	 * Number of words imported or exported; onPostExecute uses it to decide whether to refresh or
	 * to send.
	 */
	private int wordCount = 0;
	
	public WordXmlTask(MainActivity activity, int mode, String fileName)
	{
		super();

		this.activity = activity;
		this.mode = mode;
		// Initialize the file path
		if (fileName != null)
			file = new File(fileName);
		else
			file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "vvs_dictionary.xml");
				
		// Initialize the progress dialog
		progress = new ProgressDialog(activity);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
		progress.setMessage(activity.getString(R.string.loading));
	}
	
	@Override
	protected final void onCancelled() 
	{
		// Dismissing here keeps the modal dialog from staying up after a cancel, because
		// onPostExecute does not run then.
		if (progress != null)
			progress.dismiss();
		super.onCancelled();
	}

	@Override
	protected final Object doInBackground(Object... params) 
	{
		return this.runInBackground();
	}

	@Override
	protected final void onPostExecute(Object result) 
	{
		// Hide the progress
		if (progress != null)
			progress.dismiss();
			
		// The toast always appears, with the count and the path, even when nothing was processed;
		// a failed parse shows 0 words.
		Toast.makeText(this.activity, this.wordCount + " " + activity.getString(R.string.xml_result) + " " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

		// Refresh the word list in the case of importing
		if (this.wordCount > 0 && mode == 1)
			activity.refreshWordList();
		else if (this.wordCount > 0 && mode == 0)
		{
			// Send intent for exporting
      		Intent sendIntent = new Intent();
      		// An export with at least one word offers the file through ACTION_SEND as text/xml,
      		// with a file Uri as the stream.
      		sendIntent.setAction(Intent.ACTION_SEND);
      		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Vvs dictionary changes");
      		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
      		sendIntent.setType("text/xml");
      		try 
      		{
      			// The chooser lets the user pick any app that accepts the send. If none is
      			// available, the toast below is shown instead.
      			activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.xml_export_title)));
      		} 
      		catch (ActivityNotFoundException ex) 
      		{
      			Toast.makeText(this.activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
      		}			
		}
	}

	@Override
	protected final void onPreExecute() 
	{
		super.onPreExecute();
		
		// Display progress
		if (progress != null)
			progress.show();
	}

	/**
	 * Set message in progress dialog
	 * @param values the string with message
	 */
	@Override
	protected final void onProgressUpdate(Object... values) 
	{
		// publishProgress is called with a single String[], which varargs passes as the values
		// array itself. The cast therefore holds, and str[0] is the message.
		final String[] str = (String[]) values;
				
		if (progress != null)
			progress.setMessage(str[0]);
		
		super.onProgressUpdate(values);
	}
	
    /**
     * Background processing of importing or exporting
     * @return null
     */
    private Void runInBackground()
    {
    	// Make sure the database is copied and opened
		if (activity.wordDatabase == null)
			activity.wordDatabase = new WordDatabase(activity); 
		
		if (activity.wordDatabase != null)
		{
			// The database is only opened here, not copied as FillAdapterTask does.
			if (!activity.wordDatabase.isOpen)
				activity.wordDatabase.openDatabase(false);
			
			if (activity.wordDatabase.isOpen)
			{
				if (mode == 1)
				{
					this.wordCount = 0;
					// import words
					Document document;
					// A failure of any kind while opening or parsing returns from the task with
					// wordCount 0, so only the toast follows.
					try 
					{
					    InputStream stream = new FileInputStream(file);
					    this.publishProgress(new String[] {"Parse XML file"});
					    document = WordXmlTask.parseDocument(stream);
				        stream.close();
				        // parseDocument returns null instead of throwing, so a malformed file ends
				        // the task here.
				        if (document == null)
				        	return null;
					}
					catch (FileNotFoundException ex)
					{
						System.out.println("FileNotFoundException: " + ex.getMessage());
						return null;
					}
					catch (IOException ex)
					{
						System.out.println("IOException: " + ex.getMessage());
						return null;
					}
					catch (Exception ex)
					{
						System.out.println("Exception: " + ex.getMessage());
						return null;
					}
				        
		            this.publishProgress(new String[] {"Import words"});

		            // Only direct children of the root are examined. Elements not named w (matched
		            // case-insensitively) are skipped, and so are text nodes.
		            NodeList nodeList = document.getDocumentElement().getChildNodes();

		            // iterate through objects nodes
		            WordEntry word = new WordEntry();
		            for (int i = 0; i < nodeList.getLength(); i++) 
		            {
		                Node node = nodeList.item(i);
		                
		                if (node.getNodeName().equalsIgnoreCase("w"))
		                {
		                	// One WordEntry is reused for every w. Resetting it to empty strings
		                	// keeps values from the previous w out of one whose f, p or t is
		                	// missing.
		                	word.word = "";
		                	word.pronunciation = "";
		                	word.translation = "";
		                	// Word field
		                    NodeList fields = node.getChildNodes();
		                    for (int k = 0; k < fields.getLength(); k++)
		                    {
		                    	Node field = fields.item(k);
			                    // If a field element repeats within one w, the last one wins.
			                    if (field.getNodeName().equalsIgnoreCase("f"))
			                    	word.word = field.getTextContent();
			                    if (field.getNodeName().equalsIgnoreCase("p"))
			                    	word.pronunciation = field.getTextContent();
			                    if (field.getNodeName().equalsIgnoreCase("t"))
			                    	word.translation = field.getTextContent();
		                    }
		                    
		                	// Every w element is saved and counted, even one with no f child and
		                	// so an empty word.
		                	activity.wordDatabase.saveWord(word);
		                	this.wordCount++;
		                }
		            }
				}
				else if (mode == 0)
					this.exportWords();
			}
		}
    	
    	return null;
    }

    /**
     * Parcing xml file
     * @param inputStream the stream opened from the xml file.
     * @return the Document object, null - if can't parce.
     */
	private static Document parseDocument(InputStream inputStream) 
	{
		Document document = null;
		
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		
			// The parser is not namespace-aware and does not validate. Elements are matched by
			// plain name only, and no DTD or schema check is made.
			factory.setNamespaceAware(false);
			factory.setValidating(false);

			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(inputStream);
		}
		catch (Exception ex)
		{
			System.out.println("Parce XML Exception: " + ex.getMessage());
		}
		
		// null means the stream could not be parsed; the exception is only printed.
		return document;
	}
	
    /**
     * Export words that have changed to the file
     */
	private void exportWords()
	{
		this.wordCount = 0;
		
		// A null cursor skips the export entirely and leaves wordCount at 0.
		Cursor cursor = activity.wordDatabase.queryChangedWords();
		if (cursor != null)
		{
			// The whole document is built in memory first, so the file is written only when at
			// least one word was serialized.
			XmlSerializer serializer = Xml.newSerializer();
			
			StringWriter writer = new StringWriter();
			try 
			{
				serializer.setOutput(writer);
				serializer.startDocument("UTF-8", true);
				serializer.startTag("", "words");
				// Columns 0, 1 and 2 of the cursor become the f, p and t elements of each w, in
				// that order.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
				{
					serializer.startTag("", "w");
					serializer.startTag("", "f");
					serializer.text(cursor.getString(0));
					serializer.endTag("", "f");
					System.out.println("word:" + cursor.getString(0));
					serializer.startTag("", "p");
					serializer.text(cursor.getString(1));
					serializer.endTag("", "p");
					serializer.startTag("", "t");
					serializer.text(cursor.getString(2));
					serializer.endTag("", "t");
					serializer.endTag("", "w");
					this.wordCount++;
				}
				cursor.close();
				
				serializer.endTag("", "words");
				serializer.endDocument();
			}
			catch (Exception ex)
			{
				System.out.println("Database error: " + ex.getMessage());
			}
			if (this.wordCount != 0)
			{
				try 
				{  
					// FileOutputStream replaces any existing file at this path.
					FileOutputStream fOut = new FileOutputStream(file);  
					OutputStreamWriter osw = new OutputStreamWriter(fOut);   
					// Write the string to the file
					osw.write(writer.toString());   
					osw.close();   
					fOut.flush();  
					fOut.close();
				} 
				catch (FileNotFoundException e) 
				{  
					System.out.println("FileNotFoundException: " + e.getMessage());
					// A write failure resets wordCount, so onPostExecute neither offers the file
					// nor counts the words as exported.
					this.wordCount = 0;
				} 
				catch (IOException e) 
				{  
					System.out.println("IOException: " + e.getMessage());
					this.wordCount = 0;
				}
			}
		}
	}
}

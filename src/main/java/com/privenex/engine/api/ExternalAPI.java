/*
 * Hands work to other apps (messages, mail) and asks the engine for a misspelt word.
 */
package com.privenex.engine.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ExternalAPI extends BaseEngineAPI
{
	private static ExternalAPI m_oInstance = null;

	public static synchronized ExternalAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new ExternalAPI();
		return m_oInstance;
	}

	/**
	 * The misspelt word at the view point (nX, nY), or null when the word there is spelt right.
	 */
	public String getWrongSpell(int nX, int nY)
	{
		return mEvInterface.IGetSpellCheckWord(nX, nY);
	}

	/** Opens a message to the number of a "tel:", "sms:" or plain link. */
	public void runSMS(Context context, String strLink)
	{
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(stripScheme(strLink, "tel:", "sms:", "smsto:"))));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(context, intent);
	}

	/** Opens a mail to the address of a "mailto:" or plain link. */
	public void runEmail(Context context, String strLink)
	{
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + stripScheme(strLink, "mailto:")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(context, intent);
	}

	/** No installed app takes the intent: the link is ignored, as HyperLinkImpl does. */
	private static void startActivity(Context context, Intent intent)
	{
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	private static String stripScheme(String strLink, String... arrScheme)
	{
		String strValue = strLink == null ? "" : strLink.trim();
		for( String strScheme : arrScheme )
		{
			if( strValue.regionMatches(true, 0, strScheme, 0, strScheme.length()) )
				return strValue.substring(strScheme.length());
		}
		return strValue;
	}
}

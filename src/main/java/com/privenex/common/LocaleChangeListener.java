package com.privenex.common;

/**
 * Told when the language of the app changes, to set its texts again.
 */
public interface LocaleChangeListener
{
	void onLocaleChanged();
}

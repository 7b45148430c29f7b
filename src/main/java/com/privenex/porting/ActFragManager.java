package com.privenex.porting;

import android.app.Activity;
import android.app.Fragment;

import java.util.ArrayList;

/**
 * Knows the document viewer and the text editor that are open, so that a new open can close them
 * first, and the office activities that are started.
 */
public class ActFragManager {
	private static ActFragManager m_oInstance = null;

	private Object m_oCurrentViewer = null;
	private Object m_oTextEditor = null;
	private final ArrayList<Activity> m_arrOfficeActivity = new ArrayList<Activity>();

	public static synchronized ActFragManager getInstance() {
		if( m_oInstance == null )
			m_oInstance = new ActFragManager();
		return m_oInstance;
	}

	/**
	 * The viewer fragment (or activity) of the document open now; null when none.
	 */
	public Object getCurrentViewer() {
		return m_oCurrentViewer;
	}

	public void setCurrentViewer(Object a_oViewer) {
		m_oCurrentViewer = a_oViewer;
	}

	/**
	 * Forgets the viewer, if it is this one.
	 */
	public void removeCurrentViewer(Object a_oViewer) {
		if( m_oCurrentViewer == a_oViewer )
			m_oCurrentViewer = null;
	}

	public Object getTextEditor() {
		return m_oTextEditor;
	}

	public void setCurrentTextEditor(Object a_oTextEditor) {
		m_oTextEditor = a_oTextEditor;
	}

	/**
	 * Whether a document viewer or the text editor is open.
	 */
	public boolean isCurrentViewer() {
		return m_oCurrentViewer != null || m_oTextEditor != null;
	}

	public synchronized void addOfficeActivity(Activity a_oActivity) {
		if( !m_arrOfficeActivity.contains(a_oActivity) )
			m_arrOfficeActivity.add(a_oActivity);
	}

	public synchronized void removeOfficeActivity(Activity a_oActivity) {
		m_arrOfficeActivity.remove(a_oActivity);
	}

	/**
	 * How many office activities are started (in the foreground or about to be).
	 */
	public synchronized int getOfficeActivityCount() {
		return m_arrOfficeActivity.size();
	}

	/**
	 * Closes the screens of the open viewer and text editor.
	 */
	public void finishCurrentViewer() {
		finishHost(m_oCurrentViewer);
		finishHost(m_oTextEditor);
		m_oCurrentViewer = null;
		m_oTextEditor = null;
	}

	private static void finishHost(Object a_oViewer) {
		Activity oActivity = null;
		if( a_oViewer instanceof Activity )
			oActivity = (Activity)a_oViewer;
		else if( a_oViewer instanceof Fragment )
			oActivity = ((Fragment)a_oViewer).getActivity();
		if( oActivity != null && !oActivity.isFinishing() )
			oActivity.finish();
	}
}

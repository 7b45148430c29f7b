package com.privenex.porting;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps the office screens that are alive: the started office activities and the open text editor.
 */
public class ActFragManager {
    private static ActFragManager m_oInstance = null;

    private final ArrayList<Activity> m_arrOfficeActivity = new ArrayList<Activity>();
    private Object m_oTextEditor = null;

    public static synchronized ActFragManager getInstance() {
        if (m_oInstance == null)
            m_oInstance = new ActFragManager();
        return m_oInstance;
    }

    public synchronized void addOfficeActivity(Activity a_oActivity) {
        if (!m_arrOfficeActivity.contains(a_oActivity))
            m_arrOfficeActivity.add(a_oActivity);
    }

    public synchronized void removeOfficeActivity(Activity a_oActivity) {
        m_arrOfficeActivity.remove(a_oActivity);
    }

    public synchronized int getOfficeActivityCount() {
        return m_arrOfficeActivity.size();
    }

    /**
     * The text editor (activity or fragment) now open, or null once it closes.
     */
    public void setCurrentTextEditor(Object a_oTextEditor) {
        m_oTextEditor = a_oTextEditor;
    }

    public Object getTextEditor() {
        return m_oTextEditor;
    }
}

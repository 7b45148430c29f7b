/*
 * Adapts three lists, indexed by row position, to a list view: icon resource ids, titles and
 * enabled flags. getCount follows the title list alone, so the icon and flag lists need at least
 * as many entries, or getView and isEnabled throw an index error for the extra rows.
 */
package com.privenex.polarisoffice6.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.document.manager.documentmanager.R;

import java.util.ArrayList;

/**
 * Rows of the file menu: an icon and a title each, greyed out when disabled. getItem answers the
 * title, which the menu's click handler matches on.
 */
public class ActionbarFileMenuAdapter extends BaseAdapter {
    /**
     * The lists are kept as given, not copied, so changes the caller makes to them show on the
     * next redraw.
     */
    private final Context m_oContext;
    private final ArrayList<Integer> m_arrIconIds;
    private final ArrayList<String> m_arrTexts;
    private final ArrayList<Boolean> m_arrEnables;

    public ActionbarFileMenuAdapter(Context a_oContext, ArrayList<Integer> a_arrIconIds, ArrayList<String> a_arrTexts, ArrayList<Boolean> a_arrEnables) {
        m_oContext = a_oContext;
        m_arrIconIds = a_arrIconIds;
        m_arrTexts = a_arrTexts;
        m_arrEnables = a_arrEnables;
    }

    @Override
    public int getCount() {
        return m_arrTexts.size();
    }

    @Override
    public Object getItem(int position) {
        return m_arrTexts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no ids of their own; the position serves.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // False makes the list treat the row as not clickable, so a disabled command cannot be
        // picked.
        return m_arrEnables.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds another row's icon, text and state, so every field below is
        // set each time.
        View oView = convertView;
        if (oView == null)
            oView = LayoutInflater.from(m_oContext).inflate(R.layout.actionbar_file_menu_item, parent, false);

        ImageView oIcon = (ImageView) oView.findViewById(R.id.actionbar_file_menu_icon);
        TextView oTitle = (TextView) oView.findViewById(R.id.actionbar_file_menu_title);
        oIcon.setImageResource(m_arrIconIds.get(position));
        oTitle.setText(m_arrTexts.get(position));

        boolean bEnable = m_arrEnables.get(position);
        oView.setEnabled(bEnable);
        oIcon.setEnabled(bEnable);
        oTitle.setEnabled(bEnable);
        // Dims the whole row at 0.4 opacity, on top of the disabled state of its views.
        oView.setAlpha(bEnable ? 1.0f : 0.4f);
        return oView;
    }
}

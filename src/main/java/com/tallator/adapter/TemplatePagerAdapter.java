/*
 * Serves a list of page fragments and a separate list of categories for the page titles, matched
 * by index; the page count comes from the fragments alone.
 */
package com.tallator.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tallator.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The template screen's pages: one fragment per category, titled with the category's title at
 * the same index.
 */
public class TemplatePagerAdapter extends FragmentStatePagerAdapter {
    private List<Category> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public TemplatePagerAdapter(FragmentManager fm) {
        // With this behavior only the page on screen is resumed; the other pages stay at a lower
        // lifecycle state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setTitle(List<Category> titles) {
        this.titles = titles;
    }

    public void loadData(List<Fragment> fragments) {
        // Replaces the list by reference and refreshes the pager; setTitle triggers no refresh, so
        // calling it before loadData lets the titles appear together with the pages.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With fewer categories than fragments, the extra pages get a null title instead of an
        // index error.
        return position < titles.size() ? titles.get(position).getTitle() : null;
    }
}

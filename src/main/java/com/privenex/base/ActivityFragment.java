package com.privenex.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the office module's fragment-hosting activities; PolarisApplication keeps the live ones.
 */
public class ActivityFragment extends FragmentActivity {
}

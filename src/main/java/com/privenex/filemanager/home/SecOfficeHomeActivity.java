package com.privenex.filemanager.home;

/**
 * The home screen the permission screens go on to, as OfficeHomeActivity.
 */
public class SecOfficeHomeActivity extends OfficeHomeActivity
{
}

package com.privenex.office.ole;

/**
 * The screen of an embedded spreadsheet object (xls, xlsx, xlt, xltx).
 */
public class OleSheetActivity extends OleActivity
{
}

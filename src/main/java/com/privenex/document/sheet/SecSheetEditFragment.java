package com.privenex.document.sheet;

import com.privenex.document.sheet.activities.SheetEditorFragment;

/**
 * The spreadsheet document in SheetActivity2.
 */
public class SecSheetEditFragment extends SheetEditorFragment
{
}

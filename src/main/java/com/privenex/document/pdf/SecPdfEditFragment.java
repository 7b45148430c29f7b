package com.privenex.document.pdf;

/**
 * The pdf document in PdfActivity2.
 */
public class SecPdfEditFragment extends PdfEditorFragment
{
}

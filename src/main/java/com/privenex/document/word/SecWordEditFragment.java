package com.privenex.document.word;

/**
 * The word processor document in WordActivity2.
 */
public class SecWordEditFragment extends WordEditorFragment
{
}

package com.privenex.document.function.save;

import com.privenex.porting.PLActivity;

/**
 * The save-as screen (key_filename: the format, key_current_file, key_content_mode,
 * key_save_menu); it answers key_new_file. Its content, SaveAsViewFragment, comes with the
 * document functions.
 */
public class SaveAsEditActivity extends PLActivity
{
}

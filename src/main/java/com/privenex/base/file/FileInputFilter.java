/*
 * Builds the two input filters for a file name field. Android runs the array in order, so the
 * length cap counts only the characters the first filter kept. The character filter drops each
 * listed separator or wildcard and every control character below a space.
 */
package com.privenex.base.file;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.privenex.define.FMDefine;

/**
 * The filters of a file name field: no character a file name can't hold, and no more than
 * FMDefine.MAX_FILENAME_LENGTH characters.
 */
public class FileInputFilter {

    private static final String INVALID_CHARS = "\\/:*?\"<>|";

    private final Context m_oContext;

    public FileInputFilter(Context context) {
        m_oContext = context;
    }

    public InputFilter[] getFilters() {
        InputFilter oChars = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // oKept stays null while every character so far is allowed, and returning null
                // tells Android to take the source unchanged. At the first rejected character the
                // builder is made from the allowed characters before it. For "a:b", oKept becomes
                // "a" at ':' and then "ab".
                StringBuilder oKept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // c < ' ' rejects control characters such as tab and newline along with the
                    // listed ones.
                    if (INVALID_CHARS.indexOf(c) >= 0 || c < ' ') {
                        if (oKept == null)
                            oKept = new StringBuilder(source.subSequence(start, i));
                    } else if (oKept != null) {
                        oKept.append(c);
                    }
                }
                return oKept;
            }
        };
        return new InputFilter[] { oChars, new InputFilter.LengthFilter(FMDefine.MAX_FILENAME_LENGTH) };
    }
}

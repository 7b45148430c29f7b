package com.tallator.model.promote;

import com.privenex.polarisoffice6.R;

/**
 * The e-book reader app offered from the home screen's ebook tile.
 */
public class EbookReader extends BasePromote {
    @Override
    public String getPackageName() {
        return "com.ebook.reader";
    }

    @Override
    public int getResIcon() {
        return R.drawable.ic_ebook;
    }

    @Override
    public String getAppName() {
        return "Ebook Reader";
    }

    @Override
    public String getDescription() {
        return "Read EPUB, MOBI and other e-books.";
    }
}

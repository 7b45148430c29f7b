package com.privenex.porting;

import androidx.core.content.FileProvider;

/**
 * The office module's FileProvider, for the "<package>.fileprovider" authority that the text
 * editor and the camera insert share files through; the app's own one is "<package>.provider".
 */
public class PLFileProvider extends FileProvider {
}

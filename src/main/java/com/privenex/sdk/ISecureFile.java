package com.privenex.sdk;

/**
 * A callback that the SDK's host may hand in through SdkInterface: the SDK reads and saves the
 * document through it instead of touching the file itself (memory open).
 * prepareFileTransfer starts a read or a save of path and answers the size to read;
 * readFileData hands the next chunk (null at the end); saveFileData takes the next chunk to save;
 * endFileTransfer closes the transfer.
 */
public interface ISecureFile {

    enum IFT_MODE {
        READ,
        SAVE
    }

    int prepareFileTransfer(IFT_MODE mode, String path);

    byte[] readFileData(String path);

    void saveFileData(String path, byte[] data, boolean isFinal);

    void endFileTransfer(IFT_MODE mode, String path);

    long length(String path);

    void onError(String message);

    void IsExportPdf(boolean isExportPdf);
}

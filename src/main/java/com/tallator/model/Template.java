package com.tallator.model;

import java.io.Serializable;

/**
 * A document template as the templates server lists it. The id is the address of its file on
 * that server; documentType is the file's extension with its dot (".docx", ".pptx", ".xlxs").
 * Serializable so it can travel in an Intent.
 */
public class Template implements Serializable {
    private String id;
    private String title;
    private String imageUrl;
    private String documentType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDocumentType() {
        return documentType;
    }
}

package com.tallator.model.promote;

/**
 * An app that the promotion dialog recommends.
 */
public abstract class BasePromote {
    public abstract String getPackageName();

    public abstract int getResIcon();

    public abstract String getAppName();

    public abstract String getDescription();
}

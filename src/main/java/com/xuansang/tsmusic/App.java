package com.xuansang.tsmusic;

import com.privenex.PolarisApplication;

/**
 * The process-wide Application base: MyApplication extends it, and the office code reaches it
 * through PolarisApplication, as getApplication() casts show.
 */
public class App extends PolarisApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        m_oApplication = this;
    }
}

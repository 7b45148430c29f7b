package com.tallator.setting;

/**
 * The setting names this package's SettingActivity and SampleMain index: the same list as the
 * SDK sample's SampleDefine.
 */
public class SampleDefine {
    public static final String[] SettingListItemStr =
            com.privenex.polarisoffice.entbiz3.sample.setting.SampleDefine.SettingListItemStr;
}

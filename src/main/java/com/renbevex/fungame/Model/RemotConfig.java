/*
 * Holds one RemotConfig record. getValue fills the public fields by matching key names, so a key
 * with no field, such as AppID, is skipped, and renaming a field loses its value.
 */
package com.renbevex.fungame.Model;

/**
 * One "RemotConfig" child; BaseActivity.getConfigData copies it into its statics.
 */
public class RemotConfig {
    public int Counter;
    public int Banner1;
    public int Banner2;
    public int Banner3;
    public int Interstitial1;
    public int Interstitial2;
    public int Interstitial3;
    public int AppVersion;
    public int AdNetwork;
    public int StopApp;
    public boolean Update;
    public String AppUpdateMessage;
    public String AppUrl;
    public String RewardName;
    public String RewardLink;
    public String WebUrl;
}

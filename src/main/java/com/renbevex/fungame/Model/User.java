/*
 * Holds one reward entry whose public fields getValue fills by name from a users child.
 */
package com.renbevex.fungame.Model;

import android.content.Context;

import java.util.Random;

/**
 * A reward link read from the "users" children; UserName is shown beside RewardName.
 */
public class User {
    public String UserName;
    public String RewardName;
    public String RewardLink;
    public String RewardType;
    public String ID;

    /**
     * Ignores mContext and returns a new number from 0 to 99999 on each call.
     */
    public String RandomNumber(Context mContext) {
        return String.valueOf(new Random().nextInt(100000));
    }
}

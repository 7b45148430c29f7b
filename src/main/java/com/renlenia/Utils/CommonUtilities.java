package com.renlenia.Utils;

import com.renlenia.model.video_l;

import java.util.ArrayList;

/**
 * Hands the list of videos to play over to the player screen.
 */
public class CommonUtilities {
    public static ArrayList<video_l> FinalVideoList = new ArrayList<>();
}

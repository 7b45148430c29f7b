package com.renlenia.Utils;

import com.renlenia.model.video_l;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Hands the list of videos to play over to the player screen, and formats what the list and the
 * player show.
 */
public class CommonUtilities {
    public static ArrayList<video_l> FinalVideoList = new ArrayList<>();

    /** 75000 ms gives "01:15", 3675000 ms gives "1:01:15". */
    public static String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** A duration text from the media index; empty when it is missing or not measured. */
    public static String durationText(String duration) {
        try {
            long ms = Long.parseLong(duration);
            return ms > 0 ? milliSecondsToTimer(ms) : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}

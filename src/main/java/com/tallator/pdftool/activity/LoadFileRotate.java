package com.tallator.pdftool.activity;

/**
 * Unfinished: the PDF tools issue joins this to RotateActivity's rotation.
 */
public class LoadFileRotate {
    public static void RotateAllPages(String path, int degrees) {
    }
}

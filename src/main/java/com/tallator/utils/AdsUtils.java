/*
 * Declares an empty utility class with no fields or methods.
 */
package com.tallator.utils;

public class AdsUtils {
}

package com.brirolor.smartberry.utils;

/**
 * Small helpers that several screens share.
 */
public class Utils {
}

package com.brirolor.smartberry.utils;

/**
 * Small helpers that several screens share.
 */
public class Utils {

    /** Drops repeated items of the list in place, keeping the first of each in its order. */
    @SuppressWarnings("unchecked")
    public static void removeDuplicate(java.util.List<?> list) {
        java.util.LinkedHashSet<Object> set = new java.util.LinkedHashSet<>(list);
        list.clear();
        ((java.util.List<Object>) list).addAll(set);
    }
}

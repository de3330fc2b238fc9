package io;

/**
 * Joins the parts of a file's name.
 */
public final class NameBuilder {

    private NameBuilder() {
    }

    public static String concat(String prefix, String name) {
        return prefix + name;
    }
}

/*
 * Loads the native library named Key when the class loads and exposes its key string through one
 * native method.
 */
package com;

public class Key {
    static {
        try {
            System.loadLibrary("Key");
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }
    public static native String key();
}

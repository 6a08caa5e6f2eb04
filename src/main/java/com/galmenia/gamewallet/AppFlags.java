/*
 * Holds one compile-time switch, passed by AppInitializer to database setup.
 */
package com.galmenia.gamewallet;

public final class AppFlags {

    public static final boolean DEBUG = false;

}

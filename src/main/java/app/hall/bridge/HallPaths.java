/*
 * Holds one shared, mutable root directory string for locating unpacked pages.
 */
package app.hall.bridge;

/**
 * Where the hall and the games are unpacked: rootDir/<game folder>/<version>/index.html.
 * Set by GameLauncher.prepare before a hall page is made.
 */
public class HallPaths {
    public static String rootDir = "";
}

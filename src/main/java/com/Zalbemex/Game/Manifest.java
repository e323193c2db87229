/*
 * Holds the permission name string for C2D_MESSAGE, scoped to this app's package.
 */
package com.Zalbemex.Game;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.Zalbemex.Game.permission.C2D_MESSAGE";
    }
}

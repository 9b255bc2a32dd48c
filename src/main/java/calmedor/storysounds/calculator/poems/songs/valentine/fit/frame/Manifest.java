/*
 * Exposes the app's own C2D_MESSAGE permission name as the constant
 * Manifest.permission.C2D_MESSAGE.
 */
package calmedor.storysounds.calculator.poems.songs.valentine.fit.frame;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="calmedor.storysounds.calculator.poems.songs.valentine.fit.frame.permission.C2D_MESSAGE";
    }
}

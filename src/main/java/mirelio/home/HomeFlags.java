/*
 * Holds a single constant switch, enabled, fixed at true.
 */
package mirelio.home;

public final class HomeFlags {

    public static final boolean enabled = true;

}

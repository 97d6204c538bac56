/*
 * Holds a single int value in a public, non-final static field.
 */
package app.resid;

public abstract class StringIds {
    public static int stringIdA = 2131427356;
}

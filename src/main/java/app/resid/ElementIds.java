/*
 * Exposes one int value through a public, non-final static field.
 */
package app.resid;

public abstract class ElementIds {
    public static int elementIdA = 2131230735;
}

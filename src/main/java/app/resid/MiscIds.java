/*
 * Groups six int values under generic names; each field is public, static and non-final, so it can
 * be reassigned.
 */
package app.resid;

public abstract class MiscIds {
    public static int miscIdA = 2131099694;
    public static int miscIdB = 2131099739;
    public static int miscIdC = 2131099740;
    public static int miscIdD = 2131099742;
    public static int miscIdE = 2131099743;
    public static int miscIdF = 2131099744;
}

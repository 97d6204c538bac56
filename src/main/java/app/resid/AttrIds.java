/*
 * Holds nine named int values in public static fields that are not final, so any code may reassign
 * them at runtime.
 */
package app.resid;

public abstract class AttrIds {
    public static int attrIdA = 2130771970;
    public static int attrIdB = 2130771971;
    public static int attrIdC = 2130771972;
    public static int attrIdD = 2130771973;
    public static int attrIdE = 2130771975;
    public static int attrIdF = 2130771976;
    public static int attrIdG = 2130771978;
    public static int attrIdH = 2130771979;
    public static int attrIdI = 2130771980;
}

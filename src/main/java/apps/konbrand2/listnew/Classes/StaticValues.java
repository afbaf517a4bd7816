/*
 * Process-wide values, filled by the splash screen and read by later screens.
 */
package apps.konbrand2.listnew.Classes;

public class StaticValues {
    public static String PACKAGE_NAME;
    public static String[] Titles;
}

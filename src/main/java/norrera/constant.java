/*
 * Holds one global flag, isPriview, which starts false.
 */
package norrera;

public class constant {
    public static boolean isPriview = false;
}

/*
 * Holds a single int resource id in a shared static array.
 */
package resources;

public final class ResourceIds {
  public static final int[] ids = new int[] { 2130969001 };
}

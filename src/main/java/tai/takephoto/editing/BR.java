/*
 * Data-binding id table. It defines only _all, with value 0.
 */
package tai.takephoto.editing;

public class BR {
  public static final int _all = 0;
}

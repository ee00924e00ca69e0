/*
 * LitePal-persisted record pairing a title with an image string.
 */
package tai.takephoto.editing.entity;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport {
    public String title;
    public String image;
}

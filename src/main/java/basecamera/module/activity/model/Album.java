/*
 * Holds a named folder path and its photos, all fixed at construction; getPhotos hands back the
 * same list object the constructor received.
 */
package basecamera.module.activity.model;

import java.util.List;

/** A folder of photos. */
public class Album {
    private final String name;
    private final String path;
    private final List<PhotoItem> photos;

    public Album(String name, String path, List<PhotoItem> photos) {
        this.name = name;
        this.path = path;
        this.photos = photos;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }
}

package basecamera.module.activity.model;

/** One photo: its file and when it was taken. */
public class PhotoItem {
    private final String path;
    private final long date;

    public PhotoItem(String path, long date) {
        this.path = path;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public long getDate() {
        return date;
    }
}

/*
 * Queries the shared image store for pictures larger than 100,000 bytes, newest first, and groups
 * into albums those whose folder path contains "Smartberry", keyed by full folder path. The
 * caller's dataKeys list is cleared and refilled with each matching folder once, in the order
 * first met, which follows the descending date sort.
 */
package basecamera.module.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import basecamera.module.activity.model.Album;
import basecamera.module.activity.model.PhotoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageUtils {

  public static Map<String, Album> findGalleries(Context context, List<String> dataKeys) {
    dataKeys.clear();
    final String _id = MediaStore.Images.Media._ID;
    final String _data = MediaStore.Images.Media.DATA;
    final String _size = MediaStore.Images.Media.SIZE;
    final String dateTaken = MediaStore.Images.Media.DATE_ADDED;
    final String[] imageColumns = {_id, _data, dateTaken};
    String imageOrderBy = dateTaken + " desc";
    String limitSizeString = _size + ">?";
    // Sent as the selection argument, so the query keeps only rows with SIZE > 100000.
    String filterSize = 100 * 1000 + "";
    //查找设备内图片，过滤掉缩略图
    Cursor imageCursor = context.getContentResolver()
        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, limitSizeString,
            new String[]{filterSize}, imageOrderBy);

    Map<String, Album> galleries = new HashMap<>();
    if (imageCursor != null) {
      while (imageCursor.moveToNext()) {
        String data = imageCursor.getString(1);
        // Skips paths with no slash or a slash only at index 0, which would give an empty folder
        // key.
        if(data.lastIndexOf("/")<1){
          continue;
        }
        String key = data.substring(0, data.lastIndexOf("/"));
        if(!key.contains("Smartberry")){
          continue;
        }
        if (!galleries.keySet().contains(key)) {
          String name = key.substring(key.lastIndexOf("/") + 1);
          if(!dataKeys.contains(key)){
            dataKeys.add(key);
          }
          galleries.put(key, new Album(name, key,new ArrayList<PhotoItem>()));
        }
        // Column 2 is DATE_ADDED in seconds; multiplying by 1000L gives milliseconds in long
        // arithmetic, so large values cannot overflow int.
        galleries.get(key).getPhotos().add(new PhotoItem(data,imageCursor.getInt(2)*1000L));

      }
      imageCursor.close();
    }

    return galleries;
  }
}

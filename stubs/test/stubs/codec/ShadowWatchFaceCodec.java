/* Stand-in for the watch's native picture codec (getPicLen/getPicData of WatchFaceEditActivity,
 * whose library is absent here): a Robolectric shadow of those two methods. getPicLen scales the
 * picture (cropped to the watch's shape) to w x h, nearest pixel, and encodes it as RGB565, two bytes a pixel, high
 * byte first, keeping the result and returning its length in bytes; getPicData hands the kept
 * bytes over packed four to an int, low byte first (the packing the activity's getSavePath
 * unpacks). Listed in robolectric.properties. */
package stubs.codec;

import com.brirolor.smartberry.function.device.WatchFaceEditActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(WatchFaceEditActivity.class)
public class ShadowWatchFaceCodec extends ShadowActivity {

    private byte[] encoded = new byte[0];

    @Implementation
    public int getPicLen(int[] buff, int w, int h) {
        // The picture was cropped to the watch's shape, so its width follows from w/h.
        int srcW = Math.max(1, (int) Math.round(Math.sqrt(buff.length * (double) w / h)));
        int srcH = Math.max(1, buff.length / srcW);
        encoded = new byte[w * h * 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = buff.length == 0 ? 0 : buff[Math.min(buff.length - 1, (y * srcH / h) * srcW + x * srcW / w)];
                int c = ((p >> 19 & 0x1F) << 11) | ((p >> 10 & 0x3F) << 5) | (p >> 3 & 0x1F);
                encoded[(y * w + x) * 2] = (byte) (c >> 8);
                encoded[(y * w + x) * 2 + 1] = (byte) c;
            }
        }
        return encoded.length;
    }

    @Implementation
    public int getPicData(int[] newBuff, int bufferLen) {
        int n = Math.min(bufferLen, encoded.length);
        for (int i = 0; i < n; i++) {
            newBuff[i / 4] |= (encoded[i] & 0xFF) << (8 * (i % 4));
        }
        return n;
    }
}

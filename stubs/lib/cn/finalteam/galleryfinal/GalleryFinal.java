// Stands in for GalleryFinal (not served by any registry): the photos are the image files in the device's
// DCIM and Pictures folders, newest first; the "camera" hands back the newest shot in DCIM.
package cn.finalteam.galleryfinal;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Answers at once with no picker screen and ignores the FunctionConfig, unlike GalleryFinal, which
 * opens its own picking activity: the gallery calls return the newest jpg, jpeg or png files under
 * DCIM and Pictures (one, or all), and openCamera returns the newest DCIM image rather than a new
 * photo.
 */
public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, photos(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES), 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, photos(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES), Integer.MAX_VALUE, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, photos(Environment.DIRECTORY_DCIM), 1, callback);
    }

    private static void deliver(int requestCode, List<File> files, int max, OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (files.isEmpty()) {
            callback.onHanlderFailure(requestCode, "没有找到照片");
            return;
        }
        List<PhotoInfo> result = new ArrayList<>();
        for (int i = 0; i < files.size() && i < max; i++) {
            result.add(new PhotoInfo(files.get(i).getAbsolutePath()));
        }
        callback.onHanlderSuccess(requestCode, result);
    }

    private static List<File> photos(String... dirs) {
        List<File> files = new ArrayList<>();
        for (String dir : dirs) {
            collect(Environment.getExternalStoragePublicDirectory(dir), files);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                out.add(f);
            }
        }
    }
}

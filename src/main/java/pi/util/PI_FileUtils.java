package pi.util;

import android.os.Environment;

import java.io.File;

public class PI_FileUtils {
    /** Where the photo editor saves edited photos: under the app folder (app_folder_name). */
    public static File TEMP_IMG_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "SlideshowWithMusic/temp");
}

package pi.Textsticker;

import android.content.Context;
import android.view.View;

/** The image counterpart of PI_TextArt; the editors create none. */
public class PI_ClipArt extends View {
    public PI_ClipArt(Context context) {
        super(context);
    }
}

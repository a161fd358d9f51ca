package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/** The lucky-gift result on the song order page; same notice as the community list shows. */
public class SongOrderRefreshDialog extends NoticeDialog {

    public SongOrderRefreshDialog(@NonNull Context context, String value) {
        super(context, value);
    }
}

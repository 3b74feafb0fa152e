package unnamed;

import android.graphics.Bitmap;
import android.media.MediaDescription;

import com.bumptech.glide.Glide;
import com.solteno.view.MusicPlayerView;

/**
 * Shows a track's art on the player card: the bitmap the session gives, else the image at its art
 * URI (loaded by Glide), else none. kind is the selector its caller passes (14); it is not read.
 */
public class ArtLoadTask implements Runnable {
    public final MusicPlayerView view;
    public final MediaDescription description;
    public final int kind;

    public ArtLoadTask(MusicPlayerView view, MediaDescription description, int kind) {
        this.view = view;
        this.description = description;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bitmap art = description.getIconBitmap();
        if (art != null) view.musicArt.setImageBitmap(art);
        else if (description.getIconUri() != null) Glide.with(view.musicArt).load(description.getIconUri()).into(view.musicArt);
        else view.musicArt.setImageDrawable(null);
    }
}

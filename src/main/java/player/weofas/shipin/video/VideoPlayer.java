/*
 * Wraps one MediaPlayer, tracks its state in a small state machine and reports events to a single
 * listener on the main thread. The expected order is setTextureView, setOnStateChangeListener,
 * setDataSource, prepare, and then start once onPrepared arrives. The states move from IDLE to
 * PREPARING to PREPARED to PLAYING, and between PLAYING and PAUSE. An error moves to ERROR, reset
 * returns to IDLE and release ends in RELEASED. Each public action checks the current state and
 * silently ignores calls from a state it does not accept. The listener must be set before
 * preparing, because the prepared, info and progress callbacks call it without a null check.
 */
package player.weofas.shipin.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays one source at a time with a MediaPlayer on the given TextureView and reports its state
 * changes; a source that fails to open or play leaves it in ERROR.
 */
public class VideoPlayer implements TextureView.SurfaceTextureListener {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private OnStateChangeListener listener;

    // Reports the played share every 500 ms while playing.
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Gives a percentage, e.g. 15000 ms into a 60000 ms video gives 25.0.
            listener.onProgressUpdate(mediaPlayer.getCurrentPosition() * 100f / mediaPlayer.getDuration());
            // Reschedules itself, so reports continue until pause, reset, release or an error
            // removes it.
            handler.postDelayed(this, 500);
        }
    };

    public VideoPlayer() {
        mediaPlayer.setOnPreparedListener(mp -> {
            state = State.PREPARED;
            listener.onPrepared();
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                listener.onRenderingStart();
            }
            // Returning false leaves the info event unconsumed; only the rendering-start case is
            // forwarded.
            return false;
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            state = State.ERROR;
            handler.removeCallbacks(progress);
            // Returning true marks the error as handled, so the MediaPlayer does not go on to call
            // a completion listener.
            return true;
        });
    }

    public void setTextureView(TextureView textureView) {
        textureView.setSurfaceTextureListener(this);
        // A texture that is already available won't trigger onSurfaceTextureAvailable again, so
        // the surface is attached here.
        if (textureView.isAvailable()) {
            mediaPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));
        }
    }

    public void setDataSource(String path) {
        try {
            // Success leaves the state unchanged, and only a failure moves it to ERROR, which then
            // makes prepare a no-op.
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            state = State.ERROR;
        }
    }

    public void prepare() {
        // Only IDLE may prepare, so a repeated call, a failed source or a released player is
        // ignored.
        if (state != State.IDLE) return;
        state = State.PREPARING;
        mediaPlayer.prepareAsync();
    }

    public void start() {
        // Starting is accepted only after onPrepared or from a pause; calls made while still
        // PREPARING are dropped and must be repeated.
        if (state != State.PREPARED && state != State.PAUSE) return;
        mediaPlayer.start();
        state = State.PLAYING;
        // Posting runs the first progress report on the next main loop turn instead of inside
        // start.
        handler.post(progress);
    }

    public void pause() {
        if (state != State.PLAYING) return;
        mediaPlayer.pause();
        state = State.PAUSE;
        handler.removeCallbacks(progress);
        listener.onPause();
    }

    public void reset() {
        mediaPlayer.reset();
        state = State.IDLE;
        handler.removeCallbacks(progress);
        // Unlike the other callbacks, this one tolerates a missing listener, so reset can be
        // called before one is set.
        if (listener != null) listener.onReset();
    }

    public void release() {
        mediaPlayer.release();
        // After release every guard rejects further calls, and the MediaPlayer cannot be used
        // again.
        state = State.RELEASED;
        handler.removeCallbacks(progress);
    }

    public State getState() {
        return state;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mediaPlayer.setSurface(new Surface(texture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        mediaPlayer.setSurface(null);
        // Returning true lets the TextureView release the SurfaceTexture itself once the player
        // has let go of it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    public enum State {
        IDLE, PREPARING, PREPARED, PLAYING, PAUSE, ERROR, RELEASED
    }

    public interface OnStateChangeListener {
        void onPrepared();

        void onRenderingStart();

        void onPause();

        void onReset();

        void onProgressUpdate(float percent);
    }
}

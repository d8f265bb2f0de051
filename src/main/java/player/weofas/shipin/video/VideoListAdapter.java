/*
 * Turns a list of VideoModel entries into RecyclerView items that show each title, while one
 * VideoPlayer and one TextureView serve every item. When d is given a position and its item view,
 * the player is reset and a fresh holder for that view becomes the one current holder. The
 * TextureView is then moved into that item's container, and the player is prepared and starts once
 * ready. Player state callbacks toggle the current holder's cover and loading bar. pause, resume
 * and release pass through to the shared player, and ItemListener hears item clicks and each new
 * playback.
 */
package player.weofas.shipin.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import player.weofas.shipin.R;
import player.weofas.shipin.entity.VideoModel;

public class VideoListAdapter extends com.lmx.library.media.b<VideoListAdapter.VideoViewHolder> {
    private List<VideoModel> videos;
    private Context context;
    private VideoPlayer player;
    private TextureView textureView;
    /**
     * Holds only the item most recently passed to d, not every bound row. It stays null until d
     * first runs, and the player callbacks read it.
     */
    private VideoViewHolder holder;
    private ItemListener listener;


    public VideoListAdapter(Context context) {
        this.context = context;
        player = new VideoPlayer();
        textureView = new TextureView(context);
        player.setTextureView(textureView);
        videos = VideoModel.getVideos();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick();
                }
            }
        });

        VideoModel video = videos.get(position);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);//缓存原始数据，加载远程图片会在本地保存一份原始图片用于磁盘缓存
        holder.comment.setText(video.getTitle());

    }

    @Override
    public void d(int position, View itemView) {
        // Resets while the listener still points at the previous item, so its cover shows again;
        // then replaces the shared holder, so the player callbacks below always update the item
        // most recently passed here.
        player.reset();
        holder = new VideoViewHolder(itemView);
        playVideo(videos.get(position).getTitle());
        if (listener != null) {
            listener.onPlayed();
        }
    }


    private void playVideo(final String path) {
        player.reset();
        holder.loading.setVisibility(View.VISIBLE);
        // Each call replaces the previous listener. The callbacks read the holder field when they
        // fire, not when they are created, so they act on whichever item is current at that
        // moment.
        player.setOnStateChangeListener(new VideoPlayer.OnStateChangeListener() {

            @Override
            public void onRenderingStart() {
                holder.cover.setVisibility(View.GONE);
                holder.loading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReset() {
                holder.cover.setVisibility(View.VISIBLE);
                holder.loading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPause() {
                holder.loading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPrepared() {
                // Playback starts as soon as preparation finishes, so no outside call is needed to
                // begin.
                player.start();
            }

            @Override
            public void onProgressUpdate(float percent) {
            }
        });
        // A View can have only one parent, so the shared TextureView is detached from the previous
        // item's container before it is added here. Adding it while it is still attached elsewhere
        // throws IllegalStateException. When it already sits in this container, nothing moves. The
        // cast holds because every container is the FrameLayout found as R.id.flVideo.
        if (textureView.getParent() != holder.container) {
            if (textureView.getParent() != null) {
                FrameLayout parent = (FrameLayout) textureView.getParent();
                parent.removeView(textureView);
            }
            holder.container.addView(textureView);
        }
        // The data source is set only after the surface is in place and the listener is replaced,
        // so onPrepared reaches the new listener.
        player.setDataSource(path);
        player.prepare();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        // Only a paused player restarts; in any other state resume does nothing.
        if (player.getState() == VideoPlayer.State.PAUSE) {
            player.start();
        }
    }

    public void release() {
        player.release();
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout container;
        private ImageView cover;
        private VideoLoadingProgressbar loading;
        private TextView comment;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.flVideo);
            cover = itemView.findViewById(R.id.ivCover);
            loading = itemView.findViewById(R.id.pbLoading);
            comment = itemView.findViewById(R.id.tvComment);
        }
    }

    /**
     * 视频播放事件监听
     */
    public interface ItemListener {
        /**
         * 点击了item
         */
        void onItemClick();

        /**
         * 已播放了视频
         */
        void onPlayed();
    }
}

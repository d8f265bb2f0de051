/*
 * Binds each LocalVideoInfo to an item_local_video row showing its name, its formatted size and a
 * time text. The same long field is shown either as a formatted duration or, when showCreateTime
 * is set, as a date and time.
 */
package player.weofas.shipin.activty;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import player.weofas.shipin.R;
import player.weofas.shipin.entity.LocalVideoInfo;
import player.weofas.shipin.media.MediaUtil;

/**
 * Rows of name, size and duration, or the time kept in duration when showCreateTime is set.
 */
public class LocalVideoAdapter extends f.a.a.a.a.a<LocalVideoInfo, RecyclerView.ViewHolder> {

    /**
     * Only the row layout id is given to the superclass along with the list.
     */
    public LocalVideoAdapter(List<LocalVideoInfo> data) {
        super(R.layout.item_local_video, data);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, LocalVideoInfo item) {
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(item.getName());
        ((TextView) holder.itemView.findViewById(R.id.size)).setText(MediaUtil.formatFileSize(item.getSize()));
        // With showCreateTime set, the duration value is taken as milliseconds since the epoch and
        // printed in the device's default locale and time zone; otherwise MediaUtil.formatDuration
        // formats it.
        String time = item.isShowCreateTime()
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(item.getDuration()))
                : MediaUtil.formatDuration(item.getDuration());
        ((TextView) holder.itemView.findViewById(R.id.duration)).setText(time);
    }
}

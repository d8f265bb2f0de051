/*
 * Holds one title per instance and builds a fixed in-memory catalogue of twelve titled entries
 * through the static factory; no other state is kept.
 */
package player.weofas.shipin.entity;

import java.util.ArrayList;
import java.util.List;

public class VideoModel {
    private String title;

    /**
     * Each call builds a new ArrayList of new instances, so a caller may change the result without
     * affecting later calls.
     */
    public static List<VideoModel> getVideos() {
        List<VideoModel> lists = new ArrayList<>();
        VideoModel v1 = new VideoModel();
        v1.setTitle("搬家时收纳的各种妙招");
        VideoModel v2 = new VideoModel();
        v2.setTitle("对男生最有益的4个生活小技巧");
        VideoModel v3 = new VideoModel();
        v3.setTitle("搞笑视频");
        VideoModel v4 = new VideoModel();
        v4.setTitle("黑人小哥生活小技巧No.1");
        VideoModel v5 = new VideoModel();
        v5.setTitle("就是一个搞笑视频");
        VideoModel v6 = new VideoModel();
        v6.setTitle("空调除湿模式真的有用吗？");
        VideoModel v7 = new VideoModel();
        v7.setTitle("零食不易受潮的生活小技巧");
        VideoModel v8 = new VideoModel();
        v8.setTitle("原来可乐还能这么喝");
        VideoModel v9 = new VideoModel();
        v9.setTitle("实用生活小技巧");
        VideoModel v10 = new VideoModel();
        v10.setTitle("数据线完好无损，就充不了电，别急扔，我教你！");
        VideoModel v11 = new VideoModel();
        v11.setTitle("挑到又甜又多汁的好西瓜！");
        VideoModel v12 = new VideoModel();
        v12.setTitle("单柱打结技巧");

        // Insertion order fixes the list order, so index 0 holds the first title set above and
        // index 11 the last.
        lists.add(v1);
        lists.add(v2);
        lists.add(v3);
        lists.add(v4);
        lists.add(v5);
        lists.add(v6);
        lists.add(v7);
        lists.add(v8);
        lists.add(v9);
        lists.add(v10);
        lists.add(v11);
        lists.add(v12);
        return lists;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

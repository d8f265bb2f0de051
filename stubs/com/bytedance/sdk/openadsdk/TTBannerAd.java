// Stand-in for the ad SDK: a banner whose close control shows the dislike dialog set on it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.Arrays;

public class TTBannerAd {
    private final View view;
    private final DislikeInfo dislikeInfo;
    private TTDislikeDialogAbstract dislikeDialog;

    TTBannerAd(Context context) {
        view = TTAdNative.plainAd(context, 0xFFE65100, "关闭", v -> {
            if (dislikeDialog != null) dislikeDialog.show();
        });
        // The dislike reasons are fixed in this stub; the SDK takes each ad's reasons from that
        // ad.
        FilterWord quality = new FilterWord("内容质量差");
        quality.addOption(new FilterWord("内容低俗"));
        quality.addOption(new FilterWord("重复出现"));
        dislikeInfo = new DislikeInfo(Arrays.asList(new FilterWord("不感兴趣"), quality), new PersonalizationPrompt());
    }

    public View getBannerView() {
        return view;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }
}

/*
 * Lets the user set the private album's gesture or check it on a GesturePadView, then opens
 * AlbumPrivateActivity and closes this screen. The EXTRA_SET_LOCK boolean picks the mode, and
 * check mode is the default. In check mode each drawn gesture goes to PrivateAlbumManager.matches.
 * In set mode a gesture needs at least four dots and must be drawn twice the same way before
 * saveGesture stores it. The manager must be initialised before any gesture arrives, because
 * matches and saveGesture read the preferences that init binds.
 */
package player.weofas.shipin.activty;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import player.weofas.shipin.R;
import player.weofas.shipin.base.BaseActivity;
import player.weofas.shipin.view.GesturePadView;

/**
 * Sets the private album's gesture (drawn twice) or checks it, then opens the private album.
 */
public class GestureUnlockActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    private TextView hint;
    private PrivateAlbumManager manager;
    private boolean setLock;
    // The first draw while setting, waiting for the confirming second one
    private String firstGesture;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gesture_unlock;
    }

    @Override
    protected void initViewsAndData() {
        manager = PrivateAlbumManager.getInstance();
        // Must run before the pad is wired, since matches and saveGesture use the preferences set
        // here.
        manager.init(this);
        setLock = getIntent().getBooleanExtra(PrivateAlbumManager.EXTRA_SET_LOCK, false);
        topBar.setTitle(setLock ? "设置解锁图案" : "私密文件夹");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(v -> finish());
        hint = findViewById(R.id.hint);
        hint.setText("请绘制解锁图案");
        GesturePadView pad = findViewById(R.id.pad);
        pad.setOnGestureListener(this::onGesture);
    }

    private void onGesture(String gesture) {
        if (!setLock) {
            if (manager.matches(gesture)) {
                openAlbum();
            } else {
                hint.setText("图案错误，请重试");
            }
        } else if (gesture.length() < 4) {
            hint.setText("至少连接4个点，请重新绘制");
        } else if (firstGesture == null) {
            firstGesture = gesture;
            hint.setText("请再次绘制解锁图案");
        } else if (!firstGesture.equals(gesture)) {
            // A mismatch drops the first draw, so the user starts again from the first of the two
            // draws, not just the confirmation.
            firstGesture = null;
            hint.setText("两次绘制不一致，请重新绘制");
        } else {
            manager.saveGesture(gesture);
            openAlbum();
        }
    }

    private void openAlbum() {
        startActivity(new Intent(this, AlbumPrivateActivity.class));
        // Finishing removes this screen from the back stack, so going back from the album does not
        // return to the gesture pad.
        finish();
    }
}

/*
 * Full-screen overlay for a shared whiteboard image; init builds its layers once and must run
 * before any other method. setImageInfo loads the image on a background thread and gives the
 * stroke view the image size that strokes are mapped from. onDoodle feeds in stroke points. showIn
 * adds the overlay to a parent and dismiss removes it. release stops a pending image load and
 * detaches the doctor's video.
 */
package com.galmenix.android.sdk.module.rts.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.entity.RTSImageInfo;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboard shown over the call: the image the doctor shares with the doctor's strokes on
 * it, the doctor's video small in a corner, and buttons to close it or hang up.
 */
public class RTSWindow extends FrameLayout {
    private FrameLayout board;
    private ImageView image;
    private DoodleView doodle;
    private TextView state;
    private AVChatSurfaceViewRenderer doctorRender;
    private String doctorAccount;
    private String imageUrl;
    private RTSImageInfo imageInfo;
    private OnRtsWindowListener listener;
    private boolean showing;
    /**
     * The thread loading the current image; a finished load whose thread is no longer this one
     * drops its bitmap.
     */
    private Thread loader;

    public RTSWindow(Context context) {
        super(context);
    }

    public void init() {
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        board = new FrameLayout(getContext());
        image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        doodle = new DoodleView(getContext());
        board.addView(image, new LayoutParams(-1, -1));
        // The stroke view is added after the image so it draws on top; both fill the board, so
        // board transforms move them together.
        board.addView(doodle, new LayoutParams(-1, -1));
        addView(board, new LayoutParams(-1, -1));

        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        state = new TextView(getContext());
        state.setTextColor(Color.WHITE);
        bar.addView(state, new LinearLayout.LayoutParams(0, -2, 1));
        Button close = new Button(getContext());
        close.setText(SdkResources.StringRes.hh_rts_close);
        close.setOnClickListener(v -> {
            if (listener != null) listener.onClose();
        });
        bar.addView(close);
        Button hangUp = new Button(getContext());
        hangUp.setText(SdkResources.StringRes.hh_hang_up);
        hangUp.setOnClickListener(v -> {
            if (listener != null) listener.onHangup();
        });
        bar.addView(hangUp);
        addView(bar, new LayoutParams(-1, -2, Gravity.BOTTOM));

        doctorRender = new AVChatSurfaceViewRenderer(getContext());
        // The corner view is 96dp wide and 128dp high.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        LayoutParams corner = new LayoutParams(size, size * 4 / 3, Gravity.TOP | Gravity.START);
        // 12dp in and 40dp down, top left: the patient's own preview sits so at the top right
        corner.setMargins(size / 8, size * 5 / 12, 0, 0);
        addView(doctorRender, corner);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public RTSWindow setImageInfo(RTSImageInfo info) {
        this.imageInfo = info;
        // The info's url wins; the url from setImageUrl is used only when the info carries none.
        loadImage(info.url != null ? info.url : imageUrl);
        return this;
    }

    public RTSWindow setOnRtsWindowListener(OnRtsWindowListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Adds the window over parent, which must be a ViewGroup.
     */
    public void showIn(View parent) {
        // Adds itself only when it has no parent; after dismiss has removed it, showing again
        // re-adds it.
        if (getParent() == null) ((ViewGroup) parent).addView(this, new ViewGroup.LayoutParams(-1, -1));
        setVisibility(VISIBLE);
        showing = true;
    }

    /**
     * Moves the doctor's stream into the corner view; null leaves the corner empty.
     */
    public void setDoctorRender(String account) {
        doctorAccount = account;
        if (account == null) {
            doctorRender.setVisibility(GONE);
            return;
        }
        doctorRender.setVisibility(VISIBLE);
        // release later calls this again for the same account with a null renderer.
        AVChatManager.getInstance().setupRemoteVideoRender(account, doctorRender, false, 0);
    }

    public void onControlCommand(String command) {
        state.setText(getContext().getString(SdkResources.StringRes.hh_rts_drawing));
    }

    public void onDoodle(Transaction transaction) {
        doodle.add(transaction);
    }

    public void clearDoodle() {
        doodle.clear();
    }

    public void applyImageAction(ImageAction action) {
        // Actions transform the board, which holds both the image and the strokes, so the strokes
        // stay aligned with the image.
        action.apply(board);
    }

    /**
     * Shows another image: strokes and image changes of the previous one are dropped.
     */
    public void openImage(RTSImageInfo info) {
        // Clears any rotation, scale or offset left on the board, so the new image and its strokes
        // start untransformed.
        board.setRotation(0);
        board.setScaleX(1);
        board.setScaleY(1);
        board.setTranslationX(0);
        board.setTranslationY(0);
        doodle.clear();
        setImageInfo(info);
    }

    public boolean isShowing() {
        return showing;
    }

    public void release() {
        if (loader != null) loader.interrupt();
        if (doctorAccount != null) AVChatManager.getInstance().setupRemoteVideoRender(doctorAccount, null, false, 0);
    }

    public void dismiss() {
        showing = false;
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    private void loadImage(String url) {
        image.setImageDrawable(null);
        if (loader != null) loader.interrupt();
        // Cleared before the url check, so that even when the new url is skipped, a load still
        // running no longer matches and its bitmap is dropped.
        loader = null;
        if (url == null || !url.startsWith("http")) return;
        loader = new Thread(() -> {
            Thread self = Thread.currentThread();
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // The bitmap is set on the UI thread, and only if no newer load has replaced this
                // thread; interrupt alone does not stop a blocking read.
                post(() -> {
                    if (loader == self) image.setImageBitmap(bitmap);
                });
            } catch (Exception ignored) {
            }
        });
        loader.start();
    }

    public interface OnRtsWindowListener {
        void onClose();

        void onHangup();
    }

    /**
     * The strokes, kept in image coordinates and scaled to the view when drawn.
     */
    private class DoodleView extends View {
        private final List<Path> strokes = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Path current;

        DoodleView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        }

        void add(Transaction t) {
            // A point with no open stroke starts a new path even when it is a Curve or End, so a
            // lost Start does not join two strokes.
            if (t.step == Transaction.START || current == null) {
                current = new Path();
                current.moveTo(t.x, t.y);
                strokes.add(current);
            } else {
                current.lineTo(t.x, t.y);
            }
            // End closes the stroke after its own point is added, and the next point begins a new
            // path.
            if (t.step == Transaction.END) current = null;
            invalidate();
        }

        void clear() {
            strokes.clear();
            current = null;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn without a positive image size, since strokes could not be mapped.
            if (imageInfo == null || imageInfo.width <= 0 || imageInfo.height <= 0) return;
            // Fits the image the way FIT_CENTER does. For example, a 1000x500 image in a 1080x1920
            // view scales by min(1.08, 3.84) = 1.08 and is offset (1920 - 540) / 2 = 690 down, so
            // the strokes land over the centred image.
            float scale = Math.min(getWidth() / imageInfo.width, getHeight() / imageInfo.height);
            canvas.save();
            canvas.translate((getWidth() - imageInfo.width * scale) / 2, (getHeight() - imageInfo.height * scale) / 2);
            canvas.scale(scale, scale);
            for (Path p : strokes) canvas.drawPath(p, paint);
            canvas.restore();
        }
    }
}

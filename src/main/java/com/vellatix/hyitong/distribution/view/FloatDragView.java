package com.vellatix.hyitong.distribution.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 页面上可拖动的悬浮按钮，初始在右下角；拖动时跟随手指（限制在父布局内），轻点时回调点击监听。
 * tag 决定按钮上的字："kefu" 客服，"switchmall"、"supplyMemberSwitchShop" 切换。
 */
public class FloatDragView {

    private static final int SIZE_DP = 56;
    private static final int MARGIN_DP = 16;

    /**
     * Adds a round button to parent and returns it. Only the tag "kefu" gets the customer-service
     * label; every other tag gets the switch label.
     */
    public static ImageView addFloatDragView(Activity activity, final RelativeLayout parent, String tag,
                                             final View.OnClickListener listener) {
        final float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (SIZE_DP * density);
        final ImageView view = new ImageView(activity);
        view.setTag(tag);
        view.setImageBitmap(createLabel(size, "kefu".equals(tag) ? "客服" : "切换"));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int margin = (int) (MARGIN_DP * density);
        // The bottom margin is five times the side margin, 80dp with the 16dp margin.
        lp.setMargins(margin, margin, margin, margin * 5);
        parent.addView(view, lp);

        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY, startTx, startTy;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the view moves under the finger,
                        // and view-relative coordinates would shift with each translation.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // Starting from the current translation lets a new drag continue from
                        // where the last one ended.
                        startTx = v.getTranslationX();
                        startTy = v.getTranslationY();
                        dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                            dragging = true;
                        }
                        if (dragging) {
                            // 不移出父布局
                            float tx = clamp(startTx + dx, -v.getLeft(), parent.getWidth() - v.getRight());
                            float ty = clamp(startTy + dy, -v.getTop(), parent.getHeight() - v.getBottom());
                            v.setTranslationX(tx);
                            v.setTranslationY(ty);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Returning true from this listener means the view's own click handling
                        // never runs, so a tap that never passed slop is reported here.
                        if (!dragging && listener != null) {
                            listener.onClick(v);
                        }
                        return true;
                    default:
                        // Other actions, including ACTION_CANCEL, are not consumed.
                        return false;
                }
            }
        });
        return view;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** 圆形按钮图：红底白字 */
    private static Bitmap createLabel(int size, String text) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#E4393C"));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        // Text is about 29% of the button size, for example 48px on a 168px button.
        paint.setTextSize(size / 3.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average centres the glyphs
        // vertically on the circle.
        canvas.drawText(text, size / 2f, size / 2f - (fm.ascent + fm.descent) / 2f, paint);
        return bitmap;
    }
}

/*
 * Builds a dark grey cover holding one Play button centred at its natural size. A click reaches
 * the listener that setListener last stored, and does nothing while none is set. updateVideoRect
 * copies a rect into the view's AbsoluteLayout parameters, so the cover sits over the same area as
 * the video; it has an effect only once the view has such parameters from its parent.
 */
package com.baidu.zeus.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Laid over a video's last rect after its playback was cancelled; its button asks for playback
 * again.
 */
public class ZeusVideoCoverView extends FrameLayout {

    public interface CoverButtonListener {
        void onCoverButtonClicked();
    }

    private CoverButtonListener mListener;

    public ZeusVideoCoverView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        Button button = new Button(context);
        button.setText("Play");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction is still
                // called.
                if (mListener != null) {
                    mListener.onCoverButtonClicked();
                }
            }
        });
        addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setListener(CoverButtonListener listener) {
        mListener = listener;
    }

    // Moves the cover to the rect, in its parent's AbsoluteLayout coordinates.
    public void updateVideoRect(Rect rect) {
        // A null rect, or layout parameters of any other type (or none, before the view is added),
        // leaves the cover where it is.
        if (rect != null && getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) getLayoutParams();
            lp.x = rect.left;
            lp.y = rect.top;
            lp.width = rect.width();
            lp.height = rect.height();
            // Setting the changed parameters back is what makes the new position and size take
            // effect.
            setLayoutParams(lp);
        }
    }
}

/*
 * Stand-in for AndroidTagView (co.lujun.androidtagview), which no registry serves: one tag of a
 * TagContainerLayout, a rounded text that reports clicks and long clicks to the listener.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    /**
     * Colours, padding and corner radius are fixed here, unlike the library, which reads them from
     * attributes; no cross is drawn, so onTagCrossClick never fires.
     */
    TagView(Context context, final String text, final int position, final OnTagClickListener listener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setText(text);
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFEEEEEE);
        background.setCornerRadius(14 * density);
        setBackground(background);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(position, text);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onTagLongClick(position, text);
                }
                return true;
            }
        });
    }
}

/*
 * Stand-in for RichEditor (jp.wasabeef.richeditor): the served 2.0.0 lacks setWebEnable, which
 * the app calls, so it is not usable here. A WebView showing an HTML document whose body is
 * editable (contenteditable) while web editing is enabled. The HTML is kept on the Java side:
 * setHtml and insertImage change it and redraw the page; the page reports the user's edits back
 * through a JavaScript interface, and each change goes to the OnTextChangeListener.
 */
package jp.wasabeef.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class RichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    private boolean ready;
    private String html = "";
    private String placeholder = "";
    private boolean webEnable = true;
    private int fontColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;
    private int editorHeight;
    private int[] padding = new int[4];
    private OnTextChangeListener textChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onInput(final String text) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        html = text;
                        notifyChange();
                    }
                });
            }
        }, "RichEditorBridge");
        ready = true;
        render();
    }

    /** Whether the user may edit the content in the page. */
    public void setWebEnable(boolean enable) {
        webEnable = enable;
        render();
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder == null ? "" : placeholder;
        render();
    }

    public void setEditorHeight(int px) {
        editorHeight = px;
        render();
    }

    public void setEditorFontColor(int color) {
        fontColor = color;
        render();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        backgroundColor = color;
        render();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        padding = new int[]{left, top, right, bottom};
        render();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        render();
        notifyChange();
    }

    public String getHtml() {
        return html;
    }

    /**
     * The image is appended after all existing content here, whereas the library inserts it at the
     * caret inside the loaded page.
     */
    public void insertImage(String url, String alt) {
        html += "<img src=\"" + escape(url) + "\" alt=\"" + escape(alt) + "\" style=\"max-width:100%\"><br>";
        render();
        notifyChange();
    }

    private void notifyChange() {
        if (textChangeListener != null) {
            textChangeListener.onTextChange(html);
        }
    }

    /**
     * Each setter here reloads the whole page, so the user's caret and focus are lost, whereas the
     * library runs JavaScript on the page it loaded once.
     */
    private void render() {
        if (!ready) {
            return;
        }
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>"
                + "body{margin:0;padding:" + padding[1] + "px " + padding[2] + "px " + padding[3] + "px " + padding[0] + "px;"
                + "color:" + css(fontColor) + ";background:" + css(backgroundColor) + "}"
                + "#editor{outline:none;min-height:" + editorHeight + "px}"
                + "#editor:empty:before{content:attr(placeholder);color:#9E9E9E}</style></head><body>"
                + "<div id=\"editor\" contenteditable=\"" + webEnable + "\" placeholder=\"" + escape(placeholder) + "\">"
                + html + "</div><script>var e=document.getElementById('editor');"
                + "e.addEventListener('input',function(){RichEditorBridge.onInput(e.innerHTML);});</script></body></html>";
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    private static String css(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

// Stand-in for the renamed vendor camera SDK (the vendor image view for encrypted pictures (a plain image view)): no registry serves it; a plain in-process stand-in.
package com.calverex.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class DecryptImageView extends AppCompatImageView {
    public DecryptImageView(Context context) { super(context); }

    public DecryptImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public DecryptImageView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /** Shows a local picture (file or content URI); remote pictures are not fetched by the stand-in. */
    public void setImageURI(String uri) {
        if (uri == null || uri.startsWith("http")) setImageDrawable(null);
        else setImageURI(android.net.Uri.parse(uri));
    }

    /** An encrypted picture: only unencrypted local ones can be shown without the vendor decoder. */
    public void setImageURI(String uri, byte[] key) {
        setImageURI(uri);
    }
}

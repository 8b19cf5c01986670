// Stand-in for uCrop's crop screen (see UCrop): shows the picture; 完成 cuts its centre at the asked
// aspect ratio, scales it down to the largest size and writes it as JPEG to the output Uri; 取消
// or back cancels.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        try (InputStream in = getContentResolver().openInputStream(input)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            fail(e);
            return;
        }
        if (picture == null) {
            fail(new IllegalArgumentException("not a picture: " + input));
            return;
        }
        ImageView image = new ImageView(this);
        image.setImageBitmap(picture);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> crop());
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(done, new LinearLayout.LayoutParams(0, -2, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(buttons, -1, -2);
        setContentView(root);
    }

    /**
     * Always keeps the centre, because the frame can't be moved or zoomed as in uCrop; a 4000x3000
     * picture at 1:1 gives its middle 3000x3000.
     */
    private void crop() {
        Intent asked = getIntent();
        float rx = asked.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), ry = asked.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int w = picture.getWidth(), h = picture.getHeight();
        if (rx > 0 && ry > 0) {
            // The largest centred part of the picture at the ratio.
            if (w * ry > h * rx) w = Math.round(h * rx / ry); else h = Math.round(w * ry / rx);
        }
        Bitmap out = Bitmap.createBitmap(picture, (picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2, w, h);
        int maxX = asked.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), maxY = asked.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxX > 0 && maxY > 0 && (w > maxX || h > maxY)) {
            float scale = Math.min((float) maxX / w, (float) maxY / h);
            out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        Uri output = UCrop.getOutput(asked);
        try (OutputStream os = getContentResolver().openOutputStream(output)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            fail(e);
            return;
        }
        // Only the output Uri comes back, while uCrop's result also carries the crop's aspect
        // ratio, size and offsets.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private void fail(Exception e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }
}

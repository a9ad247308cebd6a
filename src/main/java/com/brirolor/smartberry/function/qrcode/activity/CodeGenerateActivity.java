/*
 * Turns a link the user types into a 400 × 400 QR code image, using the ZXing QRCodeWriter. The
 * title combines the list name from the "title" extra with a code name picked from NAMES by the
 * "value" extra. Each press of the button encodes the current text, converts the bit matrix into a
 * black-on-white bitmap and shows it.
 */
package com.brirolor.smartberry.function.qrcode.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.function.qrcode.type.QrCodeType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ys.module.toast.ToastTool;

/**
 * Makes the QR code of the link the user enters, for the code type of the "value" extra
 * ({@link QrCodeType}) from the list named by the "title" extra.
 */
public class CodeGenerateActivity extends BaseActivity {

    /**
     * Indexed by the "value" extra, so the order of this array must match the QrCodeType numbers.
     * Several names appear twice.
     */
    private static final int[] NAMES = {R.string.qr_code_zfb, R.string.qr_code_paypal, R.string.qr_code_wechat,
            R.string.qr_code_qq, R.string.qr_code_other, R.string.qr_code_wechat, R.string.qr_code_qq,
            R.string.qr_code_facebook, R.string.qr_code_twitter, R.string.qr_code_other};

    private EditText linkEt;
    private ImageView codeImg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_code_generate;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        int codeType = getIntent().getIntExtra("value", QrCodeType.CODE_OTHER);
        // Only a "title" extra equal to "social" picks the social list name; any other value, or
        // none, picks the payment list.
        String list = getString("social".equals(getIntent().getStringExtra("title")) ? R.string.social_code : R.string.payment_code);
        titleBar.setTitle(list + " · " + getString(NAMES[codeType]), Color.BLACK);
        linkEt = findViewById(R.id.code_generate_link_et);
        codeImg = findViewById(R.id.code_generate_img);
        findViewById(R.id.code_generate_btn).setOnClickListener(v -> generate());
    }

    private void generate() {
        String link = linkEt.getText().toString().trim();
        // Empty or whitespace-only input gives a toast and leaves any earlier code image in place.
        if (TextUtils.isEmpty(link)) {
            ToastTool.showNormalShort(this, R.string.qr_code_link_empty);
            return;
        }
        try {
            // Asks for a 400 × 400 matrix; the writer scales the modules and adds a margin to fill
            // that size.
            codeImg.setImageBitmap(toBitmap(new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 400, 400)));
        } catch (WriterException e) {
            // An encoding failure, e.g. for text too long for a QR code, shows the writer's
            // message instead of an image.
            ToastTool.showNormalShort(this, e.getMessage());
        }
    }

    static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major packing: pixel (x, y) goes to index y*w + x, so on a 400-wide matrix,
                // point (3, 2) lands at 803. A set module is black, an unset one white.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}

/*
 * A base screen for picking one picture. Subclasses call camera or gallery, which open
 * PictureSelector with a square, circle-dimmed crop, and override onImageSelect to receive the
 * result. A subclass that starts uCrop itself with buildOptions gets the output in
 * handleCropResult. onActivityResult routes by request code, but only for RESULT_OK.
 */
package com.brirolor.smartberry.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.brirolor.smartberry.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import java.util.List;

/**
 * A screen that takes a picture from the camera or the album and crops it square (PictureSelector
 * and uCrop); the result comes to onImageSelect (PictureSelector's crop) or handleCropResult
 * (a uCrop started by the screen itself).
 */
public abstract class BasePictureActivity extends BaseActivity {

    protected void camera() {
        // Returns under REQUEST_CAMERA, which onActivityResult passes to onImageSelect.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                .basicUCropConfig(buildOptions())
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    protected void gallery() {
        // Opens a single-choice album with no camera tile, loading images through Glide. It
        // returns under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                .basicUCropConfig(buildOptions())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The crop settings shared by both pickers and by subclass crops: a 1:1 ratio, circular
     * dimming, no frame or grid lines, and PNG output.
     */
    protected UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(1, 1);
        options.setCircleDimmedLayer(true);
        options.setShowCropFrame(false);
        options.setShowCropGrid(false);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        return options;
    }

    /**
     * Empty by default, so a subclass overrides only the hook for the path it uses.
     */
    protected void onImageSelect(List<LocalMedia> result) {
    }

    protected void handleCropResult(Intent result) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop stops here, so neither hook runs.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        } else if (requestCode == PictureConfig.REQUEST_CAMERA || requestCode == PictureConfig.CHOOSE_REQUEST) {
            onImageSelect(PictureSelector.obtainMultipleResult(data));
        }
    }
}

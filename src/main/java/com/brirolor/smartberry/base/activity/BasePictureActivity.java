package com.brirolor.smartberry.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.yalantis.ucrop.UCrop;

import java.util.List;

/**
 * A screen that takes a picture from the camera or the album and crops it square (PictureSelector
 * and uCrop); the result comes to onImageSelect (PictureSelector's crop) or handleCropResult
 * (a uCrop started by the screen itself).
 */
public abstract class BasePictureActivity extends BaseActivity {

    protected void camera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                .basicUCropConfig(buildOptions())
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    protected void gallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(IMAGE_ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                .basicUCropConfig(buildOptions())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    protected UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(1, 1);
        options.setCircleDimmedLayer(true);
        options.setShowCropFrame(false);
        options.setShowCropGrid(false);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        return options;
    }

    protected void onImageSelect(List<LocalMedia> result) {
    }

    protected void handleCropResult(Intent result) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        } else if (requestCode == PictureConfig.REQUEST_CAMERA || requestCode == PictureConfig.CHOOSE_REQUEST) {
            onImageSelect(PictureSelector.obtainMultipleResult(data));
        }
    }

    /** The album's thumbnails, through Glide. */
    private static final ImageEngine IMAGE_ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    };
}

/*
 * Profile editing screen that shows the cached avatar and nickname, opens NicknameModifyActivity,
 * and replaces the avatar. Avatar flow: tapping llHead opens the gallery through the Activity
 * Result API. The picked image is handed to UCrop, which reports back through the older
 * onActivityResult callback. That callback decodes the crop, writes it to a file, calls
 * uploadImage, and shows it as a bordered circle. When mUpdateData emits, the cached user is
 * posted on DataBus under "UserInfoBean", and onResume re-reads the nickname so edits made on the
 * nickname screen appear on return.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityPersonalEditorBinding
import com.alvenia.toefl.ui.viewmodel.UserModifyViewModel
import com.alvenia.toefl.utils.DataBus
import com.alvenia.toefl.utils.GlideCircleWithBorder
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCenterTitleColor
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.loadCircleImg
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PersonalEditorActivity : BaseVmActivity<UserModifyViewModel>() {
    private val viewBinding by lazy { ActivityPersonalEditorBinding.inflate(layoutInflater) }
    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.personalToolbar.toolbar
            .initCustomBar {
                onBackPressed()
            }
            .initCenterTitle(R.string.personaleditor)
            .initCenterTitleColor(R.color.black)
            .initRightTitle("")
        viewBinding.ivUserHead.loadCircleImg(mContext, MyCacheUtil.userInfo.avatar)
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED. This launcher
     * therefore depends on initLister running during creation.
     */
    override fun initLister() {
        // Does not change the user itself: it posts the current cached user on DataBus under the
        // "UserInfoBean" key and assigns it back to the cache.
        mViewModel.mUpdateData.observe(this@PersonalEditorActivity) {
            val tb = MyCacheUtil.userInfo
            DataBus.with("UserInfoBean").postStickyData(tb)
            MyCacheUtil.userInfo = tb
        }
        viewBinding.llNickName.click {
            var intent: Intent
            // Any ActivityNotFoundException or NullPointerException from starting the screen is
            // swallowed, so the tap then simply does nothing.
            try {
                intent = Intent(this@PersonalEditorActivity, NicknameModifyActivity::class.java)
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {

            } catch (ex: NullPointerException) {

            }
        }
        //更换头像
        val startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Runs only on RESULT_OK. The picked image is cropped to a 1:1 square of at
                    // most 512x512, and each crop overwrites the same SampleCropImage file in the
                    // cache dir. Because start(this) is used, the crop result arrives in
                    // onActivityResult with UCrop.REQUEST_CROP, not in this launcher.
                    val data: Intent? = result.data
                    val uri: Uri = data?.data!!
                    val destinationUri = Uri.fromFile(File(cacheDir, "SampleCropImage"))
                    UCrop.of(uri, destinationUri)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(512, 512)
                        .start(this)
                }
            }
        viewBinding.llHead.click {
            val photoPickerIntent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            startForResult.launch(photoPickerIntent)
        }
    }


    /**
     * Runs on every resume, including the return from NicknameModifyActivity, so the label shows
     * whatever name that screen wrote to the cache.
     */
    override fun onResume() {
        val tb = MyCacheUtil.userInfo
        viewBinding.tvNickName.text = tb.nickName
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only crop results. A crop error shows its message, or an empty toast when there
        // is none.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri: Uri
            resultUri = UCrop.getOutput(data!!)!!
            val bitmap = getBitmapFromUri(resultUri)
            saveBitmap(bitmap, this)
            Glide.with(viewBinding.ivUserHead)
                .load(bitmap)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .transform(
                    GlideCircleWithBorder(
                        baseContext,
                        2,
                        Color.parseColor("#ffffff")
                    )
                )
                .into(viewBinding.ivUserHead)

        } else if (resultCode == UCrop.RESULT_ERROR) {
            val cropError = UCrop.getError(data!!)
            Toast.makeText(this, cropError?.message ?: "", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Re-entry guard: it is cleared while a save is running and set again after either the upload
     * call or an IOException, so a call made meanwhile returns at once.
     */
    var isSave = true
    fun saveBitmap(bitmap: Bitmap, ct: Context) {
        if (!isSave) return
        isSave = false
        // Fixed path under the app-specific Music directory, so each save overwrites the previous
        // avatar file.
        val path = getExternalFilesDir(Environment.DIRECTORY_MUSIC).toString() + "/avatar" + ".png";
        val file = File(path)
        try {
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush()
            }
        } catch (e: IOException) {
            isSave = true
            return
        }
        // Reached only when the file was written. The IOException branch returns before this line,
        // so a failed write never triggers an upload.
        mViewModel.uploadImage(file)
        isSave = true
    }

    /**
     * Decodes the crop output, which is at most 512x512, straight from a read-only file
     * descriptor. The descriptor is closed once decoding is done.
     */
    private fun getBitmapFromUri(uri: Uri): Bitmap {
        val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r")
        val fileDescriptor = parcelFileDescriptor?.fileDescriptor
        val image = BitmapFactory.decodeFileDescriptor(fileDescriptor)
        parcelFileDescriptor?.close()
        return image
    }
}

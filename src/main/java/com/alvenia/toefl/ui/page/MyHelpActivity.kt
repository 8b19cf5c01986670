/*
 * Runs a feedback screen where the user types a comment and may attach one picture from the
 * gallery. The picker result decodes the chosen image, writes it to a file in the app's external
 * files directory and shows it as a preview. saveImgFilePath is the only state shared between the
 * picker callback and the OK button, and it decides which uploadHelp overload runs. When the view
 * model's mHelpData emits, the screen thanks the user and closes.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityHelpBinding
import com.alvenia.toefl.ui.viewmodel.HelpViewModel
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCenterTitleColor
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.text_
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MyHelpActivity : BaseVmActivity<HelpViewModel>() {

    private val viewBinding: ActivityHelpBinding by lazy {
        ActivityHelpBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Empty means no attachment. Only the picker callback sets it, so the OK handler sends text
     * alone until a save succeeds.
     */
    var saveImgFilePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launcher is registered in onCreate because the Activity Result API requires
        // registration before the activity reaches STARTED, and the click lambda below captures
        // it.
        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    intent.data?.let { uri ->
                        val bitmap = getBitmapFromUri(uri)
                        // If saving throws an IOException, this becomes "" again, so the upload
                        // falls back to text only even though the preview below still shows the
                        // picture.
                        saveImgFilePath = saveBitmap(bitmap, this)
                        Glide.with(mContext).load(bitmap).into(viewBinding.ivAddImg)
                    }
                }
            }
        }

        viewBinding.ivAddImg.click {
            val intent = Intent(
                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            launcher.launch(intent)
        }

        viewBinding.btok.click {
            val content = viewBinding.edRepcontent.text_()
            // Null or blank text blocks the upload entirely, even when a picture is attached.
            if (!content.isNullOrBlank()) {
                if (TextUtils.isEmpty(saveImgFilePath)) {
                    mViewModel.uploadHelp(content)
                } else {
                    mViewModel.uploadHelp(File(saveImgFilePath), content)
                }
            } else {
                ToastUtils.showShort("请输入您的宝贵意见")
            }
        }
    }

    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.helpToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initCenterTitle("问题反馈").initCenterTitleColor(R.color.black).initRightTitle("")
    }

    override fun initLister() {
        // Every value posted to mHelpData is treated as success without being inspected: a toast
        // is shown and the screen closes.
        mViewModel.mHelpData.observe(this) {
            showToast("感谢您的反馈，技术团队将对此进行优化")
            onBackPressed()
        }

    }

    // 通过系统选择图片获取图片转化为Bitmap（由于图片是从相册选择的，因此uri是一个content类型）
    private fun getBitmapFromUri(uri: Uri): Bitmap {
        // use closes the descriptor once decoding finishes, whether decoding returns or throws.
        return contentResolver.openFileDescriptor(uri, "r").use { parcelFileDescriptor ->
            val fileDescriptor = parcelFileDescriptor?.fileDescriptor
            BitmapFactory.decodeFileDescriptor(fileDescriptor)
        }
    }

    /**
     * Builds a path from the current time in milliseconds plus ".png" under the app-specific Music
     * directory, writes the bitmap there, and returns that path. On IOException it returns ""
     * instead.
     */
    fun saveBitmap(bitmap: Bitmap, ct: Context): String {
        // 首先保存图片
        val sdcardDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        val fileName = System.currentTimeMillis().toString()
        val appDir = sdcardDir.toString() + File.separator + fileName + ".png"
        try {
            val file = File(appDir)
            if (!file.exists()) {
                // The parent directories are created first so createNewFile does not fail on a
                // missing folder.
                file.parentFile?.mkdirs()
                file.createNewFile()
            }

            val fos = FileOutputStream(file)
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            return appDir
        } catch (e: IOException) {
        }
        return ""
    }
}

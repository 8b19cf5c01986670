/*
 * Lets the user pick one of four type labels, type a description and optionally attach a gallery
 * picture, then hands these with the word's name and id to HelpViewModel. The picked image is
 * copied into one fixed cache file and previewed with Glide. The screen closes once the view model
 * posts to mHelpData; sending without a type only shows a prompt.
 */
package com.alvenia.toefl.words

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityErrorCorrectionBinding
import com.alvenia.toefl.ui.viewmodel.HelpViewModel
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.text_
import java.io.File

/**
 * Reports an error in a word (extras wName, bookId, wId): one of the four error types, a
 * description and an optional picture, sent as the word's error report (system/record/save).
 */
class ErrorCorrectionActivity : BaseVmActivity<HelpViewModel>() {
    private val viewBinding by lazy { ActivityErrorCorrectionBinding.inflate(layoutInflater) }
    /**
     * Lazy so the binding is inflated before the list is built.
     */
    private val tags by lazy { listOf(viewBinding.tvA, viewBinding.tvB, viewBinding.tvC, viewBinding.tvD) }
    /**
     * The chosen type label; its text is sent as the error type.
     */
    private var selected: TextView? = null
    /** The picked picture, copied into the cache; null until one is picked. */
    private var picture: File? = null

    override fun layoutView(): View = viewBinding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate: a result launcher must be registered before the screen starts.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data ?: return@registerForActivityResult
            // Each pick overwrites the same cache file, so only the latest picture is kept.
            picture = File(cacheDir, "error_correction.png").apply { writeBytes(contentResolver.openInputStream(uri)!!.use { it.readBytes() }) }
            Glide.with(this).load(picture).into(viewBinding.ivAddImg)
        }
        // ACTION_PICK on the external images collection opens a picker; its result comes back
        // through the launcher above.
        viewBinding.ivAddImg.click { launcher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.helpToolbar.toolbar.initCustomBar { onBackPressed() }.initCenterTitle("纠错")
        viewBinding.tvTagName.text = intent.getStringExtra("wName")
    }

    override fun initLister() {
        tags.forEach { tag ->
            tag.setOnClickListener {
                // Clears the previous label's background so only one looks selected.
                selected?.setBackgroundResource(0)
                selected = tag
                tag.setBackgroundResource(R.drawable.bg_error_correction)
            }
        }
        // Any value posted here is treated as a finished report.
        mViewModel.mHelpData.observe(this) {
            showToast(getString(R.string.reportOk))
            finish()
        }
        viewBinding.btok.setOnClickListener {
            // Without a selected type, returns after the prompt and sends nothing.
            val type = selected?.text ?: return@setOnClickListener showToast("请选择纠错类型")
            // picture is null when none was picked; missing extras are sent as empty strings.
            mViewModel.uploadErroCorrection(picture, viewBinding.edRepcontent.text_(), type.toString(),
                intent.getStringExtra("wName") ?: "", intent.getStringExtra("wId") ?: "")
        }
    }
}

/*
 * Shows the detail view of one vocabulary test record. The starting Intent carries a JSON array of
 * FeatureItem under EXTRA_FEATURES, and onCreate parses it with Gson. The parsed list goes to
 * VocabularyTestRecordDetailScreen together with a callback that calls wxUtil.jump2WX().
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.network.resp.FeatureItem
import com.alvenia.toefl.ui.view.VocabularyTestRecordDetailScreen
import com.alvenia.toefl.utils.WXUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class VocabularyTestRecordDetailActivity : BaseComposeActivity() {

    /**
     * Built on first access, so a WXUtil exists only once the screen's callback has run.
     */
    val wxUtil by lazy { WXUtil(this) }

    companion object {
        // Bundle 中获取数据时使用的键名
        const val EXTRA_FEATURES = "extra_features"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val featuresJson = intent.getStringExtra(EXTRA_FEATURES)

        // A missing or empty extra gives an empty list without parsing. The TypeToken subclass
        // keeps the List<FeatureItem> element type, which erasure would otherwise hide from Gson.
        val featuresList = if (!featuresJson.isNullOrEmpty()) {
            val gson = Gson()
            val type = object : TypeToken<List<FeatureItem>>() {}.type

            gson.fromJson<List<FeatureItem>>(featuresJson, type)
        } else {
            emptyList()
        }


        setContent {
            VocabularyTestRecordDetailScreen(featuresList) {
                wxUtil.jump2WX()
            }
        }
    }
}

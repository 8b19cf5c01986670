package com.alvenia.toefl.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

import com.alvenia.toefl.R
import com.alvenia.toefl.ui.adpater.MineCardItemAdapter

class MineTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    /**
     * Each value is Compose state; a new value recomposes Content(), so setters need no manual
     * invalidate.
     */
    private val _recordItems = mutableStateOf<List<RecordItemData>>(emptyList())
    private val _targetText = mutableStateOf("")
    private val _examinationTimeText = mutableStateOf("")
    
    /**
     * A plain var, not state: reassigning it does not recompose on its own, and the new lambda is
     * picked up only on the next recomposition.
     */
    var onItemClick: (Int) -> Unit = {}

    fun setTarget(target: String) {
        _targetText.value = target
    }

    fun setExaminationTime(examinationTime: String) {
        _examinationTimeText.value = examinationTime
    }

    fun setRecordItems(items: List<RecordItemData>) {
        _recordItems.value = items
    }

    /**
     * 从 MineCardItemAdapter.MyData 列表设置数据
     */
    fun setRecordItemsFromCardData(items: List<MineCardItemAdapter.MyData>) {
        // 按位置取图标，超出部分使用第一个图标
        val iconByIndex = listOf(
            R.mipmap.icon_g_1,
            R.mipmap.icon_g_2,
            R.mipmap.icon_g_3,
            R.mipmap.icon_g_4,
        )
        // With five items, index 4 gets icon_g_1; an empty list gives no items.
        val recordItems = items.mapIndexed { index, data ->
            RecordItemData(
                data.name,
                data.number,
                data.company,
                iconByIndex.getOrNull(index) ?: R.mipmap.icon_g_1
            )
        }
        setRecordItems(recordItems)
    }

    @Composable
    override fun Content() {
        MTopViewScreen(
            _recordItems.value,
            _targetText.value,
            _examinationTimeText.value,
            onItemClick
        )
    }
}

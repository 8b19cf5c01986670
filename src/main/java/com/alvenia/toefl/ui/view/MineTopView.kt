/*
 * Renders a rounded white card in Jetpack Compose and hosts it inside View-based layouts through
 * AbstractComposeView. Callers push data through the setters, which write Compose state; Content
 * reads that state, so each update recomposes MTopViewScreen with the new values. The card has a
 * tappable goal banner that opens AimActivity with the target and exam-time strings as extras,
 * followed by a two-by-two grid of record tiles. padToFour hands the grid exactly four entries,
 * filling gaps with built-in placeholders, and tile taps reach onItemClick only for positions that
 * came from caller data.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

import com.alvenia.toefl.R
import com.alvenia.toefl.ui.adpater.MineCardItemAdapter
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.ui.page.AimActivity
import com.alvenia.toefl.utils.clickableNoRipple

class MineTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    /**
     * These three state holders are read in Content, so assigning their value from a setter
     * schedules a recomposition with the new data.
     */
    private val _recordItems = mutableStateOf<List<RecordItemData>>(emptyList())
    private val _targetText = mutableStateOf("")
    private val _examinationTimeText = mutableStateOf("")
    
    /**
     * Read when Content composes; it receives the flat grid index (0 to 3) of a tapped tile, and
     * only for tiles backed by an entry in the list the caller supplied.
     */
    var onItemClick: (Int) -> Unit = {}

    /**
     * A blank string is still accepted here; the banner then shows "--", and the raw string is
     * still sent as the "target" extra.
     */
    fun setTarget(target: String) {
        _targetText.value = target
    }

    /**
     * This value is not drawn on the card; it only travels to AimActivity as the "examinationTime"
     * extra when the banner is tapped.
     */
    fun setExaminationTime(examinationTime: String) {
        _examinationTimeText.value = examinationTime
    }

    /**
     * Any length is accepted: the grid shows at most the first four entries, and padToFour fills a
     * shorter list with placeholders.
     */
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
        // Every input item is kept, so six items give six records and padToFour later drops all
        // past the fourth; name, number and company fill the title, value and unit slots in that
        // order.
        val recordItems = items.mapIndexed { index, data ->
            RecordItemData(
                data.name,
                data.number,
                data.company,
                iconByIndex.getOrNull(index) ?: R.mipmap.icon_g_1
            )
        }
        // Routing through setRecordItems means this path and the direct one update the same state.
        setRecordItems(recordItems)
    }

    @Composable
    override fun Content() {
        // Reading each state value here subscribes this composition to it, which is what makes the
        // setters visibly refresh the card.
        MTopViewScreen(
            _recordItems.value,
            _targetText.value,
            _examinationTimeText.value,
            onItemClick
        )
    }
}

/**
 * Always returns exactly four entries: a list of four or more is cut to its first four, and a
 * shorter one has the four defaults appended before cutting.
 */
private fun padToFour(list: List<RecordItemData>): List<RecordItemData> {
    if (list.size >= 4) return list.take(4)
    val defaults = listOf(
        RecordItemData("错题本", "--", "个", R.mipmap.icon_g_1),
        RecordItemData("我的收藏", "--", "题", R.mipmap.icon_g_2),
        RecordItemData("距离考试还有", "--", "天", R.mipmap.icon_g_3),
        RecordItemData("今日学习时长", "--", "min", R.mipmap.icon_g_4)
    )
    // Defaults are appended from the start of the defaults list, not matched by position: two
    // caller items are followed by the "错题本" and "我的收藏" placeholders, and an empty list yields all
    // four defaults.
    return (list + defaults).take(4)
}

/**
 * The defaults let the card be composed with no arguments and show "--" placeholders everywhere.
 */
@Composable
fun MTopViewScreen(
    list: List<RecordItemData> = emptyList(),
    target: String = "",
    examinationTime: String = "",
    onItemClick: (index: Int) -> Unit = {}
) {
    val context = LocalContext.current
    // Because data always holds four entries, the grid below lays out as two full rows, while list
    // is kept separately so clicks can be checked against the real item count.
    val data = padToFour(list)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Tapping anywhere in the banner, image or text, opens AimActivity using the Context taken
        // from LocalContext.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickableNoRipple {
                    // The extras carry the target and examinationTime values from the composition
                    // that built this handler.
                    val intent = Intent(context, AimActivity::class.java)
                    intent.putExtra("target", target)
                    intent.putExtra("examinationTime", examinationTime)
                    context.startActivity(intent)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Top background image (fill width, height 61dp)
            Image(
                painter = painterResource(R.drawable.icon_m22),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(61.dp),
                contentScale = ContentScale.FillWidth
            )
            // Both rows are centred vertically in the Box over the 61dp image and shifted up 4dp,
            // so the label on the left and the score on the right share one baseline area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp)
                    .offset(y = (-4).dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.mipmap.icon987),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp)
                )
                Text(
                    text = "我的目标",
                    color = Color(0xB3111111),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 8.dp)
                )
                Image(
                    painter = painterResource(R.mipmap.icon_jt_y),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(16.dp)
                )
            }
            // This row has no fillMaxWidth, so CenterEnd keeps it at the right edge, 16dp in from
            // the border.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .offset(y = (-4).dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An empty or whitespace-only target, such as "" or "  ", is shown as "--".
                Text(
                    text = target.ifBlank { "--" },
                    color = Color(0xFFFFFFFF),
                    fontSize = 42.sp,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Bold
                )
                // The top padding pushes the small unit text down so it sits near the bottom of
                // the large 42sp number.
                Text(
                    text = " 分",
                    color = Color(0xFFFFFFFF),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(top = 10.dp)
                )
            }
        }


        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, bottom = 20.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "我的记录",
                color = Color(0xFF111111),
                fontSize = 16.sp,
                modifier = Modifier.padding(bottom = 18.dp),
                fontFamily = FontFamily(Font(R.font.misans_heavy)),
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(9.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // chunked(2) turns the four entries into rows [0,1] and [2,3], so rowIndex * 2 +
                // colIndex recovers the flat index; for example, row 1 column 0 is index 2, and
                // with a three-item list index 3 is a placeholder.
                data.chunked(2).forEachIndexed { rowIndex, rowItems ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(9.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        rowItems.forEachIndexed { colIndex, item ->
                            RecordItem(
                                title = item.title,
                                value = item.value,
                                unit = item.unit,
                                img = item.img,
                                modifier = Modifier
                                    .weight(1f)
                                    .clickableNoRipple {
                                        // 只有 list 里存在对应数据时才触发（padding 出来的 item 不响应）
                                        if (rowIndex * 2 + colIndex < list.size)
                                            onItemClick(rowIndex * 2 + colIndex)
                                    }
                            )
                        }
                        // 若为单数最后一行，补一个占位，保持对称
                        if (rowItems.size == 1) {
                            Spacer(Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one grey rounded tile: a title, a value with its unit underneath, and an icon on the
 * right.
 */
@Composable
private fun RecordItem(
    title: String,
    value: String,
    unit: String,
    img: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(Color(0xFFF8F9FA), RoundedCornerShape(12.dp))
            .padding(start = 16.dp, top = 12.dp, bottom = 10.dp, end = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted text column takes all width left over after the fixed 48dp icon box, so
        // long values squeeze the text rather than the icon.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = colorResource(R.color.text_gray),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(bottom = 4.dp)
            )
            // Bottom alignment plus the unit's 2dp bottom padding line up the small unit text with
            // the foot of the 22sp value.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = value,
                    color = Color(0xFF111111),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(
                    Modifier.width(2.dp)
                )
                Text(
                    text = unit,
                    color = colorResource(R.color.text_gray),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 2.dp)
                )
            }
        }
        // The 48dp box is larger than the 30dp icon, which gives every tile the same right-hand
        // gap whatever the image size.
        Box(
            modifier = Modifier.size(48.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(img),
                contentDescription = null,
                modifier = Modifier.size(30.dp)
            )
        }
    }
}

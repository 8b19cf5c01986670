/*
 * Shows the review screen after a spelling session: a heading, a word count, a scrolling list of
 * spelled words with their results, and a button that closes the activity. The activity just
 * passes setContent the composable held in PinXieHuiGuActivityContent.screen. PinXieHuiGuScreen
 * reads a word count and a JSON list of ids from SPUtils preferences once. It parses the ids with
 * getList and hands both to the view model's huiGu, then redraws whenever huiGuList emits.
 * HuiGuItem renders one record and picks its right-hand marker from the record's status.
 */
package com.alvenia.toefl.ui.page.newbeici

import android.os.Bundle

import androidx.activity.compose.setContent

import com.alvenia.toefl.base.BaseComposeActivity
import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.SPUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.beici.WordSpellRecordListVo
import com.alvenia.toefl.ui.view.ActionButton
import com.alvenia.toefl.ui.viewmodel.NewPinXieViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PinXieHuiGuActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = PinXieHuiGuActivityContent.screen)
    }
}

@Composable
fun PinXieHuiGuScreen(model: NewPinXieViewModel = viewModel()) {
    // Starts as an empty list until the LiveData emits, so the first frame shows a count of 0 and
    // no rows.
    val huiGuList = model.huiGuList.observeAsState(ArrayList())
    val context = LocalContext.current

    // Load the review list from the word count and id list saved in preferences
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this once when the screen enters composition, not on
        // recomposition; a null wordSize fails at !! and one that is not a whole number fails at
        // toInt(), both throwing.
        val size = SPUtils.getInstance().getString("wordSize")
        val idList = SPUtils.getInstance().getString("idList")
        val list = getList(idList)
        model.huiGu(size!!.toInt(), list)
    }


    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .statusBarsPadding()
    ) {

        Text(
            "🎉恭喜你，完成拼写！",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 11.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        // Follows the observed list size, so 10 records read "共 10 词".
        Text(
            "共 ${huiGuList.value.size} 词",
            modifier = Modifier.padding(start = 16.dp).padding(vertical = 14.dp),
            color = Color(0xFF9395A4),
            fontSize = 12.sp
        )

        // weight(1f) gives the list all height left after the heading, count and button row,
        // keeping the button at the bottom however long the list is.
        LazyColumn(modifier = Modifier.weight(1f)) {
            items(huiGuList.value) {
                HuiGuItem(it)
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // finish() needs an Activity; the cast assumes LocalContext is the hosting activity
            // and throws ClassCastException otherwise.
            ActionButton(
                Modifier.weight(1f),
                "完成",
                textColor = colorResource(id = R.color.white),
            ) {
                (context as Activity).finish()
            }

        }

        Spacer(modifier = Modifier.height(8.dp))

    }

}

@Composable
fun HuiGuItem(word: WordSpellRecordListVo) {

    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(78.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = word.wordHead,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.misans_heavy))
                )
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(id = R.drawable.icon_play_111),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }

            // first() throws NoSuchElementException when wordBasicsInfoList is empty; only the
            // first meaning is shown, its width capped at 198 dp.
            Text(
                text = word.wordBasicsInfoList.first().chineseMeaning,
                modifier = Modifier.widthIn(max = 198.dp),
                color = Color(0xFF9395A4),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis
            )
        }

        // The weighted spacer takes the leftover width, pushing the status marker to the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))

        // Status 1 shows the correct icon, 2 the error count (errorCount 3 reads 错3次 with the 3 in
        // red), 3 the skip label; any other value shows nothing.
        when (word.status) {
            1 -> {
                Image(
                    painter = painterResource(id = R.drawable.icon_beici_correct),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }

            2 -> {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text("错", color = Color(0xFF9395A4), fontSize = 12.sp)
                    Text(
                        word.errorCount.toString(),
                        color = Color(0xFFFF717B),
                        fontSize = 12.sp
                    )
                    Text("次", color = Color(0xFF9395A4), fontSize = 12.sp)
                }
            }

            3 -> {
                Text("跳过", color = Color(0xFF9395A4), fontSize = 12.sp)
            }
        }

    }

}

/**
 * Turns "[12,7]" into [12, 7]; the anonymous TypeToken subclass keeps the Int element type that
 * erasure would drop, so Gson yields Int elements rather than Double.
 */
fun getList(json:String):List<Int>{
    return  Gson().fromJson<List<Int>>(json, object : TypeToken<List<Int>>() {}.type)
}

/*
 * Runs a new-word learning session for one book. The activity reads the book id from its launch
 * intent and shows BeiCiScreen. BeiCiScreen asks BeiCiViewModel for the word list, then draws
 * whatever word the model publishes as current. Each word shows its heading, its phonetic and a
 * list of meanings; a tap stores the pick in per-word state, WordItem colours the rows, and the
 * next button reports the result to the model and asks for another word. When the model's finish
 * flag turns true, the recorded ids are saved to preferences and the completion activity replaces
 * this one.
 */
package com.alvenia.toefl.ui.page.newbeici

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.R
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.beici.BeiCiBean
import com.alvenia.toefl.bean.beici.Word
import com.alvenia.toefl.ui.page.GreatActivity
import com.alvenia.toefl.ui.page.IconPlay2
import com.alvenia.toefl.ui.viewmodel.BeiCiViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.words.bean.WordBasicsInfo
import com.alvenia.toefl.words.bean.WordPhraseSentences

/**
 * Holds the book id for the activity's lifetime; it is set before setContent, so BeiCiScreen
 * receives it on the first composition.
 */
class BeiCiActivity : BaseComposeActivity() {
    var bookId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a launch without a "bookId" string extra throw here, before any UI is
        // built.
        bookId = intent.getStringExtra("bookId")!!
        setContent {
            BeiCiScreen(bookId)
        }
    }

}

/**
 * Learning the plan's new words: each word offers its meanings to choose from; the answer is
 * recorded when the learner goes on, and the last word opens the completion screen.
 */
@Composable
fun BeiCiScreen(bookId: String, model: BeiCiViewModel = viewModel()) {
    val context = LocalContext.current
    val currentWord = model.currentWord.observeAsState()
    val size = model.size.observeAsState()
    val finish = model.finish.observeAsState(false)
    // Keyed on Unit, so the list is requested once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { model.getWordList(bookId) }
    // Restarts whenever the finish value changes; the initial false from observeAsState makes the
    // first run do nothing.
    LaunchedEffect(finish.value) {
        if (finish.value) {
            // The learned words' ids, which the review and the spelling after it read.
            SPUtils.getInstance().put("idList", Gson().toJson(model.recordList))
            // The preference write comes first, so the ids are stored before the completion screen
            // starts. The context is the activity that called setContent, so finishing it closes
            // this screen.
            context.startActivity(Intent(context, GreatActivity::class.java))
            (context as Activity).finish()
        }
    }
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().height(44.dp).padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.mipmap.icon_nva_back), null, Modifier.size(24.dp).clickableNoRipple { showFc(context) })
            // Shows the progress text the model publishes; it is empty until the first value
            // arrives.
            Text(size.value ?: "", Modifier.padding(start = 8.dp), fontSize = 12.sp)
        }
        // Nothing below the header is drawn until the model publishes a current word.
        currentWord.value?.let { word ->
            key(word.lastTimestamp) {
                // -1 means no choice yet; otherwise it holds the wordId of the tapped meaning, not
                // a list position.
                val selectedIndex = remember { mutableStateOf(-1) }
                val isCorrect = remember { mutableStateOf(false) }
                // Tapping the heading or the phonetic plays the word's audio.
                Column(Modifier.padding(horizontal = 20.dp).clickableNoRipple { model.playVoice(word) }) {
                    Text(word.wordHead, Modifier.padding(top = 40.dp), fontSize = 36.sp)
                    Text(word.usphone, color = Color(0xFF9395A4), fontSize = 12.sp)
                }
                LazyColumn(Modifier.weight(1f).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    item(content = BeiCiActivityContent.listTopSpacer)
                    // Every row gets the current selection, so one tap recolours all rows
                    // together; tapping another row replaces the choice.
                    items(word.wordList) { WordItem(it, selectedIndex.value, BeiCiWordClick(it, selectedIndex, isCorrect)) }
                }
                // The badge shows only after a pick that was the right meaning.
                AnimatedVisibility(selectedIndex.value != -1 && isCorrect.value, content = BeiCiActivityContent.likedBadge)
                // The next button appears only once a meaning is picked, so a word cannot be
                // passed without an answer.
                if (selectedIndex.value != -1) {
                    CustomButton("下一个", Modifier.padding(20.dp).fillMaxWidth().height(44.dp)
                        .background(Color(0xFF00E997), RoundedCornerShape(12.dp))
                        .clickableNoRipple {
                            // The answer is recorded before the next word is requested; a new word
                            // with a new timestamp then resets the choice state.
                            model.setRecord(isCorrect.value)
                            model.getWord()
                        })
                }
            }
        }
    }
}

/**
 * One meaning to choose: once a choice is made, the right meaning turns green and a wrong pick
 * red.
 */
@Composable
fun WordItem(word: Word, selectedIndex: Int, onClick: () -> Unit) {
    // Order matters. With no choice, every row is grey. After a choice, the correct meaning is
    // green even if it was the pick, the picked row is red only when wrong, and the rest stay
    // grey. Example: correct wordId 7 and pick 3 give row 7 green and row 3 red.
    val color = when {
        selectedIndex == -1 -> Color(0xFFF4F4F4)
        word.isCorrect == 1 -> Color(0xFF8DFFCF)
        selectedIndex == word.wordId -> Color(0xFFFFC2C2)
        else -> Color(0xFFF4F4F4)
    }
    Text(word.translate, Modifier.fillMaxWidth().background(color, RoundedCornerShape(12.dp))
        .clickableNoRipple { onClick() }.padding(16.dp), fontSize = 14.sp)
}

/** A meaning of the word with its English senses and the example sentences of its word type. */
@Composable
fun ShiYi(info: WordBasicsInfo, sentences: List<WordPhraseSentences>, currentlyPlayingString: MutableState<String?>) {
    Column(Modifier.fillMaxWidth().background(Color(0xFFF8F8F8), RoundedCornerShape(12.dp)).padding(16.dp)) {
        Text(info.wordType + " " + info.chineseMeaning, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        info.getEnglishList().forEach { Text(it, color = Color(0xFF595959), fontSize = 12.sp) }
        // The sentences are already filtered to this meaning's word type. Each row pairs the
        // highlighted sentence and its translation with a play icon that shares
        // currentlyPlayingString with the other icons.
        sentences.forEach {
            Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    HighlightKeywordText(it.exampleSentence, it.wordPhrases)
                    Text(it.wordTranslate, color = Color(0xFF9395A4), fontSize = 12.sp)
                }
                IconPlay2(currentlyPlayingString, it.wordAudio)
            }
        }
    }
}

/** The word's phrases, related words and roots. */
@Composable
fun ExpandPage(word: BeiCiBean) {
    // Flattens three lists into one text list in fixed order: phrases with a two-space separator,
    // then related words as content, speech and translation, then root and affix content. An empty
    // source list adds nothing.
    val lines = word.wordExpandList.map { it.wordPhrases + "  " + it.wordPhrasesTranslate } +
        word.wordVocabularyList.map { it.wordContent + " " + it.wordSpeech + " " + it.wordTranslate } + word.wordRootAffixList.map { it.content }
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(lines) { Text(it, fontSize = 14.sp) }
    }
}

/** The text with every occurrence of the keyword in bold. */
@Composable
fun HighlightKeywordText(text: String, keyword: String, modifier: Modifier = Modifier) {
    Text(buildAnnotatedString {
        var start = 0
        // An empty keyword would match at every position, so the loop is skipped and the text is
        // appended whole.
        while (keyword.isNotEmpty()) {
            // Matching ignores case, but the text's own slice is appended, so the original casing
            // is kept. Example: text "Run fast, run" with keyword "run" gives bold "Run", plain "
            // fast, ", bold "run", then an empty tail.
            val at = text.indexOf(keyword, start, ignoreCase = true)
            if (at < 0) break
            append(text.substring(start, at))
            withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = Color(0xFF00CCCF))) { append(text.substring(at, at + keyword.length)) }
            // Resuming after the match keeps matches from overlapping.
            start = at + keyword.length
        }
        // Appends whatever follows the last match, or the whole text when there is no match.
        append(text.substring(start))
    }, modifier, fontSize = 14.sp)
}

/** A button label centred in the shape, colour and click its modifier gives. */
@Composable
fun CustomButton(text: String, modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) { Text(text, fontSize = 14.sp, fontWeight = FontWeight.Bold) }
}

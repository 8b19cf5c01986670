package com.alvenia.toefl.ui.jt

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.words.bean.BWordBean

/** A looked-up word's meanings, one line per part of speech ("n. 图书馆"). */
fun BWordBean.extractDictionaryExplanations(): List<String> =
    trans.orEmpty().map { "${it.pos} ${it.tranCn}".trim() }.filter { it.isNotEmpty() }

/** Its phrases with their meanings. */
fun BWordBean.extractDictionaryPhrases(): List<String> =
    twordPhrases.map { "${it.pContent} ${it.pCn}".trim() }.filter { it.isNotEmpty() }

/** Its synonym groups: the shared meaning, then the words. */
fun BWordBean.extractDictionarySimilarWords(): List<String> =
    twordSynos.map { syno -> "${syno.tran}：${syno.hwds.joinToString(", ") { it.w }}" }

@Composable
fun GMLoadingCircle(color: Color) {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = color)
    }
}

/** The word sheet: the word, its meanings, and the phrase and synonym sections when it has them. */
@Composable
fun GMOnlineWordExplains(word: String, explains: List<String>, phrases: List<String>, thesaurusGroups: List<String>) {
    Column(Modifier.fillMaxWidth().padding(20.dp).verticalScroll(rememberScrollState())) {
        Text(word, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        explains.forEach { Text(it, Modifier.padding(top = 8.dp)) }
        listOf("短语" to phrases, "同近义词" to thesaurusGroups).filter { it.second.isNotEmpty() }.forEach { (title, lines) ->
            Text(title, Modifier.padding(top = 16.dp), fontWeight = FontWeight.Bold)
            lines.forEach { Text(it, Modifier.padding(top = 6.dp)) }
        }
    }
}

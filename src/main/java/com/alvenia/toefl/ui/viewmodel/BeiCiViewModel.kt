/*
 * Runs a word-study session and a separate index-based pass over a word list, publishing results
 * through LiveData and Compose state. getWordList loads a book's words and hands them to the pool
 * that mode selects. It then calls getWord, which takes the next word, plays its audio and posts
 * currentWord, currentRecord and the progress text in size. setRecord and biaoShu act on the word
 * getWord last produced, and saveRecord sends counts tagged with mode. getFuXiWords instead fills
 * list for stepping with upWord, nextWord and nextWord_, which share currentIndex, fuXiWord and
 * size; finish is posted when a pool or list runs out.
 */
package com.alvenia.toefl.ui.viewmodel

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.beici.BeiCiBean
import com.alvenia.toefl.network.req.SaveWordFinishRecordReq
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.words.NewWordsQueue
import com.alvenia.toefl.words.SpeedWordsQueue
import com.alvenia.toefl.words.bean.AddWordNewReq
import com.alvenia.toefl.words.bean.WordRecordBean
import com.lzx.starrysky.StarrySky
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class BeiCiViewModel: BaseViewModel() {
    /**
     * Word count of the last loaded book, used as the denominator of the progress text that
     * getWord posts.
     */
    private var maxSize = 0

    // 0和2: 快速四选一, 1: 队列模式, 3: questionPool 模式; 越界的值按3处理
    private var mode = MyCacheUtil.getIntValue("reciteWordType").let {
        // For example, a cached 5 or -1 becomes 3. The value is read once, at construction, so a
        // later change to the cache only affects a new view model.
        if (it < 0 || it >= 4) {
            3
        } else {
            it
        }
    }
    /**
     * Launches that pass this handler only log an uncaught failure; nothing is posted to the UI
     * for it.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.d("BeiCiViewModel", "coroutine failed: $throwable")
    }
    /**
     * Compose snapshot state, so the UI recomposes on add or remove; favoriteIds exposes it
     * read-only, and addFavorite keeps each id once.
     */
    private val _favoriteIds = mutableStateListOf<Int>()
    val favoriteIds: List<Int> = _favoriteIds
    // 25问模式的单词池
    val questionPool = NewWordsQueue()
    // 快速四选一
    val speedWordsPool = SpeedWordsQueue()
    /**
     * Used only when mode is 1. It holds the words still to show, and setRecord appends wrongly
     * answered ones to the tail; elements are nullable because setRecord adds currentBean as it
     * is.
     */
    private val queue1: Queue<BeiCiBean?> = LinkedList()

    /**
     * Each post is a copy with a fresh lastTimestamp, so consecutive posts of the same word still
     * differ in that field.
     */
    val currentWord = MutableLiveData<BeiCiBean>()
    /**
     * Turns true in the finally of getWordList after both success and failure; loadFailed tells
     * the two apart.
     */
    val wordListReady = MutableLiveData(false)
    val loadFailed = MutableLiveData(false)

    // 2/15
    val size = MutableLiveData<String>()

    // 本地缓存的当前单词（用于复习）
    private lateinit var list: ArrayList<BeiCiBean>
    /**
     * Set only in mode 1, by getWord; setRecord and biaoShu act on it.
     */
    private var currentBean: BeiCiBean? = null

    // 复习，当前的下标
    var currentIndex = 0

    val fuXiWord = MutableLiveData<BeiCiBean>()

    /**
     * Word ids of the last loaded book, in server order; it is cleared before the request, so a
     * failed request leaves it empty.
     */
    val recordList = ArrayList<Int>()

    fun getWordList(bookId: String) {
        // Both flags are reset before the request so the previous load's outcome does not linger.
        loadingStatus.value = true
        wordListReady.value = false
        loadFailed.value = false
        StarrySky.with().setRepeatMode(200, false)
        viewModelScope.launch(exceptionHandler) {
            try {
                recordList.clear()
                // A null data field is treated as an empty book: maxSize becomes 0, and in mode 1
                // the queue is empty, so getWord posts finish at once.
                val data = mService.getBeiCiList(bookId).data ?: arrayListOf()
                recordList.addAll(data.map {
                    it.wordId
                })
                // Assigning list here also points upWord and nextWord at this book's words until
                // getFuXiWords replaces it.
                list = data
                maxSize = list.size
                // Progress starts at 0/N; getWord posts the real value after it takes the first
                // word.
                size.postValue("0/$maxSize")
                when (mode) {
                    1 -> {
                        queue1.clear()
                        queue1.addAll(list)
                        getWord()
                    }

                    3 -> {
                        // 25问模式
                        questionPool.setData(list)
                        getWord()
                    }

                    0, 2 -> {
                        // 快速四选一模式
                        speedWordsPool.setData(list)
                        getWord()
                    }
                    else -> {
                        mode = 3
                        questionPool.setData(list)
                        getWord()
                    }
                }
                // populate favorite ids
                for (item in list) {
                    // This runs after getWord, so the first word is posted before the favorite ids
                    // are filled.
                    if (item.isAddVocabulary == 1) {
                        addFavorite(item.wordId)
                    }
                }
            } catch (e: Exception) {
                Log.d("", "getWordList failed: $e")
                ToastUtils.showShort("加载单词失败，请重试")
                // Setting value directly is possible because viewModelScope runs on the main
                // dispatcher.
                loadFailed.value = true
            } finally {
                wordListReady.value = true
            }
        }
    }

    /**
     * Takes the next word from the pool that matches mode. Each branch releases the sound pool,
     * prepares the US then UK audio URL, and plays them in a coroutine once prepareForHttp calls
     * back. No branch advances by itself on an answer: setRecord must be followed by another
     * getWord call.
     */
    fun getWord() {
        when (mode) {
            1 -> {
                val tmp = queue1.poll()
                // An empty queue ends the session by posting finish; nothing else is reset.
                if (tmp == null) {
                    Log.d("WordsQueue", "getWord: currentBean is null")
                    finish.postValue(true)
                    return
                }
                StarrySky.soundPool()?.release()
                val voiceList = ArrayList<String>()
                voiceList.add(tmp.usAudio)
                voiceList.add(tmp.ukAudio)
                StarrySky.soundPool()
                    ?.prepareForHttp(voiceList) {
                        viewModelScope.launch {
                            it.playSound()
                        }
                    }
                currentBean = tmp
                currentWord.postValue(tmp.copy(lastTimestamp = System.currentTimeMillis()))
                currentRecord.postValue(tmp.recordCount)
                // The count includes the word being shown: after the first poll of a 15-word book,
                // 14 remain, so size reads 15 - 14 - 1 = 0, giving 0/15.
                size.postValue("${maxSize - queue1.size - 1}/$maxSize")
            }
            0, 2 -> {
                val tmp = speedWordsPool.getWord()
                if (tmp == null) {
                    Log.d("WordsQueue", "getWord: currentBean is null")
                    finish.postValue(true)
                    return
                }
                StarrySky.soundPool()?.release()
                val voiceList = ArrayList<String>()
                voiceList.add(tmp.usAudio)
                voiceList.add(tmp.ukAudio)
                StarrySky.soundPool()
                    ?.prepareForHttp(voiceList) {
                        viewModelScope.launch {
                            it.playSound()
                        }
                    }
                // questionType is set on the pooled object itself and is true once the word has
                // any recorded progress; the posted copy carries it.
                tmp.questionType = tmp.recordCount > 0
                currentWord.postValue(tmp.copy(lastTimestamp = System.currentTimeMillis()))
                currentRecord.postValue(tmp.recordCount)
                size.postValue("${maxSize - speedWordsPool.getSize() - 1}/$maxSize")
            }
            3 -> {
                val tmp = questionPool.getWord()
                if (tmp == null) {
                    Log.d("WordsQueue", "getWord: currentBean is null")
                    finish.postValue(true)
                    return
                }
                StarrySky.soundPool()?.release()
                val voiceList = ArrayList<String>()
                voiceList.add(tmp.usAudio)
                voiceList.add(tmp.ukAudio)
                StarrySky.soundPool()
                    ?.prepareForHttp(voiceList) {
                        viewModelScope.launch {
                            it.playSound()
                        }
                    }
                tmp.questionType = tmp.recordCount > 0
                currentWord.postValue(tmp.copy(lastTimestamp = System.currentTimeMillis()))
                currentRecord.postValue(tmp.recordCount)
                size.postValue("${maxSize - questionPool.getSize() - 1}/$maxSize")
            }
        }
    }

    /**
     * The pool is released before the check, so an empty US URL stops any playing sound and only
     * shows a toast.
     */
    fun playVoice(current: BeiCiBean) {
        StarrySky.soundPool()?.release()
        val voiceList = ArrayList<String>()
        if (current.usAudio.isNotEmpty()) {
            voiceList.add(current.usAudio)
            voiceList.add(current.ukAudio)
            StarrySky.soundPool()
                    ?.prepareForHttp(voiceList) {
                        viewModelScope.launch {
                            it.playSound()
                        }
                    }
        } else {
            ToastUtils.showShort("音频上传中")
        }
    }

    /**
     * In mode 1, a wrong answer puts currentBean back at the tail, so it returns after the rest,
     * and every answer is saved as a count of 1 or 0. Modes 3 and 0/2 hand the answer to their
     * pool, whose callback gives the word's progress; only reaching 3 in mode 3, or 2 in modes
     * 0/2, is saved.
     */
    fun setRecord(isTrue: Boolean) {
        when (mode) {
            1 -> {
                if (!isTrue) {
                    queue1.add(currentBean)
                }
                currentBean?.also {
                    // recordCount is not changed in this branch, so this posts the count the word
                    // arrived with.
                    currentRecord.postValue(it.recordCount)
                    saveRecord(it.bookId, if (isTrue) 1 else 0, it.wordId)
                }
            }
            3 -> {
                questionPool.setRecord(isTrue) {
                    currentRecord.postValue(it.recordCount)
                    if (it.recordCount == 3) {
                        // 通过这个接口把后台单词的进度修改掉
                        saveRecord(it.bookId, it.recordCount, it.wordId)
                    }
                }
            }
            0, 2 -> {
                speedWordsPool.setRecord(isTrue) {
                    // 返回的是当前进度
                    currentRecord.postValue(it.recordCount)
                    if (it.recordCount == 2) {
                        saveRecord(it.bookId, it.recordCount, it.wordId)
                    }
                }
            }
        }
    }

    // 保存记录
    fun saveRecord(bookId: String, count: Int, wordId: Int) {
        // The word id, mode and count are all sent as strings; a failed request is only logged.
        viewModelScope.launch(exceptionHandler) {
            mService.saveRecord(WordRecordBean("$wordId", "$mode", "$count", bookId))
        }
    }

    // 上一个
    fun upWord() {
        // Stops at index 0. The word is posted without a new timestamp and no audio is played,
        // unlike in nextWord.
        if (currentIndex > 0) {
            currentIndex--
            fuXiWord.postValue(list[currentIndex])
            // The progress text shows the 0-based index, so the first word reads 0/N.
            size.postValue("$currentIndex/${list.size}")
        }
    }

    // 下一个
    fun nextWord(isCorrect: Boolean) {
        // A word remembered rightly is marked as reviewed before moving on, including the last
        // word, which is marked and then finishes; one remembered wrongly stays to review.
        val tmp = list[currentIndex]
        // 如果这个单词没被标识为已认识过，这里会调接口
        if (isCorrect && !tmp.fuxi) {
            // Because fuxi is set before the request is sent, each word is sent at most once per
            // list, even when the request fails.
            tmp.fuxi = true
            saveFuXi(
                SaveWordFinishRecordReq(
                    tmp.bookId,
                    "1",
                    "2",
                    tmp.wordId.toString()
                )
            )
        }
        // With 10 words, indexes 0 to 8 advance; at index 9 finish is posted and currentIndex
        // stays at 9, so repeated calls post finish again.
        if (currentIndex < list.size - 1) {
            currentIndex++
            fuXiWord.postValue(list[currentIndex].copy(lastTimestamp = System.currentTimeMillis()))
            size.postValue("$currentIndex/${list.size}")
            // play audio
            StarrySky.soundPool()?.release()
            val voiceList = ArrayList<String>()
            voiceList.add(list[currentIndex].usAudio)
            voiceList.add(list[currentIndex].ukAudio)
            StarrySky.soundPool()
                ?.prepareForHttp(voiceList) {
                    viewModelScope.launch {
                        it.playSound()
                    }
                }
        } else {
            // 触发完成动作
            finish.postValue(true)
        }
    }

    /**
     * Unlike nextWord, this takes no answer flag and marks the current word only when a next word
     * exists; on the last word it posts finish without marking it. On an empty list neither branch
     * runs, because list.size - 1 is -1.
     */
    fun nextWord_() {
        if (currentIndex < list.size - 1) {
            val tmp = list[currentIndex]
            // 如果这个单词没被标识为已认识过，这里会调接口
            if (!tmp.fuxi) {
                tmp.fuxi = true
                saveFuXi(
                    SaveWordFinishRecordReq(
                        tmp.bookId,
                        "1",
                        "2",
                        tmp.wordId.toString()
                    )
                )
            }
            currentIndex++
            fuXiWord.postValue(list[currentIndex].copy(lastTimestamp = System.currentTimeMillis()))
            size.postValue("$currentIndex/${list.size}")
            // play audio
            StarrySky.soundPool()?.release()
            val voiceList = ArrayList<String>()
            voiceList.add(list[currentIndex].usAudio)
            voiceList.add(list[currentIndex].ukAudio)
            StarrySky.soundPool()
                ?.prepareForHttp(voiceList) {
                    viewModelScope.launch {
                        it.playSound()
                    }
                }
        } else if (currentIndex == list.size - 1) {
            // 触发完成动作
            finish.postValue(true)
        }
    }

    /**
     * Because postValue is used, several posts made before the main thread runs deliver only the
     * last value.
     */
    var finish = MutableLiveData<Boolean>()
    var currentRecord = MutableLiveData<Int>()

    // 标识这个单词一遍过
    private fun saveFuXi(req: SaveWordFinishRecordReq) {
        viewModelScope.launch(exceptionHandler) {
            mService.saveWordFinishRecord(req)
        }
    }

    // 获取复习单词列表
    fun getFuXiWords() {
        viewModelScope.launch(exceptionHandler) {
            val temp = mService.wordReviewList()
            temp.data.forEach {
                it.run {
                    // A null or empty wordList is replaced with an empty list, so consumers need
                    // no null check.
                    if (wordList.isNullOrEmpty()) {
                        wordList = emptyList()
                    }
                }
            }
            // Replaces the list from getWordList and restarts at the first word.
            list = temp.data
            currentIndex = 0
            // An empty review list posts finish, as the learning flow does when no word is left.
            if (list.isEmpty()) {
                finish.postValue(true)
                return@launch
            }
            // The first word is posted without a fresh timestamp, unlike the words posted by
            // nextWord.
            fuXiWord.postValue(list[currentIndex])
            size.postValue("$currentIndex/${list.size}")
            // play voice when start
            StarrySky.soundPool()?.release()
            val voiceList = ArrayList<String>()
            voiceList.add(list[currentIndex].usAudio)
            voiceList.add(list[currentIndex].ukAudio)
            StarrySky.soundPool()
                ?.prepareForHttp(voiceList) {
                    viewModelScope.launch {
                        it.playSound()
                    }
                }
        }
    }

    // 收藏生词
    var isSc by mutableIntStateOf(0)
    /**
     * Toggles isAddVocabulary between 0 and 1. Adding changes local state only when the server
     * returns code 200. Removing updates local state after the delete call returns, without
     * checking its result. Both paths change the passed object in place and also update isSc,
     * fuXiWord and the favorite ids; a thrown exception is logged and leaves local state
     * unchanged.
     */
    fun addShenCi(current: BeiCiBean) {
        if (current.isAddVocabulary == 0) {
            // 添加单词到生词本
            viewModelScope.launch(exceptionHandler) {
                val req = AddWordNewReq(current.wordId.toLong(), current.bookId)
                val temp = mService.addWordNew(req)
                if (temp.code == 200) {
                    ToastUtils.showShort("已添加到生词本")
                    isSc = 1
                    current.isAddVocabulary = 1
                    fuXiWord.postValue(current.copy(isAddVocabulary = 1, lastTimestamp = System.currentTimeMillis()))
                    addFavorite(current.wordId)
                }
            }

        } else {
            // 移除生词本单词
            viewModelScope.launch(exceptionHandler) {
                mService.delWordNew2(current.wordId)
                current.isAddVocabulary = 0
                isSc = 0
                fuXiWord.postValue(current.copy(isAddVocabulary = 0, lastTimestamp = System.currentTimeMillis()))
                removeFavorite(current.wordId)
            }

        }
    }

    /**
     * The contains check keeps each id once, so removeFavorite's single removal clears it fully.
     */
    fun addFavorite(wordId: Int) {
        if (!_favoriteIds.contains(wordId)) {
            _favoriteIds.add(wordId)
        }
    }

    fun removeFavorite(wordId: Int) {
        _favoriteIds.remove(wordId)
    }

    /**
     * Moves past the current word locally before the server call, so the UI advances even if the
     * request fails. word supplies only the id sent to the server; the local step uses the current
     * word of the active mode.
     */
    fun biaoShu(word: BeiCiBean) {
        viewModelScope.launch(exceptionHandler) {
            when (mode) {
                1 -> {
                    // In mode 1 this changes only currentBean, which is not re-queued.
                    currentBean?.recordCount = 3
                    getWord()
                }
                3 -> {
                    questionPool.biaoShu()
                    getWord()
                }
                0, 2 -> {
                    speedWordsPool.biaoShu()
                    getWord()
                }
            }
            mService.biaoShu(word.wordId)
        }
    }

    // used for showing word info
    val wordInfo = MutableLiveData<BeiCiBean>();
    /**
     * Only code 200 updates isSc and wordInfo; any other code leaves both as they were.
     */
    fun getWordInfo(wordId: Int) {
        viewModelScope.launch(exceptionHandler) {
            val wordInfoRsp = mService.wordPreviewInfo(wordId);
            if (wordInfoRsp.code == 200) {
                isSc = wordInfoRsp.data.isAddVocabulary
                wordInfo.postValue(wordInfoRsp.data)
            }
        }
    }
}

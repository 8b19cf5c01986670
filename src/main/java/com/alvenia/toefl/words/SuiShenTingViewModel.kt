/*
 * Loads a word listening list from the service and plays each word through StarrySky as a short
 * playlist of its word audio, first translation audio and first example sentence audio.
 * getDefaultData fills dataList for observers and voiceList, which playMusic reads by position.
 * setMode sets which audio parts later playMusic calls queue and how a finished word moves on.
 * When the last clip of a word goes IDLE, the shared "sky" listener advances to the next position
 * or, in TINGXIE mode, pauses and repeats the word before advancing. onCleared stops the player
 * and removes that listener.
 */
package com.alvenia.toefl.words

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.words.bean.WordPreviewListenListVo
import com.blankj.utilcode.util.ToastUtils
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.manager.PlaybackStage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SuiShenTingViewModel : BaseViewModel() {

    val dataList = MutableLiveData<MutableList<WordPreviewListenListVo>>()
    val preList = MutableLiveData<MutableList<WordPreviewListenListVo>>()
    val nextList = MutableLiveData<MutableList<WordPreviewListenListVo>>()
    /**
     * playMusic reads from this list by position; addAll appends, so each successful load adds its
     * items after any earlier ones.
     */
    val voiceList = ArrayList<WordPreviewListenListVo>()

    val currentPosition = MutableLiveData(0)
    val playIcon = MutableLiveData(R.mipmap.icon_beici_play1)
    /**
     * The three flags choose which clips go into a word's playlist: translation, example sentence
     * and the word itself.
     */
    private var playDanCiShiYi = true
    private var playLiJu = true
    private var shouldAddWord = true
    internal var autoPlay = true
    internal var realMode : MODE = MODE.SHENDUXUEXI
    /**
     * Used only in TINGXIE mode: loopTimes is how many times a word plays, recordLoopTimes counts
     * the plays already done starting from 1, and jigeTimes is the pause in seconds after each
     * play.
     */
    internal var loopTimes = 1
    internal var recordLoopTimes = 1
    internal var jigeTimes = 1

    var cover = ""
    private var pageName = ""

    fun getDefaultData(
        pageName: String,
        defaultPage: Int,
        type: Int,
        pageSize: Int,
        wordIds: String,
        sortType: String
    ) {
        // TYPE and CURRENTPAGE live in the companion object, so every instance shares them; the
        // request itself uses only pageName, pageSize, wordIds and sortType.
        TYPE = type
        CURRENTPAGE = defaultPage
        this.pageName = pageName
        viewModelScope.launch {
            val res =
                mService.wordListenList(
                    bookId = pageName,
                    pageSize = pageSize,
                    wordIds = wordIds,
                    sortType = sortType
                )
            // On any other code nothing is posted and both lists stay as they were.
            if (res.code == 200) {
                val list = res.data.wordPreviewListenListVoList ?: mutableListOf()
                dataList.postValue(list)
                voiceList.addAll(list)
            }
        }
    }

    fun playMusic(position: Int) {
        // Positions outside voiceList do nothing, which is how auto-advance stops after the last
        // word: with 3 words, finishing position 2 leads to playMusic(3), which returns at once.
        if (position < voiceList.size && position >= 0) {
            playIcon.postValue(R.mipmap.icon_beici_stop1)
            var vo = voiceList[position]
            val list = mutableListOf<SongInfo>()
            // A word with an empty wordHead queues nothing, though the stop icon has already been
            // posted.
            if (vo.wordHead.isNotEmpty()) {
                if (shouldAddWord) {
                    list.add(SongInfo(vo.wordHead, vo.usAudio))
                }
                if (!vo.trans.isNullOrEmpty() && playDanCiShiYi && vo.trans?.get(0)?.tranAudio?.isNotEmpty() == true) {
                    list.add(SongInfo(vo.wordHead + "-trans", vo.trans!![0]?.tranAudio))
                }
                if (!vo.twordSentences.isNullOrEmpty() && playLiJu && vo.twordSentences!!.isNotEmpty()) {
                    vo.twordSentences!![0]?.saudio?.let {
                        if (it.isNotEmpty()) {
                            list.add(SongInfo(vo.wordHead + "-sentences", it))
                        }
                    }
                }
                StarrySky.with().let {
                    it.setRepeatMode(100, false)
                    // Removing the listener first keeps a single one registered; without it every
                    // call would add another, and one finished word would trigger several
                    // advances.
                    it.removePlayerEventListener("sky")
                    it.addPlayerEventListener(object : OnPlayerEventListener {
                        override fun onPlaybackStageChange(stage: PlaybackStage) {
                            // The last item of this word's playlist has finished
                            if (list.isNotEmpty() && stage.songInfo?.songId == list.last().songId && stage.stage == "IDLE") {
                                when(realMode){
                                    MODE.SHENDUXUEXI -> {
                                        playNext()
                                    }
                                    MODE.PAOBU -> {
                                        playNext()
                                    }
                                    MODE.TINGXIE -> {
                                        viewModelScope.launch {
                                            delay(jigeTimes * 1000L)
                                            // With loopTimes 2, the first finish sees 1 < 2,
                                            // replays the word and sets the count to 2; the second
                                            // finish fails the check, resets the count to 1 and
                                            // moves on only if autoPlay is set.
                                            if (recordLoopTimes < loopTimes) {
                                                currentPosition.value?.let {
                                                    playMusic(it)
                                                    recordLoopTimes++
                                                }
                                            }else{
                                                recordLoopTimes = 1
                                                if(autoPlay){
                                                    playNext()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // A failed clip shows a toast and does not advance to the next word.
                            if(stage.stage == "ERROR"){
                                ToastUtils.showShort("音频上传中")
                            }
                        }
                    }, "sky")
                }
                StarrySky.with().playMusic(list, 0)
            }
        }
    }

    private fun playNext(){
        currentPosition.value?.let {
            // p is passed straight to playMusic after a 50 ms delay on the main thread, so
            // playback uses p directly and does not read currentPosition.
            val p = it + 1
            viewModelScope.launch(Dispatchers.Main) {
                playIcon.postValue(R.mipmap.icon_beici_play1)
                delay(50)
                playMusic(p)
            }
            currentPosition.postValue(p)
        }
    }

    fun setMode(mode : String){
        if(mode== MODE.SHENDUXUEXI.str){
            // shouldAddWord is not set here, so it keeps whatever an earlier mode left in it.
            playDanCiShiYi = MyCacheUtil.getStringValueByDafualStr("sb_m_0_0","1")=="1"
            playLiJu = MyCacheUtil.getStringValueByDafualStr("sb_m_0_1","1")=="1"
            realMode = MODE.SHENDUXUEXI
        }else if(mode== MODE.PAOBU.str){
            realMode = MODE.PAOBU
            playDanCiShiYi = true
            shouldAddWord = true
            playLiJu = false
        }else if(mode== MODE.TINGXIE.str){
            playDanCiShiYi = false
            playLiJu = false
            // Setting "0" plays the word audio only; any other value plays the translation audio
            // instead of the word.
            if(MyCacheUtil.getStringValueByDafualStr("sb_m_2_rg","0")=="0"){
                shouldAddWord = true
            }else{
                shouldAddWord = false
                playDanCiShiYi = true
            }
            // toInt throws if the cached value is not a number.
            val repeatTime = MyCacheUtil.getStringValueByDafualStr("sb_m_2_xh","1").toInt()
            // A setting of 4 means repeat without limit
            loopTimes = if(repeatTime== 4) Int.MAX_VALUE else repeatTime
            // Maps the cached choice to a pause in seconds, for example "6" gives 2; any value
            // other than "5", "6" or "7" gives 8.
            jigeTimes = when(MyCacheUtil.getStringValueByDafualStr("sb_m_2_jg","5")){
                "5"-> 1
                "6"-> 2
                "7"-> 4
                else-> 8
            }
            autoPlay = MyCacheUtil.getStringValueByDafualStr("sb_m_2_0","1")=="1"
            realMode = MODE.TINGXIE
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pausing, clearing the playlist and removing the listener stop callbacks from reaching
        // this model after it is cleared.
        StarrySky.with().pauseMusic()
        StarrySky.with().clearPlayList()
        StarrySky.with().removePlayerEventListener("sky")
    }

    companion object {
        private var NEXTKEY: Int? = null
        private var PREKEY: Int? = null
        private var TYPE: Int = 0
        private var PAGESIZE = 10
        private var CURRENTPAGE = 1
    }

    /**
     * setMode compares its argument with str; a string that matches no entry leaves every setting
     * unchanged.
     */
    enum class MODE(val str : String){
        SHENDUXUEXI("0"),
        PAOBU("1"),
        TINGXIE("2")
    }
}

/*
 * Runs a spelling-practice session. getPinXie loads a batch of PinXieBean, either for a book or,
 * in review mode, from word ids stored in preferences. It resets index and posts the first item
 * with an "n/total" progress string. nextPinXie then steps through pinXieList and sets finish once
 * it runs past the end. The other methods fire one-off requests in viewModelScope, and a shared
 * handler logs their failures. getPinXie must run before nextPinXie, because only it fills the
 * list and resets the position.
 */
package com.alvenia.toefl.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.beici.HuiGuRequest
import com.alvenia.toefl.bean.beici.PinXieBean
import com.alvenia.toefl.bean.beici.WordSpellRecordListVo
import com.alvenia.toefl.ui.page.newbeici.getList
import com.alvenia.toefl.words.bean.AddWordNewReq
import com.lzx.starrysky.StarrySky
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class NewPinXieViewModel: BaseViewModel() {

    /**
     * Position in pinXieList of the word on screen. getPinXie sets it to 0 and only nextPinXie
     * advances it.
     */
    var index = 0
    var currentPinXie: MutableLiveData<PinXieBean> = MutableLiveData()
    val pinXieList = arrayListOf<PinXieBean>()

    /**
     * Any exception from a launched request is only logged, so a failed call leaves every LiveData
     * at its previous value.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.d("", "Caught exception: $exception")
    }

    /**
     * Progress text as position/total, for example index 2 of 10 words posts "3/10".
     */
    var size: MutableLiveData<String> = MutableLiveData()
    var finish: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * When isJ is true, bookId, size, wordIds and sortType go unused, and the ids come from the
     * "idList" preference instead.
     */
    fun getPinXie(bookId: String, size: Int, isJ: Boolean = false, wordIds: List<String>, sortType: String) {
        val requestBody = HashMap<String, Any>().apply {
            put("bookId", bookId)
            put("wordCount", size)
            put("wordIds", wordIds)
            put("sortType", sortType)
        }.run {
            createJsonRequestBody(this)
        }
        // The reset happens synchronously before the request, so a repeated call replaces the
        // previous batch instead of appending to it.
        index = 0
        pinXieList.clear()
        viewModelScope.launch(exceptionHandler) {
            if (!isJ){
                mService.getPinXieList(requestBody).let {
                    // On a non-200 code or an empty list nothing is posted, so observers keep the
                    // last word shown.
                    if (it.code == 200) {
                        pinXieList.addAll(it.data)
                        if (pinXieList.isNotEmpty()) {
                            currentPinXie.postValue(pinXieList[index])
                            this@NewPinXieViewModel.size.postValue("${index + 1}/${pinXieList.size}")
                        }
                    }
                }
            }else{
                // Review mode: word ids come from the stored "idList"
                val getString = SPUtils.getInstance().getString("idList")
                val getList = getList(getString)
                val r = HuiGuRequest(1, getList.size, getList)
                mService.huiGuList(r).let {
                    if (it.code == 200){
                        // Converts each review record into a PinXieBean, with the second
                        // constructor argument fixed at 0.
                        val list = arrayListOf<PinXieBean>()
                        it.data.wordSpellRecordListVoList.forEach { vo ->
                            list.add(PinXieBean(vo.bookId, 0, vo.phone, vo.speech, vo.ukAudio, vo.ukphone, vo.usAudio, vo.usphone,
                                vo.wordBasicsInfoList, vo.wordHead, vo.wordId, vo.isAddVocabulary))
                        }
                        pinXieList.addAll(list)
                        if (pinXieList.isNotEmpty()) {
                            currentPinXie.postValue(pinXieList[index])
                            this@NewPinXieViewModel.size.postValue("${index + 1}/${pinXieList.size}")
                        }
                    }
                }
            }

        }
    }

    fun nextPinXie(){
        // The index is incremented before the bounds check. With 3 words, the third call moves it
        // to 3 and posts finish instead of a word.
        index++
        if (index < pinXieList.size){
            currentPinXie.postValue(pinXieList[index])
            this.size.postValue("${index+1}/${pinXieList.size}")
        } else{
            finish.postValue(true)
        }
    }

    fun savePinXieRecord(wordId: Int, status: Int){
        // Both values are Ints, so interpolation alone yields valid JSON such as
        // {"wordId":5,"status":1}.
        val rp = "{\"wordId\":$wordId,\"status\":$status}"
        val requestBody = rp.toRequestBody("application/json".toMediaTypeOrNull())
        viewModelScope.launch(exceptionHandler) {
            mService.savePinXie(requestBody)
        }
    }

    fun skipPinXie(id: Int){
        val s = "{\"wordId\":$id}"
        val requestBody = s.toRequestBody("application/json".toMediaTypeOrNull())
        viewModelScope.launch(exceptionHandler) {
            mService.skipPinXie(requestBody)
        }
    }

    val huiGuList: MutableLiveData<ArrayList<WordSpellRecordListVo>> = MutableLiveData()
    /**
     * Same review request as the isJ branch of getPinXie, but the raw records are published
     * unconverted and only on code 200.
     */
    fun huiGu(wordSize: Int, list: List<Int>){
        viewModelScope.launch(exceptionHandler) {
            mService.huiGuList(HuiGuRequest(1, wordSize, list)).let {
                if (it.code == 200){
                    huiGuList.postValue(it.data.wordSpellRecordListVoList)
                }
            }
        }
    }

    /**
     * Returns the word ids in the same order as pinXieList.
     */
    fun getIdList(): List<Int> {
        val list = arrayListOf<Int>()
        pinXieList.forEach {
            list.add(it.wordId)
        }
        return list
    }

    /**
     * A flag of 0 adds the word and any other value removes it. Each branch posts a copy with the
     * flag flipped, so the screen toggles without a reload. The remove branch posts whatever the
     * response.
     */
    fun addShenCi(cBean: PinXieBean){
        if (cBean.isAddVocabulary == 0){
            viewModelScope.launch(exceptionHandler) {
                mService.addWordNew(AddWordNewReq(cBean.wordId.toLong(), cBean.bookId)).let {
                    if (it.code == 200){
                        ToastUtils.showShort("已添加到生词本")
                        currentPinXie.postValue(cBean.copy(isAddVocabulary = 1))
                    }else{
                        ToastUtils.showShort("请勿重复添加")
                    }
                }
            }
        }else{
            viewModelScope.launch(exceptionHandler) {
                mService.delWordNew2(cBean.wordId).let{
                    currentPinXie.postValue(cBean.copy(isAddVocabulary = 0))
                }
            }
        }
    }

    fun biaoShu(wordId: Int){
        viewModelScope.launch(exceptionHandler) {
            mService.biaoShu(wordId)
        }
    }

    fun playVoice(current: PinXieBean) {
        // Releases the earlier pool first so that only this word's two clips are prepared.
        // playSound(0) plays the first URL, which is usAudio.
        StarrySky.soundPool()?.release()
        val urls = arrayListOf<String>()
        urls.add(current.usAudio)
        urls.add(current.ukAudio)
        StarrySky.soundPool()?.prepareForHttp(urls) { soundPool ->
            viewModelScope.launch {
                // The prepare callback is not assumed to run on the main thread, so playback is
                // switched to Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    soundPool.playSound(0)
                }
            }
        }
    }
}

/*
 * Searches words in two ways: getWordSearchBean queries the local Room word table on the IO
 * dispatcher, and findByWord asks the remote service and answers through the given callback.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.room.WordDataBase
import com.alvenia.toefl.room.entity.Word
import com.alvenia.toefl.words.bean.BWordBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChaCiViewModel : BaseViewModel() {
    /**
     * Created lazily, on first access.
     */
    val wordSearchBeanData: MutableLiveData<List<Word>> by lazy {
        MutableLiveData()
    }

    fun getWordSearchBean(keyStr: String, showLoading: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // This uses postValue because the block runs on an IO thread, not the main thread.
            wordSearchBeanData.postValue(WordDataBase.mAppDatabase.wordDao().getWordList(keyStr))
        }
    }


    fun findByWord(wordStr: String, callBack: MyHttpCallBack<BWordBean>) {
        launchByCallBack({ mService.findByWord(wordStr) }, false, callBack)
    }

}

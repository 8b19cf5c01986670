/*
 * Loads grouped new-word lists into LiveData, flattens them into header and child sections for a
 * sectioned list, and counts the words. It also deletes words by id and fetches one word's details
 * through a callback.
 */
package com.alvenia.toefl.words

import androidx.lifecycle.MutableLiveData

import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.OriginalSection
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.words.bean.BWordBean
import com.alvenia.toefl.words.bean.NewWordBean
import com.alvenia.toefl.words.bean.NewWordListBean

class NewWordViewModel : BaseViewModel() {
    val mwordNewList by lazy { MutableLiveData<ArrayList<NewWordListBean>>() }
    fun wordNewList(){
        launch({
            mService.wordNewList()
        },mwordNewList,true)
    }


    /**
     * Each group adds one header section built from its sj value, then one child section per word,
     * numbered from 1, with the final child flagged; e.g. groups of 2 and 1 words give header,
     * child 1, child 2 (last), header, child 1 (last), so five entries.
     */
    fun convertBeans(datas: ArrayList<NewWordListBean>): ArrayList<OriginalSection> {
        val list = ArrayList<OriginalSection>()
        datas.forEach { bean ->
            list.add(OriginalSection(true,bean.sj))
            val size = bean.twordNewVos.size
            bean.twordNewVos.forEachIndexed { index, t: NewWordBean ->
                val originalSection = OriginalSection(false,t)
                originalSection.indexChildren = index + 1
                originalSection.childrenLast = index == size - 1
                list.add(originalSection)
            }
        }
        return list
    }

    /**
     * Counts only words, not headers, so the same two groups give 3.
     */
    fun getDataSize(datas: ArrayList<NewWordListBean>): Int {
        var size = 0
        datas.forEach { bean ->
            size += bean.twordNewVos.size
        }
        return size
    }

    val mdelWordNew by lazy { MutableLiveData<Any>() }
    fun delWordNew(ids: ArrayList<Int>){
        launch({
            mService.delWordNew(ids)
        },mdelWordNew,false)
    }

    fun findWordDetails(wordId: Int,callBack: MyHttpCallBack<BWordBean>){
        launchByCallBack({
            mService.findWordDetails(wordId)
        },true,callBack)
    }
}

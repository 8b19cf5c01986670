/*
 * Loads the topic list for a btype into mTopicListBean and checks, through a lazily created Room
 * DAO, whether a topic list has been completed.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.TopicListBean
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.entity.TopicIndexRecord

class TopicViewModel : BaseViewModel() {

    val mTopicListBean by lazy { MutableLiveData<ArrayList<TopicListBean>>() }
    private val mTopicIndexRecordDaoImp by lazy { AppDatabase.mAppDatabase.mTopicIndexRecordDao() }


    /**
     * 题目列表
     */
    fun topicList(btype: String) {
         launch({ mService.topicList(btype) }, mTopicListBean)
    }

    /**
     * 查询列表是否已经做完题目
     */
    fun findTopicIndexRecord(type: String,userId:String): TopicIndexRecord? {
         // This is not a suspend function and does not switch dispatchers, so the query runs on
         // the caller's own thread.
         return mTopicIndexRecordDaoImp.findTopicIndexRecord(type,userId)
    }

}

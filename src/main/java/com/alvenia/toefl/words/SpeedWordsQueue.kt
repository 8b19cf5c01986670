/*
 * Schedules words for a quick-review round using two FIFO queues: queue1 holds words with
 * recordCount 0 and queue2 those with 1. getWord hands out words in runs of three from each queue
 * in turn and remembers the last one as currentBean. setRecord then moves that word according to
 * the answer. getWord must return a word before setRecord or biaoShu is called.
 */
package com.alvenia.toefl.words

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.bean.beici.BeiCiBean
import java.util.LinkedList
import java.util.Queue

class SpeedWordsQueue{
    private lateinit var currentBean: BeiCiBean
    val TAG = "WordsQueue"
    val finish: MutableLiveData<Boolean> = MutableLiveData()

    private val queue1: Queue<BeiCiBean> = LinkedList()
    private val queue2: Queue<BeiCiBean> = LinkedList()
    /**
     * Beans with any other recordCount are put in neither queue.
     */
    fun setData(list: ArrayList<BeiCiBean>){
        queue1.clear()
        queue2.clear()
        list.forEach {
            when(it.recordCount){
                0->{
                    queue1.add(it)
                }
                1->{
                    queue2.add(it)
                }
            }
        }
    }

    private var isA = true

    /**
     * A、B两个队列交替，每次各连续取三个单词
     */
    private var indexA = 0
    private var indexB = 0
    /**
     * When a run has used its three words, the flag and counters flip and the method recurses. An
     * empty queue falls back to the other one, so null comes only when both are empty.
     */
    fun getWord(): BeiCiBean? {
        if (isA and (indexA < 3)){
            indexA ++
            currentBean = queue1.poll()?:queue2.poll()?:return null
            return currentBean
        }else{
            isA = false
            indexA = 0
        }

        if (indexB < 3){
            indexB ++
            currentBean = queue2.poll()?:queue1.poll()?:return null
            return currentBean
        }else{
            isA = true
            indexB = 0
        }
        return getWord()
    }

    /**
     * 过滤标记
     */
    private fun getWordInFilter(queue: Queue<BeiCiBean>):BeiCiBean?{
        val list = arrayListOf<BeiCiBean>()
        queue.forEach {
            if (it != currentBean)list.add(it)
        }
        if (list.isNotEmpty()){
            currentBean = list[0]
            queue.remove(currentBean)
            return currentBean
        }
        return null
    }
    /**
     * On a correct answer the count rises by one and, while still below 2, the word goes back on
     * queue2, so 0→1 requeues it and 1→2 drops it. On a wrong answer the count resets to 0 and the
     * word rejoins queue1. The callback always receives the bean.
     */
    fun setRecord(isTure:Boolean,finish:(BeiCiBean)->Unit){
        if (isTure){
            currentBean.recordCount = currentBean.recordCount+1
            // 记住未达到两次的就再次插入到快速记忆队列
            if (currentBean.recordCount <2){
                queue2.add(currentBean)
            }
        }else{
            currentBean.recordCount = 0
            queue1.add(currentBean)
        }
        finish(currentBean)
    }

    /**
     * Sets recordCount to 3 without touching either queue.
     */
    fun biaoShu(){
        currentBean.recordCount = 3
    }
    fun getSize():Int{
        return queue1.size + queue2.size
    }
}

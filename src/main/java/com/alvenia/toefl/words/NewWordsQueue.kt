/*
 * Schedules word review across four queues: unseen words, active batch A, review batch B and
 * holding queue C. getWord alternates between A and B, up to three words per turn, refilling A
 * from unseen words and B from C. setRecord then sends the last returned word to A on a miss or to
 * C on a hit. setData must run first.
 */
package com.alvenia.toefl.words

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.alvenia.toefl.bean.beici.BeiCiBean

import java.util.LinkedList
import java.util.Queue

class NewWordsQueue {
    val TAG = "WordsQueue"
    private var wordQueue: LinkedList<BeiCiBean> = LinkedList()
    private var queueA: LinkedList<BeiCiBean> = LinkedList()
    private var queueB: LinkedList<BeiCiBean> = LinkedList()
    private var queueC: LinkedList<BeiCiBean> = LinkedList()
    private var countCurrentType = 0

    val finish = MutableLiveData<Boolean>()

    private var currentBean: BeiCiBean? = null//当前处理的单词
    private var isBackA = true

    /**
     * 初始化数据
     */
    fun setData(list: ArrayList<BeiCiBean>) {
        // Words with recordCount 0 become unseen, 1 or 2 go straight to batch B, and any other
        // count is dropped; then up to three unseen words seed batch A.
        Log.d(TAG, "setData: -------init------ dataSize:${list.size}")
        wordQueue.clear()
        queueA.clear()
        queueB.clear()
        //将数据进行分类
        list.forEach { b ->
            when (b.recordCount) {
                0 -> wordQueue.add(b)
                1, 2 -> queueB.add(b)
            }
        }
        //将 队列1 数据处理为3个
        for (i in 0..2) {
            wordQueue.poll()?.let {
                queueA.add(it)
            }
        }
        Log.d(TAG, "setData: queue1Size: ${queueA.size}")
        Log.d(TAG, "setData: queue2Size: ${queueB.size}")
    }

    /**
     * 获取单词
     */
    fun getWord(): BeiCiBean? {
        val queue = if (isBackA) queueA else queueB
        // An empty batch triggers refills and a side switch before retrying recursively; C refills
        // B only when both batches are empty, and unseen words refill A only if C was empty too.
        if (queue.isEmpty()) {
            if (isFinished()) {
                return null
            } else if (queueA.isEmpty() && queueB.isEmpty()) {
                //如果A B都是空，将C队列的数据补充过来3个
                for (i in 0..2) {
                    queueC.poll()?.let {
                        queueB.add(it)
                    }
                }
                //C也为空时，从新词队列补充A
                if (queueB.isEmpty()) {
                    checkQueue(queueA, wordQueue)
                }
            }
            return if (!isBackA) {
                countCurrentType = 0
                checkQueue(queueB, queueC)
                if (queueB.isEmpty()) {
                    isBackA = true
                }
                getWord()
            } else {
                isBackA = false
                getWord()
            }
        }
        currentBean = queue.poll()
        countCurrentType++
        Log.d(TAG, "countCurrentType: $countCurrentType")
        // A turn ends after three words or when the batch empties; e.g. A holding 3 and B holding
        // 2 yields A, A, A, B, B, after which A is topped up from unseen words.
        if (countCurrentType >= 3 || queue.isEmpty()) {
            isBackA = !isBackA
            countCurrentType = 0
            if (isBackA) {
                checkQueue(queueA, wordQueue)
            }
        }
        return currentBean
    }

    /**
     * 检测队列
     */
    fun checkQueue(queue: Queue<BeiCiBean>, addQueue: Queue<BeiCiBean>) {
        // Fills queue up to three from addQueue when together they hold at least three, so the
        // poll below cannot yield null; otherwise moves everything, e.g. queue 1 with addQueue 5
        // moves 2.
        if (queue.size + addQueue.size >= 3) {
            //两个队列合计够3个时，将当前队列补足到3个
            while (queue.size < 3) {
                queue.add(addQueue.poll()!!)
            }
        } else {
            //不够3个时，将新队列的数据全部添加过去
            val size = addQueue.size
            for (i in 0 until size) {
                addQueue.poll()?.let {
                    queue.add(it)
                }
            }
        }
    }

    fun isFinished(): Boolean {
        return queueA.isEmpty() && queueB.isEmpty() && queueC.isEmpty() && wordQueue.isEmpty()
    }

    fun setRecord(isTure: Boolean, finish: (data: BeiCiBean) -> Unit) {
        currentBean?.let {
            if (isTure) {
                it.recordCount += 1
                // A third correct answer retires the word; it is not re-queued anywhere.
                if (it.recordCount < 3) {
                    queueC.add(it)
                }
            } else {
                it.recordCount = 0
                queueA.add(it)
            }
            finish(it)
        }
    }

    fun biaoShu() {
        currentBean?.let {
            // The word was already polled, so it stays out of rotation unless setRecord is called
            // for it afterwards.
            it.recordCount = 3
        }
    }

    fun getSize(): Int {
        return queueA.size + queueB.size + queueC.size + wordQueue.size
    }

}

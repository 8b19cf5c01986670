/*
 * Serializable record of a practice item whose passage string picks both a numeric section code
 * and the cache folder for its files.
 */
package com.alvenia.toefl.bean

import com.alvenia.toefl.App
import java.io.Serializable

class ChildrenBean : Serializable{
    var id=0
    var officalId=0
    var total=0
    var sentenceTotal=0
    var userTotal=0

    var userPracticeSentenceTotal=0//用户已是完成的句子数

    var name=""
    val passage:String=""
    var appNameSub=""
    val parentName=""


    var type = ""
    val difficulty: String? = null
    val score = -1.0
    var lastSeq: Boolean = false
    val lastSequence: Boolean = false
    var answerNum: Int = 0
    /**
     * reading gives "1", listening "2", speaking "3" and writing "4"; any other passage gives an
     * empty string.
     */
    val type_: String get() {
        return when(passage){
            "speaking"->"3"
            "listening"->"2"
            "reading"->"1"
            "writing"->"4"
            else->""
        }
    }

    var problemNum=0
    // A task as TopicInfoActivity copies it from the device's topic tasks (TopicChildrenRecord).
    var index = 0
    var typeLabel = ""
    var title = ""
    var titleName = ""
    var answer = ""
    var version = ""
    var learnNumber = 0
    /**
     * Each path is rebuilt on every read. For example, passage reading, parentName A and id 7 give
     * <cache>/reading/A/7/resp.json, inside the folder saveParentPath returns.
     */
    val respJsonFilePath get() ="${App.instance.cacheDirPath}/$passage/$parentName/$id/resp.json"
    val audioFilePath get() ="${App.instance.cacheDirPath}/$passage/$parentName/$id/audio.mp3"
    val saveParentPath get() ="${App.instance.cacheDirPath}/$passage/$parentName/$id/"
}

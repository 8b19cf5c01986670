/*
 * Keeps string keys in a companion object, so callers read them as RouterConstants.QINDEXBEAN
 * without an instance; the interface declares no members of its own.
 */
package com.alvenia.toefl.common

interface RouterConstants {

    public companion object {
        const val QINDEXBEAN = "qIndexBean"
        const val TOPICCHILDRENBEAN = "TopicChildrenBean"
        const val ORIGINALINFOBEAN = "OriginalInfoBean"
        const val DESIGNDATADOBEAN = "DesignDataDOBean"
        const val TASK = "taskBean"
        const val VIDEIODATADTO = "VIDEIODATADTO"
        const val TYPE = "type"
        const val TOPICLISTENINFO = "TopicListenInfo"
    }



}

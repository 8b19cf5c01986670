/*
 * Mutable request holder whose two string fields both start empty, so callers set them after
 * construction.
 */
package com.alvenia.toefl.bean

class ShieldReq {
    var knowledgeId: String = ""
    var type: String = ""
}

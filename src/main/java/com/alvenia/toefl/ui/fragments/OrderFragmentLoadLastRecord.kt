/*
 * Stores the current user's last index record for pType in the adapter's lastSeqRc, then installs
 * the click handler on the main thread.
 */
package com.alvenia.toefl.ui.fragments

import com.alvenia.toefl.common.Constant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OrderFragment.loadLastRecord(listAdapter: OrderSectionAdapter){
    listAdapter.let { OrderFrgAdapter->
        OrderFrgAdapter.lastSeqRc = mIndexRecordDaoImpl.findIndexRecord(pType, Constant.userId)
        withContext(Dispatchers.Main){
            itemClick(listAdapter)
        }

    }

}

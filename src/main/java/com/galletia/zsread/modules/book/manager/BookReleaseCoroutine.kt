/*
 * Its only step, when run, is ReadPageManager2.exitBootstrap.
 */
package com.galletia.zsread.modules.book.manager

class BookReleaseCoroutine {

    suspend fun run(){
        ReadPageManager2.exitBootstrap()
    }

}
